/*
 * Stand-in for EZFilter's entry point (cn.ezandroid.ezfilter.EZFilter). EZFilter is not served, and
 * its renderers need OpenGL ES, which the JVM doesn't have. This one only builds the pipeline's
 * bookkeeping (input render + filters in order); nothing is drawn.
 */
package cn.ezandroid.ezfilter;

import android.graphics.Bitmap;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

import cn.ezandroid.ezfilter.camera.CameraInput;
import cn.ezandroid.ezfilter.core.FilterRender;
import cn.ezandroid.ezfilter.core.GLRender;
import cn.ezandroid.ezfilter.core.RenderPipeline;
import cn.ezandroid.ezfilter.core.environment.TextureFitView;

public class EZFilter {

    private EZFilter() {
    }

    public static Builder input(Camera camera, Camera.Size previewSize) {
        return new Builder(new CameraInput(camera, previewSize));
    }

    public static Builder input(Bitmap bitmap) {
        return new Builder(new BitmapInput(bitmap));
    }

    public static class Builder {

        private final GLRender mStartPointRender;
        private final List<FilterRender> mFilterRenders = new ArrayList<>();

        private Builder(GLRender startPointRender) {
            mStartPointRender = startPointRender;
        }

        public Builder addFilter(FilterRender filterRender) {
            if (filterRender != null && !mFilterRenders.contains(filterRender)) {
                mFilterRenders.add(filterRender);
            }
            return this;
        }

        public RenderPipeline into(TextureFitView view) {
            RenderPipeline pipeline = view.initRenderPipeline(mStartPointRender);
            for (FilterRender filterRender : mFilterRenders) {
                pipeline.addFilterRender(filterRender);
            }
            view.requestRender();
            return pipeline;
        }
    }

    /**
     * The bitmap input render: holds the bitmap the pipeline starts from.
     */
    static class BitmapInput extends GLRender {

        private Bitmap mBitmap;

        BitmapInput(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        @Override
        public void destroy() {
            super.destroy();
            mBitmap = null;
        }
    }
}
