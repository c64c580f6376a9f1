/*
 * A RecyclerView layout manager that keeps two scroll offsets in pixels and rebuilds the visible
 * cells from them. onLayoutChildren measures item 0 to set the cell size, clamps the offsets to
 * the grid and calls fill. The scroll methods clamp the new offset, call fill and report the
 * distance actually moved. getFirstVisiblePosition turns the same offsets back into an adapter
 * position.
 */
package com.pg.calendar.syncedRecycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays items out in a grid of totalColumnCount columns, row by row: item i sits in row
 * i / totalColumnCount, column i % totalColumnCount. Every cell is as large as the first item
 * measures. The grid scrolls both ways within its bounds, and only the visible cells are laid out.
 */
public class FixedGridLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Must stay above zero, because rowCount divides by it.
     */
    private int totalColumnCount = 1;
    /**
     * Set from item 0's decorated size at each layout. It is 0 before the first layout, and fill
     * and getFirstVisiblePosition check for that.
     */
    private int cellWidth;
    private int cellHeight;
    /**
     * Pixels from the grid's top-left corner to the list's top-left corner, kept between 0 and the
     * max by clamp.
     */
    private int offsetX;
    private int offsetY;

    public void setTotalColumnCount(int count) {
        totalColumnCount = count;
        // Runs onLayoutChildren again, so the offsets are clamped to the new grid size.
        requestLayout();
    }

    /**
     * The adapter position of the top-left visible item.
     */
    public int getFirstVisiblePosition() {
        if (cellWidth == 0 || cellHeight == 0) {
            return 0;
        }
        // Example: offsetY 250, cellHeight 100, offsetX 130, cellWidth 60, 7 columns gives row 2,
        // column 2, position 2*7+2 = 16.
        return (offsetY / cellHeight) * totalColumnCount + offsetX / cellWidth;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        // Scrapping the attached views first lets getViewForPosition(0) reuse an existing view.
        detachAndScrapAttachedViews(recycler);
        View first = recycler.getViewForPosition(0);
        addView(first);
        measureChildWithMargins(first, 0, 0);
        cellWidth = getDecoratedMeasuredWidth(first);
        cellHeight = getDecoratedMeasuredHeight(first);
        // Item 0 was added only to measure it. fill adds it again only if it is visible.
        detachAndScrapView(first, recycler);
        // Clamping here keeps the offsets valid when the item count or the list size has shrunk.
        offsetX = clamp(offsetX, maxOffsetX());
        offsetY = clamp(offsetY, maxOffsetY());
        fill(recycler);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Example: offsetX 100 and dx -150 clamp to 0, so -100 is returned and RecyclerView sees
        // that the edge was reached.
        int next = clamp(offsetX + dx, maxOffsetX());
        int scrolled = next - offsetX;
        offsetX = next;
        fill(recycler);
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int next = clamp(offsetY + dy, maxOffsetY());
        int scrolled = next - offsetY;
        offsetY = next;
        fill(recycler);
        return scrolled;
    }

    /**
     * The offset kept within the grid's bounds, 0 to max.
     */
    private static int clamp(int offset, int max) {
        return Math.max(0, Math.min(offset, max));
    }

    private int columnCount() {
        // With fewer items than columns the grid narrows: 3 items and 7 columns give 3 columns.
        return Math.min(totalColumnCount, getItemCount());
    }

    private int rowCount() {
        // Ceiling division: 10 items in 7 columns give (10+6)/7 = 2 rows.
        return (getItemCount() + totalColumnCount - 1) / totalColumnCount;
    }

    private int maxOffsetX() {
        // 0 when the whole grid fits, which stops any scrolling on that axis.
        return Math.max(0, columnCount() * cellWidth - getWidth());
    }

    private int maxOffsetY() {
        return Math.max(0, rowCount() * cellHeight - getHeight());
    }

    /**
     * Lays out the cells that the scroll offsets put inside the list's bounds and recycles the rest.
     */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        if (cellWidth > 0 && cellHeight > 0) {
            // Exclusive end column, the ceiling of the right edge. Example: offsetX 130, width
            // 300, cellWidth 60 give (130+300+59)/60 = 8, so columns 2 to 7 are filled.
            int lastColumn = Math.min(columnCount(), (offsetX + getWidth() + cellWidth - 1) / cellWidth);
            int lastRow = Math.min(rowCount(), (offsetY + getHeight() + cellHeight - 1) / cellHeight);
            for (int row = offsetY / cellHeight; row < lastRow; row++) {
                for (int column = offsetX / cellWidth; column < lastColumn; column++) {
                    int position = row * totalColumnCount + column;
                    // Only the last row can be partial. The break skips the rest of that row, and
                    // the next row starts beyond the item count too.
                    if (position >= getItemCount()) {
                        break;
                    }
                    View view = recycler.getViewForPosition(position);
                    addView(view);
                    measureChildWithMargins(view, 0, 0);
                    // The position is relative to the list, so a cell partly scrolled off gets a
                    // negative left.
                    int left = column * cellWidth - offsetX;
                    int top = row * cellHeight - offsetY;
                    layoutDecorated(view, left, top, left + getDecoratedMeasuredWidth(view),
                            top + getDecoratedMeasuredHeight(view));
                }
            }
        }
        // Iterates over a copy because recycleView takes each view out of the scrap list.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }
}
