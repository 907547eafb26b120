/*
 * Stand-in for Flurry's remote config listener (com.flurry.android.FlurryConfigListener), an
 * analytics service. With the stand-in only onFetchError is ever called (there is no server).
 */
package com.flurry.android;

public interface FlurryConfigListener {

    void onFetchSuccess();

    void onFetchNoChange();

    void onFetchError(boolean isRetrying);

    void onActivateComplete(boolean isCache);
}
