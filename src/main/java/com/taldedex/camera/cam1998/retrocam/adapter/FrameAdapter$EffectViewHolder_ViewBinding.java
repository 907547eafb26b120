/*
 * Fills a FrameAdapter row holder's image and root view from its row view by id, and nulls both on
 * unbind; a second unbind throws.
 */
package com.taldedex.camera.cam1998.retrocam.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldedex.camera.cam1998.retrocam.R;

public class FrameAdapter$EffectViewHolder_ViewBinding implements Unbinder {
  private FrameAdapter.EffectViewHolder target;

  public FrameAdapter$EffectViewHolder_ViewBinding(FrameAdapter.EffectViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if the row lacks the id or holds another view type.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
  }

  @Override
  public void unbind() {
    FrameAdapter.EffectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mRootLayout = null;
  }
}
