/*
 * Loads a bitmap into a slider card's image with a BitmapLoadTask sized to the card. The first
 * card to show a thumbnail waits for its own layout and stores its measured size in static fields
 * shared by all holders; later cards reuse that size at once. cancelLoad stops the latest task
 * when the card is recycled.
 */
package com.taldedex.camera.cam1998.retrocam.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.taldedex.camera.cam1998.retrocam.R;
import com.taldedex.camera.cam1998.retrocam.util.BitmapLoadTask;

/**
 * A ViewHolder that loads a thumbnail bitmap for a {@link SliderAdapter} card.
 */
public class ThumbnailViewHolder extends RecyclerView.ViewHolder
        implements BitmapLoadTask.BitmapLoadCallback {

    /**
     * The latest task only; cancelLoad reaches no earlier task that this holder started.
     */
    private BitmapLoadTask loadTask;

    private final ImageView image;
    /**
     * Static, so every holder shares the size measured from the first laid-out card.
     */
    private static int thumbWidth;
    private static int thumbHeight;

    public ThumbnailViewHolder(final View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
    }

    private void loadThumbnail(final String url, final int orientation) {
        // Each call starts a new task sized to the shared measured width and height.
        loadTask = new BitmapLoadTask(itemView.getResources(), url, thumbWidth, thumbHeight,
                this);
        loadTask.execute();
    }

    /**
     * Called when the view is recycled to cancel loading
     */
    void cancelLoad() {
        if (loadTask != null) loadTask.cancel(true);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // The load task calls back with the finished bitmap.
        image.setImageBitmap(bitmap);
    }

    /**
     * Called to provide holder with its data
     */
    void showThumbnail(final String url,
                       final int orientation) {
        // A zero width means no card has been measured yet, so loading waits for the first layout
        // pass.
        if (thumbWidth == 0) {
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself, so it measures and loads only once.
                            itemView.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                            thumbWidth = itemView.getWidth();
                            thumbHeight = itemView.getHeight();
                            loadThumbnail(url, orientation);
                        }
                    });
        } else {
            loadThumbnail(url, orientation);
        }
    }

}
