package com.taldedex.camera.cam1998.retrocam.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.Toast;

import com.taldedex.camera.cam1998.retrocam.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageFileUtils {

    /**
     * Rotates clockwise by angle degrees, then flips horizontally when mirror is set. The source
     * bitmap is recycled when a new one is made.
     */
    public static Bitmap rotateBitmap(Context context, int angle, Bitmap bitmap, boolean mirror) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        if (mirror) {
            matrix.postScale(-1, 1);
        }
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    public static void showPickError(Context context) {
        Toast.makeText(context, R.string.pick_image_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Closes both streams, also when copying fails.
     */
    public static void copyToFile(InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            out.close();
            in.close();
        }
    }
}
