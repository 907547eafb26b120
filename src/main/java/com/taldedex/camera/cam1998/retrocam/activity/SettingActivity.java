/*
 * Binds three switches and a date-format spinner to AppSettings. Each control is first set from
 * the stored value, and only then given a listener that writes every change straight back through
 * the matching AppSettings setter. The activity keeps no state of its own, since AppSettings is
 * both where the values come from and where they are stored.
 */
package com.taldedex.camera.cam1998.retrocam.activity;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.taldedex.camera.cam1998.retrocam.R;
import com.taldedex.camera.cam1998.retrocam.util.AppSettings;

import java.util.Arrays;

/**
 * The settings only this screen sets: auto-save to the gallery, mirroring the front camera, the
 * date stamp and its format. Each change is stored at once.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups below, or they find no views and
        // the setChecked calls fail.
        setContentView(R.layout.activity_setting);

        SwitchCompat autoSave = findViewById(R.id.switch_auto_save);
        // The stored value is applied before the listener is attached, so loading it does not
        // write the same value back.
        autoSave.setChecked(AppSettings.isAutoSavePhotos());
        autoSave.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.setAutoSavePhotos(isChecked);
            }
        });

        SwitchCompat mirror = findViewById(R.id.switch_mirror);
        mirror.setChecked(AppSettings.isMirrorEnabled());
        mirror.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.setMirrorEnabled(isChecked);
            }
        });

        SwitchCompat dateStamp = findViewById(R.id.switch_date_stamp);
        dateStamp.setChecked(AppSettings.isTimeStampActive());
        dateStamp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.setTimeStampActive(isChecked);
            }
        });

        Spinner dateFormat = findViewById(R.id.spinner_date_format);
        // The spinner's entries are AppSettings.DATE_FORMATS itself, so a picked position maps
        // straight back into that array.
        ArrayAdapter<String> formats = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, AppSettings.DATE_FORMATS);
        formats.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dateFormat.setAdapter(formats);
        // A stored pattern that is not in the list shows as the first one.
        int current = Arrays.asList(AppSettings.DATE_FORMATS).indexOf(AppSettings.getDateStampFormat());
        // Math.max lifts indexOf's -1 to 0, while a found index such as 2 passes through
        // unchanged.
        dateFormat.setSelection(Math.max(current, 0));
        dateFormat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position comes from the adapter built on this same array, so it always falls
                // within DATE_FORMATS.
                AppSettings.setDateStampFormat(AppSettings.DATE_FORMATS[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
