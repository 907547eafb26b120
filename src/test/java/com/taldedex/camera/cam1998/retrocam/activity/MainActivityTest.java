/*
 * Drives the camera screen under Robolectric: each test builds and resumes MainActivity with
 * start(), clicks views through click() or pickFilter(), and then reads the render pipeline, the
 * open Camera, toasts, drawable resource ids and stored settings. Each helper ends with idle()
 * from TestSupport, so work the activity posted to the main thread has run before any assertion.
 * The capture tests let the activity's background handler do the save, then poll through
 * awaitSavedPicture until the database row appears and the lab icon is restored. setUp runs first
 * in every test, and only the storage test changes a grant after it.
 */
package com.taldedex.camera.cam1998.retrocam.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ezandroid.ezfilter.camera.CameraInput;
import cn.ezandroid.ezfilter.core.FilterRender;
import cn.ezandroid.ezfilter.core.RenderPipeline;
import cn.ezandroid.ezfilter.core.environment.TextureFitView;

import com.taldedex.camera.cam1998.retrocam.R;
import com.taldedex.camera.cam1998.retrocam.TestSupport;
import com.taldedex.camera.cam1998.retrocam.effects.FilmEffect;
import com.taldedex.camera.cam1998.retrocam.effects.LookupFilter;
import com.taldedex.camera.cam1998.retrocam.model.FilterSettings;
import com.taldedex.camera.cam1998.retrocam.model.Picture;
import com.taldedex.camera.cam1998.retrocam.util.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.taldedex.camera.cam1998.retrocam.TestSupport.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera screen (jobs 1 to 6): start, toggles, filter pick, capture, switch camera, gallery pick. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Runs before every test; startWithoutStorageGrantSaysSoAndCloses denies one permission
        // after this with denyPermissions.
        TestSupport.grantAll();
    }

    @Test
    public void startOpensCameraZeroWithPipelineAndFilterList() {
        MainActivity activity = start();

        RecyclerView list = activity.findViewById(R.id.list_filter);
        // The filter list has one row per FilmEffect constant, and camera id 0 is the one opened
        // first.
        assertEquals(FilmEffect.values().length, list.getAdapter().getItemCount());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        RenderPipeline pipeline = pipeline(activity);
        assertTrue(((CameraInput) pipeline.getStartPointRender()).getCamera() != null);
        // The pipeline starts with exactly one filter, a LookupFilter; the filter-pick and
        // switch-camera tests compare against this single slot.
        assertEquals(1, pipeline.getFilterRenders().size());
        assertTrue(pipeline.getFilterRenders().get(0) instanceof LookupFilter);
        assertTrue(activity.app.getPhotoDir().isDirectory());
    }

    @Test
    public void startWithoutStorageGrantSaysSoAndCloses() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = start();
        // 9999 is the request code the activity asked with; the same code is passed back in the
        // result call below.
        assertEquals(9999, shadowOf(activity).getLastRequestedPermission().requestCode);

        // The result is fed by hand with storage denied and camera granted, so one denied entry
        // must be enough for the toast and the finish checked next.
        activity.onRequestPermissionsResult(9999,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});

        assertEquals("STORAGE PERMISSION IS NEEDED TO RUN THIS APPLICATION!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void togglesChangeIconSettingAndToast() {
        MainActivity activity = start();

        // Besides the toast and icon, the flash click must reach the live Camera.Parameters of the
        // pipeline's camera.
        click(activity, R.id.button_flash, "Flash on", R.drawable.icon_flash_on);
        assertEquals(Camera.Parameters.FLASH_MODE_ON, camera(activity).getParameters().getFlashMode());
        click(activity, R.id.button_grid, "Grid on", R.drawable.icon_grid);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_grid_1).getVisibility());
        // Light leak, dust and 3D start on, so one click turns each off; the stored values are
        // read back after freshApp below.
        click(activity, R.id.button_light_leak, activity.getString(R.string.lightleak_effect_off), R.drawable.lightleaks_off);
        click(activity, R.id.button_dust, activity.getString(R.string.dust_effect_off), R.drawable.dust_off);
        click(activity, R.id.button_3d, "3D off", R.drawable.e3d_off);

        // The timer cycles 0 to 3 to 10 to 0; after each click the stored index, looked up in
        // TIMER_SECONDS, must give the seconds the icon shows.
        int[] timerIcons = {R.drawable.timer_3, R.drawable.timer_10, R.drawable.timer_0};
        int[] seconds = {3, 10, 0};
        for (int i = 0; i < 3; i++) {
            click(activity, R.id.button_timer, null, timerIcons[i]);
            assertEquals(seconds[i], AppSettings.TIMER_SECONDS[AppSettings.getTimerSetting()]);
        }

        // The ratio button has no toast in the first commit's code.
        Button ratio = activity.findViewById(R.id.button_ratio);
        // At 4:3 the preview layout is taller than wide by 4/3 in integer math, for example a
        // width of 600 gives a height of 800; after the switch to 1:1 both sides match.
        View layout = activity.findViewById(R.id.layout_aspect);
        assertEquals("4:3", ratio.getText().toString());
        assertEquals(layout.getWidth() * 4 / 3, layout.getHeight());
        click(activity, R.id.button_ratio, null, 0);
        assertEquals("1:1", ratio.getText().toString());
        assertEquals(layout.getWidth(), layout.getHeight());

        // The stored settings, read back as a new process would.
        TestSupport.freshApp();
        // After the reload all three effect flags must read false and the aspect ratio setting
        // must read 1, matching the 1:1 the button showed.
        assertFalse(AppSettings.isLightLeakEnabled() || AppSettings.isDustEnabled() || AppSettings.is3dEffectEnabled());
        assertEquals(1, (int) AppSettings.getAspectRatio());
    }

    @Test
    public void filterPickSwapsPipelineFilterAndShowsName() {
        MainActivity activity = start();
        // Kept to prove the pick puts a new filter object in the slot and destroys the old one
        // instead of changing it in place.
        FilterRender before = pipeline(activity).getFilterRenders().get(0);
        // Frames follow the clock, so the fade does not run to its end at once.
        ShadowChoreographer.setPaused(true);

        // The name check below expects list position 3 to be EFFECT_TYPE_3.
        pickFilter(activity, 3);

        List<FilterRender> filters = pipeline(activity).getFilterRenders();
        assertEquals(1, filters.size());
        assertNotSame(before, filters.get(0));
        assertTrue(before.isDestroyed());
        TextView name = activity.findViewById(R.id.text_filter_name);
        assertEquals(FilmEffect.EFFECT_TYPE_3.getDisplayName(), name.getText().toString());
        // The name shows when its fade starts.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, name.getVisibility());
    }

    @Test
    public void captureSavesThreeFilesAndRecordWhileLabIconSpins() throws Exception {
        MainActivity activity = start();
        pickFilter(activity, 3);
        // Holds the background thread so the state between shot and save can be seen.
        final CountDownLatch hold = new CountDownLatch(1);
        // The blocker is posted before the capture, so work the click posts to the same handler
        // waits behind it until countDown; the 10 second bound keeps a broken test from hanging.
        activity.getBackgroundHandler().post(new Runnable() {
            public void run() {
                try {
                    hold.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });

        click(activity, R.id.button_capture, null, 0);
        // While the save is held, the lab icon is the spin animation and counter is 1; after the
        // save the icon is the selector again and counter is back to 0.
        assertEquals(R.drawable.spin_animation, icon(activity, R.id.button_lab));
        assertEquals(1, activity.app.counter);
        hold.countDown();

        Picture picture = awaitSavedPicture(activity);
        assertEquals(0, activity.app.counter);
        // One shot gives three files: the unfiltered one in an "original" folder, the filtered one
        // in "processed", and a cover whose name ends in _COVER.jpg.
        File plain = new File(picture.getUrlNoFilter());
        File processed = new File(picture.getUrl());
        File cover = new File(picture.getThumbnailUrl());
        assertEquals("original", plain.getParentFile().getName());
        assertEquals("processed", processed.getParentFile().getName());
        assertTrue(processed.exists() && cover.getName().endsWith("_COVER.jpg"));
        // The back camera's largest 4:3 picture (800x600), turned upright.
        assertArrayEquals(new int[]{600, 800}, size(plain));
        int[] coverSize = size(cover);
        // The cover must decode to a real size, with its longer side at most 400 pixels.
        assertTrue(coverSize[0] > 0 && Math.max(coverSize[0], coverSize[1]) <= 400);
        FilterSettings settings = AppSettings.getRealmHelper().findFilterSettings(picture.getId());
        assertEquals(FilmEffect.EFFECT_TYPE_3.getId(), (int) settings.getFilterId());
        // Light leak and dust are on by default, so the shot gets one of each at random.
        assertTrue(settings.getLightLeakId() > 0 && settings.getDustId() > 0);
    }

    @Test
    public void captureWithTimerCountsDownThenShootsAndAutoSavesSquare() throws Exception {
        MainActivity activity = start();
        // Timer to 3 seconds and ratio to 1:1, so the shot waits three seconds and comes out
        // 600x600 instead of 600x800.
        click(activity, R.id.button_timer, null, R.drawable.timer_3);
        click(activity, R.id.button_ratio, null, 0);
        AppSettings.setAutoSavePhotos(true);

        click(activity, R.id.button_capture, null, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The countdown text is the dialog's own view; two idle seconds take it from 00:03 to
        // 00:01, and the lab icon is still the selector, so no shot has been taken yet.
        TextView label = (TextView) shadowOf(dialog).getView();
        assertEquals("00:03", label.getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("00:01", label.getText().toString());
        assertEquals(R.drawable.selector_button_lab, icon(activity, R.id.button_lab));
        // The last second ends the countdown and the dialog is dismissed before the shot runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());

        Picture picture = awaitSavedPicture(activity);
        assertArrayEquals(new int[]{600, 600}, size(new File(picture.getUrlNoFilter())));
        // With auto-save on, a file with the processed file's name must also appear in the photo
        // directory.
        assertTrue(new File(activity.app.getPhotoDir(), new File(picture.getUrl()).getName()).exists());
    }

    @Test
    public void switchCameraOpensCameraOne() {
        MainActivity activity = start();
        Camera back = camera(activity);
        // Kept to show that switching cameras releases and replaces the Camera but leaves the same
        // filter object in the pipeline.
        FilterRender filter = pipeline(activity).getFilterRenders().get(0);

        click(activity, R.id.button_switch_camera, null, 0);

        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(back).isReleased());
        assertNotSame(back, camera(activity));
        assertSame(filter, pipeline(activity).getFilterRenders().get(0));
    }

    @Test
    public void galleryPickStartsEditorOrShowsErrorWithoutData() throws Exception {
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);

        click(activity, R.id.image_gallery, null, 0);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // An OK result with no data must give the error toast and start no activity.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals(activity.getString(R.string.pick_image_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());

        byte[] image = {1, 2, 3, 4};
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The content resolver serves these four bytes for the uri; the editor's image_path file
        // must hold exactly them, so the picked image reaches ImageFilterActivity as a local file.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(image));
        click(activity, R.id.image_gallery, null, 0);
        pick = shadow.getNextStartedActivity();
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        Intent editor = shadow.getNextStartedActivity();
        assertEquals(ImageFilterActivity.class.getName(), editor.getComponent().getClassName());
        assertArrayEquals(image, Files.readAllBytes(new File(editor.getStringExtra("image_path")).toPath()));
    }

    private static MainActivity start() {
        // setup() takes the activity through create, start, resume and visible; idle() then runs
        // the work those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Clicks the view; checks the toast and the icon's drawable resource unless null / 0. */
    private static void click(MainActivity activity, int id, String toast, int iconRes) {
        // performClick runs the listener at once, and idle() lets posted toasts and icon changes
        // land before the checks.
        activity.findViewById(id).performClick();
        idle();
        if (toast != null) {
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
        if (iconRes != 0) {
            assertEquals(iconRes, icon(activity, id));
        }
    }

    private static int icon(MainActivity activity, int id) {
        // Gives the resource id the ImageView's current drawable was made from, so it only works
        // for ImageView controls showing a resource drawable.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void pickFilter(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.list_filter);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only
        // positions shown after start can be picked.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static RenderPipeline pipeline(MainActivity activity) {
        return ((TextureFitView) activity.findViewById(R.id.render_view)).getRenderPipeline();
    }

    private static Camera camera(MainActivity activity) {
        return ((CameraInput) pipeline(activity).getStartPointRender()).getCamera();
    }

    /** Waits (bounded) for the background save and the lab icon's restore on the main thread. */
    private static Picture awaitSavedPicture(MainActivity activity) throws InterruptedException {
        // TestSupport.await polls within a bound; both conditions are needed because the database
        // row and the icon restore come from different threads.
        assertTrue("the picture was not saved", TestSupport.await(() -> icon(activity, R.id.button_lab) == R.drawable.selector_button_lab
                && AppSettings.getRealmHelper().findAllSortedByDate().size() == 1));
        // With exactly one row saved, index 0 of the date-sorted list is the new picture.
        return AppSettings.getRealmHelper().findAllSortedByDate().get(0);
    }

    private static int[] size(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the image header, so outWidth and outHeight are filled
        // without loading the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
