package com.pg.calendar.syncedRecycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView whose scroll other lists follow: the week grid, its day header and its hour
 * column.
 */
public class SyncedRecyclerView extends RecyclerView {
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    private final List<SyncedRecyclerView> boundViews = new ArrayList<>();
    private final List<Integer> boundOrientations = new ArrayList<>();
    /**
     * True while this list scrolls because a bound list did, so it does not echo the scroll back.
     */
    private boolean following;

    public SyncedRecyclerView(Context context) {
        super(context);
    }

    public SyncedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncedRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When this list scrolls, other scrolls by the same amount along orientation: VERTICAL (1) or
     * HORIZONTAL (2). Binding the same pair again changes nothing.
     */
    public void bindTo(final SyncedRecyclerView other, final int orientation) {
        for (int i = 0; i < boundViews.size(); i++) {
            if (boundViews.get(i) == other && boundOrientations.get(i) == orientation) {
                return;
            }
        }
        boundViews.add(other);
        boundOrientations.add(orientation);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (following) {
                    return;
                }
                other.following = true;
                if (orientation == VERTICAL) {
                    other.scrollBy(0, dy);
                } else {
                    other.scrollBy(dx, 0);
                }
                other.following = false;
            }
        });
    }
}
