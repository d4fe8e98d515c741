/*
 * A BaseAdapter for the exit screen's grid, backed by the given MoreHolder list, whose item id is
 * the position. getView reuses a recycled cell when one is offered and fills it through bind.
 * CloseLastDialogue calls the same bind, so both lists show the same cell. Logos load through
 * Glide from each app's logo address.
 */
package magic.photography.backgroundchanger.moreapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import magic.photography.backgroundchanger.R;

/**
 * The exit screen's grid of apps: logo and name.
 */
public class CloseAppListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MoreHolder> apps;

    public CloseAppListAdapter(Context context, ArrayList<MoreHolder> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no cell is offered for reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.more_app_item, parent, false);
        }
        // Bound on every call, so a reused cell shows this position's app instead of its old one.
        bind(context, convertView, apps.get(position));
        return convertView;
    }

    /**
     * Fills an app cell; the placeholder stays when the logo can't be loaded.
     */
    static void bind(Context context, View cell, MoreHolder app) {
        ((TextView) cell.findViewById(R.id.app_name)).setText(app.getAppname());
        // Glide ties the load to the context's lifecycle. into() on a reused ImageView cancels
        // that view's earlier load.
        Glide.with(context).load(app.getLogo()).placeholder(R.drawable.app_logo)
                .into((ImageView) cell.findViewById(R.id.app_logo));
    }
}
