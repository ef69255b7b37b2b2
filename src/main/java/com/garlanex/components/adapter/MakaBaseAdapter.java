/*
 * Generic list adapter that holds items and drives endless loading: getView calls the
 * OnLoadMoreListener whenever the last row is shown and the load-more flag is set. Subclasses
 * build rows in newView, which runs only when no recycled view is available, and fill them in
 * bindView on every call. addAll raises the flag for a page whose size is a multiple of 10, as a
 * sign that more may follow.
 */
package com.garlanex.components.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Random;

public abstract class MakaBaseAdapter<T> extends BaseAdapter {
    /**
     * Sixteen entries, matching nextInt(16) in getRandomColor; the last ten are the same value.
     */
    public static final String[] Colors = {"#E2DCC3", "#CEDBC2", "#C3CFE2",
            "#DBC6C2", "#C3DBE2", "#D6C3E2", "#B3C5C3", "#B3C5C3", "#B3C5C3",
            "#B3C5C3", "#B3C5C3", "#B3C5C3", "#B3C5C3", "#B3C5C3", "#B3C5C3",
            "#B3C5C3"};
    protected Context mContext;
    protected List<T> mList;

    public static Random mRandom = new Random();
    protected boolean mCanLoadMore;
    private static final String TAG = "MakaBaseAdapter";
    private OnLoadMoreListener mOnLoadMoreListener;

    public MakaBaseAdapter(Context context) {
        mContext = context;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // A missing list or an out-of-range position returns null instead of throwing.
        if (mList == null || mList.size() <= position || position < 0) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The listener fires again each time the last row is rebound while the flag stays set.
        if (mCanLoadMore && mOnLoadMoreListener != null) {
            if (position == mList.size() - 1) {
                mOnLoadMoreListener.onLoadMore();
            }
        }
        T item = mList.get(position);
        if (convertView == null) {
            convertView = newView(position, item, parent);
        }
        bindView(convertView, position, item);
        return convertView;
    }

    protected abstract void bindView(View convertView, int position, T item);

    protected abstract View newView(int position, T item, ViewGroup parent);

    public void addAll(List<T> datas) {
        // A null or empty page ends loading; a non-empty page that is not a multiple of 10 (e.g.
        // 7) leaves the flag as it was, while 20 sets it.
        if (datas == null || datas.size() == 0) {
            mCanLoadMore = false;
            return;
        }

        if (datas.size() % 10 == 0 && datas.size() != 0) {
            mCanLoadMore = true;
        }
        if (mList == null) {
            // The first page's list is adopted as it is, not copied, so later addAll calls append
            // into the caller's list.
            mList = datas;
        } else {
            mList.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void setData(List<T> list) {
        // Passing the current list does nothing; otherwise the old list is cleared first, which
        // also empties it for anyone else holding it.
        if (mList == list)
            return;
        if (mList != null) {
            mList.clear();
        }
        mList = list;
        notifyDataSetChanged();
    }

    public void clear() {
        if (getCount() == 0) {
            return;
        }
        // No notification is sent here; the caller must call notifyDataSetChanged.
        mList.clear();
    }

    public void clearAndNotify() {
        if (getCount() == 0) {
            return;
        }
        mList.clear();
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    public void add(T t) {
        // Ignored until addAll or setData has set a list.
        if (mList != null) {
            mList.add(t);
            notifyDataSetChanged();
        }
    }

    public boolean isCanLoadMore() {
        return mCanLoadMore;
    }

    public void disableLoadMore() {
        mCanLoadMore = false;
    }

    public void enableLoadMore() {
        mCanLoadMore = true;
    }

    public static int getRandomColor() {
        return Color.parseColor(Colors[mRandom.nextInt(16)]);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
