/*
 * Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImage). The real library is served,
 * but it filters with OpenGL ES and a native library that won't load on the JVM. This one applies
 * no filter: getBitmapWithFilterApplied hands back an unfiltered copy.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {

    private final Context mContext;
    private GPUImageFilter mFilter;

    public GPUImage(Context context) {
        mContext = context;
    }

    public void setFilter(GPUImageFilter filter) {
        mFilter = filter;
    }

    /**
     * A new bitmap of the same size; the given one is left as it is (the caller may recycle it).
     */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
