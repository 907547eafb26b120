package com.taldedex.camera.cam1998.retrocam.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.taldedex.camera.cam1998.retrocam.R;
import com.taldedex.camera.cam1998.retrocam.activity.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Picture files: names, saving, copies into the 1998CAM gallery folder and share Uris.
 */
public class FileUtil {

    private static final String AUTHORITY = "com.taldedex.camera.cam1998.retrocam.fileprovider";

    /**
     * Time-based, down to the millisecond, e.g. "IMG_20240131_154501_123".
     */
    public static String generateFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /**
     * Writes "<baseName>.jpg" into the app's files dir: the original under "original", the
     * processed picture and its cover under "processed". Returns the file even if writing failed.
     */
    public static File saveBitmap(Context context, String baseName, Bitmap bitmap, boolean filtered) {
        File dir = new File(context.getFilesDir(), filtered ? "processed" : "original");
        dir.mkdirs();
        File file = new File(dir, baseName + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Copies the file at url into the 1998CAM photo folder under its own name. scan hands the copy
     * to the media scanner so gallery apps list it; showToast tells the user (main thread only).
     */
    public static void saveToGallery(String url, Context context, boolean scan, boolean showToast) {
        MyApplication app = (MyApplication) context.getApplicationContext();
        app.ensurePhotoDir();
        File source = new File(url);
        File target = new File(app.getPhotoDir(), source.getName());
        try {
            ImageFileUtils.copyToFile(new FileInputStream(source), target);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (scan) {
            MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()},
                    new String[]{"image/jpeg"}, null);
        }
        if (showToast) {
            Toast.makeText(context, R.string.picture_saved_to_gallery, Toast.LENGTH_SHORT).show();
        }
    }

    public static Uri getShareUri(Context context, String path) {
        return FileProvider.getUriForFile(context, AUTHORITY, new File(path));
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * 0 when no drawable has that name.
     */
    public static int getResourceId(Context context, String drawableName) {
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }
}
