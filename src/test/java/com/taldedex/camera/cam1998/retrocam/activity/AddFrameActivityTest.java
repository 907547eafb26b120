/*
 * Tests the two frame screens, each on the app state TestSupport.freshApp() resets before every
 * test. The first opens AddFrameActivity2 and checks the frame list: its row count, which rows
 * have a preview, that a rebound row drops its preview, and the close button. The second writes a
 * 40×30 JPEG and opens AddFrameActivity on it. It then scrolls the card slider one card at a time,
 * waiting each time for the scroll to settle and the card's bitmap to arrive. It checks that the
 * layout manager and the activity's private currentPosition both name that card.
 */
package com.taldedex.camera.cam1998.retrocam.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.taldedex.camera.cam1998.retrocam.R;
import com.taldedex.camera.cam1998.retrocam.TestSupport;
import com.taldedex.camera.cam1998.retrocam.effects.BorderType;
import com.taldedex.camera.cam1998.retrocam.util.CardSliderLayoutManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 10 and 11: the frame list (AddFrameActivity2) and the card slider (AddFrameActivity). */
@RunWith(RobolectricTestRunner.class)
public class AddFrameActivityTest {

    /**
     * Assigned in setUp; used to build Intents and to reach the cache folder.
     */
    private Application app;

    @Before
    public void setUp() {
        // Resets the static settings, store and FileProvider roots, so no test sees an earlier
        // test's state.
        app = TestSupport.freshApp();
    }

    @Test
    public void frameListOffersNoneAndSixFramesForFourByThree() {
        // The path names no real file; this test reads only the frame list, not the image.
        AddFrameActivity2 activity = Robolectric.buildActivity(AddFrameActivity2.class,
                new Intent(app, AddFrameActivity2.class).putExtra("image_path", "unused.jpg")).setup().get();
        TestSupport.idle();
        RecyclerView list = activity.findViewById(R.id.list_frame);
        // Seven rows: "none" at position 0 plus six frames.
        assertEquals(7, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder none = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder white = list.findViewHolderForAdapterPosition(1);
        assertNull(((ImageView) none.itemView.findViewById(R.id.image)).getDrawable());
        // Position 0 ("none") shows no drawable, and position 1 shows a preview, so the later
        // rebind starts from a row that does have one.
        assertNotNull(((ImageView) white.itemView.findViewById(R.id.image)).getDrawable());
        // A row recycled for "none" loses the preview it showed.
        list.getAdapter().onBindViewHolder(white, 0);
        assertNull(((ImageView) white.itemView.findViewById(R.id.image)).getDrawable());

        activity.findViewById(R.id.close).performClick();
        // The close button ends the screen by finishing the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cardSliderShowsTheImageOnEachCardAndTracksTheActiveOne() throws Exception {
        File file = new File(app.getCacheDir(), "frame.jpg");
        FileOutputStream out = new FileOutputStream(file);
        // The 40-pixel width is checked again on every card, which shows that each card shows this
        // file's decoded image.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        AddFrameActivity activity = Robolectric.buildActivity(AddFrameActivity.class,
                new Intent(app, AddFrameActivity.class).putExtra("image_path", file.getAbsolutePath())).setup().get();
        RecyclerView cards = activity.findViewById(R.id.recycler_view);
        CardSliderLayoutManager layoutManager = (CardSliderLayoutManager) cards.getLayoutManager();
        // The slider holds one card per BorderType constant.
        assertEquals(BorderType.values().length, cards.getAdapter().getItemCount());

        // currentPosition is private, so it is read by reflection to compare with the layout
        // manager's active card.
        Field currentPosition = AddFrameActivity.class.getDeclaredField("currentPosition");
        currentPosition.setAccessible(true);
        // The cards are wider than half the screen: each comes into sight as the slider scrolls.
        for (int position = 0; position < BorderType.values().length; position++) {
            if (position > 0) {
                // Scrolls by one card pitch, the gap between the left edges of the first two
                // attached children. For example, cards at left 20 and 320 scroll the slider by
                // 300.
                cards.smoothScrollBy(cards.getChildAt(1).getLeft() - cards.getChildAt(0).getLeft(), 0);
            }
            // Each card gets its own 10-second deadline, counted from the start of its scroll.
            long end = System.currentTimeMillis() + 10000;
            // Loops until both conditions hold: the scroll has stopped, and the card at this
            // position is attached with a bitmap. Each pass advances the main looper clock by 20
            // ms so the smooth-scroll animation and posted work move on. The sleep lets image
            // loading on other threads proceed.
            while (cards.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || imageOf(cards, position) == null) {
                assertTrue("card " + position + " not loaded", System.currentTimeMillis() < end);
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
            assertEquals(40, imageOf(cards, position).getWidth());
            assertEquals(position, layoutManager.getActiveCardPosition());
            assertEquals(position, currentPosition.getInt(activity));
        }
    }

    /**
     * Returns null either when no holder is attached at that position or when its view has no
     * drawable yet, so the caller keeps waiting in both cases. The item view itself is cast to
     * ImageView.
     */
    private static Bitmap imageOf(RecyclerView cards, int position) {
        RecyclerView.ViewHolder card = cards.findViewHolderForAdapterPosition(position);
        Drawable image = card == null ? null : ((ImageView) card.itemView).getDrawable();
        return image == null ? null : ((BitmapDrawable) image).getBitmap();
    }
}
