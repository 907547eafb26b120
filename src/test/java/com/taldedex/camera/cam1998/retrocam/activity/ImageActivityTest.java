/*
 * Tests ImageActivity, the labs screen, over pictures stored beforehand by savePicture.
 * savePicture writes three bitmap files and saves a Picture with its FilterSettings through the
 * RealmManager that AppSettings holds. itemView and clickAndConfirm are public static helpers.
 * start() builds and idles the activity, and tearDown runs the rest of its lifecycle. The first
 * test covers cover loading, newest-first order, selection, share, select all, saving to the
 * gallery and deleting. The second covers the original/processed toggle, the processing banner
 * driven by MyApplication.counter, import through the picker, settings, and the way back to the
 * camera.
 */
package com.taldedex.camera.cam1998.retrocam.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.taldedex.camera.cam1998.retrocam.R;
import com.taldedex.camera.cam1998.retrocam.TestSupport;
import com.taldedex.camera.cam1998.retrocam.effects.FilmEffect;
import com.taldedex.camera.cam1998.retrocam.model.FilterSettings;
import com.taldedex.camera.cam1998.retrocam.model.Picture;
import com.taldedex.camera.cam1998.retrocam.util.AppSettings;
import com.taldedex.camera.cam1998.retrocam.util.FileUtil;
import com.taldedex.camera.cam1998.retrocam.util.RealmManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.RealmRecyclerViewAdapter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7, the labs: ImageActivity showing PictureListFragment over the stored pictures. */
@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

    /**
     * Held as MyApplication for its counter field and its photo-folder methods, which the tests
     * read and set directly.
     */
    private MyApplication app;
    /**
     * Stays null when a test fails before start(), so tearDown skips the lifecycle calls.
     */
    private ActivityController<ImageActivity> controller;
    private ImageActivity activity;

    /** Stores a picture the way MainActivity.saveImage does: the three files, then Picture + FilterSettings. */
    public static Picture savePicture(Context context, long createTime) {
        RealmManager realm = AppSettings.getRealmHelper();
        // The id serves as the record key and as the file-name suffix, which ties the files to
        // their record.
        Long id = realm.nextId();
        String name = FileUtil.generateFileName() + "_" + id;
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The same 40×30 bitmap goes into all three files; only the names and the boolean argument
        // differ.
        File normal = FileUtil.saveBitmap(context, name, bitmap, false);
        File processed = FileUtil.saveBitmap(context, name, bitmap, true);
        File cover = FileUtil.saveBitmap(context, name + "_COVER", bitmap, true);
        Picture picture = new Picture(id, normal.getAbsolutePath(), processed.getAbsolutePath(), cover.getAbsolutePath(), null);
        // Setting the creation date by hand makes the list order depend on the caller's times
        // (1000 and 2000 ms), not on the clock.
        picture.realmSet$createDate(new Date(createTime));
        FilterSettings settings = new FilterSettings();
        settings.assignId(id);
        settings.assignFilterId(FilmEffect.values()[1].getId());
        realm.savePictureWithSettings(picture, settings);
        return picture;
    }

    public static View itemView(Activity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Throws NullPointerException if no row is laid out at that position; callers ask only for
        // positions 0 and 1, with at most two pictures stored.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks a view, then "Yes" in the confirm dialog it opens. */
    public static void clickAndConfirm(View view) {
        view.performClick();
        TestSupport.idle();
        // Idling first lets the click's dialog show, so the latest dialog is the one that click
        // opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button stands for "Yes".
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    @Before
    public void setUp() throws Exception {
        app = (MyApplication) TestSupport.freshApp();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // setup() left the activity resumed, so pause, stop and destroy run in the order the
            // platform uses.
            controller.pause().stop().destroy();
        }
    }

    private void start() {
        // Idling after setup() lets the list bind its rows before the test looks them up.
        controller = Robolectric.buildActivity(ImageActivity.class).setup();
        activity = controller.get();
        TestSupport.idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    @Test
    public void labsListSharesSavesAndDeletesTheSelection() throws Exception {
        // Created at 1000 ms and 2000 ms, so newer must come first in the list.
        Picture older = savePicture(app, 1000L);
        Picture newer = savePicture(app, 2000L);
        start();

        // Each cell shows its cover once Glide has decoded it on its own threads, cropped to the cell.
        ImageView cover = (ImageView) itemView(activity, 1).findViewById(R.id.image);
        // Waits up to 10 s until the drawable is a GlideBitmapDrawable, which marks the decoded
        // image rather than an empty cell.
        assertTrue(TestSupport.await(() -> cover.getDrawable() instanceof GlideBitmapDrawable));
        Bitmap shown = ((GlideBitmapDrawable) cover.getDrawable()).getBitmap();
        // The bitmap matching the cell's width and height, rather than the file's 40×30, shows the
        // image was cropped to the cell.
        assertEquals(cover.getWidth(), shown.getWidth());
        assertEquals(cover.getHeight(), shown.getHeight());

        // Newest first.
        RealmRecyclerViewAdapter adapter = (RealmRecyclerViewAdapter) list().getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals(newer.getId(), ((Picture) adapter.getItem(0)).getId());
        assertEquals(older.getId(), ((Picture) adapter.getItem(1)).getId());

        // Select one by a tap and share it: one content Uri a picture, through a chooser.
        click(R.id.select);
        // Position 1 holds older, so the single shared Uri must name older's file.
        itemView(activity, 1).performClick();
        TestSupport.idle();
        assertEquals(View.VISIBLE, itemView(activity, 1).findViewById(R.id.selected).getVisibility());
        click(R.id.share);
        // The started activity is a chooser; the send intent itself travels inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, uris.size());
        assertEquals("content", uris.get(0).getScheme());
        // The Uri comes from the FileProvider under the app's authority, not as a file path.
        assertEquals("com.taldedex.camera.cam1998.retrocam.fileprovider", uris.get(0).getAuthority());
        assertEquals(new File(older.getUrl()).getName(), uris.get(0).getLastPathSegment());
        // After sharing, the share button is hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.share).getVisibility());

        // Select all, deselect all, cancel.
        click(R.id.select);
        click(R.id.select_all);
        TextView selectAll = (TextView) activity.findViewById(R.id.select_all);
        // The select-all label flips to "deselect all" after use, and back again on the next
        // click.
        assertEquals(activity.getString(R.string.deselect_all), selectAll.getText().toString());
        click(R.id.select_all);
        assertEquals(activity.getString(R.string.select_all), selectAll.getText().toString());
        click(R.id.cancel);
        // Cancel leaves selection mode, so the trash button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.trash).getVisibility());

        // Save to the gallery after "Yes": a copy of each in the photo folder.
        click(R.id.select);
        click(R.id.select_all);
        clickAndConfirm(activity.findViewById(R.id.save));
        // Each copy keeps its source file's name inside the photo folder.
        assertTrue(new File(app.getPhotoDir(), new File(older.getUrl()).getName()).exists());
        assertTrue(new File(app.getPhotoDir(), new File(newer.getUrl()).getName()).exists());

        // Delete after "Yes": the records leave the list at once, the files go.
        click(R.id.select);
        click(R.id.select_all);
        clickAndConfirm(activity.findViewById(R.id.trash));
        // After "Yes", the adapter and the store are both empty, and newer's file is deleted.
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals(0, AppSettings.getRealmHelper().findAllSortedByDate().size());
        assertFalse(new File(newer.getUrl()).exists());
    }

    @Test
    public void labsToggleBannerImportSettingsAndBack() throws Exception {
        // The single picture sits at position 0.
        Picture picture = savePicture(app, 1000L);
        start();

        // The label offers the other mode; in "original" mode a picture opens on its unfiltered file.
        TextView state = (TextView) activity.findViewById(R.id.state);
        // The label names the mode a click switches to, not the current one, so after one click it
        // reads "show processed".
        assertEquals(activity.getString(R.string.show_original), state.getText().toString());
        click(R.id.state);
        assertEquals(activity.getString(R.string.show_processed), state.getText().toString());
        itemView(activity, 0).performClick();
        TestSupport.idle();
        activity.findViewById(R.id.button_add_frame).performClick();
        // In original mode, the add-frame step receives the picture's unfiltered path.
        assertEquals(picture.getUrlNoFilter(), shadowOf(activity).getNextStartedActivity().getStringExtra("image_path"));
        click(R.id.back);

        // The banner follows the app's count of pending saves (the refresh timer runs on its own thread).
        app.counter = 2;
        View banner = activity.findViewById(R.id.layout_processing);
        // The banner changes only once the refresh thread's update reaches the main looper, so the
        // test polls instead of checking at once.
        assertTrue(TestSupport.await(() -> banner.getVisibility() == View.VISIBLE));
        // The banner text carries the count: a counter of 2 reads "Processing 2 picture(s)...".
        assertEquals("Processing 2 picture(s)...", ((TextView) activity.findViewById(R.id.text_processing)).getText().toString());
        app.counter = 0;
        // A count of 0 hides the banner again.
        assertTrue(TestSupport.await(() -> banner.getVisibility() == View.GONE));

        // Import: the picker; a result without an image says so; a picked image, copied into the
        // photo folder, goes to the editor.
        app.ensurePhotoDir();
        // ensurePhotoDir ran just before, so the import copy has a folder to land in.
        click(R.id.text_import);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A result with no data shows the pick-image error toast and starts nothing.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.pick_image_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        Uri picked = Uri.parse("content://media/external/images/1");
        // Registers three bytes behind the content Uri; the copy's length of 3 then shows the
        // bytes were copied rather than the Uri passed on.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageFilterActivity.class.getName(), editor.getComponent().getClassName());
        File copy = new File(editor.getStringExtra("image_path"));
        assertEquals(app.getPhotoDir(), copy.getParentFile());
        assertEquals(3, copy.length());

        click(R.id.settings);
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(R.id.back);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), camera.getComponent().getClassName());
        // Compared with equals, so CLEAR_TOP must be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, camera.getFlags());
    }
}
