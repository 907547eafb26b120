/*
 * Stand-in for StartApp's ads (com.startapp.android.publish.adsCommon.StartAppAd), an ad service:
 * no ad is ever served; the splash, interstitial and exit ad calls show nothing.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    private StartAppAd() {
    }

    public static void disableSplash() {
    }

    public static void showAd(Context context) {
    }

    public static void onBackPressed(Context context) {
    }
}
