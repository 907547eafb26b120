package com.taldedex.camera.cam1998.retrocam.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Lays the cards out side by side in a horizontal row, with the active card centred. After each
 * layout and scroll its view updater, a {@link CardSliderTransformer}, gets this manager first and
 * then every card from left to right with the card's position relative to the active one (0 is
 * the active card, 1 the next, -1 the previous). Set from XML, hence the four-argument
 * constructor.
 */
public class CardSliderLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Updates the cards' look: onLayoutManagerInitialized once per pass, then updateView for each card.
     */
    public interface ViewUpdater {
        void onLayoutManagerInitialized(CardSliderLayoutManager layoutManager);

        void updateView(View view, float position);
    }

    private final ViewUpdater viewUpdater = new CardSliderTransformer();
    private final int cardsGap;
    private int cardWidth;
    private int scrollX;

    public CardSliderLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        cardsGap = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollX = 0;
            return;
        }
        // All cards take the size of the first one, margins included. Scrapping first lets the
        // first card's view be reused rather than created again.
        detachAndScrapAttachedViews(recycler);
        View first = recycler.getViewForPosition(0);
        measureChildWithMargins(first, 0, 0);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) first.getLayoutParams();
        cardWidth = getDecoratedMeasuredWidth(first) + lp.leftMargin + lp.rightMargin;
        recycler.recycleView(first);

        scrollX = Math.min(scrollX, maxScroll());
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        int newScrollX = Math.max(0, Math.min(maxScroll(), scrollX + dx));
        int consumed = newScrollX - scrollX;
        scrollX = newScrollX;
        fill(recycler);
        return consumed;
    }

    /**
     * The position of the card nearest the active place, or RecyclerView.NO_POSITION (-1) when
     * there is no card.
     */
    public int getActiveCardPosition() {
        if (getItemCount() == 0 || getChildCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        int step = cardWidth + cardsGap;
        return Math.min(getItemCount() - 1, (scrollX + step / 2) / step);
    }

    /**
     * The x of the active card's centre, which is the centre of the space inside the padding.
     */
    public int getActiveCardCenter() {
        return getActiveCardLeft() + cardWidth / 2;
    }

    /**
     * The left edge of the active card.
     */
    public int getActiveCardLeft() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - cardWidth) / 2;
    }

    /**
     * The gap between two cards.
     */
    public int getCardsGap() {
        return cardsGap;
    }

    private int maxScroll() {
        return (getItemCount() - 1) * (cardWidth + cardsGap);
    }

    /**
     * Lays out again every card that overlaps the visible width, in position order, and hands
     * them to the view updater.
     */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int step = cardWidth + cardsGap;
        for (int i = 0; i < getItemCount(); i++) {
            int left = getActiveCardLeft() + i * step - scrollX;
            if (left + cardWidth <= 0 || left >= getWidth()) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + cardWidth, top + height);
        }
        // Cards scrolled out of sight were not picked up again.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }

        viewUpdater.onLayoutManagerInitialized(this);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            viewUpdater.updateView(view, (float) (getDecoratedLeft(view) - getActiveCardLeft()) / step);
        }
    }
}
