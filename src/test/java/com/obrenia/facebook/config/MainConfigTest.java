/*
 * Robolectric tests of MainConfig. Each test starts from a fresh app and a new activity, writes
 * Type_Ads and Enable_Ads through UtilmShared, and calls MainConfig. It then checks the stored
 * settings or the latest dialog, which ConfigAdmob opens while loading.
 */
package com.obrenia.facebook.config;

import android.app.Activity;
import android.app.Dialog;

import com.obrenia.facebook.admob.ConfigAdmob;
import com.obrenia.facebook.common.UtilmShared;
import com.taldedex.camera.cam1998.retrocam.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 13: ads and remote config through the stand-ins (no ad is served, the config fetch fails). */
@RunWith(RobolectricTestRunner.class)
public class MainConfigTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        // A loading dialog another test left behind belongs to a window that is gone.
        Field stale = ConfigAdmob.class.getDeclaredField("progressDialog");
        stale.setAccessible(true);
        stale.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void initFallsBackToAdmobOnFetchErrorAndNoAdIsShown() {
        UtilmShared.setInt(activity, "Type_Ads", 2);
        UtilmShared.setInt(activity, "Enable_Ads", 0);
        MainConfig.initSDK(activity);
        // Idling lets initSDK's pending work finish before the settings are read; a -1 default
        // would show that nothing was written.
        TestSupport.idle();
        assertEquals(1, UtilmShared.getInt(activity, "Type_Ads", -1));
        assertEquals(1, UtilmShared.getInt(activity, "Enable_Ads", -1));

        MainConfig.showAdsInterstitial(activity);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // After idling, ConfigAdmob's onAdLoaded or onAdFailedToLoad has run, and either one
        // dismisses the dialog.
        TestSupport.idle();
        assertFalse(loading.isShowing());
    }

    /** Only Enable_Ads 1 with Type_Ads 1 loads an AdMob interstitial; StartApp's ads show nothing. */
    @Test
    public void interstitialLoadsOnlyWhenEnabledWithAdmob() {
        UtilmShared.setInt(activity, "Enable_Ads", 0);
        MainConfig.showAdsInterstitial(activity);
        UtilmShared.setInt(activity, "Enable_Ads", 1);
        UtilmShared.setInt(activity, "Type_Ads", 2);
        MainConfig.showAdsInterstitial(activity);
        MainConfig.showAdsBackPress(activity);
        // A null latest dialog means none of the three calls opened ConfigAdmob's loading dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
