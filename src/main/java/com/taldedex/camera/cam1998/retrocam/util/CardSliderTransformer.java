/*
 * Sets each slider card's scale, elevation, alpha and horizontal shift from its position relative
 * to the active slot. onLayoutManagerInitialized caches the container size, the active-card
 * bounds, the gap and a derived shift. updateView then applies one of four cases to each card.
 * Cards to the right of the active slot are placed against mActiveView, the view handled in the
 * previous call, so the layout manager must update cards from left to right for those shifts to
 * line up.
 */
package com.taldedex.camera.cam1998.retrocam.util;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Scales, lifts, fades and shifts each card by its slider position. onLayoutManagerInitialized
 * must run before updateView, since updateView reads the fields it sets.
 */
public class CardSliderTransformer implements CardSliderLayoutManager.ViewUpdater {

    private View mActiveView;
    private CardSliderLayoutManager mLlm;

    private int mContainerWidth;
    private int mContainerHeight;

    private int mCenterXActive;
    private int mLeftBoundActive;
    private int mBaseX;
    private int mBasedMultiplier;

    private float mScrollOffsetActive;
    private float mAditionalOffsetActive;

    @Override
    public void updateView(View view, float position) {
        float scale = 0.8f;
        float elevation = 12f;
        float activeScale = 0.95f;
        float alpha = 1f;
        float translationX = 0;

        if (position < 0) {
            // Left of the active slot, def is the card's left edge divided by the container
            // height. For example, left 300 with height 600 gives def 0.5, so scale 0.8, alpha 0.6
            // and elevation 6.
            float def = (float) mLlm.getDecoratedLeft(view) / mContainerHeight;
            scale = 0.65f + 0.3f * def;
            alpha = def + 0.1f;
            elevation = 12f * def;
        } else if (position < 0.5f) {
            scale = 0.95f;
        } else if (position < 1f) {
            int xx = mLlm.getDecoratedLeft(view);
            // Shrinks linearly from 0.95 at the left bound to about 0.8 at the active centre.
            scale = 0.95f - (float) (xx - mLeftBoundActive) / (mCenterXActive - mLeftBoundActive) * 0.14999998f;
            elevation = 16f;
            // The shift grows with distance from the left bound, but its size is capped at the
            // size of mAditionalOffsetActive.
            final float offset = Math.abs(mAditionalOffsetActive) < Math.abs(mAditionalOffsetActive * (xx - mBaseX) / mBasedMultiplier) ?
                    -mAditionalOffsetActive : (-mAditionalOffsetActive * (xx - mBaseX) / mBasedMultiplier);
            translationX = offset;

        } else {
            elevation = 8f;

            if (mActiveView != null) {
                // the card is placed after the previously updated one, taking its scale and shift into account
                int activeRight;
                if (mLlm.getDecoratedRight(mActiveView) <= mCenterXActive) {
                    activeRight = mCenterXActive;
                } else {
                    activeScale = ViewCompat.getScaleX(mActiveView);
                    activeRight = mLlm.getDecoratedRight(mActiveView);
                    translationX = ViewCompat.getTranslationX(mActiveView);
                }

                final float pivotXActive = (mContainerWidth - mContainerWidth * activeScale) / 2;
                final float pivotXLeft = (mContainerWidth - mContainerWidth * 0.8f) / 2;
                translationX = -(mLlm.getDecoratedLeft(view) + pivotXLeft - (activeRight - pivotXActive + translationX) - mScrollOffsetActive);
            }
        }

        ViewCompat.setScaleX(view, scale);
        ViewCompat.setScaleY(view, scale);
        ViewCompat.setElevation(view, elevation);
        ViewCompat.setTranslationX(view, translationX);
        ViewCompat.setAlpha(view, alpha);

        // Remembered so that the next card to the right of the active slot can be placed after
        // this one.
        mActiveView = view;
    }

    @Override
    public void onLayoutManagerInitialized(CardSliderLayoutManager llm) {
        mLlm = llm;
        mContainerWidth = llm.getWidth();
        mContainerHeight = llm.getHeight();

        mCenterXActive = llm.getActiveCardCenter();
        mLeftBoundActive = llm.getActiveCardLeft();
        mScrollOffsetActive = llm.getCardsGap();
        mBaseX = mLeftBoundActive;
        mBasedMultiplier = mCenterXActive - mBaseX;

        float widthLeft = mContainerWidth - mContainerWidth * 0.95f;
        float pivotXLeft = widthLeft / 2;
        float widthActive = mContainerWidth - mContainerWidth * 0.8f;
        float pivotXActive = widthActive / 2;
        // mCenterXActive cancels out, so this is 0.025 plus 0.1 of the width, minus the gap. A
        // width of 1000 with a gap of 20 gives 105.
        mAditionalOffsetActive = mCenterXActive + pivotXLeft - (mCenterXActive - pivotXActive) - mScrollOffsetActive;
    }
}
