/*
 * Turns an array of drawable resource ids into list cells, one per id. Each cell is an inflated
 * stickerlistview layout whose ImageView shows the drawable and carries the same id as its tag.
 */
package magic.photography.backgroundchanger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import magic.photography.backgroundchanger.R;

public class Stickerlistview extends BaseAdapter {
    Myholder holder;
    Context context;
    int[] stickerIds;

    public Stickerlistview(Context context, int[] stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }

    @Override
    public int getCount() {
        return stickerIds.length;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return null and 0 for every position, so selection has to go by
        // position or the tag.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every call inflates a new view; the view passed in is replaced rather than reused.
        view = inflater.inflate(R.layout.stickerlistview, parent, false);
        holder = new Myholder();
        holder.img1 = (ImageView) view.findViewById(R.id.stickerimag);
        holder.img1.setImageResource(stickerIds[position]);
        // The resource id is stored as the view's tag, boxed as an Integer, so whoever receives
        // the view can read back which drawable it shows via getTag.
        holder.img1.setTag(stickerIds[position]);
        return view;
    }

    class Myholder {
        ImageView img1;
    }
}
