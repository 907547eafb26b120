/*
 * Shows one slider card for each BorderType value, and every card loads the same image path. Each
 * created card forwards its clicks to the optional listener. A recycled card cancels its thumbnail
 * load through the holder.
 */
package com.taldedex.camera.cam1998.retrocam.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldedex.camera.cam1998.retrocam.R;
import com.taldedex.camera.cam1998.retrocam.effects.BorderType;

/**
 * A RecyclerView adapter that provides the list of slider cards to RecyclerView.
 */
public class SliderAdapter extends RecyclerView.Adapter {
    /**
     * The single image shown on every card.
     */
    private final String imagePath;
    /**
     * May be null; cards are then not clickable through this adapter.
     */
    private final View.OnClickListener clickListener;

    public SliderAdapter(final String imagePath, final View.OnClickListener clickListener) {
        this.imagePath = imagePath;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createThumbnailViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((ThumbnailViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // One card per BorderType value. Every card shows the same image, and position is not
        // used.
        return BorderType.values().length;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        // Stops the card's in-flight bitmap load before the view is reused.
        releaseCard((ThumbnailViewHolder) viewHolder);
    }

    public void releaseCard(final ThumbnailViewHolder holder) {
        holder.cancelLoad();
    }

    public void bindViewHolder(final ThumbnailViewHolder holder, final int position) {
        // The image path is the url to load, with orientation 0.
        holder.showThumbnail(imagePath, 0);
    }

    public ThumbnailViewHolder createThumbnailViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_slider_card, parent, false);
        // The listener is attached once per inflated card, not per bind, and it receives the
        // clicked card view.
        if (clickListener != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(v);
                }
            });
        }
        return new ThumbnailViewHolder(v);
    }
}
