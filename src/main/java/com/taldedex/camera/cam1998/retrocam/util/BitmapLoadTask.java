package com.taldedex.camera.cam1998.retrocam.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Decodes the image at a path in the background, sampled down to about the requested size, and
 * hands it to the callback on the main thread. A cancelled task makes no callback.
 */
public class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {

    public interface BitmapLoadCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    private final String path;
    private final int width;
    private final int height;
    private final BitmapLoadCallback callback;

    /**
     * resources is not needed to decode a file; it is accepted for the callers.
     */
    public BitmapLoadTask(Resources resources, String path, int width, int height, BitmapLoadCallback callback) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return ImageProcessor.decodeSampledBitmap(path, width, height);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (callback != null) {
            callback.onBitmapLoaded(bitmap);
        }
    }
}
