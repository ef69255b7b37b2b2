/*
 * Wraps another adapter and presents one list: header views, then the inner items shifted by the
 * header count, then footer views, then an optional loading view. Positions and view types are
 * mapped between the two adapters, and the inner adapter's change events are forwarded with the
 * header offset. Own views go into fixed holders that are never bound. On a grid a span lookup
 * makes own rows full width; on a staggered grid they get full span when attached.
 */
package com.garlanex.components.store.base.adapter.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header views, then the wrapped adapter's items, then footer views and last a loading
 * view. Headers, footers and the loading view span a whole row of a grid.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Own view types sit at fixed bases that inner view types must stay clear of: headers count up
    // from the first base, footers are the second base plus their index, and the loading view has
    // one type.
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;
    private static final int TYPE_LOADING = 300000;

    private final RecyclerView.Adapter mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<Integer> mHeaderTypes = new ArrayList<>();
    private int mNextHeaderType = TYPE_HEADER;
    private final List<View> mFootViews = new ArrayList<>();
    private View mLoadingView;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        // Inner positions are moved by the header count, so an insert at inner position 3 with 2
        // headers is reported at position 5; moves become a full refresh.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        // Each header gets its own view type, so RecyclerView never hands one header's holder to
        // another; the counter only grows, so types are not reused after removal.
        mHeaderTypes.add(mNextHeaderType++);
    }

    public void removeHeaderView(View view) {
        int index = mHeaderViews.indexOf(view);
        if (index >= 0) {
            mHeaderViews.remove(index);
            mHeaderTypes.remove(index);
        }
    }

    public void addFootView(View view) {
        mFootViews.add(view);
    }

    /** The view shown after everything while more is loading; one at most. */
    public void addLoadingView(View view) {
        mLoadingView = view;
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        // For example 2 headers, 5 items, 1 footer and a loading view give 9 positions.
        return getHeadersCount() + getRealItemCount() + mFootViews.size() + (mLoadingView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With that example, positions 0 and 1 give the two header types, 2 to 6 map to inner
        // positions 0 to 4, 7 gives the first footer type and 8 the loading type.
        int headers = getHeadersCount();
        if (position < headers) {
            return mHeaderTypes.get(position);
        }
        int real = getRealItemCount();
        if (position < headers + real) {
            return mInnerAdapter.getItemViewType(position - headers);
        }
        int footer = position - headers - real;
        if (footer < mFootViews.size()) {
            return TYPE_FOOTER + footer;
        }
        return TYPE_LOADING;
    }

    // Tells own rows from inner ones by view type, for the span rules below.
    private boolean isOwnType(int viewType) {
        return mHeaderTypes.contains(viewType)
                || viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFootViews.size()
                || viewType == TYPE_LOADING && mLoadingView != null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View own = null;
        int header = mHeaderTypes.indexOf(viewType);
        if (header >= 0) {
            own = mHeaderViews.get(header);
        } else if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFootViews.size()) {
            own = mFootViews.get(viewType - TYPE_FOOTER);
        } else if (viewType == TYPE_LOADING && mLoadingView != null) {
            own = mLoadingView;
        }
        if (own != null) {
            // A view can have only one parent, so it is taken out of any earlier parent before
            // RecyclerView adds it again.
            if (own.getParent() instanceof ViewGroup) {
                ((ViewGroup) own.getParent()).removeView(own);
            }
            // Own rows get a plain holder around the given view; it is never bound below.
            return new RecyclerView.ViewHolder(own) { };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int headers = getHeadersCount();
        // Only inner positions are bound, shifted back by the header count; header, footer and
        // loading views show whatever was set on them.
        if (position >= headers && position < headers + getRealItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, position - headers);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Own rows take the whole row; other positions ask the earlier lookup with the
                    // inner position.
                    if (isOwnType(getItemViewType(position))) {
                        return grid.getSpanCount();
                    }
                    return inner == null ? 1 : inner.getSpanSize(position - getHeadersCount());
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Staggered grids have no span lookup, so own rows are made full span through their layout
        // params when attached; inner holders go to the inner adapter instead.
        if (isOwnType(holder.getItemViewType())) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        } else {
            mInnerAdapter.onViewAttachedToWindow(holder);
        }
    }
}
