/*
 * Stand-in for EZFilter's multi-image filter (cn.ezandroid.ezfilter.extra.MultiBitmapInputRender).
 * EZFilter is not served, and the real one binds its images as OpenGL ES textures. This one keeps
 * the extra images (as resource ids or bitmaps) for subclasses; nothing is drawn.
 */
package cn.ezandroid.ezfilter.extra;

import android.content.Context;
import android.graphics.Bitmap;

import cn.ezandroid.ezfilter.core.FilterRender;

public class MultiBitmapInputRender extends FilterRender {

    protected Context mContext;
    protected int[] mBitmapResIds;
    protected Bitmap[] mBitmaps;

    /**
     * Each resource id becomes one extra input image (inputImageTexture2, 3, ...).
     */
    public MultiBitmapInputRender(Context context, int[] bitmapResIds) {
        mContext = context;
        mBitmapResIds = bitmapResIds;
    }

    /**
     * Replaces the extra input images with these bitmaps.
     */
    public void setImages(Context context, Bitmap[] bitmaps) {
        mContext = context;
        mBitmaps = bitmaps;
        mBitmapResIds = null;
    }
}
