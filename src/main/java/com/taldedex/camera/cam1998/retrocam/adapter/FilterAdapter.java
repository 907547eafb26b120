/*
 * Shows FilmEffect items as RecyclerView rows, each with a name label on the item's own
 * background, a background that marks selection and, optionally, a slider icon. Selection lives in
 * the FilmEffect objects. A row click clears selected and favorite on every effect, selects the
 * clicked one, redraws every row and reports the position to the listener. Binding reads the flags
 * back after the redraw.
 */
package com.taldedex.camera.cam1998.retrocam.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldedex.camera.cam1998.retrocam.R;
import com.taldedex.camera.cam1998.retrocam.effects.FilmEffect;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {
    /**
     * While true, bind does not touch the slider icon, so it keeps its layout or earlier
     * visibility; set it false before binding to show it for effects with a visible slider.
     */
    public boolean hideSlider = true;
    private Context context;
    /**
     * Shared by reference; clicks change these effects' flags in place.
     */
    private List<FilmEffect> items;
    private ItemSelectedListener listener = null;

    public interface ItemSelectedListener {
        void onItemSelected(final int position);
    }

    public FilterAdapter(Context context, List<FilmEffect> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEffectViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((EffectViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindViewHolder(EffectViewHolder holder, final int position) {
        final FilmEffect item = items.get(position);
        // Unlike the other effect lists, the label is the effect's display name, and the label has
        // its own background resource.
        holder.mNameText.setText(item.getDisplayName());
        holder.mNameText.setBackgroundResource(item.getBackgroundResId());
        // Both branches set a background, so recycled rows lose a stale highlight.
        if(item.isSelected()) {
            holder.mRootLayout.setBackgroundResource(R.drawable.background_list_item_selected);
        } else {
            holder.mRootLayout.setBackgroundResource(R.drawable.background_list_item);
        }
        if(!hideSlider) {
            holder.mSliderImage.setVisibility(item.isSliderVisible() ? View.VISIBLE : View.GONE);
        }
        holder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every effect first leaves the clicked one as the only selected effect.
                for(FilmEffect filter : items) {
                    filter.setSelected(false);
                    filter.setFavorite(false);
                }
                item.setSelected(true);
                // Favorite is set only when the slider is not visible; clicking an effect whose
                // slider is visible leaves no favorite.
                if(!item.isSliderVisible()) {
                    item.setFavorite(true);
                }
                // Redraws all rows, because the previously selected row must lose its highlight
                // too.
                notifyDataSetChanged();
                if(listener != null) {
                    // Reports the position captured at the last bind of this row.
                    listener.onItemSelected(position);
                }
            }
        });
    }

    public void setListener(ItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions.
        return position;
    }

    public EffectViewHolder createEffectViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_filter, parent, false);
        return new EffectViewHolder(view);
    }

    class EffectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_root)
        View mRootLayout;
        @BindView(R.id.text_name)
        TextView mNameText;
        @BindView(R.id.image_slider)
        ImageView mSliderImage;
        public EffectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
