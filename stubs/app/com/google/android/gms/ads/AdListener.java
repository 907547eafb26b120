/*
 * Stand-in for AdMob's AdListener (com.google.android.gms.ads.AdListener), an ad service. With the
 * stand-in nothing loads, so only onAdFailedToLoad is ever called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
