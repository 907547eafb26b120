/*
 * Opens SettingActivity on fresh defaults, clicks each switch and picks a date format, and then
 * checks the matching AppSettings getters twice: once right away and once after freshApp reloads
 * them from stored preferences. A second screen built after the reload must show the stored
 * choices again.
 */
package com.taldedex.camera.cam1998.retrocam.activity;

import android.widget.CompoundButton;
import android.widget.Spinner;

import com.taldedex.camera.cam1998.retrocam.R;
import com.taldedex.camera.cam1998.retrocam.TestSupport;
import com.taldedex.camera.cam1998.retrocam.util.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 12: each control of SettingActivity sets the AppSettings value that capture reads, and it is stored. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        // A fresh app state before the test, so the screen opens on defaults and not on values
        // another test left behind.
        TestSupport.freshApp();
    }

    @Test
    public void eachControlStoresItsSetting() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.idle();
        CompoundButton autoSave = (CompoundButton) activity.findViewById(R.id.switch_auto_save);
        CompoundButton mirror = (CompoundButton) activity.findViewById(R.id.switch_mirror);
        CompoundButton dateStamp = (CompoundButton) activity.findViewById(R.id.switch_date_stamp);
        Spinner format = (Spinner) activity.findViewById(R.id.spinner_date_format);
        // The screen opens on the stored values (defaults: auto-save off, mirror and date stamp on).
        assertFalse(autoSave.isChecked());
        assertTrue(mirror.isChecked());
        assertTrue(dateStamp.isChecked());
        assertEquals(AppSettings.DATE_FORMATS.length, format.getCount());
        assertEquals(0, format.getSelectedItemPosition());

        autoSave.performClick();
        mirror.performClick();
        dateStamp.performClick();
        // The spinner's selection listener runs on a later pass of the main loop, so idle() comes
        // before any setting is read.
        format.setSelection(2);
        TestSupport.idle();

        assertTrue(AppSettings.isAutoSavePhotos());
        assertFalse(AppSettings.isMirrorEnabled());
        assertFalse(AppSettings.isTimeStampActive());
        // After the pick, getDateStampFormat must return the entry at index 2 of DATE_FORMATS.
        assertEquals(AppSettings.DATE_FORMATS[2], AppSettings.getDateStampFormat());

        // Read back from the preferences, not the cache, and shown again on a new screen.
        TestSupport.freshApp();
        assertTrue(AppSettings.isAutoSavePhotos());
        assertFalse(AppSettings.isMirrorEnabled());
        assertFalse(AppSettings.isTimeStampActive());
        assertEquals(AppSettings.DATE_FORMATS[2], AppSettings.getDateStampFormat());
        // A second screen built after the reload must show auto-save checked and the spinner at
        // position 2.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((CompoundButton) again.findViewById(R.id.switch_auto_save)).isChecked());
        assertEquals(2, ((Spinner) again.findViewById(R.id.spinner_date_format)).getSelectedItemPosition());
    }
}
