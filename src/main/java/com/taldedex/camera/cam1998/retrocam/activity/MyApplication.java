/*
 * Application class that installs MultiDex, registers a default font for all inflated views
 * through ViewPump and Calligraphy, and initializes AppSettings at startup. It also owns a photo
 * folder on external storage. ensurePhotoDir creates the folder, and clearPhotoDir empties it and
 * recreates it.
 */
package com.taldedex.camera.cam1998.retrocam.activity;

import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.taldedex.camera.cam1998.retrocam.R;
import com.taldedex.camera.cam1998.retrocam.util.AppSettings;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.io.File;

public class MyApplication extends MultiDexApplication {

  public int counter;

  /**
   * Null until ensurePhotoDir first runs, so getPhotoDir returns null before then.
   */
  private File photoDir;

  @Override
  protected void attachBaseContext(final Context base) {
    super.attachBaseContext(base);
    MultiDex.install(this);
  }

  /**
   * Depth-first delete that ignores each delete result. listFiles returns null for a plain file or
   * an unreadable folder, so then only file itself is removed.
   */
  private void deleteRecursively(final File file) {
    final File[] files = file.listFiles();
    if (files != null) {
      for (final File child : files) {
        if (child.isDirectory()) {
          deleteRecursively(child);
        } else {
          child.delete();
        }
      }
    }
    file.delete();
  }

  public File getPhotoDir() {
    return photoDir;
  }

  public void ensurePhotoDir() {
    if (photoDir == null) {
      // The folder is named 1998CAM under the external storage root. mkdir creates only that last
      // level.
      photoDir = new File(Environment.getExternalStorageDirectory(), "1998CAM");
    }
    if (!photoDir.exists()) {
      photoDir.mkdir();
    }
  }

  /**
   * Does nothing until ensurePhotoDir has set photoDir. Otherwise it deletes the folder with its
   * contents and recreates it empty.
   */
  public void clearPhotoDir() {
    if (photoDir == null) {
      return;
    }
    deleteRecursively(photoDir);
    ensurePhotoDir();
  }


  @Override
  public void onCreate() {

    super.onCreate();
    // Runs before any activity inflates views, which BaseActivity's ViewPump wrapping relies on.
    // The font path is resolved against the app assets.
    ViewPump.init(ViewPump.builder()
        .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
            .setDefaultFontPath("fonts/sofiapro-light.otf").setFontAttrId(R.attr.fontPath).build()))
        .build());

    AppSettings.init(getApplicationContext());
  }


}
