/*
 * Stand-in for GPUImage's view (jp.co.cyberagent.android.gpuimage.GPUImageView). The real view
 * draws with OpenGL ES and a native library that won't load on the JVM; this is a plain
 * FrameLayout usable in layouts.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GPUImageView extends FrameLayout {

    public GPUImageView(Context context) {
        super(context);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
