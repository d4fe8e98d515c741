package magic.photography.backgroundchanger.helper;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger, and scales and rotates it with two; every touch down
 * first calls removeBorder.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private final OnTouch onTouch;
    private float lastX, lastY, lastDistance, lastAngle;

    public MultiTouchListener(OnTouch onTouch) {
        this.onTouch = onTouch;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // In the parent's coordinates, which do not change as the view moves, scales and turns.
        MotionEvent e = MotionEvent.obtain(event);
        // obtain made a copy, so the caller's event is left untouched; the copy is recycled at the
        // end.
        e.transform(view.getMatrix());
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouch.removeBorder();
                lastX = e.getX();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(e);
                lastAngle = angle(e);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on moving the view from where it is.
                int stays = e.getActionIndex() == 0 ? 1 : 0;
                lastX = e.getX(stays);
                lastY = e.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                // One finger moves the view by the change since the last event. Two or more
                // fingers scale and turn it, using pointers 0 and 1 only.
                if (e.getPointerCount() == 1) {
                    view.setTranslationX(view.getTranslationX() + e.getX() - lastX);
                    view.setTranslationY(view.getTranslationY() + e.getY() - lastY);
                    lastX = e.getX();
                    lastY = e.getY();
                } else {
                    float distance = distance(e);
                    float angle = angle(e);
                    // Scale follows the change in finger spread: going from 100 to 150 pixels
                    // apart multiplies it by 1.5.
                    view.setScaleX(view.getScaleX() * distance / lastDistance);
                    view.setScaleY(view.getScaleY() * distance / lastDistance);
                    // Angles are in degrees from atan2, between -180 and 180.
                    view.setRotation(view.getRotation() + angle - lastAngle);
                    lastDistance = distance;
                    lastAngle = angle;
                }
                break;
        }
        e.recycle();
        // Always true, so the view gets the rest of the gesture.
        return true;
    }

    private static float distance(MotionEvent e) {
        return (float) Math.hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0));
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}
