/*
 * Binds AddFrameActivity's recycler view by id. The constructor fails if that view is missing or
 * is not a RecyclerView. unbind nulls the field again and throws IllegalStateException if called a
 * second time.
 */
package com.taldedex.camera.cam1998.retrocam.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldedex.camera.cam1998.retrocam.R;

public class AddFrameActivity_ViewBinding implements Unbinder {
    private AddFrameActivity target;

    public AddFrameActivity_ViewBinding(AddFrameActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils
                .findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    public void unbind() {
        AddFrameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind fail the null check.
        this.target = null;

        target.mRecyclerView = null;
    }
}
