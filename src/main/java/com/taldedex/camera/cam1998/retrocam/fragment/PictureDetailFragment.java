/*
 * Shows one stored picture full screen in a zoomable image view, with its date and buttons to
 * delete, share, save to the gallery, edit, add a frame or go back. newInstance packs the
 * picture's id, paths and dates into the fragment arguments, and the private getters read them
 * back, so every action works on those arguments rather than on a loaded Picture object.
 * onCreateView inflates the layout and then calls setupViews; until that has run, the button and
 * image fields are null, so showControls, hideControls and setUserVisibleHint depend on it.
 * Editing and deleting both end with goBack, which asks the host activity to go back.
 */
package com.taldedex.camera.cam1998.retrocam.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.taldedex.camera.cam1998.retrocam.R;
import com.taldedex.camera.cam1998.retrocam.activity.AddFrameActivity2;
import com.taldedex.camera.cam1998.retrocam.activity.ImageFilterActivity;
import com.taldedex.camera.cam1998.retrocam.util.DialogHelper;
import com.taldedex.camera.cam1998.retrocam.util.FileUtil;
import com.taldedex.camera.cam1998.retrocam.util.RealmManager;

import java.io.File;
import java.util.Date;

public class PictureDetailFragment extends AbstractImageFragment implements View.OnClickListener {

    /**
     * Set in setupViews. releaseView frees its image, and setUserVisibleHint loads it again from
     * picture_url.
     */
    private SubsamplingScaleImageView photoView;

    private View trashButton, shareButton, saveButton, backButton;
    private TextView dateView;
    private View rootView;



    /**
     * pictureUrl is the one path this page shows, shares, saves, frames and deletes.
     * pictureWithFilter and pictureNoFilter carry both versions, and editing reads
     * picture_no_filter. pictureId is unboxed by putLong, so a null id throws here. The dates go
     * in as Serializable, so a null date is allowed.
     */
    public static PictureDetailFragment newInstance(String pictureUrl, Long pictureId, String pictureWithFilter,
                                                    String pictureNoFilter, Date pictureDate, String pictureThumbnailUrl, Date originalPhotoDate) {
        PictureDetailFragment f = new PictureDetailFragment();
        Bundle args = new Bundle();
        args.putLong("picture_id", pictureId);
        args.putString("picture_url", pictureUrl);
        args.putString("picture_thumb_url", pictureThumbnailUrl);
        args.putString("picture_with_filter", pictureWithFilter);
        args.putString("picture_no_filter", pictureNoFilter);
        args.putSerializable("picture_date", pictureDate);
        args.putSerializable("original_create_date", originalPhotoDate);
        f.setArguments(args);
        return f;
    }

    /**
     * The Picture record is removed by id before the file, and only the file at picture_url is deleted
     * here. The page then closes.
     */
    private void deletePicture(RealmManager realmManager) {
        realmManager.deletePicture(getPictureId());
        deleteFile(getPictureUrl());
        goBack();
    }

    /**
     * Sends the file at picture_url as image/jpeg through the system chooser. FileUtil.getShareUri
     * turns the local path into the Uri that goes into EXTRA_STREAM.
     */
    private void sharePicture() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");

