/*
 * Stand-in for EZFilter's fit helper (cn.ezandroid.ezfilter.core.environment.FitViewHelper); only
 * its scale types. EZFilter is not served.
 */
package cn.ezandroid.ezfilter.core.environment;

public class FitViewHelper {

    public enum ScaleType {
        FIT_CENTER, CENTER_CROP
    }
}
