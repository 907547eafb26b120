/*
 * Pages a ViewPager over a caller-owned list of fragments, taking each page title from a parallel
 * list at the same index. The titles list must be at least as long as the fragments list, or
 * getPageTitle fails for the extra pages.
 */
package com.taldedex.camera.cam1998.retrocam.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.taldedex.camera.cam1998.retrocam.fragment.AbstractImageFragment;
import com.taldedex.camera.cam1998.retrocam.fragment.PictureDetailFragment;

import java.util.List;

/**
 * Pager adapter for a ViewPager
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private final List<? extends AbstractImageFragment> fragments;
    private final List<String> titles;

    public TabPagerAdapter(final FragmentManager fragmentManager,
                           final List<? extends AbstractImageFragment> fragments,
                           final List<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(final int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments alone.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return titles.get(position);
    }

    @Override
    public void destroyItem(final ViewGroup container,
                          final int position,
                          final Object object) {
        ((PictureDetailFragment) object).releaseView();
    }

}
