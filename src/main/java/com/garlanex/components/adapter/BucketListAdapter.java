/*
 * Drives a ListView from a list held by reference: item rows come from the subclass's newView and
 * bindView, and while loading more is on a footer row follows them. Drawing that footer is what
 * calls the listener, and a flag keeps it to one call until enableLoadMore (or
 * setLoadMoreListener) clears the flag.
 */
package com.garlanex.components.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garlanex.components.store.ui.view.recyclerview.LoadingMoreFooter;

import java.util.List;

/**
 * A ListView adapter over a list: subclasses make and fill the item views. While loading more is
 * on, a last row shows the loading footer, and its coming into view asks the listener for the
 * next page (once, until loading more is turned on again).
 */
public abstract class BucketListAdapter<T> extends BaseAdapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LOADING = 1;

    protected final Context mContext;
    /**
     * Not copied; changes made to it from outside show only after notifyDataSetChanged, which add
     * calls itself.
     */
    private final List<T> mElements;
    private LoadMoreListener mLoadMoreListener;
    private boolean mLoadMore;
    /**
     * Set when the footer asks for a page; only enableLoadMore clears it, disableLoadMore does
     * not.
     */
    private boolean mLoadMoreAsked;

    public BucketListAdapter(Context context, List<T> elements) {
        mContext = context;
        mElements = elements;
    }

    /** Told when the list has been scrolled to its end and the next page is wanted. */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    protected abstract View newView(int position, T element);

    protected abstract void bindView(View view, int position, T element);

    public List<T> getList() {
        return mElements;
    }

    public void add(T element) {
        mElements.add(element);
        notifyDataSetChanged();
    }

    /** Turns loading more on (a listener must be set for it to show). */
    public void setLoadMoreListener(LoadMoreListener listener) {
        mLoadMoreListener = listener;
        enableLoadMore();
    }

    public void enableLoadMore() {
        // With no listener set, enabling leaves loading more off.
        mLoadMore = mLoadMoreListener != null;
        mLoadMoreAsked = false;
        notifyDataSetChanged();
    }

    public void disableLoadMore() {
        mLoadMore = false;
        notifyDataSetChanged();
    }

    private boolean showsLoading() {
        // An empty list shows no footer, so it never asks for a page.
        return mLoadMore && !mElements.isEmpty();
    }

    @Override
    public int getCount() {
        return mElements.size() + (showsLoading() ? 1 : 0);
    }

    @Override
    public T getItem(int position) {
        // The footer row has no element and gives null.
        return position < mElements.size() ? mElements.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types keep the ListView from handing a footer to bindView or an item view to
        // the footer.
        return position < mElements.size() ? TYPE_ITEM : TYPE_LOADING;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_LOADING) {
            LoadingMoreFooter footer = convertView instanceof LoadingMoreFooter
                    ? (LoadingMoreFooter) convertView : new LoadingMoreFooter(mContext);
            footer.setLoadingView(true);
            // The ListView may ask for the footer's view many times while it stays on screen; the
            // flag makes that a single request.
            if (!mLoadMoreAsked && mLoadMoreListener != null) {
                mLoadMoreAsked = true;
                mLoadMoreListener.onLoadMore();
            }
            return footer;
        }
        T element = mElements.get(position);
        View view = convertView != null ? convertView : newView(position, element);
        bindView(view, position, element);
        return view;
    }
}
