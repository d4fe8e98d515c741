/*
 * Draws the bitmap unscaled at the view's top-left, with the finger's trace as a yellow polyline
 * on top. Every touch event, whether down, move or up, adds one point in view coordinates. Those
 * coordinates serve directly as bitmap pixels because the bitmap sits at 0,0. cropBitmap closes
 * the trace into a polygon, masks a full-size copy with it, trims to the polygon's bounds and
 * saves the result to crop.png in the cache directory. resetBitmap drops the trace but keeps the
 * bitmap.
 */
package magic.photography.backgroundchanger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows a bitmap and the finger's trace over it; cropBitmap cuts out what the closed trace holds.
 */
public class CropingView extends View {
    /**
     * Blur radius in pixels of the feathered mask edge.
     */
    private static final float FEATHER_RADIUS = 8;
    private Bitmap bitmap;
    private final ArrayList<Point> points = new ArrayList<>();
    private boolean feather;
    private final Paint tracePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fixed name, so each crop overwrites the last file.
     */
    private final File output;

    public CropingView(Context context) {
        super(context);
        tracePaint.setStyle(Paint.Style.STROKE);
        tracePaint.setStrokeWidth(5);
        tracePaint.setColor(Color.YELLOW);
        output = new File(context.getCacheDir(), "crop.png");
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * The live list rather than a copy; changes made through it show at the next redraw.
     */
    public ArrayList<Point> getP() {
        return points;
    }

    public void setFeater(boolean feather) {
        this.feather = feather;
    }

    public String getUrl() {
        return output.getAbsolutePath();
    }

    public void resetBitmap() {
        points.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action is not checked, so each delivered event adds a point.
        points.add(new Point((int) event.getX(), (int) event.getY()));
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        if (!points.isEmpty()) {
            canvas.drawPath(tracePath(), tracePaint);
        }
    }

    private Path tracePath() {
        Path path = new Path();
        // The first point is also the first lineTo target, a zero-length segment that leaves the
        // shape unchanged.
        path.moveTo(points.get(0).x, points.get(0).y);
        for (Point point : points) {
            path.lineTo(point.x, point.y);
        }
        return path;
    }

    /**
     * Masks the bitmap with the closed trace (its edge blurred when feathered), trims it to the
     * trace's bounds and writes it as a PNG to getUrl(); null when nothing is traced or the trace
     * lies outside the bitmap.
     */
    public Bitmap cropBitmap() {
        // Once any point exists, bitmap must be set, since its size is read below.
        if (points.isEmpty()) {
            return null;
        }
        Path path = tracePath();
        // Closing adds the edge from the last point back to the first, so an open stroke becomes a
        // fillable polygon.
        path.close();
        Bitmap masked = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(masked);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (feather) {
            paint.setMaskFilter(new BlurMaskFilter(FEATHER_RADIUS, BlurMaskFilter.Blur.NORMAL));
        }
        // Fills the polygon opaque on a transparent canvas; with feather on, its edge fades out
        // over about FEATHER_RADIUS pixels.
        canvas.drawPath(path, paint);
        paint.setMaskFilter(null);
        // SRC_IN keeps bitmap pixels only where the mask has alpha, scaled by it, and leaves
        // everything else transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        RectF bounds = new RectF();
        // Exact bounds of the closed path. roundOut widens them to whole pixels, so left 10.4 and
        // right 99.6 become 10 and 100.
        path.computeBounds(bounds, true);
        Rect trim = new Rect();
        bounds.roundOut(trim);
        // Clips to the bitmap and returns false when there is no overlap, for example a trace
        // drawn wholly right of the bitmap's width.
        if (!trim.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }
        // A new bitmap of the trim size, cut from the masked copy.
        Bitmap cropped = Bitmap.createBitmap(masked, trim.left, trim.top, trim.width(), trim.height());
        try (FileOutputStream out = new FileOutputStream(output)) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write discards a crop that succeeded, and the caller then gets null.
            return null;
        }
        return cropped;
    }
}
