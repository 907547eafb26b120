package com.taldedex.camera.cam1998.retrocam.fragment;

import android.content.Context;
import android.support.v4.app.g;
import android.view.ViewGroup;

import com.taldedex.camera.cam1998.retrocam.R;
import com.taldedex.camera.cam1998.retrocam.activity.ImageActivity;

public abstract class AbstractImageFragment extends g {
    protected ImageActivity activity;

    @Override
    public void a(Context context) {
        super.a(context);
        // Throws ClassCastException if the object is not an ImageActivity.
        activity = (ImageActivity) n();
    }

    public void switchFragment(g fragment, boolean countAction) {
        activity.showFragment(fragment, countAction);
    }

    /**
     * Subclasses return false to keep the shared container's views when this fragment's view goes
     * away.
     */
    protected boolean shouldRemoveViews() {
        return true;
    }

    @Override
    public void e() {
        // Once cleared, switchFragment would throw until a(Context) runs again.
        activity = null;
        super.e();
    }

    @Override
    public void h() {
        // findViewById returns null if the layout is missing, so removeAllViews would throw.
        ViewGroup layout = (ViewGroup) n().findViewById(R.id.main_content_fragment_layout);
        if (shouldRemoveViews()) {
            layout.removeAllViews();
        }
        super.h();
    }
}
