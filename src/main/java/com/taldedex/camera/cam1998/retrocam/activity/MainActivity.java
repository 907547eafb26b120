/*
 * Runs a live vintage-camera screen. It opens an android.hardware.Camera, streams its preview
 * through an EZFilter pipeline with one LookupFilter into mRenderView, and keeps effect toggles in
 * AppSettings. A shot flows from takePhoto into the picture callback, which turns deviceRotation
 * into a rotation angle, then onto the background handler. There processCapture rotates and crops
 * the image, and saveImage writes the files and the database record. app.counter counts captures
 * still being processed, and the lab button spins until it drops back to zero. onResume opens the
 * camera and onPause releases it, and setupFilterList must run first because openCamera adds
 * currentFilter to the pipeline.
 */
package com.taldedex.camera.cam1998.retrocam.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ezandroid.ezfilter.EZFilter;
import cn.ezandroid.ezfilter.core.FilterRender;
import cn.ezandroid.ezfilter.core.GLRender;
import cn.ezandroid.ezfilter.core.RenderPipeline;
import cn.ezandroid.ezfilter.core.environment.TextureFitView;

import com.obrenia.facebook.admob.ConfigAdmob;
import com.obrenia.facebook.config.MainConfig;
import com.obrenia.facebook.startapp.ConfigStartApp;
import com.takwolf.android.aspectratio.AspectRatioLayout;
import com.taldedex.camera.cam1998.retrocam.R;
import com.taldedex.camera.cam1998.retrocam.aspect.AspectConstants;
import com.taldedex.camera.cam1998.retrocam.aspect.AspectRatio;
import com.taldedex.camera.cam1998.retrocam.aspect.Size;
import com.taldedex.camera.cam1998.retrocam.aspect.SizeGroups;
import com.taldedex.camera.cam1998.retrocam.adapter.FilterAdapter;
import com.taldedex.camera.cam1998.retrocam.effects.DustOverlay;
import com.taldedex.camera.cam1998.retrocam.effects.FilmEffect;
import com.taldedex.camera.cam1998.retrocam.effects.LightLeak;
import com.taldedex.camera.cam1998.retrocam.effects.LookupFilter;
import com.taldedex.camera.cam1998.retrocam.model.FilterSettings;
import com.taldedex.camera.cam1998.retrocam.model.Picture;
import com.taldedex.camera.cam1998.retrocam.util.AppSettings;
import com.taldedex.camera.cam1998.retrocam.util.DialogHelper;
import com.taldedex.camera.cam1998.retrocam.util.FileUtil;
import com.taldedex.camera.cam1998.retrocam.util.ImageFileUtils;
import com.taldedex.camera.cam1998.retrocam.util.ImageProcessor;
import com.taldedex.camera.cam1998.retrocam.util.PermissionHelper;
import com.taldedex.camera.cam1998.retrocam.util.RealmManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.SortedSet;

public class MainActivity extends BaseActivity {

