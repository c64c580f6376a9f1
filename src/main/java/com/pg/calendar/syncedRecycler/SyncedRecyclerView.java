package com.pg.calendar.syncedRecycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A RecyclerView whose scroll other lists follow: the week grid, its day header and its hour
 * column.
 */
public class SyncedRecyclerView extends RecyclerView {
    private final Set<List<Object>> bindings = new HashSet<>();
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
     * When this list scrolls, other scrolls by the same amount along orientation: 1 vertical, 2
     * horizontal. Binding the same pair again changes nothing.
     */
    public void bindTo(final SyncedRecyclerView other, final int orientation) {
        if (!bindings.add(Arrays.asList(other, orientation))) {
            return;
        }
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (following) {
                    return;
                }
                other.following = true;
                if (orientation == 1) {
                    other.scrollBy(0, dy);
                } else {
                    other.scrollBy(dx, 0);
                }
                other.following = false;
            }
        });
    }
}
