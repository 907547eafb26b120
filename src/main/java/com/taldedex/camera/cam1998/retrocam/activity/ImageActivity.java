/*
 * Hosts the picture-list fragment, lets the user pick an image through another app, and forwards a
 * local copy of it to ImageFilterActivity. onCreate requests an interstitial through MainConfig
 * and adds the list fragment only on a fresh start. It also opens a thread copy of a Realm helper,
 * which onDestroy closes. pickImage sends request code 1889, and onActivityResult matches that
 * code.
 */
package com.taldedex.camera.cam1998.retrocam.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.obrenia.facebook.config.MainConfig;
import com.taldedex.camera.cam1998.retrocam.R;
import com.taldedex.camera.cam1998.retrocam.fragment.PictureListFragment;
import com.taldedex.camera.cam1998.retrocam.util.AppSettings;
import com.taldedex.camera.cam1998.retrocam.util.ImageFileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageActivity extends BaseActivity {

    /**
     * showFragment commits only while this is false; onResume resets it to false.
     */
    private boolean stateSaved;

    private Uri imageUri;

    private Handler handler2;

    /**
     * Replaces the content container and tags the fragment with its simple class name. When
     * backstack is true, back pops the transaction instead of leaving the screen.
     */
    public void showFragment(final Fragment fragment, final boolean backstack) {
        if (!stateSaved) {
            final String backStateName = fragment.getClass().getSimpleName();
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.main_content_fragment_layout, fragment, backStateName);
            if (backstack) transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results are ignored here after the super call.
        if (resultCode == RESULT_OK && requestCode == 1889) {
            if (data != null) {
                // When data is null, the Uri from an earlier pick stays in imageUri.
                imageUri = data.getData();
            }
            if (imageUri == null) {
                ImageFileUtils.showPickError(ImageActivity.this);
                return;
            }

            // The picked content is copied into a timestamped file in the image directory, and its
            // absolute path is passed on under image_path. On an IOException the pick error shows,
            // and no screen opens.
            File newFile = new File(app.getPhotoDir(), "TMP_IMG_" + System.currentTimeMillis() + ".jpg");
            try {
                InputStream inputStream = getContentResolver().openInputStream(imageUri);
                ImageFileUtils.copyToFile(inputStream, newFile);
                Intent addFrameIntent = new Intent(this, ImageFilterActivity.class);
                addFrameIntent.putExtra("image_path", newFile.getAbsolutePath());
                startActivity(addFrameIntent);
            } catch (IOException e) {
                e.printStackTrace();
                ImageFileUtils.showPickError(ImageActivity.this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        MainConfig.showAdsInterstitial(this);

        if (savedInstanceState == null) {
            showFragment(new PictureListFragment(), false);
        }

        // realmManager is opened here and closed in onDestroy; onNewIntent reopens a thread copy
        // if it was closed in between.
        realmManager = AppSettings.getRealmHelper().openThreadCopy();
        countAction();
    }

    @Override
    protected void onDestroy() {
        realmManager.close();
        if (handler2 != null) {
            // quitSafely (API 18 and up) still runs messages that are already due, while quit
            // drops every pending message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                handler2.getLooper().quitSafely();
            } else {
                handler2.getLooper().quit();
            }
            // Nulling the handler stops a repeated onDestroy path from quitting the same looper
            // again.
            handler2 = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        if (!realmManager.isOpen()) realmManager = realmManager.openThreadCopy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        stateSaved = false;
    }

    public void pickImage() {
        // setAction replaces ACTION_PICK, so the intent goes out as ACTION_GET_CONTENT filtered to
        // image types.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 1889);
    }
}
