package com.taldedex.camera.cam1998.retrocam.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.taldedex.camera.cam1998.retrocam.R;
import com.taldedex.camera.cam1998.retrocam.activity.ImageActivity;

public abstract class AbstractImageFragment extends Fragment {
    protected ImageActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the object is not an ImageActivity.
        activity = (ImageActivity) getActivity();
    }

    public void switchFragment(Fragment fragment, boolean addToBackStack) {
        activity.showFragment(fragment, addToBackStack);
    }

    /**
     * Subclasses return false to keep the shared container's views when this fragment's view goes
     * away.
     */
    protected boolean shouldRemoveViews() {
        return true;
    }

    /**
     * Subclasses show and hide their own buttons and call through; the base has nothing to show.
     */
    public void showControls() {
    }

    public void hideControls() {
    }

    @Override
    public void onDetach() {
        // Once cleared, switchFragment would throw until onAttach runs again.
        activity = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // findViewById returns null if the layout is missing, so removeAllViews would throw.
        ViewGroup layout = getActivity().findViewById(R.id.main_content_fragment_layout);
        if (shouldRemoveViews()) {
            layout.removeAllViews();
        }
        super.onDestroyView();
    }
}
