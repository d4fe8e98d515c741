package com.flask.colorpicker;

/**
 * Stand-in for the colour picker library (not served): told of each colour the user picks.
 */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
