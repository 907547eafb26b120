/*
 * Stand-in for AdMob's MobileAds (com.google.android.gms.ads.MobileAds), an ad service: nothing
 * connects, and no ad is ever served.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
