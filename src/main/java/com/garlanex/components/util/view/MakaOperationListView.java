/*
 * Lets a presenter drive a paged list without touching its widgets. The data calls change the
 * items, the open and close calls switch the refresh and load-more states, and the two flags
 * record which of those is under way. The listeners are how the list reports a pull or a scroll to
 * the end.
 */
package com.garlanex.components.util.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlanex.components.adapter.BucketListAdapter;

import java.util.List;

/**
 * A paged list as a presenter drives it: its data, pull to refresh and loading more.
 */
public interface MakaOperationListView<T> {
    /** Shows the list: the first page, or in place of what is shown. */
    void setAdapter(List<T> list);

    void addData(List<T> list);

    void addData(T data);

    /** Replaces the data with the list. */
    void addReData(List<T> list);

    void remove(T data);

    void removes(List<T> list);

    void removeAll();

    void notifyDataSetChanged();

    void closeRefresh();

    void closeLoadMore();

    void openLoadMore();

    void disableRefresh();

    void enableRefresh();

    void setOnLoadMoreListener(BucketListAdapter.LoadMoreListener listener);

    void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener);

    void setIsLoadMore(boolean is);

    boolean getIsLoadMore();

    void setIsRefresh(boolean is);

    boolean getIsRefresh();

    /** How many items a page holds. */
    int getPageNumber();

    /** How many items the list holds. */
    int getSize();
}
