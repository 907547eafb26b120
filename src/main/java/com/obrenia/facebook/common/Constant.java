/*
 * Holds the ad-network and analytics identifiers that MainConfig passes to the SDK initializers.
 * It also holds a numeric ad-network selector. All of them are non-final statics, so any code can
 * reassign them at runtime.
 */
package com.obrenia.facebook.common;

public class Constant {
    public static String Admob_App_ID = "ADMOB_APP_ID_PLACEHOLDER";
    public static String Admob_Inter_ID = "ADMOB_INTERSTITIAL_ID_PLACEHOLDER";
    public static String Admob_Banner_ID = "ADMOB_BANNER_ID_PLACEHOLDER";
    public static String Admob_Native_ID = "ca-app-pub-3940256099942544/2247696110";

    public static String Flurry_ID = "FLURRY_API_KEY_PLACEHOLDER";

    public static String StartApp_ID = "STARTAPP_APP_ID_PLACEHOLDER";


    //1 : Admob, 2 : StartApp
    public static int TypeAds = 1;
}
