/*
 * Builds a swipeable pager with one PictureDetailFragment page per stored Picture, in the order
 * findAllSortedByDate returns, and opens it on the picture whose id came in the arguments.
 * onCreateView loads the pictures first, because createFragments, buildTitles and
 * getCurrentPosition all read that list. The state_processed flag decides whether each page shows
 * the filtered or the unfiltered file.
 */
package com.taldedex.camera.cam1998.retrocam.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldedex.camera.cam1998.retrocam.R;
import com.taldedex.camera.cam1998.retrocam.adapter.TabPagerAdapter;
import com.taldedex.camera.cam1998.retrocam.model.Picture;
import com.taldedex.camera.cam1998.retrocam.util.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class PicturePagerFragment extends AbstractImageFragment {

    private ViewPager viewPager;
    /**
     * Null until loadPictures runs in onCreateView. After that it fixes the page order.
     */
    private List<Picture> pictures;
    private List<PictureDetailFragment> pictureFragments;
    private View rootView;

    public static AbstractImageFragment newInstance(Long pictureId, Boolean isStateProcessed) {
        AbstractImageFragment f = new PicturePagerFragment();
        Bundle args = new Bundle();
        args.putLong("picture_id", pictureId);
        args.putBoolean("state_processed", isStateProcessed);
        f.setArguments(args);
        return f;
    }

    /**
     * Scans the list for the first picture whose id equals picture_id and falls back to position 0
     * when none matches. Example: ids 7, 4, 9 with picture_id 4 give position 1.
     */
    private int getCurrentPosition() {
        int result = 0;
        Long currentId = getPictureId();
        for (int i = 0; i < pictures.size(); i++) {
            if (pictures.get(i).getId().equals(currentId)) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Bundle.getLong returns 0 for a missing key, so the result is null only when there are no
     * arguments at all.
     */
    private Long getPictureId() {
        Long result = null;
        if (getArguments() != null)
            result = getArguments().getLong("picture_id");
        return result;
    }

    private Boolean getStateProcessed() {
        Boolean result = null;
        if (getArguments() != null)
            result = getArguments().getBoolean("state_processed");
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab, container, false);

        loadPictures();

        viewPager = rootView.findViewById(R.id.pager);
        // A limit of 1 keeps one page on each side of the current one alive, so at most three
        // detail pages hold views at once.
        viewPager.setOffscreenPageLimit(1);
        // Fragments and titles are built from the same list in the same order, so page i, title i
        // and pictures.get(i) always refer to the same picture.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), createFragments(), buildTitles()));

        setInitialPage(viewPager);

        return rootView;
    }

    protected void setInitialPage(ViewPager viewPager) {
        viewPager.setCurrentItem(getCurrentPosition());
    }

    protected List<String> buildTitles() {
        List<String> titles = new ArrayList<String>();
        for (Picture p : pictures) {
            titles.add("Picture " + p.getId());
        }
        return titles;
    }

    /**
     * Reopens the Realm helper if it has been closed, before findAllSortedByDate reads through it.
     */
    protected void loadPictures() {
        if (!AppSettings.getRealmHelper().isOpen())
            AppSettings.getRealmHelper().reopen();

        pictures = AppSettings.getRealmHelper().findAllSortedByDate();
    }

    protected List<PictureDetailFragment> createFragments() {
        pictureFragments = new ArrayList<PictureDetailFragment>();
        for (Picture p : pictures) {
            // True shows the filtered file and false the unfiltered one. Both paths are still
            // passed on, so a detail page can edit from the unfiltered copy either way.
            String url = getStateProcessed() ? p.getUrl() : p.getUrlNoFilter();
            pictureFragments.add(PictureDetailFragment.newInstance(url, p.getId(), p.getUrl(), p.getUrlNoFilter(), p.getCreateDate(), p.getThumbnailUrl(), p.getPhotoDate()));
        }
        return pictureFragments;
    }

    // Restores the pager position from a saved state
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This runs after onCreateView, so viewPager is already set, and a saved position replaces
        // the page chosen from picture_id.
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            viewPager.setCurrentItem(savedInstanceState.getInt("PagerCurrentPosition"));
        }
    }
}