        Uri uri = FileUtil.getShareUri(activity, getPictureUrl());

        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    /**
     * Needs rootView to be inflated already, because every view is looked up in it. Trash, share,
     * back and save are routed through this fragment's onClick, while edit and add frame get their
     * own listeners.
     */
    private void setupViews() {
        trashButton = rootView.findViewById(R.id.trash);
        trashButton.setOnClickListener(this);

        shareButton = rootView.findViewById(R.id.share);
        shareButton.setOnClickListener(this);

        backButton = rootView.findViewById(R.id.back);
        backButton.setOnClickListener(this);

        saveButton = rootView.findViewById(R.id.save);
        saveButton.setOnClickListener(this);

        dateView = rootView.findViewById(R.id.date);

        dateView.setText(FileUtil.formatDate(getPictureDate()));

        photoView = rootView.findViewById(R.id.photo_view);

        // Loads the picture from its local file path, wrapped as a file Uri for ImageSource.
        photoView.setImage(ImageSource.uri(Uri.fromFile(new File(getPictureUrl()))));

        rootView.findViewById(R.id.button_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPicture();
            }
        });

        rootView.findViewById(R.id.button_add_frame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFrame(getPictureUrl());
            }
        });

        setupAd();
    }

    /**
     * Opens ImageFilterActivity on the unfiltered file and passes the picture id with it, then
     * leaves this page.
     */
    private void editPicture() {
        Intent intent = new Intent(activity, ImageFilterActivity.class);
        intent.putExtra("picture_id", getPictureId());
        intent.putExtra("image_path", getUnfilteredUrl());
        startActivity(intent);

        goBack();
    }

    /**
     * This getter and the ones below return null when the fragment has no arguments. In
     * getPictureId, Bundle.getLong yields 0 for a missing key, so the id is 0 rather than null
     * once arguments exist.
     */
    private Date getPictureDate() {
        Date result = null;
        if (getArguments() != null)
            result = (Date) getArguments().getSerializable("picture_date");
        return result;
    }

    private Long getPictureId() {
        Long result = null;
        if (getArguments() != null)
            result = getArguments().getLong("picture_id");
        return result;
    }

    private String getPictureUrl() {
        String result = null;
        if (getArguments() != null)
            result = getArguments().getString("picture_url");
        return result;
    }

    private String getUnfilteredUrl() {
        String result = null;
        if (getArguments() != null)
            result = getArguments().getString("picture_no_filter");
        return result;
    }

    /**
     * Does nothing when the fragment is detached and activity is null.
     */
    private void goBack() {
        if (activity != null)
            activity.onBackPressed();
    }

    /**
     * A missing file or a failed delete raises no error here, because File.delete reports failure
     * only through its boolean result.
     */
    public static void deleteFile(String pathName) {
        File file = new File(pathName);
        file.delete();
    }

    /**
     * Opens AddFrameActivity2 on the given path. Unlike editing, this page stays open.
     */
    private void addFrame(String imagePath) {
        Intent intent = new Intent(activity, AddFrameActivity2.class);
        intent.putExtra("image_path", imagePath);
        startActivity(intent);
    }

    private void setupAd() {
        LinearLayout adContainer = rootView.findViewById(R.id.adContainer);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_detail_picture, container,
                false);
        setupViews();
        return rootView;
    }

    @Override
    protected boolean shouldRemoveViews() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Trash deletes only after the confirm dialog runs the Runnable. Save counts the action
        // and copies the file to the gallery. Back, and any other id, go back.
        switch (v.getId()) {
            case R.id.trash:
                DialogHelper.showDeleteConfirm(getContext(), new Runnable() {
                    // The manager is read from activity when the dialog is built, not when it is
                    // confirmed, so activity must be non-null at that point, and the same manager
                    // is used however late the confirm comes.
                    final RealmManager realmManager = activity.realmManager;

                    @Override
                    public void run() {
                        deletePicture(realmManager);
                    }
                }, null);
                break;
            case R.id.share:
                sharePicture();
                break;
            case R.id.save:
                // countAction runs only with an attached activity, but the save below runs either
                // way.
                if (activity != null)
                    activity.countAction();

                FileUtil.saveToGallery(getPictureUrl(), getActivity(), true, true);
                break;
            case R.id.back:
            default:
                goBack();
                break;
        }
    }

    /**
     * TabPagerAdapter.destroyItem keeps this fragment when its page leaves the pager, so only the
     * image's memory is let go here; setUserVisibleHint loads it again if the page comes back.
     */
    public void releaseView() {
        if (photoView != null) {
            photoView.recycle();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && photoView != null && !photoView.hasImage()) {
            photoView.setImage(ImageSource.uri(Uri.fromFile(new File(getPictureUrl()))));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setupAd();
    }

    @Override
    public void showControls() {
        trashButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        super.showControls();
    }

    /**
     * Uses INVISIBLE rather than GONE, so the buttons keep their space and the layout does not
     * shift when showControls brings them back.
     */
    @Override
    public void hideControls() {
        trashButton.setVisibility(View.INVISIBLE);
        saveButton.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        super.hideControls();
    }
}
