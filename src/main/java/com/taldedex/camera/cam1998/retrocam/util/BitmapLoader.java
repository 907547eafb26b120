/*
 * Puts a freshly decoded photo upright. prepareBitmap reads the EXIF orientation tag of the same
 * file and maps each of the seven non-normal values to a clockwise angle plus an optional
 * horizontal flip. ImageFileUtils.rotateBitmap then applies that change.
 */
package com.taldedex.camera.cam1998.retrocam.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.media.ExifInterface;

import java.io.IOException;

public class BitmapLoader {

    /**
     * Turns a bitmap decoded from path upright by the file's EXIF orientation. Without an
     * orientation, or when the EXIF data can't be read, the bitmap comes back as it is.
     */
    public static Bitmap prepareBitmap(Context context, String path, Bitmap bitmap) {
        int orientation;
        try {
            // A missing tag reads as ORIENTATION_NORMAL, which falls through to the default branch
            // and returns the input untouched.
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
            return bitmap;
        }
        // rotateBitmap rotates first and then mirrors, so every flipped case is a rotation plus a
        // mirror; FLIP_VERTICAL, for example, is 180 degrees and then a mirror. The input is
        // recycled whenever a new bitmap comes back, so callers must use only the returned one.
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                return ImageFileUtils.rotateBitmap(context, 0, bitmap, true);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return ImageFileUtils.rotateBitmap(context, 180, bitmap, false);
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return ImageFileUtils.rotateBitmap(context, 180, bitmap, true);
            case ExifInterface.ORIENTATION_TRANSPOSE:
                return ImageFileUtils.rotateBitmap(context, 90, bitmap, true);
            case ExifInterface.ORIENTATION_ROTATE_90:
                return ImageFileUtils.rotateBitmap(context, 90, bitmap, false);
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return ImageFileUtils.rotateBitmap(context, 270, bitmap, true);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return ImageFileUtils.rotateBitmap(context, 270, bitmap, false);
            default:
                return bitmap;
        }
    }
}