    /**
     * Tracks the device's physical tilt so that captures can be rotated upright. The result is
     * stored in deviceRotation, which the picture callback reads. ORIENTATION_UNKNOWN events, such
     * as a phone lying flat, are dropped, so the last snapped value is kept.
     */
    private class OrientationListener extends OrientationEventListener {
        OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            deviceRotation = snapOrientation(orientation, deviceRotation);
        }
    }

    @BindView(R.id.button_3d)
    ImageButton m3DButton;

    @BindView(R.id.layout_aspect)
    AspectRatioLayout mAspectRatioLayout;

    @BindView(R.id.button_capture)
    ImageButton mCaptureButton;

    @BindView(R.id.button_dust)
    ImageButton mDustButton;

    @BindView(R.id.list_filter)
    RecyclerView mFilterList;

    @BindView(R.id.text_filter_name)
    TextView mFilterNameText;

    @BindView(R.id.button_flash)
    ImageButton mFlashButton;

    @BindView(R.id.layout_grid_1)
    View mGrid1;

    @BindView(R.id.layout_grid_2)
    View mGrid2;

    @BindView(R.id.button_grid)
    ImageButton mGridButton;

    @BindView(R.id.button_lab)
    ImageView mLabButton;

    @BindView(R.id.button_light_leak)
    ImageButton mLightLeakButton;

    @BindView(R.id.button_ratio)
    Button mRatioButton;

    @BindView(R.id.render_view)
    TextureFitView mRenderView;

    @BindView(R.id.button_timer)
    ImageButton mTimerButton;
    /**
     * Holds the last URI returned by the gallery picker; a later result with null data reuses it.
     */
    private Uri pickedImageUri;

    private boolean gridEnabled;
    /**
     * Non-null only while a timer countdown dialog exists; onPause dismisses it, and its dismiss
     * listener clears this field.
     */
    private Dialog countdownDialog;

    private FilterAdapter filterAdapter;
    private ArrayList<FilmEffect> filters;
    private LinearLayoutManager layoutManager;

    /**
     * Passed straight to Camera.open and Camera.getCameraInfo, and compared with
     * CAMERA_FACING_FRONT to decide mirroring, front-flash handling and rotation.
     */
    private int cameraId = 0;

    /**
     * Read only by pickOptimalSize, which swaps the display width and height when this is 90 or
     * 270.
     */
    private int screenRotation;

    private Camera camera;
    private AspectRatio selectedRatio;
    private FilmEffect currentFilterType;
    /**
     * The exact LookupFilter instance inside the pipeline; filter switching removes it by
     * reference, so replacing this field without removing it first would leave the old filter
     * running.
     */
    private FilterRender currentFilter;
    /**
     * The pipeline's camera input node, found after the pipeline is built; onPause destroys it
     * after the camera is released.
     */
    private cn.ezandroid.ezfilter.camera.CameraInput cameraInputFilter;
    private RenderPipeline pipeline;

    /**
     * Index into FilmEffect.values(); the picture callback copies it at capture time, so changing
     * filters during processing does not affect a shot already in flight.
     */
    private int selectedFilterIndex = 0;

    /**
     * Supported preview and picture sizes grouped by aspect ratio; configureCamera refills both
     * for each opened camera before applyCameraSizes reads them.
     */
    private final SizeGroups previewSizes = new SizeGroups();
    private final SizeGroups pictureSizes = new SizeGroups();
    private Camera.Parameters cameraParameters;
    /**
     * When false, onDestroy leaves realmManager open and skips dismissProgressDialog; goToLabs
     * clears it, and onCreate and onResume set it again.
     */
    private boolean releaseOnDestroy = true;
    private OrientationListener orientationListener;
    /**
     * Starts at 0 rather than ORIENTATION_UNKNOWN, so the 50-degree hysteresis in snapOrientation
     * applies from the first event.
     */
    private int deviceRotation;
    private final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

    /**
     * Kept only for this activity instance and not written to AppSettings; updateFlashMode applies
     * it to the current camera.
     */
    private boolean flashEnabled = false;


    /**
     * Reads the camera's parameters into cameraParameters, applies focus and orientation to that
     * object, and commits it through applyCameraSizes. That call must come last, because it picks
     * sizes from the groups filled here and then calls setParameters.
     */
    private void configureCamera() {
        cameraParameters = camera.getParameters();
        previewSizes.clear();
        for (Camera.Size size : cameraParameters.getSupportedPreviewSizes()) {
            previewSizes.addSize(new Size(size.width, size.height));
        }
        pictureSizes.clear();
        for (Camera.Size size : cameraParameters.getSupportedPictureSizes()) {
            pictureSizes.addSize(new Size(size.width, size.height));
        }
        if (selectedRatio == null) selectedRatio = AspectConstants.DEFAULT_RATIO;

        List<String> focusModes = cameraParameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        // In landscape the preview is not rotated by the camera, and the render view is told to
        // rotate it instead.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            cameraParameters.set("orientation", "landscape");
            camera.setDisplayOrientation(0);
            mRenderView.setRotate90Degrees(1);
        } else {
            Camera.CameraInfo camInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, camInfo);
            int rotation;
            cameraParameters.set("orientation", "portrait");
            // In portrait the display rotation comes from the sensor mounting. For the back camera
            // it is the sensor orientation itself, so a sensor at 90 gives 90. For the front
            // camera it is 360 minus the sensor orientation, so a sensor at 270 also gives 90.
            if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                rotation = 270;
                // The "rotation" parameter is set to 270 for the front camera and 90 for the back
                // camera before the same variable is reused for the display orientation.
                cameraParameters.set("rotation", rotation);
                rotation = 360 - camInfo.orientation;
            } else {
                rotation = 90;
                cameraParameters.set("rotation", rotation);
                rotation = camInfo.orientation;
            }
            camera.setDisplayOrientation(rotation);
            mRenderView.setRotate90Degrees(0);
        }
        applyCameraSizes();
    }

    /**
     * Returns DEFAULT_RATIO when the preview sizes include it. Otherwise it returns the last ratio
     * in the group's iteration order, or null if no preview sizes were found.
     */
    private AspectRatio findDefaultRatio() {
        AspectRatio ratio = null;
        for (AspectRatio r : previewSizes.getRatios()) {
            ratio = r;
            if (r.equals(AspectConstants.DEFAULT_RATIO)) {
                break;
            }
        }
        return ratio;
    }

    /**
     * Reads fresh parameters from the open camera each time. It does nothing with no camera, and
     * it leaves the camera unchanged when FLASH_MODE_ON is unsupported, even when turning flash
     * off.
     */
    private void updateFlashMode() {
        if (camera != null) {
            Camera.Parameters parameters;
            if (flashEnabled) {
                parameters = camera.getParameters();
                if (!supportsFlash(parameters)) return;
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            } else {
                parameters = camera.getParameters();
                if (!supportsFlash(parameters)) return;
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            camera.setParameters(parameters);
        }
    }

    /**
     * The preview is stopped before release, and camera is set to null so that onResume and
     * takePhoto can tell the camera is gone.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    // Snaps to the nearest multiple of 90 unless the new value is within 50 degrees of the last one.
    private int snapOrientation(int orientation, int lastOrientation) {
        boolean shouldRotate = true;
        if (lastOrientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
            int diff = Math.abs(orientation - lastOrientation);
            if (Math.min(diff, 360 - diff) < 50) {
                shouldRotate = false;
            }
        }
        int result = lastOrientation;
        // For example, with the last value 0, a reading of 130 differs by 130, so it snaps to 90 *
        // (175 / 90) = 90. A reading of 320 is within 40 of 0, so 0 is kept. A reading of 300
        // differs by 60 and snaps to 270. The final % 360 turns 350 into 0 rather than 360.
        if (shouldRotate) result = 90 * ((orientation + 45) / 90) % 360;
        return result;
    }

    /**
     * Walks the sizes in the set's own order and returns the first one at least as wide and tall
     * as the display, falling back to the last size. It returns null for an empty set. With a
     * 1080x1920 display, the first size whose width is at least 1080 and height at least 1920
     * wins.
     */
    private Size pickOptimalSize(SortedSet<Size> sizeSet) {
        int deviceWidth;
        int deviceHeight;
        DisplayMetrics m = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(m);
        deviceHeight = m.heightPixels;
        deviceWidth = m.widthPixels;
        if (isRotated90(screenRotation)) {
            int temp = deviceHeight;
            deviceHeight = deviceWidth;
            deviceWidth = temp;
        }

        Size result = null;
        for (Size size : sizeSet) {
            result = size;
            if (deviceWidth <= size.getWidth() && deviceHeight <= size.getHeight()) {
                break;
            }
        }
        return result;
    }

    /**
     * Runs on the background handler. It mirrors only front-camera shots when mirroring is
     * enabled, rotates the image, then crops from the top-left corner. With setting 0 (4:3), a
     * 1080x1920 result has size 1080, giving width 1080 and height 1440. Any other setting crops
     * to a square of the shorter side. The aspect setting is read when processing runs, not when
     * the shutter was pressed.
     */
    private void processCapture(Bitmap theBit, final int angle, int filterIndex) {
        boolean mirror = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT && AppSettings.isMirrorEnabled();
        Bitmap bitmap = ImageFileUtils.rotateBitmap(this, angle, theBit, mirror);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = Math.min(width, height);
        if (AppSettings.getAspectRatio() == 0) {
            if (width > height) {
                width = 4 * size / 3;
                height = size;
            } else {
                height = 4 * size / 3;
                width = size;
            }
        } else {
            width = size;
            height = size;
        }
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
        // saveImage decrements app.counter before running this callback, so the lab icon stops
        // spinning only after the last pending capture finishes. The callback hops to the UI
        // thread because it is invoked on the background thread.
        saveImage(bitmap, this, this.realmManager, new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && MainActivity.this.app.counter == 0) {
                            MainActivity.this.mLabButton.setImageResource(R.drawable.selector_button_lab);
                        }
                    }
                });
            }
        }, filterIndex);
    }

    /**
     * Only FLASH_MODE_ON counts as flash support; a null mode list means none.
     */
    private boolean supportsFlash(Camera.Parameters params) {
        List<String> modes = params.getSupportedFlashModes();
        if (modes == null) {
            return false;
        }
        for (String mode : modes) {
            if (Camera.Parameters.FLASH_MODE_ON.equals(mode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills cameraInfo first, then opens the camera. A failed open shows a toast and finishes the
     * activity. On success, the camera is configured before the pipeline is built, because the
     * pipeline reads the preview size that applyCameraSizes has just committed.
     */
    private void openCamera(int position) {
        Camera.getCameraInfo(position, this.cameraInfo);
        try {
            this.camera = Camera.open(position);
        } catch (Exception ignored) {
            Toast.makeText(MainActivity.this, "Failed to connect to camera service", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (this.camera != null) {
            configureCamera();
            pipeline = EZFilter.input(camera, camera.getParameters().getPreviewSize()).addFilter(currentFilter).into(mRenderView);
            // Scans the pipeline's render nodes for the CameraInput so onPause can destroy it; if
            // several matched, the last one would be kept.
            for (GLRender filterNode : pipeline.getGLRenders()) {
                if (filterNode instanceof cn.ezandroid.ezfilter.camera.CameraInput) {
                    cameraInputFilter = (cn.ezandroid.ezfilter.camera.CameraInput) filterNode;
                }
            }
            return;
        }
        Toast.makeText(MainActivity.this, "Failed to connect to camera service", Toast.LENGTH_SHORT).show();
        finish();
    }

    private boolean isRotated90(int degrees) {
        return (degrees == 90) || (degrees == 270);
    }

    private void updateLightLeakIcon() {
        if (AppSettings.isLightLeakEnabled()) {
            this.mLightLeakButton.setImageResource(R.drawable.lightleaks_on);
        } else {
            this.mLightLeakButton.setImageResource(R.drawable.lightleaks_off);
        }
    }

    private void update3DIcon() {
        if (AppSettings.is3dEffectEnabled()) {
            this.m3DButton.setImageResource(R.drawable.e3d_on);
        } else {
            this.m3DButton.setImageResource(R.drawable.e3d_off);
        }
    }

    private void updateDustIcon() {
        if (AppSettings.isDustEnabled()) {
            this.mDustButton.setImageResource(R.drawable.dust_on);
        } else {
            this.mDustButton.setImageResource(R.drawable.dust_off);
        }
    }

    /**
     * Settings 0, 1 and 2 show the 0, 3 and 10 second icons; any other value leaves the current
     * icon unchanged.
     */
    private void updateTimerIcon() {
        switch (AppSettings.getTimerSetting()) {
            case 0:
                this.mTimerButton.setImageResource(R.drawable.timer_0);
                break;
            case 1:
                this.mTimerButton.setImageResource(R.drawable.timer_3);
                break;
            case 2:
                this.mTimerButton.setImageResource(R.drawable.timer_10);
                break;

        }
    }

    /**
     * Setting 0 labels the button "4:3" and setting 1 labels it "1:1". The preview frame is square
     * only for 1, and every other value gives a 3:4 frame.
     */
    private void updateRatioView() {
        Integer ratio = AppSettings.getAspectRatio();
        switch (ratio) {
            case 0:
                this.mRatioButton.setText("4:3");
                break;
            case 1:
                this.mRatioButton.setText("1:1");
        }
        if (ratio == 1) {
            this.mAspectRatioLayout.setAspectRatio(1.0f, 1.0f);
        } else {
            this.mAspectRatioLayout.setAspectRatio(3.0f, 4.0f);
        }
        this.mAspectRatioLayout.requestLayout();
    }

    /**
     * FilmEffect.values() supplies both the list shown here and the lookup used by the listener,
     * so an adapter index maps to the same effect in both. The selected flags live on the shared
     * enum constants, so they are all cleared before the first one is marked.
     */
    private void setupFilterList() {
        currentFilterType = FilmEffect.EFFECT_TYPE_0;

        this.currentFilter = new LookupFilter(this, FilmEffect.EFFECT_TYPE_0.getLookupResource());
        this.filters = new ArrayList<>(Arrays.asList(FilmEffect.values()));

        for (FilmEffect filmEffect : filters) {
            filmEffect.setSelected(false);
        }
        this.filters.get(0).setSelected(true);
        this.filterAdapter = new FilterAdapter(this, this.filters);
        this.layoutManager = new LinearLayoutManager(this);
        this.layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.mFilterList.setLayoutManager(this.layoutManager);
        this.filterAdapter.setHasStableIds(true);
        this.mFilterList.setHasFixedSize(true);
        this.mFilterList.setAdapter(this.filterAdapter);
        this.filterAdapter.setListener(new FilterAdapter.ItemSelectedListener() {
            public void onItemSelected(int index) {
                // Taps made before openCamera has built a pipeline are ignored, so the filter
                // shown stays EFFECT_TYPE_0 until the camera is running.
                if (MainActivity.this.pipeline == null) {
                    return;
                }
                MainActivity.this.pipeline.removeFilterRender(MainActivity.this.currentFilter);
                MainActivity.this.currentFilterType = FilmEffect.values()[index];
                MainActivity.this.selectedFilterIndex = index;
                MainActivity.this.currentFilter = new LookupFilter(MainActivity.this, MainActivity.this.currentFilterType.getLookupResource());
                MainActivity.this.pipeline.addFilterRender(MainActivity.this.currentFilter);
                MainActivity.this.showFilterName();
            }
        });
    }

    private void showFilterName() {
        // Cancelling a running fade lets a quick second selection restart the two-second fade with
        // the new name.
        if (this.mFilterNameText.getAnimation() != null) {
            this.mFilterNameText.getAnimation().cancel();
        }
        this.mFilterNameText.setText(this.currentFilterType.getDisplayName());
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(2000);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                mFilterNameText.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                mFilterNameText.setVisibility(View.GONE);
            }
        });
        this.mFilterNameText.startAnimation(anim);
    }

    /**
     * Requests storage and camera permissions together under code 9999, which
     * onRequestPermissionsResult handles. If storage is already granted, the photo directory is
     * prepared at once.
     */
    private void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 9999);
        } else {
            app.ensurePhotoDir();
        }
    }

    /**
     * The capture button is disabled for 300 ms to block double taps. With the front camera and
     * flash on, the full-screen front_flash_screen view is shown for the same 300 ms.
     */
    private void takePhoto() {
        if (this.camera == null) {
            return;
        }
        this.mCaptureButton.setEnabled(false);
        if (this.cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT && this.flashEnabled) {
            findViewById(R.id.front_flash_screen).setVisibility(View.VISIBLE);
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    MainActivity.this.findViewById(R.id.front_flash_screen).setVisibility(View.GONE);
                }
            }, 300);
        }
        showLoadingThenDismiss(1000);
        this.camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(final byte[] data, Camera camera) {
                // Rotation is deviceRotation plus 90 for the back camera, so 0 gives 90 and 270
                // gives 360. For the front camera it is minus 90 at 0 or 180, and plus 90 at 90 or
                // 270, so 0 gives -90 and 90 gives 180. The value is passed to rotateBitmap
                // without wrapping into 0 to 359.
                int screenRotation = MainActivity.this.deviceRotation;
                if (MainActivity.this.cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    if (MainActivity.this.deviceRotation == 0 || MainActivity.this.deviceRotation == 180) {
                        screenRotation -= 90;
                    } else {
                        screenRotation += 90;
                    }
                } else {
                    screenRotation = MainActivity.this.deviceRotation;
                    screenRotation += 90;
                }
                final int finalRotation = screenRotation;
                final int finalSelectedFilterIndex = MainActivity.this.selectedFilterIndex;

                MainActivity.this.mLabButton.setImageResource(R.drawable.spin_animation);
                AnimationDrawable ad = (AnimationDrawable) MainActivity.this.mLabButton.getDrawable();
                if (ad != null) {
                    ad.start();
                }
                // The counter is raised before processing is posted, so the lab icon's spin
                // matches the number of captures still pending. saveImage lowers it under the same
                // lock on app.
                synchronized (MainActivity.this.app) {
                    MainActivity.this.app.counter++;
                }
                MainActivity.this.getBackgroundHandler().post(new Runnable() {
                    public void run() {
                        processCapture(BitmapFactory.decodeByteArray(data, 0, data.length), finalRotation, finalSelectedFilterIndex);
                    }
                });
                MainActivity.this.dismissLoading();
                // The preview is restarted here because the camera does not resume it on its own
                // after takePicture.
                MainActivity.this.camera.startPreview();
            }
        });
        this.handler.postDelayed(new Runnable() {
            public void run() {
                MainActivity.this.mCaptureButton.setEnabled(true);
            }
        }, 300);
    }

    /**
     * Setting 0 shoots at once. Values 1 and 2 start a countdown that uses the matching
     * TIMER_SECONDS entry. The activity is checked again because the countdown can end after
     * the user leaves.
     */
    @OnClick({R.id.button_capture})
    void capture() {
        final Integer timerSetting = AppSettings.getTimerSetting();
        if (timerSetting != 0) {
            this.countdownDialog = DialogHelper.createCountdownDialog(MainActivity.this, new Runnable() {
                public void run() {
                    if (!MainActivity.this.isFinishing()) {
                        takePhoto();
                    }
                }
            }, AppSettings.TIMER_SECONDS[timerSetting]);
            this.countdownDialog.show();
            // Dismissing the countdown, including the dismiss in onPause, re-enables the capture
            // button and drops the dialog reference.
            this.countdownDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialogInterface) {
                    MainActivity.this.mCaptureButton.setEnabled(true);
                    if (MainActivity.this.countdownDialog != null) {
                        MainActivity.this.countdownDialog.cancel();
                        MainActivity.this.countdownDialog = null;
                    }
                }
            });
            return;
        }
        takePhoto();
    }

    @OnClick({R.id.button_ratio})
    void changeAspectRatio() {
        // Toggles between 0 (4:3) and 1 (1:1), and any other stored value becomes 0. This changes
        // only the preview frame and the crop in processCapture, not selectedRatio or the camera
        // sizes.
        AppSettings.setAspectRatio(AppSettings.getAspectRatio() == 0 ? 1 : 0);
        updateRatioView();
    }

    /**
     * Clearing releaseOnDestroy keeps realmManager open and skips dismissProgressDialog if this activity
     * is destroyed after moving to the labs.
     */
    @OnClick({R.id.button_lab})
    void goToLabs() {
        Intent lab = new Intent(this, ImageActivity.class);
        lab.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.releaseOnDestroy = false;
        startActivity(lab);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1889 matches the request code in selectImage. The picked content is copied to a temp
        // file because ImageFilterActivity takes a file path. On IOException the pick error shows
        // and nothing is started.
        if (resultCode == RESULT_OK && requestCode == 1889) {
            if (data != null) {
                // When data is null, an earlier pickedImageUri is reused; it is only null if
                // nothing was ever picked.
                this.pickedImageUri = data.getData();
            }
            if (this.pickedImageUri == null) {
                ImageFileUtils.showPickError(this);
                return;
            }
            File tempFile = new File(this.app.getPhotoDir(), "TMP_IMG_" + System.currentTimeMillis() + ".jpg");
            try {
                ImageFileUtils.copyToFile(getContentResolver().openInputStream(this.pickedImageUri), tempFile);
                Intent imageFilterIntent = new Intent(this, ImageFilterActivity.class);
                imageFilterIntent.putExtra("image_path", tempFile.getAbsolutePath());
                startActivity(imageFilterIntent);
            } catch (IOException e1) {
                e1.printStackTrace();
                ImageFileUtils.showPickError(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        ConfigStartApp.showExitAds(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle instanceState) {
        // The ad SDK calls run before super.onCreate and setContentView.
        MainConfig.initSDK(this);
        MainConfig.showAdsInterstitial(this);
        super.onCreate(instanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);
        orientationListener = new OrientationListener(this);
        mRenderView.setScaleType(cn.ezandroid.ezfilter.core.environment.FitViewHelper.ScaleType.CENTER_CROP);
        requestStoragePermission();
        // Directories are only prepared here if storage was already granted. Otherwise
        // ensurePhotoDir runs after the grant.
        if (PermissionHelper.hasStoragePermission(this)) {
            app.ensurePhotoDir();
        }

        // The shared RealmManager comes from AppSettings and is reopened if an earlier onDestroy
        // closed it; saveImage later opens per-thread copies of it.
        this.realmManager = AppSettings.getRealmHelper();
        if (this.realmManager != null && !this.realmManager.isOpen()) {
            this.realmManager.reopen();
        }
        this.releaseOnDestroy = true;
        update3DIcon();
        updateLightLeakIcon();
        updateDustIcon();
        updateTimerIcon();

        // Must run before onResume, because openCamera puts currentFilter into the new pipeline;
        // the ratio view follows so that the frame shape matches the stored setting.
        setupFilterList();
        updateRatioView();
    }

    @Override
    protected void onDestroy() {
        // Skipped while goToLabs has cleared releaseOnDestroy, so the shared RealmManager stays
        // open for the labs screen.
        if (this.releaseOnDestroy) {
            this.realmManager.close();
            ConfigAdmob.dismissProgressDialog();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The orientation listener is stopped first, and the camera is released before its
        // pipeline input is destroyed. Dismissing the countdown cancels a pending timed shot.
        this.orientationListener.disable();
        releaseCamera();
        if (this.cameraInputFilter != null) {
            this.cameraInputFilter.destroy();
        }
        if (this.countdownDialog != null) {
            this.countdownDialog.dismiss();
        }
        this.mLabButton.setImageResource(R.drawable.selector_button_lab);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 9999: {
                // Only the first result, storage, is checked, even though the request also asked
                // for the camera. A denial ends the activity.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Storage permission is needed to run this application!".toUpperCase(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    this.app.ensurePhotoDir();
                }
                return;
            }

            default:
                // Any request code other than 9999 opens the camera if camera permission is now
                // held.
                if (PermissionHelper.hasCameraPermission(this)) {
                    openCamera(cameraId);
                    return;
                }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        this.orientationListener.enable();
        if (realmManager != null && !realmManager.isOpen()) {
            realmManager.reopen();
        }
        // Back from the labs, this screen again closes realmManager and the ad dialog when destroyed.
        this.releaseOnDestroy = true;
        // openCamera runs only when no camera is held; onPause releases it and sets it to null, so
        // each resume reopens it.
        if (PermissionHelper.hasCameraPermission(this)) {
            if (this.camera == null) {
                openCamera(this.cameraId);
            }
        } else {
            PermissionHelper.requestCameraPermissions(this, false);
        }
        mLabButton.setImageResource(R.drawable.selector_button_lab);
    }

    /**
     * Depends on configureCamera having set cameraParameters and filled both size groups. If the
     * chosen ratio has no preview sizes, it falls back to findDefaultRatio. The preview size comes
     * from pickOptimalSize, and the picture size is the last entry of the ratio's picture set.
     */
    void applyCameraSizes() {
        SortedSet<Size> sizes = previewSizes.getSizes(selectedRatio);
        if (sizes == null) { // Not supported
            selectedRatio = findDefaultRatio();
            sizes = previewSizes.getSizes(selectedRatio);
        }
        Size preview = pickOptimalSize(sizes);
        Size picture = pictureSizes.getSizes(selectedRatio).last();
        cameraParameters.setPreviewSize(preview.getWidth(), preview.getHeight());
        cameraParameters.setPictureSize(picture.getWidth(), picture.getHeight());
        this.camera.setParameters(cameraParameters);
    }

    /**
     * Runs on the background thread that processCapture is posted to, so it opens its own thread
     * copy of the RealmManager and closes it after the record is stored. Three files share one
     * generated name: the unfiltered original, the filtered image, and a cover scaled by
     * scaleBitmap with 400.
     */
    public void saveImage(Bitmap bitmap, Context context, RealmManager realmHelper, Runnable callback, int filterIndex) {
        int lightFilter;
        int dustFilter;
        if (AppSettings.getRealmHelper() == null) {
            AppSettings.initRealm(getApplicationContext());
        }
        if (realmHelper == null) {
            realmHelper = AppSettings.getRealmHelper();
        }
        RealmManager threadHelper = realmHelper.openThreadCopy();
        if (bitmap == null) {
            Toast.makeText(context, R.string.picture_save_error, Toast.LENGTH_SHORT).show();
        } else {
            Long picId = threadHelper.nextId();
            String picName = FileUtil.generateFileName();
            File normal = FileUtil.saveBitmap(context, picName, bitmap, false);
            if (AppSettings.isLightLeakEnabled()) {
                // Index 0 means no overlay, so an enabled effect picks from 1 to length minus 1.
                // With 5 LightLeak values, nextInt(4) + 1 yields 1 to 4. Dust is chosen the same
                // way.
                lightFilter = new Random().nextInt(LightLeak.values().length - 1) + 1;
            } else {
                lightFilter = 0;
            }
            if (AppSettings.isDustEnabled()) {
                dustFilter = new Random().nextInt(DustOverlay.values().length - 1) + 1;
            } else {
                dustFilter = 0;
            }
            Date timeStamp = new Date();
            // Overlays are applied first at strength 0.5 together with the optional date stamp,
            // then the colour filter at full strength and the optional 3D effect.
            final Bitmap processedBitmap = ImageProcessor.applyOverlays(this, bitmap, lightFilter, 0.5f, dustFilter, 0.5f, AppSettings.isTimeStampActive(), timeStamp);
            Bitmap vintage = ImageProcessor.applyColorFilter(this, processedBitmap, filterIndex, 1.0f, AppSettings.is3dEffectEnabled());
            File vintageFile = FileUtil.saveBitmap(context, picName, vintage, true);
            File vintageCover = FileUtil.saveBitmap(context, picName + "_COVER", ImageProcessor.scaleBitmap(vintage, 400.0f), true);
            vintage.recycle();
            Picture picture = new Picture(picId, normal.getAbsolutePath(), vintageFile.getAbsolutePath(), vintageCover.getAbsolutePath(), null);
            Log.e("ffff", "saved picture " + picture.toString());
            // The settings record the same indices, strengths, date and 3D flag used for the
            // rendering above, keyed by the same id as the Picture.
            FilterSettings effectSettings = new FilterSettings();
            effectSettings.assignShowDate(AppSettings.isTimeStampActive());
            effectSettings.assignFilterId(FilmEffect.values()[filterIndex].getId());
            effectSettings.assignId(picId);
            effectSettings.assignLightLeakId(LightLeak.values()[lightFilter].getId());
            effectSettings.assignDustId(DustOverlay.values()[dustFilter].getId());
            effectSettings.assignDustStrength(0.5f);
            effectSettings.assignLightLeakStrength(0.5f);
            effectSettings.assignFilterStrength(1.0f);
            effectSettings.assignDate(timeStamp);
            effectSettings.assignEnabled(AppSettings.is3dEffectEnabled());
            threadHelper.savePictureWithSettings(picture, effectSettings);
            if (AppSettings.isAutoSavePhotos()) {
                FileUtil.saveToGallery(picture.getUrl(), context, true, false);
            }

            threadHelper.close();
            bitmap.recycle();
            Runtime.getRuntime().gc();
            // Matches the increment in the picture callback and is done before the callback so
            // that the callback sees the updated count.
            synchronized (this.app) {
                this.app.counter--;
            }
            if (callback != null) {
                callback.run();
            }
        }
    }

    @OnClick({R.id.image_gallery})
    void selectImage() {
        // setAction replaces ACTION_PICK with ACTION_GET_CONTENT, limited to image types; the
        // result arrives in onActivityResult under 1889.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(photoPickerIntent, 1889);
    }

    @OnClick({R.id.button_3d})
    void set3D() {
        // The toast reads the state before the toggle, so it announces the new state; setDust and
        // setLightLeak follow the same pattern.
        if (AppSettings.is3dEffectEnabled()) {
            Toast.makeText(getApplicationContext(), "3D off", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "3D on", Toast.LENGTH_SHORT).show();
        }
        AppSettings.set3dEffectEnabled(!AppSettings.is3dEffectEnabled());
        update3DIcon();
    }

    @OnClick({R.id.button_dust})
    void setDust() {
        if (AppSettings.isDustEnabled()) {
            Toast.makeText(getApplicationContext(), R.string.dust_effect_off, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), R.string.dust_effect_on, Toast.LENGTH_SHORT).show();
        }
        AppSettings.setDustEnabled(!AppSettings.isDustEnabled());
        updateDustIcon();
    }

    @OnClick({R.id.button_light_leak})
    void setLightLeak() {
        if (AppSettings.isLightLeakEnabled()) {
            Toast.makeText(getApplicationContext(), R.string.lightleak_effect_off, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), R.string.lightleak_effect_on, Toast.LENGTH_SHORT).show();
        }
        AppSettings.setLightLeakEnabled(!AppSettings.isLightLeakEnabled());
        updateLightLeakIcon();
    }

    @OnClick({R.id.button_switch_camera})
    void switchCamera() {
        // Cycles through camera ids modulo the device's camera count, reopens, then reapplies the
        // flash choice to the new camera's parameters.
        this.cameraId = (this.cameraId + 1) % Camera.getNumberOfCameras();
        releaseCamera();
        openCamera(this.cameraId);
        updateFlashMode();
    }

    @OnClick({R.id.button_timer})
    void timerCapture() {
        // Cycles the setting 0, 1, 2 and back to 0, matching the icons in updateTimerIcon.
        Integer nextTimerSetting = AppSettings.getTimerSetting() + 1;
        if (nextTimerSetting >= 3) {
            nextTimerSetting = 0;
        }
        AppSettings.setTimerSetting(nextTimerSetting);
        updateTimerIcon();
    }

    @OnClick({R.id.button_flash})
    void turnOnOffFlash() {
        this.flashEnabled = !this.flashEnabled;
        Toast.makeText(this, "Flash " + (this.flashEnabled ? "on" : "off"), Toast.LENGTH_SHORT).show();
        this.mFlashButton.setImageResource(this.flashEnabled ? R.drawable.icon_flash_on : R.drawable.icon_flash_disabled);
        // Applied immediately to the open camera; front-camera shots use front_flash_screen in
        // takePhoto instead.
        updateFlashMode();
    }

    @OnClick({R.id.button_grid})
    void turnOnOffGrid() {
        this.gridEnabled = !this.gridEnabled;
        Toast.makeText(this, "Grid " + (this.gridEnabled ? "on" : "off"), Toast.LENGTH_SHORT).show();
        this.mGridButton.setImageResource(this.gridEnabled ? R.drawable.icon_grid : R.drawable.icon_grid_disabled);
        // Both grid overlay views follow the same flag and are hidden with GONE when the grid is
        // off.
        this.mGrid1.setVisibility(this.gridEnabled ? View.VISIBLE : View.GONE);
        this.mGrid2.setVisibility(this.gridEnabled ? View.VISIBLE : View.GONE);
    }
}
