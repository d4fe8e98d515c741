/*
 * An ImageView that, when in edit, draws a white 4-pixel rectangle inset by 2 pixels after its
 * image. setInEdit redraws, so the border appears or goes at once.
 */
package magic.photography.backgroundchanger.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * A sticker on the picture; while in edit it draws a border around itself.
 */
public class StickerView extends ImageView {
    private boolean inEdit;
    private final Paint borderPaint = new Paint();

    public StickerView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
        borderPaint.setColor(Color.WHITE);
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (inEdit) {
            // The inset is half the stroke width. A stroke centred on the rectangle then reaches
            // exactly to the view's edges: a 100-wide view gets a border spanning 0 to 100.
            canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, borderPaint);
        }
    }
}
