/*
 * Wires AddFrameActivity2's views. The constructor finds the frame list and the GPU image view in
 * the source view and throws through ButterKnife's Utils if either is missing or has the wrong
 * type. It sends debounced clicks on the close view to back(). unbind clears those fields and the
 * click listener, and a second call throws IllegalStateException.
 */
package com.taldedex.camera.cam1998.retrocam.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedex.camera.cam1998.retrocam.R;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class AddFrameActivity2_ViewBinding implements Unbinder {
    private AddFrameActivity2 target;

    /**
     * Kept so unbind can remove the click listener that holds a reference to the activity.
     */
    private View closeView;

    public AddFrameActivity2_ViewBinding(final AddFrameActivity2 target, View source) {
        this.target = target;

        View view;
        target.mFrameList = Utils.findRequiredViewAsType(source, R.id.list_frame, "field 'mFrameList'", RecyclerView.class);
        target.mGPUImageView = Utils.findRequiredViewAsType(source, R.id.gpuimageView, "field 'mGPUImageView'", GPUImageView.class);
        view = Utils.findRequiredView(source, R.id.close, "method 'back'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    public void unbind() {
        AddFrameActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind hit the check above.
        this.target = null;

        target.mFrameList = null;
        target.mGPUImageView = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
