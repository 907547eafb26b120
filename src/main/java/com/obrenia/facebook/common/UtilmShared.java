package com.obrenia.facebook.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Int settings of the ad setup (Type_Ads, Enable_Ads), kept in the app's shared preferences.
 */
public class UtilmShared {

    private static final String PREFS_NAME = "utilm_shared";

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
