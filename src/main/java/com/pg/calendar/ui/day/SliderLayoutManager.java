/*
 * Horizontal layout manager for the day slider. On attach it installs the custom SnapHelper. After
 * each scroll step it reports the child sitting at the middle to an OnItemSelectedListener. When
 * scrolling stops it reports once more and asks a DayAdapter to add a day near the first visible
 * position.
 */
package com.pg.calendar.ui.day;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pg.calendar.ui.SnapHelper;

public class SliderLayoutManager extends LinearLayoutManager {
    RecyclerView recyclerView;
    OnItemSelectedListener callback;

    public SliderLayoutManager(Context context, OnItemSelectedListener itemSelectedListener) {
        super(context);
        callback = itemSelectedListener;
        setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        LinearSnapHelper snapHelper = new SnapHelper();
        // SnapHelper.attachToRecyclerView throws IllegalStateException if a fling listener is
        // already set, so any earlier one is cleared first.
        recyclerView.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        // Reports on every step, so the listener can get the same position many times during one
        // scroll.
        reportCenteredItem();
        return scrolled;
    }

    /**
     * On every scroll step, reports each child whose center lies within half its
     * width of the RecyclerView's center.
     */
    private void reportCenteredItem() {
        // Uses the field set in onAttachedToWindow. Example: width 1080 gives mid 540; a child
        // from 0 to 1080 has childMid 540, so its gap of 0 is under its half width of 540 and its
        // position is reported.
        float mid = recyclerView.getWidth() / 2.0f;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = getChildAt(i);
            float childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f;
            if (Math.abs(mid - childMid) < (getDecoratedRight(child) - getDecoratedLeft(child)) / 2) {
                callback.onItemSelected(recyclerView.getChildLayoutPosition(child));
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            reportCenteredItem();
            int position = findFirstVisibleItemPosition();

            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof DayAdapter) ((DayAdapter) adapter).addItem(position);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int layoutPosition);
    }
}
