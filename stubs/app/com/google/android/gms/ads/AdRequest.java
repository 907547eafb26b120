/*
 * Stand-in for AdMob's AdRequest (com.google.android.gms.ads.AdRequest), an ad service: a request
 * carries nothing, and no ad is ever served.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
