/*
 * Launches MainActivity under Robolectric with four runtime permissions granted, then prints one
 * indented line per view in the activity's content tree. start() sets up the app and activity,
 * runs what the lifecycle posted to the main looper, and prints a header line. It then hands the
 * content root to print(), which walks the tree depth first.
 */
package com.taldedex.camera.cam1998.retrocam;

import android.Manifest;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldedex.camera.cam1998.retrocam.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * The start command (see README): opens the launcher activity under Robolectric, through MyApplication,
 * with the storage and camera permissions granted as a user would grant them, and prints what the
 * camera screen shows. The suite runs it too.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so the permission checks made during setup()
        // already find them granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // setup() drives the activity through create, start, resume and visible. idleMainLooper
        // then runs what those steps posted, so the printed tree reflects that work too.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idleMainLooper();
        MainActivity activity = controller.get();
        // The "(finishing)" suffix shows when the activity called finish() on itself during
        // start-up.
        System.out.println("== " + app.getClass().getSimpleName() + " started " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        // android.R.id.content is the frame that holds the activity's own layout, so window decor
        // views are left out of the dump.
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Only views that carry an id look up an entry name; asking for View.NO_ID would throw
        // Resources.NotFoundException.
        if (view.getId() != View.NO_ID) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            // Any visibility other than VISIBLE is either GONE or INVISIBLE, so two labels cover
            // every case.
            line.append(view.getVisibility() == View.GONE ? " [gone]" : " [invisible]");
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            // The adapter's count includes rows that are not laid out, so it can exceed the number
            // of children printed below.
            line.append(" items=").append(((RecyclerView) view).getAdapter().getItemCount());
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level adds two spaces: a grandchild of the root prints with four leading
                // spaces.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
