/*
 * Items are made only in fill(), so setLayoutFrozen takes effect at the next fill. The support
 * library instead holds back layout and scrolling as soon as it is set.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Stand-in for the support library's RecyclerView (not served): it creates, binds and shows every
 * item at once, in lines of the manager's span, scrolling in the manager's direction; a frozen list
 * does not scroll.
 */
public class RecyclerView extends FrameLayout {
    private Adapter adapter;
    private LayoutManager layoutManager;
    private boolean frozen;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        fill();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        fill();
    }

    /**
     * The flag is dropped here, while the support library uses it to skip some layouts.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    @SuppressWarnings("unchecked")
    private void fill() {
        removeAllViews();
        if (adapter == null || layoutManager == null) {
            return;
        }
        boolean horizontal = layoutManager.orientation == LinearLayoutManager.HORIZONTAL;
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(layoutManager.orientation);
        LinearLayout line = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (i % layoutManager.spanCount == 0) {
                line = new LinearLayout(getContext());
                line.setOrientation(1 - layoutManager.orientation);
                line.setWeightSum(layoutManager.spanCount);
                list.addView(line);
            }
            // The view type is always 0 here, where the support library asks getItemViewType.
            ViewHolder holder = adapter.onCreateViewHolder(line, 0);
            adapter.onBindViewHolder(holder, i);
            if (layoutManager.spanCount > 1) {
                holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            line.addView(holder.itemView);
        }
        ViewGroup scroller = frozen ? this : horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        scroller.addView(list);
        if (scroller != this) {
            addView(scroller);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        int orientation;
        int spanCount;

        LayoutManager(int orientation, int spanCount) {
            this.orientation = orientation;
            this.spanCount = spanCount;
        }

        /**
         * Every item is laid out from the start and a new list shows its first one, so this has
         * nothing to move.
         */
        public void scrollToPosition(int position) {
        }
    }
}
