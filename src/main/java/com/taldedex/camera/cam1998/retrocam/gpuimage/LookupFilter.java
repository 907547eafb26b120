package com.taldedex.camera.cam1998.retrocam.gpuimage;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The colour lookup that ImageProcessor.applyColorFilter hands to GPUImage for a saved picture:
 * the lookup table image, its strength and the grain flag. GPUImage does the drawing.
 */
public class LookupFilter extends GPUImageFilter {

    private Bitmap lookupBitmap;
    private float intensity = 1.0f;
    private boolean grainEnabled = false;

    public void setLookupBitmap(Bitmap lookupBitmap) {
        this.lookupBitmap = lookupBitmap;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setGrainEnabled(boolean grainEnabled) {
        this.grainEnabled = grainEnabled;
    }
}
