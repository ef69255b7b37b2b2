/*
 * Shows the materials of one category in a four-column grid with paging, and reports a tapped
 * material to a listener. setData stores the category ids and runs a search through the presenter.
 * Each search result replaces the list, placed after any materials given earlier through
 * setMaterials, while load-more results are appended. The list is shared with the adapter, so the
 * observers change it in place and then notify the recycler view.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.garlanex.components.R;
import com.garlanex.components.h5editor.presenter.MaterialLibBottomPresenter;
import com.garlanex.components.materialstore.model.Material;
import com.garlanex.components.postereditor.ui.adapter.MaterialItemAdapter;
import com.garlanex.components.store.ui.view.recyclerview.LoadRecyclerView;
import com.garlanex.components.util.http.subscriber.HttpObserver;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.view.editor.ReturnTopUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own load-more and item-click callback, registered with the recycler view and the
 * adapter in init.
 */
public class MaterialItemBottomView extends FrameLayout implements LoadRecyclerView.OnLoadMoreListener, OnItemClickListener {
    private int categoryId; //一级分类的id
    /**
     * Zero or less means no second-level category; getData then sends an empty id.
     */
    private int secondCategoryId;
    private List<Material> mItems = new ArrayList<>();
    private MaterialItemAdapter mAdapter;
    private MaterialLibBottomPresenter mPresenter;
    /**
     * Prepended to each search result; setMaterials only stores it, so it takes effect at the next
     * search.
     */
    private List<Material> initial; //填充进来的内容
    LoadRecyclerView recyclerView;
    private OnMaterialSelectedListener onMaterialSelectedListener;
    private ReturnTopUtils returnTopUtils;

    /**
     * Only next acts: it rebuilds the list as the stored initial materials followed by the search
     * result, e.g. 2 initial and 10 found give 12 items.
     */
    private HttpObserver<List<Material>> mSearchObserver = new HttpObserver<List<Material>>() {
        @Override
        public void subscribe(Disposable d) {

        }

        @Override
        public void completed() {

        }

        @Override
        public void error(Throwable e) {

        }

        @Override
        public void next(List<Material> materials) {
            mItems.clear();
            if(initial != null){
                mItems.addAll(initial);
            }
            mItems.addAll(materials);
            recyclerView.notifyDataSetChanged();
        }
    };

    private HttpObserver<List<Material>> mLoadMoreObserver = new HttpObserver<List<Material>>() {
        @Override
        public void subscribe(Disposable d) {
        }

        @Override
        public void completed() {
        }

        @Override
        public void error(Throwable e) {
            recyclerView.setLoadComplete();
        }

        // Load-more results are appended after the current items. The error path also calls
        // setLoadComplete, so the loader is freed after a failed page.
        @Override
        public void next(List<Material> materials) {
            mItems.addAll(materials);
            recyclerView.notifyDataSetChanged();
            recyclerView.setLoadComplete();
        }
    };

    public MaterialItemBottomView(@NonNull Context context) {
        this(context, null);
    }

    public MaterialItemBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialItemBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_loadmoreview, this);
        recyclerView = (LoadRecyclerView) findViewById(R.id.recycler);
        mAdapter = new MaterialItemAdapter(mItems);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, RecyclerView.VERTICAL);
        // GAP_HANDLING_NONE keeps the layout manager from moving items between spans to fill gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        // Outer columns get a gap only on their inner side, middle columns on both, positions
        // below 4 no top gap, with 2dp spacing.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                final int childPosition = parent.getChildAdapterPosition(view);
                final int column = layoutParams.getSpanIndex();
                final int spacing = ScreenUtil.dpToPx(2);
                if (column == 0) {
                    if (childPosition < 4) {
                        outRect.top = 0;
                    } else {
                        outRect.top = spacing;
                    }
                    outRect.left = 0; // 不需要左边距
                    outRect.right = spacing; // 添加右边距
                    outRect.bottom = spacing; // 添加底部间距
                } else if (column == 3) {
                    if(childPosition < 4) {
                        outRect.top = 0;
                    }else {
                        outRect.top = spacing;
                    }
                    outRect.left = spacing; // 添加左边距
                    outRect.right = 0; // 不需要右边距
                    outRect.bottom = spacing; // 添加底部间距

                } else {
                    if(childPosition < 4) {
                        outRect.top = 0;
                    }else {
                        outRect.top = spacing;
                    }
                    outRect.left = spacing; // 添加左边距
                    outRect.right = spacing; // 添加右边距
                    outRect.bottom = spacing; // 添加底部间距
                }
            }
        });
        mPresenter = new MaterialLibBottomPresenter();
        recyclerView.setLoadMoreListener(this);
        returnTopUtils = new ReturnTopUtils(recyclerView);
    }

    /**
     * Ids go out as strings, e.g. categoryId 12 with secondCategoryId 0 gives "12" and "".
     */
    private void getData() {
        String secondId = "";
        if(secondCategoryId > 0){
            secondId = secondCategoryId + "";
        }
        mPresenter.searchById(categoryId + "",secondId,mSearchObserver);
    }

    /**
     * Each call runs a new search, whose result replaces the list.
     */
    public void setData(int categoryId, int secondCategoryId) {
        this.categoryId = categoryId;
        this.secondCategoryId = secondCategoryId;
        getData();
    }

    public void setOnMaterialSelectedListener(OnMaterialSelectedListener l){
        onMaterialSelectedListener = l;
    }

    @Override
    public void onLoadMore() {
        // No page number or ids are passed here; results are appended by mLoadMoreObserver.
        mPresenter.loadMore(mLoadMoreObserver);
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes mItems, where the initial materials come first.
        if(onMaterialSelectedListener != null){
            onMaterialSelectedListener.OnMaterialSelected(mItems.get(position));
        }
    }

    public void setMaterials(List<Material> materials){
        this.initial = materials;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // recyclerView is assigned in init, so this guard skips calls made before that.
        if (recyclerView == null) return;
        if(changedView == this){
            // Nested scrolling is on only while this view is visible; hiding it also hides the
            // return-to-top control.
            recyclerView.setNestedScrollingEnabled(visibility == View.VISIBLE);
            recyclerView.requestLayout();

            if (visibility == View.GONE) {
                returnTopUtils.hide();
            }
        }

        if(changedView == getParent()){
            if(visibility == View.GONE){
                recyclerView.setNestedScrollingEnabled(false);
                returnTopUtils.hide();
            } else if(visibility == View.VISIBLE && getVisibility() == View.VISIBLE){
                recyclerView.setNestedScrollingEnabled(true);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        returnTopUtils.release();
    }

    /**
     * Callback for a tapped material, set through setOnMaterialSelectedListener; without one, taps
     * are ignored.
     */
    public interface OnMaterialSelectedListener{
        void OnMaterialSelected(Material material);
    }
}
