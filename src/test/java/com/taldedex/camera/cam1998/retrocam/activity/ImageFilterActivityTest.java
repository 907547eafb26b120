/*
 * Tests ImageFilterActivity, the editor, each test on a freshly reset app. writeJpeg writes a real
 * JPEG into the cache, optionally with an EXIF date. open builds the editor and waits until its
 * loading view is gone. filters reads the FilterRender list from the render view's pipeline. pick
 * opens a menu and taps a row. save presses save, waits for the editor to finish and checks the
 * stored picture and its three files. The tests cover a new edit, reopening stored choices, the 3D
 * switch and a pause during loading, EXIF rotation in BitmapLoader.prepareBitmap, and closing.
 */
package com.taldedex.camera.cam1998.retrocam.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;

import cn.ezandroid.ezfilter.core.FilterRender;
import cn.ezandroid.ezfilter.core.RenderPipeline;
import cn.ezandroid.ezfilter.core.environment.TextureFitView;

import com.github.angads25.toggle.LabeledSwitch;
import com.taldedex.camera.cam1998.retrocam.R;
import com.taldedex.camera.cam1998.retrocam.TestSupport;
import com.taldedex.camera.cam1998.retrocam.effects.AlphaBlendFilter;
import com.taldedex.camera.cam1998.retrocam.effects.DustOverlay;
import com.taldedex.camera.cam1998.retrocam.effects.FilmEffect;
import com.taldedex.camera.cam1998.retrocam.effects.FrameOverlayFilter;
import com.taldedex.camera.cam1998.retrocam.effects.LightLeak;
import com.taldedex.camera.cam1998.retrocam.effects.LookupFilter;
import com.taldedex.camera.cam1998.retrocam.model.FilterSettings;
import com.taldedex.camera.cam1998.retrocam.model.Picture;
import com.taldedex.camera.cam1998.retrocam.util.AppSettings;
import com.taldedex.camera.cam1998.retrocam.util.BitmapLoader;
import com.taldedex.camera.cam1998.retrocam.util.RealmManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the editor. */
@RunWith(RobolectricTestRunner.class)
public class ImageFilterActivityTest {

