/*
 * Keeps the user settings in static fields backed by a private SharedPreferences file named
 * "pref", and holds the single RealmManager. init must run before any getter or setter that
 * touches pref, because pref stays null until then. Each getter reads its key once and caches the
 * value in a boxed field, where null means not yet loaded; after that it returns the cache. Each
 * setter updates the cache first and then queues the write with apply, so later reads see the new
 * value at once, even before it reaches disk. The timer choice is the one setting kept only in
 * memory.
 */
package com.taldedex.camera.cam1998.retrocam.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings {

    /**
     * Date-stamp patterns for SimpleDateFormat offered as choices; index 0 is also the default
     * when no format has been stored.
     */
    public static final String[] DATE_FORMATS = {"yy MM dd", "MM dd yy", "dd MM yy"};

    /**
     * Countdown lengths in seconds offered as timer choices.
     */
    public static final int[] TIMER_SECONDS = {
            0,3,10};

    private static final String KEY_DATE_STAMP_FORMAT = "KEY_DATE_STAMP_FORMAT";
    private static final String KEY_TORCH_FLASH = "KEY_TORCH_FLASH";
    private static final String KEY_AUTO_SAVE_PHOTOS = "KEY_AUTO_SAVE_PHOTOS";
    private static final String KEY_ASPECT_RATIO = "KEY_ASPECT_RATIO";
    private static final String KEY_MIRROR_FEATURE_ENABLED = "KEY_MIRROR_FEATURE_ENABLED";
    private static final String KEY_LIGHTLEAK_EFFECT_ENABLED = "KEY_LIGHTLEAK_EFFECT_ENABLED";
    private static final String KEY_DUST_EFFECT_ENABLED = "KEY_DUST_EFFECT_ENABLED";
    private static final String KEY_3D_EFFECT_ENABLED = "KEY_3D_EFFECT_ENABLED";

    /**
     * This key has no KEY_ prefix like the others; changing any of these key strings leaves values
     * users already saved unreadable under the new name.
     */
    private static final String TIME_STAMP_ACTIVE = "TIME_STAMP_ACTIVE";

    /**
     * Never written to pref, so the timer choice resets to 0 whenever the process restarts.
     */
    private static Integer timerSetting;

    private static SharedPreferences pref;
    private static RealmManager realmHelper;

    private static String dateStampFormat;
    private static Integer aspectRatio;
    private static Integer spareIndex = 0;
    private static Boolean torchFlash;
    private static Boolean timeStampActive;
    private static Boolean autoSavePhotos;
    private static Boolean mirrorEnabled;
    private static Boolean lightLeakEnabled;
    private static Boolean dustEnabled;
    private static Boolean effect3dEnabled;

    /**
     * Off by default. The first call loads the stored value, and later calls return the cached
     * one.
     */
    public static boolean isAutoSavePhotos() {
        if (autoSavePhotos == null) {
            autoSavePhotos = pref.getBoolean(KEY_AUTO_SAVE_PHOTOS, false);
        }
        return autoSavePhotos;
    }

    public static void setTimerSetting(int timerSetting) {
        AppSettings.timerSetting = timerSetting;
    }

    public static void setTorchFlash(Boolean value) {
        torchFlash = value;
        SharedPreferences.Editor prefE = pref.edit();
        prefE.putBoolean(KEY_TORCH_FLASH, torchFlash);
        prefE.apply();
    }

    public static void setLightLeakEnabled(boolean enabled) {
        lightLeakEnabled = enabled;
        SharedPreferences.Editor prefE = pref.edit();
        prefE.putBoolean(KEY_LIGHTLEAK_EFFECT_ENABLED, lightLeakEnabled);
        prefE.apply();
    }

    public static void setMirrorEnabled(Boolean mirrorEnabled) {
        AppSettings.mirrorEnabled = mirrorEnabled;
        SharedPreferences.Editor prefE = pref.edit();
        prefE.putBoolean(KEY_MIRROR_FEATURE_ENABLED, AppSettings.mirrorEnabled);
        prefE.apply();
    }

    /**
     * Creates the RealmManager only once, so repeated calls keep the first instance and its open
     * Realm.
     */
    public static void initRealm(Context context) {
        if (realmHelper == null) {
            realmHelper = new RealmManager(context);
        }
    }

    public static void setAutoSavePhotos(boolean autoSavePhotos) {
        AppSettings.autoSavePhotos = autoSavePhotos;
        SharedPreferences.Editor prefE = pref.edit();
        prefE.putBoolean(KEY_AUTO_SAVE_PHOTOS, AppSettings.autoSavePhotos);
        prefE.apply();
    }

    public static RealmManager getRealmHelper() {
        return realmHelper;
    }

    /**
     * Stored as an integer index whose default is 0.
     */
    public static Integer getAspectRatio() {
        if (aspectRatio == null) {
            aspectRatio = pref.getInt(KEY_ASPECT_RATIO, 0);
        }
        return aspectRatio;
    }

    public static void setAspectRatio(Integer aspectRatio) {
        AppSettings.aspectRatio = aspectRatio;
        SharedPreferences.Editor prefE = pref.edit();
        prefE.putInt(KEY_ASPECT_RATIO, aspectRatio);
        prefE.apply();
    }

    /**
     * Falls back to 0 until setTimerSetting is called.
     */
    public static Integer getTimerSetting() {
        if (timerSetting == null) {
            timerSetting = 0;
        }
        return timerSetting;
    }

    /**
     * Defaults to true, as do light leak, dust, mirror and time stamp; auto save and torch flash
     * default to false.
     */
    public static Boolean is3dEffectEnabled() {
        if (effect3dEnabled == null) {
            effect3dEnabled = pref.getBoolean(KEY_3D_EFFECT_ENABLED, true);
        }
        return effect3dEnabled;
    }

    public static void setDustEnabled(boolean dustEnabled) {
        AppSettings.dustEnabled = dustEnabled;
        SharedPreferences.Editor prefE = pref.edit();
        prefE.putBoolean(KEY_DUST_EFFECT_ENABLED, AppSettings.dustEnabled);
        prefE.apply();
    }

    public static void set3dEffectEnabled(boolean effect3dEnabled) {
        AppSettings.effect3dEnabled = effect3dEnabled;
        SharedPreferences.Editor prefE = pref.edit();
        prefE.putBoolean(KEY_3D_EFFECT_ENABLED, AppSettings.effect3dEnabled);
        prefE.apply();
    }

    public static Boolean isLightLeakEnabled() {
        if (lightLeakEnabled == null) {
            lightLeakEnabled = pref.getBoolean(KEY_LIGHTLEAK_EFFECT_ENABLED, true);
        }
        return lightLeakEnabled;
    }

    public static void setTimeStampActive(boolean timeStampActive) {
        AppSettings.timeStampActive = timeStampActive;
        SharedPreferences.Editor prefE = pref.edit();
        prefE.putBoolean(TIME_STAMP_ACTIVE, timeStampActive);
        prefE.apply();
    }

    public static boolean isTimeStampActive() {
        if (timeStampActive == null) {
            timeStampActive = pref.getBoolean(TIME_STAMP_ACTIVE, true);
        }
        return timeStampActive;
    }

    public static Boolean isMirrorEnabled() {
        if (mirrorEnabled == null) {
            mirrorEnabled = pref.getBoolean(KEY_MIRROR_FEATURE_ENABLED, true);
        }
        return mirrorEnabled;
    }

    public static Boolean isDustEnabled() {
        if (dustEnabled == null) {
            dustEnabled = pref.getBoolean(KEY_DUST_EFFECT_ENABLED, true);
        }
        return dustEnabled;
    }

    /**
     * Must be called before any other method here that reads or writes settings; it also opens
     * Realm through initRealm.
     */
    public static void init(Context context) {

        pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        initRealm(context);
    }

    /**
     * Returns the stored pattern or DATE_FORMATS[0]; ImageProcessor.formatDate reads it for every
     * stamp it draws.
     */
    public static String getDateStampFormat() {
        if (dateStampFormat == null) {
            dateStampFormat = pref.getString(KEY_DATE_STAMP_FORMAT, DATE_FORMATS[0]);
        }
        return dateStampFormat;
    }

    /**
     * Any string is accepted and stored; an invalid pattern only fails later, when
     * SimpleDateFormat is built from it.
     */
    public static void setDateStampFormat(String dateStampFormat) {
        AppSettings.dateStampFormat = dateStampFormat;
        SharedPreferences.Editor prefE = pref.edit();
        prefE.putString(KEY_DATE_STAMP_FORMAT, AppSettings.dateStampFormat);
        prefE.apply();
    }

    public static Boolean isTorchFlash() {
        if (torchFlash == null) {
            torchFlash = pref.getBoolean(KEY_TORCH_FLASH, false);
        }
        return torchFlash;
    }
}
