/*
 * Stand-in for EZFilter's render view (cn.ezandroid.ezfilter.core.environment.TextureFitView).
 * EZFilter is not served, and the real view draws the pipeline with OpenGL ES. This is a plain View
 * (usable in layouts) that holds its pipeline, rotation and scale type; it draws nothing.
 */
package cn.ezandroid.ezfilter.core.environment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.ezandroid.ezfilter.core.GLRender;
import cn.ezandroid.ezfilter.core.RenderPipeline;

public class TextureFitView extends View {

    private RenderPipeline mPipeline;
    private int mRotation90Degrees;
    private FitViewHelper.ScaleType mScaleType = FitViewHelper.ScaleType.FIT_CENTER;

    public TextureFitView(Context context) {
        super(context);
    }

    public TextureFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts a new pipeline from this input render, replacing the one shown before. May run off the
     * UI thread.
     */
    public RenderPipeline initRenderPipeline(GLRender startPointRender) {
        mPipeline = new RenderPipeline(startPointRender);
        return mPipeline;
    }

    public RenderPipeline getRenderPipeline() {
        return mPipeline;
    }

    /** Asks for a redraw; safe from any thread. */
    public void requestRender() {
        postInvalidate();
    }

    /**
     * Sets the number of clockwise quarter turns of the picture; true when it changed.
     */
    public boolean setRotate90Degrees(int numOfTimes) {
        boolean changed = mRotation90Degrees != numOfTimes;
        mRotation90Degrees = numOfTimes;
        return changed;
    }

    public void setScaleType(FitViewHelper.ScaleType scaleType) {
        mScaleType = scaleType;
    }
}
