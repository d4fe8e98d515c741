/*
 * Keeps the trace in a static list shared by every SomeView and by any class that reads
 * SomeView.points. The list outlives the view, so only clear() empties it. Each touch event adds a
 * point, and onDraw joins consecutive points with white lines. crop() appends the first point
 * again so the line returns to its start.
 */
package magic.photography.backgroundchanger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the finger's trace in points and draws it; its Crop closes the traced shape.
 */
public class SomeView extends View implements CutImageActivity.Crop {
    /**
     * Static, so it is shared and kept after the view is gone.
     */
    public static List<Point> points = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(Color.WHITE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        points.add(new Point((int) event.getX(), (int) event.getY()));
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Starts at 1 because each segment joins point i-1 to point i; with fewer than two points
        // nothing is drawn.
        for (int i = 1; i < points.size(); i++) {
            canvas.drawLine(points.get(i - 1).x, points.get(i - 1).y, points.get(i).x, points.get(i).y, paint);
        }
    }

    public void clear() {
        points.clear();
        invalidate();
    }

    public CutImageActivity.Crop getCrop() {
        return this;
    }

    @Override
    public void crop() {
        if (!points.isEmpty()) {
            // Each call appends another copy, so two calls add two closing points.
            points.add(points.get(0));
            invalidate();
        }
    }
}
