package com.taldedex.camera.cam1998.retrocam.device;

// Stand-in for the camera device (a Robolectric shadow, registered in robolectric.properties for the
// tests and the start command). Robolectric's own camera offers no sizes and hands takePicture an
// empty JPEG; this one registers a back camera 0 and a front camera 1, offers 4:3 and 1:1 preview
// and picture sizes, flash and focus modes, and hands takePicture a plain grey JPEG of the set
// picture size.

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class ShadowCameraDevice extends ShadowCamera {

    private boolean configured;

    @Implementation
    protected static int getNumberOfCameras() {
        return 2;
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
        info.facing = cameraId == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = cameraId == 1 ? 270 : 90;
    }

    @Override
    @Implementation
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        if (!configured) {
            configured = true;
            parameters.set("preview-size-values", "640x480,480x480,320x240");
            parameters.set("picture-size-values", "800x600,600x600");
            parameters.set("flash-mode-values", "off,on,auto");
            parameters.set("focus-mode-values", "auto,continuous-picture");
            parameters.setPreviewSize(640, 480);
            parameters.setPictureSize(800, 600);
            super.setParameters(parameters);
        }
        return parameters;
    }

    @Override
    @Implementation
    protected void takePicture(final Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                               final Camera.PictureCallback jpeg) {
        Camera.Size size = getParameters().getPictureSize();
        final byte[] data = jpegOf(size.width, size.height);
        super.stopPreview();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (shutter != null) {
                    shutter.onShutter();
                }
                if (jpeg != null) {
                    jpeg.onPictureTaken(data, null);
                }
            }
        });
    }

    private static byte[] jpegOf(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.GRAY);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
