package com.taldedex.camera.cam1998.retrocam.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class PermissionHelper {

    /**
     * Always asks for CAMERA and RECORD_AUDIO, and adds WRITE_EXTERNAL_STORAGE when requestStorage
     * is set. The result comes back with request code 9222, which the activity's result handler
     * must match.
     */
    public static void requestCameraPermissions(Activity act, boolean requestStorage) {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(act, Manifest.permission.CAMERA)
                        || ActivityCompat.shouldShowRequestPermissionRationale(act, Manifest.permission.RECORD_AUDIO) || (requestStorage && ActivityCompat.shouldShowRequestPermissionRationale(act, Manifest.permission.WRITE_EXTERNAL_STORAGE));

        // Provide an additional rationale to the user. This would happen if the user denied the
        // request previously, but didn't check the "Don't ask again" checkbox.
        String[] permissions;
        // Both branches request the same set; the rationale branch only shows a toast first.
        if (shouldProvideRationale) {
            Toast.makeText(act, "Camera permission is needed to run this application", Toast.LENGTH_LONG).show();
            permissions = requestStorage ? new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE} : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

        } else {
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the permission
            // previously and checked "Never ask again".
            permissions = requestStorage ? new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE} : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        }
        ActivityCompat.requestPermissions(act, permissions, 9222);
    }

    /**
     * Checks only CAMERA; RECORD_AUDIO is not checked here.
     */
    public static boolean hasCameraPermission(Activity act) {
        final int result = ContextCompat.checkSelfPermission(act, Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;

    }

    public static boolean hasStoragePermission(Activity act) {
        final int result = ContextCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
}
