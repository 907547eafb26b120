/*
 * Stand-in for StartApp's SDK entry (com.startapp.android.publish.adsCommon.StartAppSDK), an ad
 * service: nothing connects, and no ad is ever served.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
