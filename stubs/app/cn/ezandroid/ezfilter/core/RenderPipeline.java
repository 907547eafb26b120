/*
 * Stand-in for EZFilter's render pipeline (cn.ezandroid.ezfilter.core.RenderPipeline). EZFilter is
 * not served and draws with OpenGL ES. This keeps the real bookkeeping: the start point render
 * (camera or bitmap input) and the filter renders in order. Nothing is drawn.
 */
package cn.ezandroid.ezfilter.core;

import java.util.ArrayList;
import java.util.List;

public class RenderPipeline {

    private final GLRender mStartPointRender;
    private final List<FilterRender> mFilterRenders = new ArrayList<>();

    public RenderPipeline(GLRender startPointRender) {
        mStartPointRender = startPointRender;
    }

    public synchronized void addFilterRender(FilterRender filterRender) {
        if (filterRender != null && !mFilterRenders.contains(filterRender)) {
            mFilterRenders.add(filterRender);
        }
    }

    /**
     * Inserts the filter at index in the filter list; an index past the end appends.
     */
    public synchronized void addFilterRender(int index, FilterRender filterRender) {
        if (filterRender != null && !mFilterRenders.contains(filterRender)) {
            mFilterRenders.add(Math.max(0, Math.min(index, mFilterRenders.size())), filterRender);
        }
    }

    /**
     * Takes the filter out of the chain and destroys it; a filter not in the chain is ignored.
     */
    public synchronized void removeFilterRender(FilterRender filterRender) {
        if (mFilterRenders.remove(filterRender)) {
            filterRender.destroy();
        }
    }

    public GLRender getStartPointRender() {
        return mStartPointRender;
    }

    public synchronized List<FilterRender> getFilterRenders() {
        return new ArrayList<>(mFilterRenders);
    }

    /**
     * All renders in drawing order: the start point render, then the filters.
     */
    public synchronized List<GLRender> getGLRenders() {
        List<GLRender> renders = new ArrayList<>();
        if (mStartPointRender != null) {
            renders.add(mStartPointRender);
        }
        renders.addAll(mFilterRenders);
        return renders;
    }
}
