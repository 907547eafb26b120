/*
 * Binds the camera screen's layout to its activity. The constructor looks up required views by id
 * and fills fifteen activity fields, and wires eleven views to activity methods through debouncing
 * click listeners. It keeps every clicked view in a private field so unbind can detach its
 * listener. unbind nulls the activity's fields, removes all eleven listeners and throws if called
 * a second time. So one binding instance covers exactly one bind and unbind cycle.
 */
package com.taldedex.camera.cam1998.retrocam.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ezandroid.ezfilter.core.environment.TextureFitView;

import com.takwolf.android.aspectratio.AspectRatioLayout;
import com.taldedex.camera.cam1998.retrocam.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind, which uses that null to reject a repeat
   * call.
   */
  private MainActivity target;

  /**
   * These private view fields exist only so unbind can reach each listener again. Two of them,
   * gallery and switch camera, have no matching activity field.
   */
  private View flashButtonView;

  private View gridButtonView;

  private View lightLeakButtonView;

  private View button3DView;

  private View dustButtonView;

  private View captureButtonView;

  private View timerButtonView;

  private View ratioButtonView;

  private View labButtonView;

  private View galleryImageView;

  private View switchCameraButtonView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Throws if render_view is missing from source or is not a TextureFitView. The description
    // string only appears in that exception's message.
    target.mRenderView = Utils.findRequiredViewAsType(source, R.id.render_view, "field 'mRenderView'", TextureFitView.class);
    // The view is fetched once and then used twice: castView checks it is an ImageButton for
    // mFlashButton, and the same object gets the click listener.
    view = Utils.findRequiredView(source, R.id.button_flash, "field 'mFlashButton' and method 'turnOnOffFlash'");
    target.mFlashButton = Utils.castView(view, R.id.button_flash, "field 'mFlashButton'", ImageButton.class);
    flashButtonView = view;
    // A tap reaches turnOnOffFlash through DebouncingOnClickListener, which ignores a rapid repeat
    // tap so the flash is not toggled twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.turnOnOffFlash();
      }
    });
    // The grid button toggles through turnOnOffGrid. The two grid overlays bound next are plain
    // Views, so the activity can show or hide them without a type check.
    view = Utils.findRequiredView(source, R.id.button_grid, "field 'mGridButton' and method 'turnOnOffGrid'");
    target.mGridButton = Utils.castView(view, R.id.button_grid, "field 'mGridButton'", ImageButton.class);
    gridButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.turnOnOffGrid();
      }
    });
    target.mGrid1 = Utils.findRequiredView(source, R.id.layout_grid_1, "field 'mGrid1'");
    target.mGrid2 = Utils.findRequiredView(source, R.id.layout_grid_2, "field 'mGrid2'");
    // The filter list is bound by field only and has no click handler here; its item handling
    // lives in the activity.
    target.mFilterList = Utils.findRequiredViewAsType(source, R.id.list_filter, "field 'mFilterList'", RecyclerView.class);
    // The light-leak, 3D and dust buttons share one pattern: ImageButton cast, stored view, then a
    // listener calling setLightLeak, set3D or setDust.
    view = Utils.findRequiredView(source, R.id.button_light_leak, "field 'mLightLeakButton' and method 'setLightLeak'");
    target.mLightLeakButton = Utils.castView(view, R.id.button_light_leak, "field 'mLightLeakButton'", ImageButton.class);
    lightLeakButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLightLeak();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_3d, "field 'm3DButton' and method 'set3D'");
    target.m3DButton = Utils.castView(view, R.id.button_3d, "field 'm3DButton'", ImageButton.class);
    button3DView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.set3D();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_dust, "field 'mDustButton' and method 'setDust'");
    target.mDustButton = Utils.castView(view, R.id.button_dust, "field 'mDustButton'", ImageButton.class);
    dustButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDust();
      }
    });
    // The capture and timer buttons call capture and timerCapture respectively. Debouncing keeps a
    // quick double tap from starting two captures.
    view = Utils.findRequiredView(source, R.id.button_capture, "field 'mCaptureButton' and method 'capture'");
    target.mCaptureButton = Utils.castView(view, R.id.button_capture, "field 'mCaptureButton'", ImageButton.class);
    captureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.capture();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_timer, "field 'mTimerButton' and method 'timerCapture'");
    target.mTimerButton = Utils.castView(view, R.id.button_timer, "field 'mTimerButton'", ImageButton.class);
    timerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timerCapture();
      }
    });
    // The aspect-ratio container must be an AspectRatioLayout from an external library, or
    // construction throws.
    target.mAspectRatioLayout = Utils.findRequiredViewAsType(source, R.id.layout_aspect, "field 'mAspectRatioLayout'", AspectRatioLayout.class);
    // Unlike the other controls, the ratio button is cast to Button, not ImageButton, so it can
    // show text. A tap calls changeAspectRatio.
    view = Utils.findRequiredView(source, R.id.button_ratio, "field 'mRatioButton' and method 'changeAspectRatio'");
    target.mRatioButton = Utils.castView(view, R.id.button_ratio, "field 'mRatioButton'", Button.class);
    ratioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAspectRatio();
      }
    });
    // The filter name label is a TextView bound without a listener.
    target.mFilterNameText = Utils.findRequiredViewAsType(source, R.id.text_filter_name, "field 'mFilterNameText'", TextView.class);
    // The lab control is cast to ImageView, not a button, yet still receives a click listener that
    // calls goToLabs.
    view = Utils.findRequiredView(source, R.id.button_lab, "field 'mLabButton' and method 'goToLabs'");
    target.mLabButton = Utils.castView(view, R.id.button_lab, "field 'mLabButton'", ImageView.class);
    labButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToLabs();
      }
    });
    // The gallery image and the switch-camera button are bound for clicks only. galleryImageView
    // and switchCameraButtonView are their sole stored references.
    view = Utils.findRequiredView(source, R.id.image_gallery, "method 'selectImage'");
    galleryImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_switch_camera, "method 'switchCamera'");
    switchCameraButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCamera();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading into a local and clearing this.target before any other work makes a second unbind
    // fail fast with IllegalStateException.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields are null, so any later use from activity
    // code would throw.
    target.mRenderView = null;
    target.mFlashButton = null;
    target.mGridButton = null;
    target.mGrid1 = null;
    target.mGrid2 = null;
    target.mFilterList = null;
    target.mLightLeakButton = null;
    target.m3DButton = null;
    target.mDustButton = null;
    target.mCaptureButton = null;
    target.mTimerButton = null;
    target.mAspectRatioLayout = null;
    target.mRatioButton = null;
    target.mFilterNameText = null;
    target.mLabButton = null;

    // Listeners are removed through the stored views, including the two views that have no
    // activity field.
    flashButtonView.setOnClickListener(null);
    flashButtonView = null;
    gridButtonView.setOnClickListener(null);
    gridButtonView = null;
    lightLeakButtonView.setOnClickListener(null);
    lightLeakButtonView = null;
    button3DView.setOnClickListener(null);
    button3DView = null;
    dustButtonView.setOnClickListener(null);
    dustButtonView = null;
    captureButtonView.setOnClickListener(null);
    captureButtonView = null;
    timerButtonView.setOnClickListener(null);
    timerButtonView = null;
    ratioButtonView.setOnClickListener(null);
    ratioButtonView = null;
    labButtonView.setOnClickListener(null);
    labButtonView = null;
    galleryImageView.setOnClickListener(null);
    galleryImageView = null;
    switchCameraButtonView.setOnClickListener(null);
    switchCameraButtonView = null;
  }
}
