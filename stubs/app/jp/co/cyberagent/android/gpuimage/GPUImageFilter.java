/*
 * Stand-in for GPUImage's filter base class (jp.co.cyberagent.android.gpuimage.GPUImageFilter). The
 * real library needs OpenGL ES and a native library that won't load on the JVM; this base class
 * only lets filters be built and handed to the GPUImage stand-in, which doesn't draw them.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    public GPUImageFilter() {
    }
}
