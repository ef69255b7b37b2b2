/*
 * A RecyclerView that wraps whatever adapter it is given in a HeaderAndFooterWrapper and adds a
 * LoadingMoreFooter when a load-more listener is set. Header and footer views added before the
 * adapter exists are queued in lists and replayed into each new wrapper. When scrolling stops with
 * the last real item in view, it switches the footer to loading and calls the listener. Two flags
 * gate repeat requests: one is set while a load runs and the other while loading more is allowed.
 * Callers end each cycle with setLoadComplete, showNoData, disableLoadMore or showLoadWrong.
 */
package com.garlanex.components.store.ui.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.garlanex.components.store.base.adapter.wrapper.HeaderAndFooterWrapper;
import com.garlanex.components.util.utils.log.Lg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoadRecyclerView extends RecyclerView {

    //是否正在加载数据
    private boolean mIsLoadingData = false;
    //防止加载失败或者到了最后一页时反复请求
    private boolean mLoadingMoreEnabled = true;
    /**
     * Views wait here only while no wrapper exists; later adds go straight to the wrapper, so
     * getHeaderSize and getHeaderViewAt see only views added before setAdapter.
     */
    private List<View> mHeaderViews = new ArrayList<>();
    private List<View> mFootViews = new ArrayList<>();
    private OnLoadMoreListener mLoadMoreListener;
    private LoadingMoreFooter mLoadingMoreFooter;
    private HeaderAndFooterWrapper mWrapAdapter;
    private static final String TAG = "LoadRecyclerView";

    public LoadRecyclerView(Context context) {
        super(context);
        intiView();
    }

    public LoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        intiView();
    }

    public LoadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        intiView();
    }

    private void intiView() {

    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Every call builds a fresh wrapper and replays the queued views in order: headers, then
        // footers, then the loading footer.
        mWrapAdapter = new HeaderAndFooterWrapper(adapter);
        Iterator<View> iterator = mHeaderViews.iterator();
        while (iterator.hasNext()) {
            mWrapAdapter.addHeaderView(iterator.next());
        }
        iterator = mFootViews.iterator();
        while (iterator.hasNext()) {
            mWrapAdapter.addFootView(iterator.next());
        }
        // The loading footer is made here only if a listener was set first; otherwise
        // setLoadMoreListener adds it once the wrapper exists.
        if (mLoadMoreListener != null) {
            mLoadingMoreFooter = new LoadingMoreFooter(getContext());
            mWrapAdapter.addLoadingView(mLoadingMoreFooter);
        }
        super.setAdapter(mWrapAdapter);
    }


    /**
     * 显示正在加载
     */
    public void showLoading(boolean isLoad) {
        // While this flag is true, onScrollStateChanged will not fire another load.
        this.mIsLoadingData = isLoad;
        mLoadingMoreFooter.setLoadingView(isLoad);
    }


    /**
     * 显示没有数据
     */
    public void showNoData() {
        // Clearing the enabled flag stops scroll-triggered loads until hideNoData or
        // setLoadMoreEnabled(true) turns them back on.
        mLoadingMoreEnabled = false;
        mLoadingMoreFooter.showNoDataView();
    }

    /**
     * 禁止下拉加载更多
     */
    public void disableLoadMore() {
        mLoadingMoreEnabled = false;
        mLoadingMoreFooter.showNoMore();
    }

    /**
     * 隐藏没有数据
     */
    public void hideNoData() {
        mLoadingMoreEnabled = true;
        mLoadingMoreFooter.setLoadingView(false);
    }

    /**
     * 是否禁止下拉加载更多
     */
    public void setLoadMoreEnabled(boolean isEnabled) {
        mLoadingMoreEnabled = isEnabled;
    }

    /**
     * 是否在加载数据
     */
    public boolean isLoading() {
        return mIsLoadingData;
    }


    /**
     * 添加头布局
     */
    public void addHeaderView(View view) {

        if (mWrapAdapter == null) {
            mHeaderViews.add(view);
        } else {
            mWrapAdapter.addHeaderView(view);
            // The wrapper's positions have shifted, so the whole list is refreshed.
            notifyDataSetChanged();
        }

    }

    /**
     * 移除头布局
     */
    public void removeHeaderView(View view) {
        if (mWrapAdapter == null) {
            mHeaderViews.remove(view);
        } else {
            mWrapAdapter.removeHeaderView(view);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加尾布局
     */
    public void addFootView(View view) {
        if (mWrapAdapter == null) {
            mFootViews.add(view);
        } else {
            mWrapAdapter.addFootView(view);
            notifyDataSetChanged();
        }
    }

    /**
     * 加载下一页数据监听
     */
    public void setLoadMoreListener(OnLoadMoreListener loadingListener) {
        this.mLoadMoreListener = loadingListener;
        // With no wrapper yet, the footer is created later in setAdapter instead.
        if (mWrapAdapter != null) {
            mLoadingMoreFooter = new LoadingMoreFooter(getContext());
            mWrapAdapter.addLoadingView(mLoadingMoreFooter);
        }
    }

    /**
     * 加载完毕
     */
    public void setLoadComplete() {
        mLoadingMoreFooter.setLoadingView(false);
        this.mIsLoadingData = false;
    }


    /**
     * 显示加载错误View,如网络错误
     */
    public void showLoadWrong(LoadingMoreFooter.LoadWrongOnClickListener onClickListener) {
        if (mLoadingMoreFooter != null) {
            mLoadingMoreFooter.showLoadWrongView(onClickListener);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The check runs only when scrolling comes to rest, so one fling yields at most one
        // request.
        if (state == RecyclerView.SCROLL_STATE_IDLE
                && mLoadMoreListener != null
                && !mIsLoadingData
                && mLoadingMoreEnabled) {
            LayoutManager layoutManager = getLayoutManager();
            int lastVisibleItemPosition = 0;
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // The array has one slot per span; each slot gets the last fully visible position
                // in its span, and findMax picks the highest.
                int[] positions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(positions);
                lastVisibleItemPosition = findMax(positions);
            }
            // The count excludes headers and footers, so the headers are added back before
            // comparing with adapter positions.
            int total = mWrapAdapter.getRealItemCount();
            int vis = layoutManager.getChildCount() - 1; //可见数量
            int headCount = mWrapAdapter.getHeadersCount();
            // Example: 20 real items, 1 header and 8 attached children give vis 7 and a threshold
            // of 20 + 1 - 1 = 20. The load starts once position 20 is visible, since 20 >= 7.
            if (vis > 0 //可视数量
                    &&
                    lastVisibleItemPosition >= total + headCount - 1 // 由于LoadingMoreFooter的存在 所以要-1
                    &&
                    total >= vis //当数量大于可见数量时才执行加载
                    ) {
                Lg.d(TAG,"recyclerView load more");
                showLoading(true);
                mLoadMoreListener.onLoadMore();
            }
        }
    }

    /**
     * 获取最大
     */
    private int findMax(int[] positions) {
        // The first slot seeds the maximum. For example, {5, 9, 7} returns 9.
        int max = positions[0];
        for (int value : positions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    public HeaderAndFooterWrapper getWrapAdapter() {
        return mWrapAdapter;
    }

    public void notifyDataSetChanged() {
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public int getHeaderSize() {
        return mHeaderViews.size();
    }

    public View getHeaderViewAt(int position) {
        // An index out of range returns null instead of throwing.
        try {
            return mHeaderViews.get(position);
        } catch (Exception ex) {
            return null;
        }
    }

    public int getFooterSize() {
        return mFootViews.size();
    }

}
