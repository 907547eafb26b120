/*
 * Thin static wrappers that pass the activity straight to StartAppAd, one for an interstitial and
 * one for the exit ad on back press.
 */
package com.obrenia.facebook.startapp;

import android.app.Activity;

import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * StartApp interstitial and exit ads.
 */
public class ConfigStartApp {

    public static void showInterstitial(Activity activity) {
        StartAppAd.showAd(activity);
    }

    public static void showExitAds(Activity activity) {
        StartAppAd.onBackPressed(activity);
    }
}
