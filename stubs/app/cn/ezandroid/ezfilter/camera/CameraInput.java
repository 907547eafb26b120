/*
 * Stand-in for EZFilter's camera input render (cn.ezandroid.ezfilter.camera.CameraInput). EZFilter
 * is not served, and the real one streams the preview into an OpenGL ES texture. This one only
 * holds the camera and its preview size until destroyed.
 */
package cn.ezandroid.ezfilter.camera;

import android.hardware.Camera;

import cn.ezandroid.ezfilter.core.GLRender;

public class CameraInput extends GLRender {

    private Camera mCamera;
    private final Camera.Size mPreviewSize;

    public CameraInput(Camera camera, Camera.Size previewSize) {
        mCamera = camera;
        mPreviewSize = previewSize;
    }

    public Camera getCamera() {
        return mCamera;
    }

    /** Lets go of the camera; the caller still owns it and releases it itself. */
    @Override
    public void destroy() {
        super.destroy();
        mCamera = null;
    }
}
