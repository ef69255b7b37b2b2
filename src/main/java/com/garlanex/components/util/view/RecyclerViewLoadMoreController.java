/*
 * Watches a RecyclerView's scrolling and calls the listener once when the list can scroll no
 * further forward. From then on mLoading blocks further calls until setLoadingComplete clears it.
 * attachTo adds the one scroll listener, first removing it from any view it was on before, and a
 * load-more listener must be set before anything is called.
 */
package com.garlanex.components.util.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when a RecyclerView is scrolled to its end: the listener is told once,
 * and again only after setLoadingComplete.
 */
public class RecyclerViewLoadMoreController {
    private RecyclerView mRecyclerView;
    private OnLoadMoreListener mListener;
    /**
     * True from the moment onLoadMore is called until setLoadingComplete; while it is set,
     * reaching the end does nothing.
     */
    private boolean mLoading;

    /** Told that the list reached its end and the next page is wanted. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only forward scrolls (down or right) check; a backward scroll, or a pass with dx and
            // dy both 0, never asks for a page.
            if (dy > 0 || dx > 0) {
                check(recyclerView);
            }
        }
    };

    public void attachTo(RecyclerView recyclerView) {
        // Detaching first keeps the shared listener instance from staying on an older view.
        detach();
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(mScrollListener);
    }

    public void detach() {
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
            mRecyclerView = null;
        }
    }

    public void setOnLoadmoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    /** The page asked for has arrived (or failed): the end of the list may ask again. */
    public void setLoadingComplete() {
        mLoading = false;
    }

    private void check(RecyclerView recyclerView) {
        if (mLoading || mListener == null) {
            return;
        }
        // With no layout manager the list is treated as vertical.
        boolean horizontal = recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager().canScrollHorizontally();
        // Direction 1 asks about scrolling forward, so atEnd means no room is left downwards (or
        // to the right).
        boolean atEnd = horizontal ? !recyclerView.canScrollHorizontally(1) : !recyclerView.canScrollVertically(1);
        if (atEnd) {
            mLoading = true;
            mListener.onLoadMore();
        }
    }
}
