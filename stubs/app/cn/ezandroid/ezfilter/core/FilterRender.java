/*
 * Stand-in for EZFilter's filter render (cn.ezandroid.ezfilter.core.FilterRender). EZFilter is not
 * served and draws with OpenGL ES; this is a plain render. Created as is, it is a pass-through
 * filter.
 */
package cn.ezandroid.ezfilter.core;

public class FilterRender extends GLRender {

    public FilterRender() {
    }
}
