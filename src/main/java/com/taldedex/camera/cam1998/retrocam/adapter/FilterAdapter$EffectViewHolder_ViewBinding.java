/*
 * Fills a FilterAdapter row holder's three view fields from its row view by id, and nulls them on
 * unbind; a second unbind throws.
 */
package com.taldedex.camera.cam1998.retrocam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldedex.camera.cam1998.retrocam.R;

public class FilterAdapter$EffectViewHolder_ViewBinding implements Unbinder {
  private FilterAdapter.EffectViewHolder target;

  public FilterAdapter$EffectViewHolder_ViewBinding(FilterAdapter.EffectViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw an exception naming the
    // field.
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mNameText'", TextView.class);
    target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    target.mSliderImage = Utils.findRequiredViewAsType(source, R.id.image_slider, "field 'mSliderImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    FilterAdapter.EffectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameText = null;
    target.mRootLayout = null;
    target.mSliderImage = null;
  }
}
