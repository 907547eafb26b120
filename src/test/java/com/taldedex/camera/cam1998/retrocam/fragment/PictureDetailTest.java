/*
 * Saves three pictures with create times 1000, 2000 and 3000, opens the labs screen, and opens one
 * from the list into the pager of detail pages. The helpers from ImageActivityTest do the saving,
 * the row click and the confirm dialog, and open and swipeTo end with idle so fragment
 * transactions and posted work finish. The list and the pager run newest first, so position 2 is
 * the oldest picture and position 0 the newest. The tests go through each page action in turn
 * (share, save, frame, edit, delete, back) and check that closing a page returns to the labs
 * fragment.
 */
package com.taldedex.camera.cam1998.retrocam.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.taldedex.camera.cam1998.retrocam.R;
import com.taldedex.camera.cam1998.retrocam.TestSupport;
import com.taldedex.camera.cam1998.retrocam.activity.AddFrameActivity2;
import com.taldedex.camera.cam1998.retrocam.activity.ImageActivity;
import com.taldedex.camera.cam1998.retrocam.activity.ImageFilterActivity;
import com.taldedex.camera.cam1998.retrocam.activity.MyApplication;
import com.taldedex.camera.cam1998.retrocam.adapter.TabPagerAdapter;
import com.taldedex.camera.cam1998.retrocam.model.Picture;
import com.taldedex.camera.cam1998.retrocam.util.AppSettings;
import com.taldedex.camera.cam1998.retrocam.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.taldedex.camera.cam1998.retrocam.activity.ImageActivityTest.clickAndConfirm;
import static com.taldedex.camera.cam1998.retrocam.activity.ImageActivityTest.itemView;
import static com.taldedex.camera.cam1998.retrocam.activity.ImageActivityTest.savePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: a picture opened from the labs, in PicturePagerFragment's pager of PictureDetailFragment pages. */
@RunWith(RobolectricTestRunner.class)
public class PictureDetailTest {

    private MyApplication app;
    private ActivityController<ImageActivity> controller;
    private ImageActivity activity;
    private Picture oldest, middle, newest;

    @Before
    public void setUp() throws Exception {
        // freshApp gives an empty store, so the three saved pictures are the only ones and their
        // list positions are known.
        app = (MyApplication) TestSupport.freshApp();
        oldest = savePicture(app, 1000L);
        middle = savePicture(app, 2000L);
        newest = savePicture(app, 3000L);
        controller = Robolectric.buildActivity(ImageActivity.class).setup();
        activity = controller.get();
        TestSupport.idle();
    }

    @After
    public void tearDown() {
        // Takes the activity through pause, stop and destroy so its lifecycle ends before the next
        // test builds a new app.
        controller.pause().stop().destroy();
    }

    /** Opens a picture by its place in the labs list. */
    private void open(int position) {
        itemView(activity, position).performClick();
        TestSupport.idle();
    }

    /** The page shown, which must be this picture's. */
    private View shown(Picture picture) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Reads the picture_id argument of the adapter's item at the current page and requires
        // that item's user visible hint to be set.
        Fragment page = ((TabPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertEquals(picture.getId().longValue(), page.getArguments().getLong("picture_id"));
        assertTrue(page.getUserVisibleHint());
        return page.getView();
    }

    private void swipeTo(int position) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position);
        TestSupport.idle();
    }

    private void assertBackInLabs() {
        // Being back in the labs means the list fragment is added and the pager view is gone.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("PictureListFragment").isAdded());
        assertNull(activity.findViewById(R.id.pager));
    }

    @Test
    public void detailSwipesSharesSavesEditsAndFrames() throws Exception {
        open(2);
        View page = shown(oldest);
        SubsamplingScaleImageView photo = (SubsamplingScaleImageView) page.findViewById(R.id.photo_view);
        // The viewer reads the picture's size on its own thread; the screen's next draw loads its base tiles.
        assertTrue(TestSupport.await(() -> photo.getSWidth() == 40 && photo.getSHeight() == 30));
        // A throwaway ARGB_8888 bitmap the size of the view gives draw() a canvas, and that draw
        // starts the tile load isImageLoaded waits for.
        photo.draw(new Canvas(Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(TestSupport.await(photo::isImageLoaded));

        // Swiping two pages away lets the image go; coming back loads it again.
        swipeTo(1);
        shown(middle);
        swipeTo(0);
        shown(newest);
        // At position 0 the oldest page is two pages away and its viewer has let the image go;
        // back at 2 the same view, not a new one, holds an image again.
        assertFalse(photo.hasImage());
        swipeTo(2);
        assertEquals(page, shown(oldest));
        assertTrue(photo.hasImage());

        page.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, and its stream must be a
        // content uri ending in the processed file's name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(new File(oldest.getUrl()).getName(), uri.getLastPathSegment());

        page.findViewById(R.id.save).performClick();
        TestSupport.idle();
        // Save must put a file with the processed file's name in the photo directory and confirm
        // it with a toast.
        assertTrue(new File(app.getPhotoDir(), new File(oldest.getUrl()).getName()).exists());
        assertEquals(activity.getString(R.string.picture_saved_to_gallery), ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.button_add_frame).performClick();
        Intent frame = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddFrameActivity2.class.getName(), frame.getComponent().getClassName());
        // Add frame passes the processed file, while edit below passes the unfiltered one.
        assertEquals(oldest.getUrl(), frame.getStringExtra("image_path"));

        // Edit: the editor gets the id and the unfiltered file; the page closes back to the labs.
        page.findViewById(R.id.button_edit).performClick();
        TestSupport.idle();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageFilterActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(oldest.getId().longValue(), edit.getLongExtra("picture_id", 0));
        assertEquals(oldest.getUrlNoFilter(), edit.getStringExtra("image_path"));
        assertBackInLabs();
    }

    @Test
    public void detailDeleteAfterConfirmAndBack() {
        open(2);
        View page = shown(oldest);
        assertEquals(FileUtil.formatDate(oldest.getCreateDate()), ((TextView) page.findViewById(R.id.date)).getText().toString());

        // clickAndConfirm clicks the trash icon and accepts the dialog; the processed file and its
        // record must both be gone afterwards, leaving two records.
        clickAndConfirm(page.findViewById(R.id.trash));
        assertFalse(new File(oldest.getUrl()).exists());
        assertEquals(2, AppSettings.getRealmHelper().findAllSortedByDate().size());
        // Newest first, the two records left are newest and then middle, so middle is at index 1.
        assertEquals(middle.getId(), AppSettings.getRealmHelper().findAllSortedByDate().get(1).getId());
        assertBackInLabs();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // After the delete, middle has moved up to list position 1; its page's back button must
        // return to the labs.
        open(1);
        shown(middle).findViewById(R.id.back).performClick();
        TestSupport.idle();
        assertBackInLabs();
    }
}
