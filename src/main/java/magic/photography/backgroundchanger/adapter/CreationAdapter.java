/*
 * Supplies list cells for a set of image file paths, each showing the image at its path through
 * Glide inside an inflated list_gallary1 layout. Tapping a cell stores its index in the static pos
 * field and then starts the cration activity. The Intent carries no extras, so pos is the only
 * place this code leaves the chosen index.
 */
package magic.photography.backgroundchanger.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import magic.photography.backgroundchanger.R;

public class CreationAdapter extends BaseAdapter {
    private static LayoutInflater inflater = null;
    /**
     * Index of the most recently tapped cell, written just before the activity starts; being
     * static, it outlives this adapter and any instance overwrites it.
     */
    public static int pos = 0;
    private int imageSize;
    Bitmap rotatedBitmap;
    SparseBooleanArray selectionStates;
    private Activity activity;
    ArrayList<String> imagePaths = new ArrayList<>();

    public CreationAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        // The caller's list is kept by reference, so later changes to it are seen by getCount and
        // getView.
        imagePaths = paths;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        selectionStates = new SparseBooleanArray(imagePaths.size());

    }


    @Override
    public int getCount() {
        return imagePaths.size();
    }

    /**
     * Returns the position itself, boxed, rather than the path; to get the path, index imagePaths.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;

        // A cell is inflated only when no recycled view is offered; the ViewHolder is stored as
        // the tag so reused views skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.list_gallary1, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.frm = (FrameLayout) convertView.findViewById(R.id.frm);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
            convertView.setTag(viewHolder);

            System.gc();

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Bind on every call so recycled views show and open the right item
        viewHolder.icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Captures the final position parameter, e.g. tapping the third cell sets pos to 2
                // before cration starts.
                pos = position;
                Intent i1 = new Intent(activity, cration.class);
                activity.startActivity(i1);
            }
        });

        // Glide loads the path asynchronously; calling into() on a recycled ImageView replaces any
        // pending load for its former position, so an earlier slow image does not land in this
        // cell.
        Glide.with(activity).load(imagePaths.get(position))
                .into(viewHolder.icon);

        return convertView;
    }


    static class ViewHolder {
        public FrameLayout frm;
        ImageView icon;
    }
}
