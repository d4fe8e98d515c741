/*
 * A RecyclerView adapter over a list of DataList. Each row inflates frame_items and shows the
 * drawable whose id its DataList holds. A tap on the image calls the FrameItemClickListener with
 * that drawable id and the row's position. The list is held by reference, so a change to it shows
 * only after a notify call and a rebind.
 */
package magic.photography.backgroundchanger.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import magic.photography.backgroundchanger.R;
import magic.photography.backgroundchanger.gettersetter.DataList;
import magic.photography.backgroundchanger.helper.FrameItemClickListener;

/**
 * The editor's background list: each row shows its drawable, and a tap reports its id and
 * position.
 */
public class FrameListAdapter extends RecyclerView.Adapter<FrameListAdapter.ViewHolder> {
    /**
     * Held by reference, not copied.
     */
    private ArrayList<DataList> dataLists;
    private FrameItemClickListener listener;

    public FrameListAdapter(ArrayList<DataList> dataLists, FrameItemClickListener listener) {
        this.dataLists = dataLists;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent only supplies
        // layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_items, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // imgId and position are captured by the listener, so a tap reports the values from this
        // holder's latest bind.
        final int imgId = dataLists.get(position).getImg_id();
        holder.frameImage.setImageResource(imgId);
        holder.frameImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onframeItemClick(imgId, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView frameImage;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, not on every bind.
            frameImage = (ImageView) itemView.findViewById(R.id.iv_frameitem);
        }
    }
}
