/*
 * Shows the stored pictures from the activity's Realm database as a date-sorted grid. The user can
 * open one, toggle between processed and original images, or enter a selection mode to delete,
 * save or share several at once. The adapter is built with the same selectedPictures list that
 * this class edits, and each edit is followed by notifyDataSetChanged. onCreateView builds the
 * views and the query through initViews. onResume starts a once-per-second timer that mirrors the
 * application's processing counter into a banner, and onPause stops it. The activity reference
 * comes from the base class and is null while detached.
 */
package com.taldedex.camera.cam1998.retrocam.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldedex.camera.cam1998.retrocam.R;
import com.taldedex.camera.cam1998.retrocam.activity.MainActivity;
import com.taldedex.camera.cam1998.retrocam.activity.MyApplication;
import com.taldedex.camera.cam1998.retrocam.activity.SettingActivity;
import com.taldedex.camera.cam1998.retrocam.adapter.PictureAdapter;
import com.taldedex.camera.cam1998.retrocam.model.Picture;
import com.taldedex.camera.cam1998.retrocam.util.DialogHelper;
import com.taldedex.camera.cam1998.retrocam.util.FileUtil;
import com.taldedex.camera.cam1998.retrocam.util.KeyedConsumer;
import com.taldedex.camera.cam1998.retrocam.util.ResultCallback;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PictureListFragment extends AbstractImageFragment implements View.OnClickListener {
    // Timer
    private Timer refreshTimer;

    // Views
    private View rootView;
    private RecyclerView recyclerView;
    private TextView stateText;
    private View processingLayout;
    private TextView processingText;
    private View backButton, selectButton, cancelButton;
    private TextView selectAllButton, importText;
    private ImageView saveButton, shareButton, trashButton, settingsButton;

    // Data
    private Boolean showProcessed = true;
    /**
     * Live query result from loadPictures; its change listeners are dropped before it is replaced
     * and when the view is destroyed.
     */
    private RealmResults<Picture> pictures;
    /**
     * Passed to PictureAdapter in initViews; the toggle callback, select-all and every toolbar
     * action edit this one list.
     */
    private final List<Picture> selectedPictures = new ArrayList<>();
    private PictureAdapter pictureAdapter;

    // Variables
    private boolean allSelected;

    /**
     * Must run after onAttach, because loadPictures reads activity.realmManager. The back view
     * gets its listener at the top and is later kept as backButton for visibility switching.
     */
    private void initViews() {
        // Initialize views
        rootView.findViewById(R.id.back).setOnClickListener(this);
        processingLayout = rootView.findViewById(R.id.layout_processing);
        processingText = rootView.findViewById(R.id.text_processing);
        trashButton = rootView.findViewById(R.id.trash);
        saveButton = rootView.findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        shareButton = rootView.findViewById(R.id.share);
        shareButton.setOnClickListener(this);
        stateText = rootView.findViewById(R.id.state);
        settingsButton = rootView.findViewById(R.id.settings);

        // Initialize selection mode views
        cancelButton = rootView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        selectAllButton = rootView.findViewById(R.id.select_all);
        selectAllButton.setOnClickListener(this);
        selectButton = rootView.findViewById(R.id.select);
        backButton = rootView.findViewById(R.id.back);

        selectButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        importText = rootView.findViewById(R.id.text_import);
        importText.setOnClickListener(this);
        trashButton.setOnClickListener(this);
        stateText.setOnClickListener(this);

        // Initialize picture listing view
        recyclerView = rootView.findViewById(R.id.recycler_view);
        Context ctx = getContext();
        int columns = 3;  // 默认3列
        // Landscape doubles the grid to 6 columns; the count is chosen only when the view is
        // built.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            columns = 6;
        recyclerView.setLayoutManager(new GridLayoutManager(ctx, columns));
        pictureAdapter = new PictureAdapter(getContext(),
                loadPictures(), // Pictures
                selectedPictures, // Selected pictures
                new KeyedConsumer<String>() { // On picture clicked
                    @Override
                    public void accept(Long id, String url) {
                        // A tap drops any selection, then opens the detail pager with the picture
                        // id and the current showProcessed value.
                        selectedPictures.clear();

                        // Go to detail page
                        switchFragment(PicturePagerFragment.newInstance(id, showProcessed), true);

                        // Skipped when detached, since activity is cleared in onDetach.
                        if (activity != null)
                            activity.countAction();
                    }
                },
                new ResultCallback() { // On picture selection toggled
                    @Override
                    public void onResult(Object obj) {
                        // contains and remove compare by equals, so tapping a selected picture
                        // removes it and tapping an unselected one appends it.
                        if (selectedPictures.contains(obj)) {
                            selectedPictures.remove(obj);
                        } else {
                            selectedPictures.add((Picture) obj);
                        }
                        onSelectionChanged();
                    }
                });
        recyclerView.setAdapter(pictureAdapter);

        initAdContainer();
    }

    private void onSelectionChanged() {
    }

    private void startRefreshTimer() {
        // Each call creates a new Timer because a cancelled Timer cannot be rescheduled; onResume
        // starts it and onPause cancels it.
        refreshTimer = new Timer();
        // Fires at once (delay 0) and then every 1000 ms on the Timer's own thread, which is why
        // updateProcessingState posts its work to the UI thread.
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                updateProcessingState();
            }
        }, 0, 1000);
    }

    private void updateProcessingState() {
        // Runs on the timer thread; returning here queues no UI work while detached.
        if (activity == null)   // Not attached
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }

                MyApplication app = (MyApplication) activity.getApplication();
                // The counter is read fresh on each tick: a counter of 2 shows "Processing 2
                // picture(s)...", and a counter of 0 or less hides the banner.
                if (app.counter > 0) {
                    processingLayout.setVisibility(View.VISIBLE);
                    processingText.setText("Processing " + app.counter + " picture(s)...");
                } else {
                    processingLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initAdContainer() {
        LinearLayout adContainer = rootView.findViewById(R.id.adContainer);
    }

    private void toggleShowProcessed() {
        // The label names the other mode as the action: while processed pictures are shown it
        // offers the original, and vice versa.
        showProcessed = !showProcessed;
        stateText.setText(showProcessed ? R.string.show_original : R.string.show_processed);

        pictureAdapter.setShowProcessed(showProcessed);
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * Reverses the R.id.select view switch and turns off adapter selection mode. It also empties
     * the selection and resets allSelected, so the next select-all press selects rather than
     * clears.
     */
    private void exitSelectionMode() {
        // Switch back
        backButton.setVisibility(View.VISIBLE);
        selectButton.setVisibility(View.VISIBLE);
        importText.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        selectAllButton.setVisibility(View.GONE);
        settingsButton.setVisibility(View.VISIBLE);
        trashButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);

        // Set adapter
        if (pictureAdapter != null) {
            pictureAdapter.setSelectionMode(false);
            pictureAdapter.notifyDataSetChanged();
        }

        // Clear selection
        selectedPictures.clear();
        allSelected = false;
        selectAllButton.setText(R.string.select_all);
    }

    /**
     * Returns the date-sorted query and also stores it in pictures, so select-all and
     * onDestroyView work on the same results the adapter received.
     */
    private RealmResults<Picture> loadPictures() {
        // Make sure the database is open
        if (!activity.realmManager.isOpen()) {
            // Reopened when closed, so the query below runs against an open database.
            activity.realmManager.reopen();
        }

        // The previous result set drops its change listeners before being replaced by the new query.
        if (pictures != null) {
            pictures.removeAllChangeListeners();
        }

        // Load latest data
        return pictures = activity.realmManager.findAllSortedByDate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_picture, container, false);

        // Init views
        initViews();

        // Apply the current display mode
        showProcessed = !showProcessed;
        // Paired with the negation above: true becomes false and the toggle turns it back to true.
        // The mode is left unchanged while the label and adapter are synced to it.
        toggleShowProcessed();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dispose everything
        if (pictures != null && activity.realmManager.isOpen()) {
            // Listeners are removed only while the database is open; a closed one is skipped.
            pictures.removeAllChangeListeners();
        }
        // The base class empties main_content_fragment_layout here, because shouldRemoveViews is
        // not overridden.
        super.onDestroyView();
        // Cleared after super.onDestroyView() so the grid stops holding the adapter and its results.
        recyclerView.setAdapter(null);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Enters selection mode: the navigation views hide, and cancel, select-all, trash,
            // save and share appear while the adapter switches mode.
            case R.id.select: {
                // Switch views
                backButton.setVisibility(View.GONE);
                selectButton.setVisibility(View.GONE);
                importText.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                selectAllButton.setVisibility(View.VISIBLE);
                settingsButton.setVisibility(View.GONE);
                trashButton.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);

                // Set adapter
                if (pictureAdapter != null) {
                    pictureAdapter.setSelectionMode(true);
                    pictureAdapter.notifyDataSetChanged();
                }
            }
            break;
            case R.id.cancel: {
                // Exit selection mode
                exitSelectionMode();
            }
            break;
            case R.id.select_all: {
                // allSelected follows only this button; picking items one by one does not set it.
                // Select-all copies every row of the current results.
                if (!allSelected) {
                    selectedPictures.clear();
                    for (Picture p : pictures) {
                        selectedPictures.add(p);
                    }
                    pictureAdapter.notifyDataSetChanged();

                    // Change select all text to deselect
                    selectAllButton.setText(R.string.deselect_all);
                    allSelected = true;
                } else {
                    selectedPictures.clear();
                    pictureAdapter.notifyDataSetChanged();

                    // Change deselect text back to select all
                    selectAllButton.setText(R.string.select_all);
                    allSelected = false;
                }
                onSelectionChanged();
            }
            break;
            case R.id.trash: {
                // Delete selected
                DialogHelper.showDeleteConfirm(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        // File removal and p.deleteFromRealm() run per picture inside one transaction; the
                        // selection is cleared only after the loop.
                        activity.realmManager.executeTransaction(new Runnable() {
                            final List<String> urls = new ArrayList<>();

                            @Override
                            public void run() {
                                // Delete files and database entries
                                for (Picture p : selectedPictures) {
                                    urls.add(p.getUrl());
                                    PictureDetailFragment.deleteFile(p.getUrl());
                                    // Runs inside the realmManager transaction, and Realm requires
                                    // a write transaction for deleteFromRealm.
                                    p.deleteFromRealm();
                                }

                                urls.clear();
                                selectedPictures.clear();
                                // Redraws the grid once the deleted rows have left the live
                                // results.
                                recyclerView.getAdapter().notifyDataSetChanged();

                                exitSelectionMode();
                            }
                        });
                    }
                }, null);
            }
            break;
            case R.id.share: {
                // Share processed pictures
                ArrayList<Uri> uris = new ArrayList<>(selectedPictures.size());
                intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("image/jpeg");
                for (Picture selectedPicture : selectedPictures) {
                    uris.add(FileUtil.getShareUri(activity, selectedPicture.getUrl()));
                }
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                startActivity(Intent.createChooser(intent, getString(R.string.share)));
                // Cleared right after the chooser is launched; exitSelectionMode clears the list
                // again and restores the toolbar.
                selectedPictures.clear();

                // Exit selection mode
                exitSelectionMode();
            }
            break;
            case R.id.state: {
                toggleShowProcessed();
            }
            break;
            case R.id.settings: {
                // Go to settings page
                intent = new Intent(activity, SettingActivity.class);
                activity.startActivity(intent);
            }
            break;
            case R.id.text_import: {
                activity.pickImage();
            }
            break;
            case R.id.back: {
                // Back to main page
                if (activity.isTaskRoot()) {
                    intent = new Intent(activity, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    // Return
                    activity.onBackPressed();
                }
            }
            break;
            case R.id.save: {
                // Save to gallery
                DialogHelper.showSaveConfirm(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        // After confirmation, each selected picture's url is passed to
                        // FileUtil.saveToGallery in selection order before the selection is
                        // cleared.
                        for (Picture p : selectedPictures) {
                            FileUtil.saveToGallery(p.getUrl(), getActivity(), true, true);
                        }
                        selectedPictures.clear();

                        // Exit selection mode
                        exitSelectionMode();
                    }
                }, null);
            }
            break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        initAdContainer();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume starts a fresh timer, paired with the cancel in onPause.
        startRefreshTimer();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancel timer
        if (refreshTimer != null) {
            // The cancelled Timer stays referenced until the next onResume replaces it.
            refreshTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
