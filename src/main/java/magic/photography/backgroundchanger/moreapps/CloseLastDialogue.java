/*
 * A RecyclerView adapter over the given MoreHolder list for the exit dialog. Each row inflates
 * more_app_item and is filled by CloseAppListAdapter.bind. A tap on the whole row passes that
 * app's url to CloseActivity.onSCItemClick. The activity serves both as the Glide context and as
 * the click target.
 */
package magic.photography.backgroundchanger.moreapps;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import magic.photography.backgroundchanger.New.CloseActivity;
import magic.photography.backgroundchanger.R;

/**
 * The exit dialog's apps: the same cell as the grid; a tap hands the app's link to the activity.
 */
public class CloseLastDialogue extends RecyclerView.Adapter<CloseLastDialogue.ViewHolder> {
    private CloseActivity activity;
    private ArrayList<MoreHolder> apps;

    public CloseLastDialogue(CloseActivity activity, ArrayList<MoreHolder> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.more_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the listener captures the app bound to this row.
        final MoreHolder app = apps.get(position);
        CloseAppListAdapter.bind(activity, holder.itemView, app);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onSCItemClick(app.getUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps no views of its own; bind looks them up in itemView on each bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
