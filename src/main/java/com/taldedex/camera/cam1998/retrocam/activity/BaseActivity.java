/*
 * Abstract base for the app's activities that supplies a shared loading dialog, a lazily started
 * background thread, font wrapping through ViewPump and per-process setup. onCreate binds the
 * MyApplication instance, makes sure Realm is set up through AppSettings, then calls the
 * overridable onSetupComplete hook. showLoading and dismissLoading manage a single tracked dialog
 * that onDestroy also closes, together with the background looper.
 */
package com.taldedex.camera.cam1998.retrocam.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.taldedex.camera.cam1998.retrocam.R;
import com.taldedex.camera.cam1998.retrocam.util.AppSettings;
import com.taldedex.camera.cam1998.retrocam.util.DialogHelper;
import com.taldedex.camera.cam1998.retrocam.util.RealmManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public abstract class BaseActivity extends AppCompatActivity {

  protected MyApplication app;

  public RealmManager realmManager;

  protected int actionCount;

  private Dialog loadingDialog;

  /**
   * Null means no background thread is running; getBackgroundHandler creates it and onDestroy
   * clears it.
   */
  private Handler backgroundHandler;

  /**
   * Built while the activity is constructed, so it uses the main looper and posted runnables run
   * on the UI thread.
   */
  public Handler handler = new Handler();

  Integer loadingMessageId;

  /**
   * The delay is unboxed, so a null delay throws. The dismissal acts on whichever dialog is
   * current when it fires, so a newer dialog shown in the meantime is the one closed.
   */
  public void showLoadingThenDismiss(Integer delay) {
    showLoading();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        dismissLoading();
      }
    }, delay);
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wrapping lets the ViewPump interceptors registered in MyApplication, such as the default
    // font, apply to views this activity inflates.
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }

  /**
   * The first call starts a thread named "background". Later calls return the same handler until
   * onDestroy sets it back to null.
   */
  protected Handler getBackgroundHandler() {
    if (backgroundHandler == null) {
      HandlerThread thread = new HandlerThread("background");
      thread.start();
      backgroundHandler = new Handler(thread.getLooper());
    }
    return backgroundHandler;
  }

  /**
   * Once actionCount reaches 5, each call runs onSetupComplete. The counter is cleared only when
   * adsReady or limitedFree is true.
   */
  public void countAction() {
    actionCount++;
    if (actionCount >= 5) {

      boolean adsReady = false;
      boolean limitedFree = false;

      if (adsReady || limitedFree) {
        actionCount = 0;
      }

      onSetupComplete();
    }
  }

  /**
   * Empty hook that runs at the end of onCreate and from countAction.
   */
  public void onSetupComplete() {
  }

  protected void checkAdContainer() {
    final LinearLayout adContainer = findViewById(R.id.adContainer);
    if (adContainer == null) {
      return;
    }
  }

  protected void dismissLoading() {
    // The null check makes repeat calls harmless. Clearing the field even when the dialog was
    // already hidden means the next showLoading builds a fresh one.
    if (this.loadingDialog != null) {
      if (this.loadingDialog.isShowing()) {
        this.loadingDialog.dismiss();
      }
      this.loadingDialog = null;
    }
  }


  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.app = (MyApplication) this.getApplication();
    // Realm is set up only while AppSettings has no helper. This happens before onSetupComplete,
    // so subclasses can rely on it in that hook.
    if (AppSettings.getRealmHelper() == null) {
      AppSettings.initRealm(getApplicationContext());
    }
    this.onSetupComplete();
  }

  @Override
  protected void onDestroy() {
    // The dialog is closed first so it does not stay attached to a window that is being destroyed.
    this.dismissLoading();
    super.onDestroy();


    if (backgroundHandler != null) {
      // quitSafely exists only from API 18 and lets messages that are already due finish. Older
      // releases fall back to quit, which drops pending messages.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        backgroundHandler.getLooper().quitSafely();
      } else {
        backgroundHandler.getLooper().quit();
      }
      backgroundHandler = null;
    }
  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * Closing any current dialog first keeps one tracked dialog. Making it non-cancelable means only
   * dismissLoading can close it. loadingMessageId is passed as is and may be null.
   */
  protected void showLoading() {
    this.dismissLoading();
    this.loadingDialog = DialogHelper.createProgressDialog(this, this.loadingMessageId);

    this.loadingDialog.setCancelable(false);
    this.loadingDialog.show();
  }
}
