/*
 * Binds the image-filter screen's layout to its activity. Given the activity and the root view,
 * the constructor finds each required view by id and stores it in an activity field. It also
 * attaches debouncing click listeners that forward taps to five activity methods, and keeps each
 * clicked view so its listener can be removed later. unbind clears the activity's fields and the
 * listeners and may run only once. So it belongs after the layout exists and before the views are
 * discarded.
 */
package com.taldedex.camera.cam1998.retrocam.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ezandroid.ezfilter.core.environment.TextureFitView;

import com.github.angads25.toggle.LabeledSwitch;
import com.taldedex.camera.cam1998.retrocam.R;

public class ImageFilterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind treats null as the sign that bindings were
   * already cleared.
   */
  private ImageFilterActivity target;

  /**
   * Held only so unbind can detach this view's click listener.
   */
  private View menuFilterButtonView;

  private View menuLightLeakButtonView;

  private View menuDustButtonView;

  private View saveButtonView;

  private View closeView;

  public ImageFilterActivity_ViewBinding(final ImageFilterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a
    // TextureFitView. The quoted description only feeds that error message.
    target.mRenderView = Utils.findRequiredViewAsType(source, R.id.render_view, "field 'mRenderView'", TextureFitView.class);
    target.mFilterList = Utils.findRequiredViewAsType(source, R.id.list_filter, "field 'mFilterList'", RecyclerView.class);
    target.mLightLeakList = Utils.findRequiredViewAsType(source, R.id.list_light_leak, "field 'mLightLeakList'", RecyclerView.class);
    target.mDustList = Utils.findRequiredViewAsType(source, R.id.list_dust, "field 'mDustList'", RecyclerView.class);
    // Views that are both a field and a click target are looked up once as a plain View. castView
    // then checks the Button type, and the same object receives the listener.
    view = Utils.findRequiredView(source, R.id.button_menu_filter, "field 'mMenuFilterButton' and method 'clickMenuFilter'");
    target.mMenuFilterButton = Utils.castView(view, R.id.button_menu_filter, "field 'mMenuFilterButton'", Button.class);
    menuFilterButtonView = view;
    // The debouncing listener suppresses a rapid second tap, so one double tap does not run
    // clickMenuFilter twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenuFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_menu_light_leak, "field 'mMenuLightLeakButton' and method 'clickMenuLightLeak'");
    target.mMenuLightLeakButton = Utils.castView(view, R.id.button_menu_light_leak, "field 'mMenuLightLeakButton'", Button.class);
    menuLightLeakButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenuLightLeak();
      }
    });
    // The dust button follows the same pattern as the filter and light-leak buttons: cast to
    // Button, stored, then wired to clickMenuDust.
    view = Utils.findRequiredView(source, R.id.button_menu_dust, "field 'mMenuDustButton' and method 'clickMenuDust'");
    target.mMenuDustButton = Utils.castView(view, R.id.button_menu_dust, "field 'mMenuDustButton'", Button.class);
    menuDustButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenuDust();
      }
    });
    // The loading overlay and seekbar container are bound as plain View with no type check. Only
    // their visibility-level behaviour is available to the activity through these fields.
    target.mLoadingView = Utils.findRequiredView(source, R.id.layout_loading, "field 'mLoadingView'");
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbar'", SeekBar.class);
    target.mSeekbarLayout = Utils.findRequiredView(source, R.id.layout_seekbar, "field 'mSeekbarLayout'");
    target.mChooseDateSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_choose_date, "field 'mChooseDateSpinner'", Spinner.class);
    // The 3D toggle is a LabeledSwitch from an external toggle library. A different widget type
    // under this id makes construction throw.
    target.checkBox3D = Utils.findRequiredViewAsType(source, R.id.checkbox_3d, "field 'checkBox3D'", LabeledSwitch.class);
    // The save button has no activity field; only savePhoto is bound. saveButtonView is therefore
    // the one reference unbind can use.
    view = Utils.findRequiredView(source, R.id.button_save, "method 'savePhoto'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePhoto();
      }
    });
    // The close view works the same way as the save button, with no field and a tap that calls
    // back on the activity.
    view = Utils.findRequiredView(source, R.id.close, "method 'back'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target first makes a second unbind hit the null check
    // and throw instead of clearing twice.
    ImageFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields gets null, so view access must stop
    // once unbind runs.
    target.mRenderView = null;
    target.mFilterList = null;
    target.mLightLeakList = null;
    target.mDustList = null;
    target.mMenuFilterButton = null;
    target.mMenuLightLeakButton = null;
    target.mMenuDustButton = null;
    target.mLoadingView = null;
    target.mSeekbar = null;
    target.mSeekbarLayout = null;
    target.mChooseDateSpinner = null;
    target.checkBox3D = null;

    // Each stored view loses its listener so no late tap reaches the activity after unbinding.
    menuFilterButtonView.setOnClickListener(null);
    menuFilterButtonView = null;
    menuLightLeakButtonView.setOnClickListener(null);
    menuLightLeakButtonView = null;
    menuDustButtonView.setOnClickListener(null);
    menuDustButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