    /**
     * Assigned in setUp from TestSupport.freshApp().
     */
    private Application app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
    }

    /** A real JPEG; with exifDate its EXIF DateTime (the tag the editor reads) is set. */
    private String writeJpeg(String exifDate) throws Exception {
        // Defaults to a 40×30 image.
        return writeJpeg(exifDate, 40, 30);
    }

    private String writeJpeg(String exifDate, int width, int height) throws Exception {
        // Every call writes the same edit.jpg, so a second call in one test overwrites the first
        // file.
        File file = new File(app.getCacheDir(), "edit.jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        if (exifDate != null) {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            // The value follows the EXIF "yyyy:MM:dd HH:mm:ss" form. "2019:05:04 10:00:00" comes
            // back in the spinner as 04/05/2019.
            exif.setAttribute(ExifInterface.TAG_DATETIME, exifDate);
            // saveAttributes rewrites the file with the new tag.
            exif.saveAttributes();
        }
        return file.getAbsolutePath();
    }

    /** Idles the main looper (its clock too) and waits for the editor's threads, up to 10 s. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Unlike TestSupport.await, this advances the looper clock 50 ms per pass so delayed posts
        // come due, and it fails through an assertion instead of returning false.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static ImageFilterActivity open(Intent intent) throws Exception {
        // After the loading view is gone, one more idle runs whatever the loader posted together
        // with hiding it.
        final ImageFilterActivity activity = Robolectric.buildActivity(ImageFilterActivity.class, intent).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.layout_loading).getVisibility() == View.GONE;
            }
        });
        TestSupport.idle();
        return activity;
    }

    private static List<FilterRender> filters(ImageFilterActivity activity) {
        // The pipeline exists only once loading has built it. Callers reach here after open(), or
        // after waiting for a non-null pipeline.
        RenderPipeline pipeline = ((TextureFitView) activity.findViewById(R.id.render_view)).getRenderPipeline();
        return pipeline.getFilterRenders();
    }

    private static void pick(ImageFilterActivity activity, int menuButton, int listId, int position) {
        activity.findViewById(menuButton).performClick();
        TestSupport.idle();
        RecyclerView list = activity.findViewById(listId);
        // Throws if the row at that position is not laid out.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSupport.idle();
    }

    /** Saves, waits for the labs to start and hands back the one stored picture. */
    private static Picture save(final ImageFilterActivity activity) throws Exception {
        activity.findViewById(R.id.button_save).performClick();
        // The save is done off the main thread, so the test waits for finish() rather than
        // checking right after the click.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), started.getComponent().getClassName());
        RealmManager store = AppSettings.getRealmHelper();
        // Exactly one record: each test starts from an empty store, and a reopened picture must be
        // saved under its own id rather than added again.
        assertEquals(1, store.findAllSortedByDate().size());
        Picture picture = store.findAllSortedByDate().get(0);
        assertTrue(new File(picture.getUrl()).isFile());
        assertTrue(new File(picture.getUrlNoFilter()).isFile());
        assertTrue(new File(picture.getThumbnailUrl()).isFile());
        return picture;
    }

    @Test
    public void editsAndSavesANewPicture() throws Exception {
        ImageFilterActivity activity = open(new Intent(app, ImageFilterActivity.class)
                .putExtra("image_path", writeJpeg("2019:05:04 10:00:00")));
        List<FilterRender> before = filters(activity);
        // The pipeline starts with four renders.
        assertEquals(4, before.size());

        pick(activity, R.id.button_menu_dust, R.id.list_dust, 2);
        // The dust pick replaces only slot 0; slot 1 keeps the very same render object.
        assertTrue(filters(activity).get(0) instanceof FrameOverlayFilter);
        assertSame(before.get(1), filters(activity).get(1));
        // The seek bar drives the last picked effect: 70 after the light-leak pick is stored as
        // 0.7, and 35 after the filter pick as 0.35. Dust is left at 0.5.
        pick(activity, R.id.button_menu_light_leak, R.id.list_light_leak, 3);
        ((SeekBar) activity.findViewById(R.id.seekbar)).setProgress(70);
        pick(activity, R.id.button_menu_filter, R.id.list_filter, 4);
        ((SeekBar) activity.findViewById(R.id.seekbar)).setProgress(35);

        Spinner dates = activity.findViewById(R.id.spinner_choose_date);
        // With an EXIF date there are three entries, the third being the picture date in
        // day/month/year order.
        assertEquals(3, dates.getAdapter().getCount());
        assertEquals("Picture Date (04/05/2019)", dates.getAdapter().getItem(2));
        dates.setSelection(2);
        TestSupport.idle();
        activity.findViewById(R.id.checkbox_3d).performClick();

        List<FilterRender> after = filters(activity);
        assertEquals(4, after.size());
        assertTrue(after.get(0) instanceof FrameOverlayFilter);
        assertTrue(after.get(1) instanceof FrameOverlayFilter);
        assertTrue(after.get(2) instanceof AlphaBlendFilter);
        assertTrue(after.get(3) instanceof LookupFilter);
        // The filter pick puts a new LookupFilter object in slot 3.
        assertNotSame(before.get(3), after.get(3));
        // In these picks the row position equals the stored id: filter row 4 gives id 4
        // (EFFECT_TYPE_4), light-leak row 3 gives 3, and dust row 2 gives 2.
        assertTrue(FilmEffect.EFFECT_TYPE_4.isSelected());

        FilterSettings settings = AppSettings.getRealmHelper().findFilterSettings(save(activity).getId());
        assertEquals(Integer.valueOf(4), settings.getFilterId());
        assertEquals(Integer.valueOf(3), settings.getLightLeakId());
        assertEquals(Integer.valueOf(2), settings.getDustId());
        assertEquals(0.35f, settings.getFilterStrength(), 1e-6);
        assertEquals(0.7f, settings.getLightLeakStrength(), 1e-6);
        assertEquals(0.5f, settings.getDustStrength(), 1e-6);
        assertTrue(settings.getShowDate());
        assertTrue(settings.isEnabled());
    }

    @Test
    public void reopensAnEditedPictureWithItsChoicesAndSavesUnderItsId() throws Exception {
        String path = writeJpeg("2019:05:04 10:00:00");
        RealmManager store = AppSettings.getRealmHelper();
        Long id = store.nextId();
        FilterSettings stored = new FilterSettings();
        stored.assignId(id);
        stored.assignFilterId(3);
        stored.assignLightLeakId(2);
        stored.assignDustId(1);
        stored.assignFilterStrength(0.6f);
        stored.assignLightLeakStrength(0.4f);
        stored.assignDustStrength(0.3f);
        stored.assignShowDate(true);
        stored.assignEnabled(true);
        // One JPEG serves as all three paths of the stored picture.
        store.savePictureWithSettings(new Picture(id, path, path, path, null), stored);

        final ImageFilterActivity activity = open(new Intent(app, ImageFilterActivity.class)
                .putExtra("image_path", path).putExtra("picture_id", id));
        // The stored choices are applied only after the loader builds the pipeline, so open()'s
        // wait is not enough. This waits until slot 3 holds a LookupFilter and slot 0 a
        // FrameOverlayFilter.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return filters(activity).get(3) instanceof LookupFilter && filters(activity).get(0) instanceof FrameOverlayFilter;
            }
        });
        List<FilterRender> renders = filters(activity);
        assertTrue(renders.get(1) instanceof FrameOverlayFilter);
        assertTrue(renders.get(2) instanceof AlphaBlendFilter);
        // With showDate stored as true, the spinner comes back on the picture-date entry.
        assertEquals(2, ((Spinner) activity.findViewById(R.id.spinner_choose_date)).getSelectedItemPosition());
        assertTrue(((LabeledSwitch) activity.findViewById(R.id.checkbox_3d)).isOn());
        assertTrue(FilmEffect.EFFECT_TYPE_3.isSelected());
        assertTrue(LightLeak.LIGHT_LEAK_2.isSelected());
        assertTrue(DustOverlay.DUST_1.isSelected());

        // Saving a reopened picture keeps its id.
        assertEquals(id, save(activity).getId());
        FilterSettings saved = store.findFilterSettings(id);
        assertEquals(Integer.valueOf(3), saved.getFilterId());
        assertEquals(Integer.valueOf(2), saved.getLightLeakId());
        assertEquals(0.6f, saved.getFilterStrength(), 1e-6);
        assertEquals(0.4f, saved.getLightLeakStrength(), 1e-6);
        assertEquals(0.3f, saved.getDustStrength(), 1e-6);
        assertTrue(saved.isEnabled());
    }

    /**
     * The switch and a pause can come while the preview still loads: the 3D flip reaches the
     * lookup filter that the loader makes, and the stored choices are restored once it exists.
     */
    @Test
    public void takesThe3DSwitchAndAPauseWhileLoading() throws Exception {
        // Large enough that its decoding outlasts the steps below.
        String big = writeJpeg(null, 4000, 3000);
        // Only create() runs, so the switch is pressed before the preview has loaded.
        final ImageFilterActivity fresh = Robolectric.buildActivity(ImageFilterActivity.class,
                new Intent(app, ImageFilterActivity.class).putExtra("image_path", big)).create().get();
        fresh.findViewById(R.id.checkbox_3d).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextureFitView) fresh.findViewById(R.id.render_view)).getRenderPipeline() != null;
            }
        });
        // is3DEffect is private and is read by reflection. It being true on the loader's
        // LookupFilter shows the early flip reached a filter created after the click.
        Field is3D = LookupFilter.class.getDeclaredField("is3DEffect");
        is3D.setAccessible(true);
        assertTrue(is3D.getBoolean(filters(fresh).get(3)));

        String path = big;
        Long id = AppSettings.getRealmHelper().nextId();
        FilterSettings stored = new FilterSettings();
        stored.assignId(id);
        stored.assignFilterId(3);
        stored.assignDustId(1);
        stored.assignLightLeakId(0);
        stored.assignFilterStrength(1f);
        stored.assignLightLeakStrength(0.5f);
        stored.assignDustStrength(0.5f);
        stored.assignShowDate(false);
        stored.assignEnabled(false);
        // Stored with both showDate and enabled false, unlike the reopen test.
        AppSettings.getRealmHelper().savePictureWithSettings(new Picture(id, path, path, path, null), stored);
        final ImageFilterActivity paused = Robolectric.buildActivity(ImageFilterActivity.class,
                new Intent(app, ImageFilterActivity.class).putExtra("image_path", path).putExtra("picture_id", id)).create().start().resume().pause().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                RenderPipeline pipeline = ((TextureFitView) paused.findViewById(R.id.render_view)).getRenderPipeline();
                // A FrameOverlayFilter in slot 0 (dust id 1) shows the restore ran.
                return pipeline != null && pipeline.getFilterRenders().get(0) instanceof FrameOverlayFilter;
            }
        });
        assertTrue(FilmEffect.EFFECT_TYPE_3.isSelected());
    }

    /** The editor and its save turn the picture upright by its EXIF orientation. */
    @Test
    public void prepareBitmapTurnsByExifOrientation() throws Exception {
        String path = writeJpeg(null);
        ExifInterface exif = new ExifInterface(path);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // A 2×1 bitmap turned by the file's 90° tag comes back 1×2; the file's tag decides the
        // turn, not the bitmap passed in.
        Bitmap upright = BitmapLoader.prepareBitmap(app, path, Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888));
        assertEquals(1, upright.getWidth());
        assertEquals(2, upright.getHeight());

        Bitmap plain = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        // writeJpeg overwrites edit.jpg without an orientation tag, so the same bitmap instance is
        // returned unturned.
        assertSame(plain, BitmapLoader.prepareBitmap(app, writeJpeg(null), plain));
    }

    /**
     * Without an EXIF date the spinner offers no picture date; close finishes. Without an
     * image_path the editor closes at once (finish() in onCreate: the platform goes straight to
     * onDestroy, so only create() runs).
     */
    @Test
    public void closesByButtonAndWithoutAnImagePath() throws Exception {
        ImageFilterActivity activity = open(new Intent(app, ImageFilterActivity.class)
                .putExtra("image_path", writeJpeg(null)));
        // Without an EXIF date the spinner has two entries instead of three.
        assertEquals(2, ((Spinner) activity.findViewById(R.id.spinner_choose_date)).getAdapter().getCount());
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());

        // Without image_path only create() is driven, since finish() in onCreate sends the
        // platform straight to onDestroy.
        activity = Robolectric.buildActivity(ImageFilterActivity.class,
                new Intent(app, ImageFilterActivity.class)).create().get();
        TestSupport.idle();
        assertTrue(activity.isFinishing());
    }
}
