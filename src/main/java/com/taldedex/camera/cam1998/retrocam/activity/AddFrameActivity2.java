/*
 * Shows a horizontal list of frame names over a GPUImageView, with a close button that acts as
 * back. onCreate binds the views through ButterKnife and builds the name list for the 4:3 ratio
 * from the BorderType values. It hands that list to a FrameAdapter. The selection listener is
 * registered but has an empty body.
 */
package com.taldedex.camera.cam1998.retrocam.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldedex.camera.cam1998.retrocam.R;
import com.taldedex.camera.cam1998.retrocam.adapter.FrameAdapter;
import com.taldedex.camera.cam1998.retrocam.frame.AspectRatio;
import com.taldedex.camera.cam1998.retrocam.effects.BorderType;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class AddFrameActivity2 extends BaseActivity {

    @BindView(R.id.gpuimageView)
    GPUImageView mGPUImageView;

    @BindView(R.id.list_frame)
    RecyclerView mFrameList;

    private FrameAdapter frameAdapter;

    private AspectRatio selectedRatio;

    private ArrayList<String> frameNames;

    @OnClick(R.id.close)
    void back() {
        onBackPressed();
    }

    /**
     * Builds a list that starts with "none", followed by two groups, each holding one name per
     * BorderType in declaration order. Names follow the pattern paper<paper ratio>_<image
     * ratio>_<key>. With N border types, a listed ratio gives 2N+1 entries. For 4:3 the first
     * entry after "none" is "paper4x3_4x3_" plus the first key. A ratio not handled by the switch
     * yields only "none".
     */
    private ArrayList<String> buildFrameList(AspectRatio ratio) {
        ArrayList<String> prdLst = new ArrayList<>();
        prdLst.add("none");
        switch (ratio) {
            case ASPECT_RATIO_11:
                for (BorderType borderType : BorderType.values()) {
                    prdLst.add("paper1x1_1x1_" + borderType.getKey());
                }
                for (BorderType borderType : BorderType.values()) {
                    prdLst.add("paper3x4_1x1_" + borderType.getKey());
                }
                break;
            case ASPECT_RATIO_34:
                for (BorderType borderType : BorderType.values()) {
                    prdLst.add("paper3x4_3x4_" + borderType.getKey());
                }
                for (BorderType borderType : BorderType.values()) {
                    prdLst.add("paper2x3_3x4_" + borderType.getKey());
                }
                break;
            case ASPECT_RATIO_43:
                for (BorderType borderType : BorderType.values()) {
                    prdLst.add("paper4x3_4x3_" + borderType.getKey());
                }
                for (BorderType borderType : BorderType.values()) {
                    prdLst.add("paper1x1_4x3_" + borderType.getKey());
                }
                break;
        }
        return prdLst;
    }

    private void setupFrameList() {
        // The ratio is fixed at 4:3 here, so only the ASPECT_RATIO_43 branch of buildFrameList
        // runs.
        selectedRatio = AspectRatio.ASPECT_RATIO_43;
        frameNames = buildFrameList(selectedRatio);
        frameAdapter = new FrameAdapter(this, frameNames);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFrameList.setLayoutManager(layoutManager);
        // Stable ids must be enabled before setAdapter; RecyclerView.Adapter throws
        // IllegalStateException once an observer is registered.
        frameAdapter.setHasStableIds(true);
        mFrameList.setHasFixedSize(true);
        mFrameList.setAdapter(frameAdapter);

        frameAdapter.setListener(new FrameAdapter.ItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_frame_2);
        ButterKnife.bind(this);

        setupFrameList();

        // Runs after ButterKnife.bind, so every bound view is already set.
        checkAdContainer();
    }
}
