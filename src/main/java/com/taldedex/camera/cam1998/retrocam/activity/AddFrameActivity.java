/*
 * Shows a snapping card slider for the image whose path arrives in the image_path intent extra,
 * and records which card is active once scrolling stops. Without that extra the activity finishes
 * at once. Otherwise it builds a SliderAdapter over the path and reacts to idle scroll states. It
 * takes its layout manager from the RecyclerView, so the layout must supply a
 * CardSliderLayoutManager or the cast fails.
 */
package com.taldedex.camera.cam1998.retrocam.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldedex.camera.cam1998.retrocam.R;
import com.taldedex.camera.cam1998.retrocam.adapter.SliderAdapter;
import com.taldedex.camera.cam1998.retrocam.util.CardSliderLayoutManager;

public class AddFrameActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private SliderAdapter adapter;

    private CardSliderLayoutManager layoutManager;

    /**
     * Starts at 0 and changes only when a scroll settles on a different card.
     */
    private int currentPosition;

    private String imagePath;

    private void setCurrentPosition(int pos) {
        currentPosition = pos;
    }

    private void updateCurrentPosition() {
        // NO_POSITION, meaning the layout manager reports no active card, leaves the last known
        // position in place.
        final int pos = layoutManager.getActiveCardPosition();

        if (pos != RecyclerView.NO_POSITION) {
            if (pos != currentPosition) {
                setCurrentPosition(pos);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_frame_2);
        ButterKnife.bind(this);

        imagePath = getIntent().getStringExtra("image_path");

        if (imagePath == null) {
            finish();
            return;
        }

        adapter = new SliderAdapter(imagePath, null);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);

        // Updates happen only on SCROLL_STATE_IDLE, so positions passed over during a fling are
        // ignored.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    updateCurrentPosition();
                }
            }
        });

        // Assigned inside onCreate, before the user can scroll, so the listener above never sees
        // it null.
        layoutManager = (CardSliderLayoutManager) mRecyclerView.getLayoutManager();

        // The snap helper makes every fling settle on a single card, so the idle callback lands on
        // one active position.
        new LinearSnapHelper().attachToRecyclerView(mRecyclerView);
    }
}
