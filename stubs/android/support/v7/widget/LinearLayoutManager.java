package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's LinearLayoutManager (not served): one item a line, vertical
 * unless told otherwise.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored here, unlike the support class.
        super(orientation, 1);
    }

    LinearLayoutManager(int spanCount) {
        super(VERTICAL, spanCount);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
