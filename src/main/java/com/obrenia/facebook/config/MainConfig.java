/*
 * Starts the Admob, Flurry and StartApp SDKs, then sends interstitial and back-press ads to one
 * network. initSDK registers a Flurry remote-config listener that writes the Enable_Ads and
 * Type_Ads integers into shared storage through UtilmShared. The show methods read those same keys
 * with a default of 1, so they act on whatever a completed fetch last stored. Every method catches
 * Exception and only prints the stack trace, so a failing SDK call never reaches the caller.
 */
package com.obrenia.facebook.config;

import android.app.Activity;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;
import com.google.android.gms.ads.MobileAds;
import com.obrenia.facebook.admob.ConfigAdmob;
import com.obrenia.facebook.common.Constant;
import com.obrenia.facebook.common.UtilmShared;
import com.obrenia.facebook.startapp.ConfigStartApp;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainConfig {

    /**
     * Call this once with a live Activity before using the show methods; the preference values
     * they read are filled in by the listener set up here.
     */
    public static void initSDK(final Activity activity) {
        try {
            //Admob
            MobileAds.initialize(activity, Constant.Admob_App_ID);

            //Flurry
            new FlurryAgent.Builder()
                    .withLogEnabled(true)
                    .withCaptureUncaughtExceptions(true)
                    .withContinueSessionMillis(10000)
                    .withLogLevel(Log.VERBOSE)
                    .build(activity, Constant.Flurry_ID);


            final FlurryConfig mFlurryConfig = FlurryConfig.getInstance();
            // The listener is registered before fetchConfig is called, so the outcome of that
            // fetch reaches it.
            mFlurryConfig.registerListener(new FlurryConfigListener() {
                @Override
                public void onFetchSuccess() {
                    // A successful fetch only activates the config; the values are read later, in
                    // onActivateComplete.
                    mFlurryConfig.activateConfig();
                }

                @Override
                public void onFetchNoChange() {
                    Log.d("TAG::", "onFetchNoChange");
                }

                @Override
                public void onFetchError(boolean b) {
                    Log.d("TAG::", "onFetchError");
                    // On a fetch error both keys are reset to 1, which means Admob with ads
                    // enabled.
                    UtilmShared.setInt(activity, "Type_Ads", 1);
                    UtilmShared.setInt(activity, "Enable_Ads", 1);
                }

                @Override
                public void onActivateComplete(boolean b) {
                    Log.d("TAG::", "onActivateComplete");
                    // Each key defaults to 1 when the remote config does not define it, so a
                    // config that defines neither gives enabled Admob.
                    int isEnable = mFlurryConfig.getInt("Enable_Ads", 1);
                    int typeAds = mFlurryConfig.getInt("Type_Ads", 1);
                    Log.d("TAG::", "onActivateComplete " + isEnable + " " + typeAds);
                    UtilmShared.setInt(activity, "Enable_Ads", isEnable);
                    UtilmShared.setInt(activity, "Type_Ads", typeAds);

                }
            });
            mFlurryConfig.fetchConfig();

            //StartApp
            StartAppSDK.init(activity, Constant.StartApp_ID, true);
            // This reads the stored value as it stands now, which may come from an earlier
            // completed fetch or the default 1 rather than from the fetch just started. Any value
            // other than 2 turns off the StartApp splash.
            if (UtilmShared.getInt(activity, "Type_Ads", 1) != 2) {
                StartAppAd.disableSplash();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enable_Ads must be exactly 1. Then Type_Ads 1 goes to Admob, 2 goes to StartApp, and any
     * other value only logs. For example, Enable_Ads 0 shows nothing whatever Type_Ads holds.
     */
    public static void showAdsInterstitial(Activity activity) {
        try {
            if (UtilmShared.getInt(activity, "Enable_Ads", 1) == 1) {
                int typeAds = UtilmShared.getInt(activity, "Type_Ads", 1);
                if (typeAds == 1) {
                    Log.d("TAG::", "Ads is Admob");
                    ConfigAdmob.showInterstitial(activity);
                } else if (typeAds == 2) {
                    Log.d("TAG::", "Ads is StartApp");
                    ConfigStartApp.showInterstitial(activity);
                } else {
                    Log.d("TAG::", "Ads other Admob or StartApp");
                }
            } else {
                Log.d("TAG::", "Ads is not Enable");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only Type_Ads 2 shows StartApp exit ads. Unlike the interstitial path, this method does not
     * check Enable_Ads.
     */
    public static void showAdsBackPress(Activity activity) {
        try {
            if (UtilmShared.getInt(activity, "Type_Ads", 1) == 2) {
                ConfigStartApp.showExitAds(activity);
            } else {
                Log.d("TAG::", "Ads other StartApp");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
