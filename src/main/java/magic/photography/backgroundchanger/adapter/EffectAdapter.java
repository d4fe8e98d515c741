/*
 * Feeds a RecyclerView with one thumbnail per entry in the titles array, each showing
 * R.drawable.photo with a per-position Effects method applied to it. Binding picks that method by
 * position through a fixed chain covering 0 to 22, logs the choice, and attaches a click listener
 * that reports the position to the OnrvEffectItemClick callback supplied by the caller. The item
 * count comes from the titles array, so the array length decides how many cells exist while the
 * chain decides which of them get an effect call.
 */
package magic.photography.backgroundchanger.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import magic.photography.backgroundchanger.R;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.ViewHolder> {
    Context context;
    String[] effectNames;
    OnrvEffectItemClick listener;

    /**
     * titles must not be null, since getItemCount reads its length; its entries are otherwise used
     * only in log messages.
     */
    public EffectAdapter(Context context, OnrvEffectItemClick listener, String[] titles) {
        this.context = context;
        this.listener = listener;
        this.effectNames = titles;
    }

    @Override
    public EffectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Each holder keeps a reference to this adapter; the layout is inflated with the parent's
        // context rather than the stored one.
        return new ViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_items, parent, false));
    }

    @Override
    public void onBindViewHolder(final EffectAdapter.ViewHolder holder, final int position) {
        // Resetting to the base drawable first keeps a recycled holder from showing the previous
        // cell's result; positions above 22 match no branch and show this image unchanged.
        holder.effectImage.setImageResource(R.drawable.photo);
        // Position 0 logs the position under tag "event" and calls applyEffectNone; positions 1 to
        // 22 log their title under "log" and call the applyEffect method with the same number,
        // e.g. position 5 calls applyEffect5 on holder.effectImage.
        if (position == 0) {
            Log.e("event", "" + position);
            Effects.applyEffectNone(holder.effectImage);
        } else if (position == 1) {
            // The position is always below getItemCount, which is effectNames.length, so this
            // index stays in range.
            Log.e("log", "" + effectNames[position]);
            Effects.applyEffect1(holder.effectImage);
        } else if (position == 2) {
            Log.e("log", "" + effectNames[position]);
            Effects.applyEffect2(holder.effectImage);
        } else if (position == 3) {
            Log.e("log", "" + effectNames[position]);
            Effects.applyEffect3(holder.effectImage);
        } else if (position == 4) {
            Log.e("log", "" + effectNames[position]);
            Effects.applyEffect4(holder.effectImage);
        } else if (position == 5) {
            Log.e("log", "" + effectNames[position]);
            Effects.applyEffect5(holder.effectImage);
        } else if (position == 6) {
            Log.e("log", "" + effectNames[position]);
            Effects.applyEffect6(holder.effectImage);
        } else if (position == 7) {
            Log.e("log", "" + effectNames[position]);
            Effects.applyEffect7(holder.effectImage);
        } else if (position == 8) {
            Log.e("log", "" + effectNames[position]);
            Effects.applyEffect8(holder.effectImage);
        } else if (position == 9) {
            Log.e("log", "" + effectNames[position]);
            Effects.applyEffect9(holder.effectImage);
        } else if (position == 10) {
            Log.e("log", "" + effectNames[position]);
            Effects.applyEffect10(holder.effectImage);
        } else if (position == 11) {
            Log.e("log", "" + effectNames[position]);
            Effects.applyEffect11(holder.effectImage);
        } else if (position == 12) {
            Log.e("log", "" + effectNames[position]);
            Effects.applyEffect12(holder.effectImage);
        } else if (position == 13) {
            Log.e("log", "" + effectNames[position]);
            Effects.applyEffect13(holder.effectImage);
        } else if (position == 14) {
            Log.e("log", "" + effectNames[position]);
            Effects.applyEffect14(holder.effectImage);
        } else if (position == 15) {
            Log.e("log", "" + effectNames[position]);
            Effects.applyEffect15(holder.effectImage);
        } else if (position == 16) {
            Log.e("log", "" + effectNames[position]);
            Effects.applyEffect16(holder.effectImage);
        } else if (position == 17) {
            Log.e("log", "" + effectNames[position]);
            Effects.applyEffect17(holder.effectImage);
        } else if (position == 18) {
            Log.e("log", "" + effectNames[position]);
            Effects.applyEffect18(holder.effectImage);
        } else if (position == 19) {
            Log.e("log", "" + effectNames[position]);
            Effects.applyEffect19(holder.effectImage);
        } else if (position == 20) {
            Log.e("log", "" + effectNames[position]);
            Effects.applyEffect20(holder.effectImage);
        } else if (position == 21) {
            Log.e("log", "" + effectNames[position]);
            Effects.applyEffect21(holder.effectImage);
        } else if (position == 22) {
            Log.e("log", "" + effectNames[position]);
            Effects.applyEffect22(holder.effectImage);
        }

        // Each bind sets a new listener capturing the bound position, replacing the old one, so a
        // recycled view reports the position it currently shows; a null listener would throw on
        // tap.
        holder.effectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnEffectItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return effectNames.length;
    }

    /**
     * Tap callback; the position it receives is the adapter position the cell was bound with,
     * matching the index into the titles array.
     */
    public interface OnrvEffectItemClick {
        void OnEffectItemClick(int position);
    }

    /**
     * Declared as an inner class, so each holder is tied to an adapter instance; effectImage is
     * the only view binding uses.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView effectImage;
        final EffectAdapter adapter;

        public ViewHolder(EffectAdapter effectAdapter, View itemView) {
            super(itemView);
            this.adapter = effectAdapter;
            effectImage = (ImageView) itemView.findViewById(R.id.iv_effectitem);

        }
    }
}
