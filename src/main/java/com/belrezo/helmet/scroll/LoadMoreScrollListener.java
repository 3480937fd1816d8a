/*
 * Calls an OnLoadMoreListener when a user-started scroll reaches the last item of a RecyclerView.
 * onScrollStateChanged sets a dragging flag on DRAGGING and clears it only on IDLE. The flag
 * therefore stays set through SETTLING, so a fling that follows a drag still counts, while scrolls
 * that never begin with a drag are ignored. onScrolled works out the last visible adapter position
 * for the current layout manager and compares it with the item count.
 */
package com.belrezo.helmet.scroll;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import kotlin.collections.ArraysKt;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Written by onScrollStateChanged and read by onScrolled; other scroll states leave it
     * unchanged.
     */
    private boolean dragging;
    private LayoutType layoutType;

    /**
     * Passed as null, so StaggeredGridLayoutManager allocates a new array sized to its span count
     * on each call.
     */
    private int[]  lastPositions = null;

    // 滑动到底部，触发方法
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final OnLoadMoreListener loadMoreListener;

    public LoadMoreScrollListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // 手指拖动
            dragging = true;
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 拖动停止 SCROLL_STATE_DRAGGING -> SCROLL_STATE_IDLE
            dragging = false;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // No layout manager means no positions to measure, so nothing happens.
        if (layoutManager == null) {
            return;
        }
        if (!dragging) return;
        // Resolved on every drag scroll, so a layout manager swapped in later is picked up.
        layoutType = null;
        if (layoutType == null) {
            // A GridLayoutManager is a LinearLayoutManager subclass, so it matches this first
            // branch; both branches call the same method, so the result is the same. Any other
            // manager leaves layoutType null and no load is triggered.
            if (layoutManager instanceof LinearLayoutManager) {
                layoutType = LayoutType.LINEAR_LAYOUT;
            } else if (layoutManager instanceof GridLayoutManager) {
                layoutType = LayoutType.GRID_LAYOUT;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutType = LayoutType.STAGGERED_GRID_LAYOUT;
            }
        }

        Integer lastPosition = null;
        if (layoutType != null) {
            switch (layoutType) {
                case LINEAR_LAYOUT:
                    lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    break;
                case GRID_LAYOUT:
                    lastPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    break;
                case STAGGERED_GRID_LAYOUT:
                    // Each span reports its own last visible position, and the largest is taken.
                    // Example: [17, 19] gives 19. An empty array gives null, which means no load.
                    lastPosition = ArraysKt.maxOrNull(((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions));
                    break;
            }
        }
        Integer position = lastPosition;
        // Example: a position of 19 with getItemCount() returning 20 gives 20 >= 20, so loading starts.
        boolean needLoad = position != null && position + 1 >= layoutManager.getItemCount();
        // With an empty adapter the last visible position is NO_POSITION (-1), so -1 + 1 >= 0
        // holds and loading is requested.
        if (needLoad) {
            OnLoadMoreListener listener = loadMoreListener;
            if (listener != null) {
                // Runs on every qualifying onScrolled call, so one drag that stays at the end can
                // call it several times.
                listener.onLoadMore();
            }
        }
    }


    enum LayoutType {
        LINEAR_LAYOUT,
        GRID_LAYOUT,
        STAGGERED_GRID_LAYOUT
    }
}
