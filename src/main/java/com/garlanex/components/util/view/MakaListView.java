/*
 * Abstract ListView that holds its rows in a BucketListAdapter; subclasses supply only createView
 * and setViewData, which the inner Adapter calls. The first setAdapter(List) builds the adapter
 * and later calls replace its contents; both paths attach the stored load-more listener only when
 * the list fills a page of getPageNumber() items. Pull-to-refresh goes through the parent captured
 * by setRefreshListener, so the refresh methods do nothing before that call. The add and remove
 * methods dereference mAdapter and need setAdapter(List) first.
 */
package com.garlanex.components.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlanex.components.adapter.BucketListAdapter;
import com.garlanex.components.view.homepage.MakaSwipeRefreshLayout;

import java.util.List;

/**
 * Description:
 * 自建ListView,内部类Adapter继承BucketListAdapter
 * 备注：1.MakaListView的父布局必须是MakaSwipeRefreshLayout，否则无法响应下拉刷新，
 *        即setRefreshListener无作用
 */

public abstract class MakaListView<T> extends ListView implements ListViewInterface<T>,
        MakaOperationListView<T> {

    /**
     * Null until the first setAdapter(List); getList and getSize report null and 0 until then.
     */
    protected MakaListView<T>.Adapter mAdapter = null;
    protected BucketListAdapter.LoadMoreListener mLoadMoreListener;
    protected MakaSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Plain flags for the interface getters and setters; nothing else here reads them.
     */
    protected boolean mIsRefresh = false;
    protected boolean mIsLoadMore = false;

    public MakaListView(Context context) {
        super(context);
        initView();
    }

    public MakaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Zero height hides the row dividers.
        setDividerHeight(0);
    }


    @Override
    public void setAdapter(List<T> list) {
        if (null == mAdapter) {
            mAdapter = new Adapter(getContext(), list);
            setAdapter(mAdapter);
            // With 20 items the listener saved by an earlier setOnLoadMoreListener call is
            // attached, with 19 it is not; list must be non-null.
            if (list.size() >= getPageNumber()) {
                setOnLoadMoreListener(mLoadMoreListener);
            }
        } else {
            addReData(list);
        }
    }


    @Override
    public void addData(List<T> list) {
        mAdapter.getList().addAll(list);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void addData(T data) {
        mAdapter.add(data);
    }


    @Override
    public void addReData(List<T> list) {
        // Clears and notifies before re-adding, then addData notifies again with the new rows.
        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
        addData(list);
        // A short page leaves any listener the adapter already has in place.
        if (list.size() >= getPageNumber()) {
            setOnLoadMoreListener(mLoadMoreListener);
        }
    }

    @Override
    public void remove(T data) {
        // Removes only the first element equal to data.
        mAdapter.getList().remove(data);
        notifyDataSetChanged();
    }

    @Override
    public void removes(List<T> list) {
        // Drops every element equal to any element of list.
        mAdapter.getList().removeAll(list);
        notifyDataSetChanged();
    }


    @Override
    public void removeAll() {
        mAdapter.getList().clear();
        notifyDataSetChanged();
    }


    @Override
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void closeRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void closeLoadMore() {
        if (mAdapter != null) {
            mAdapter.disableLoadMore();
        }
    }

    @Override
    public void openLoadMore() {
        if (mAdapter != null) {
            mAdapter.enableLoadMore();
        }
    }

    @Override
    public void disableRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void enableRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }

    }

    @Override
    public void setOnLoadMoreListener(BucketListAdapter.LoadMoreListener l) {
        // Subclasses override isLoadMore to reject listeners, and a null listener is ignored, so
        // this cannot clear one; it is stored even before the adapter exists so setAdapter(List)
        // can attach it later.
        if (!isLoadMore() || l == null) {
            return;
        }
        mLoadMoreListener = l;

        if (mAdapter != null) {
            mAdapter.setLoadMoreListener(l);
        }

    }

    public List<T> getList() {
        return mAdapter != null ? mAdapter.getList() : null;
    }

    @Override
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener l) {
        // Only takes effect when the direct parent is a MakaSwipeRefreshLayout; any other
        // parent leaves the call without effect.
        if (getParent() instanceof MakaSwipeRefreshLayout) {
            // The parent is read at call time, so this must run after the view is attached to it.
            mSwipeRefreshLayout = (MakaSwipeRefreshLayout) getParent();
            mSwipeRefreshLayout.setOnRefreshListener(l);
        }
    }

    @Override
    public void setIsLoadMore(boolean is) {
        mIsLoadMore = is;
    }

    @Override
    public boolean getIsLoadMore() {
        return mIsLoadMore;
    }

    @Override
    public void setIsRefresh(boolean is) {
        mIsRefresh = is;
    }

    @Override
    public boolean getIsRefresh() {
        return mIsRefresh;
    }


    /**
     * Page size that decides, in setAdapter and addReData, whether load-more is attached.
     */
    @Override
    public int getPageNumber() {
        return 20;
    }

    @Override
    public int getSize() {
        return mAdapter == null ? 0 : mAdapter.getList().size();
    }

    protected boolean isLoadMore() {
        return true;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    protected View getInflaterView(int resource) {
        // A null root means the row layout's own layout_ params are not applied.
        return LayoutInflater.from(getContext()).inflate(resource, null);
    }


    /**
     * 为不同的listview添加适配器，实现createView和setViewData即可
     */
    class Adapter extends BucketListAdapter<T> {

        public Adapter(Context ctx, List<T> elements) {
            super(ctx, elements);
        }

        /**
         * Bridges the adapter's newView and bindView hooks to the outer list's createView and
         * setViewData.
         */
        @Override
        protected View newView(int position, T element) {
            return createView(position, element);
        }

        @Override
        protected void bindView(View view, int position, T element) {
            setViewData(view, position, element);
        }
    }
}
