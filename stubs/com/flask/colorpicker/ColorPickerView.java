package com.flask.colorpicker;

/**
 * Stand-in for the colour picker library's view (not served): only the wheel types the app names.
 */
public class ColorPickerView {
    /**
     * The library's enum also has CIRCLE.
     */
    public enum WHEEL_TYPE {
        FLOWER
    }
}
