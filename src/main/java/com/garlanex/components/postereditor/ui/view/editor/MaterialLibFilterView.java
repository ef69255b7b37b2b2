/*
 * Shows a searchable grid of material filters under two tabs: the public tab loads filter items
 * through mFiltersObserver, and the mine tab loads the materials returned by
 * getBuyAndLeaseMaterials through mMaterialObserver. Both observers refill the one mData list that
 * backs the adapter. Both also store their subscription in mRequestDisposable, so switching tabs
 * can drop the earlier request. The constructor runs init, which wires the tabs, search box and
 * retry page and then starts the public request at once. A non-blank search or a tapped filter
 * item hands control to MaterialLibBottomView through EditorDrawerBottomController.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.garlanex.components.R;
import com.garlanex.components.h5editor.ui.activity.H5EditorActivity;
import com.garlanex.components.materialstore.model.Material;
import com.garlanex.components.materialstore.model.MaterialRecommendResult;
import com.garlanex.components.postereditor.mission.MaterialLibFilterDataMission;
import com.garlanex.components.postereditor.ui.activity.PosterEditorActivity;
import com.garlanex.components.postereditor.ui.adapter.RecyclerViewMaterialLibFilterAdapter;
import com.garlanex.components.postereditor.utils.SoftKeyboardUtil;
import com.garlanex.components.util.http.subscriber.HttpObserver;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.view.editor.EditorDrawerBottomController;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材标签列表
 */
public class MaterialLibFilterView extends LinearLayout {

    private RecyclerView mRecyclerView;
    private EditText mEditTextSearch;

    /**
     * Runs both requests; as a field initializer it is created before the constructor body calls
     * init, which starts the first request.
     */
    private MaterialLibFilterDataMission mMission = new MaterialLibFilterDataMission();
    /**
     * Holds filter items or Material objects depending on the active tab, hence Object; it is
     * passed to the adapter, and the observers refill it in place before notifying the adapter.
     */
    private List<Object> mData = new ArrayList<>();
    private RecyclerViewMaterialLibFilterAdapter mAdapter;
    private LottieAnimationView mLoading;
    private View mLayoutEmpty;
    private View mLayoutContent;
    private View mLayoutNetError;
    private TabTextView mPublicTx;
    private TabTextView mMineTx;
    /**
     * Subscription of the request started last, set from either observer's subscribe callback and
     * disposed in toggleView before a new request starts.
     */
    private Disposable mRequestDisposable;

    public MaterialLibFilterView(Context context) {
        this(context, null);
    }

    public MaterialLibFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialLibFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_material_lib_filter, this);
        setOrientation(VERTICAL);
        mPublicTx = findViewById(R.id.tv_public);
        mMineTx = findViewById(R.id.tv_mine);
        mPublicTx.setIndicatorHeight(0);
        mMineTx.setIndicatorHeight(0);

        int showColor = ContextCompat.getColor(getContext(), R.color.light_blue);
        mPublicTx.setOnShowColor(showColor);
        mMineTx.setOnShowColor(showColor);
        // Public is the starting tab; mPublicTx.isShow() is what the retry handler reads to decide
        // which request to repeat.
        mPublicTx.setIsShow(true);

        mPublicTx.setOnClickListener(mOnClickListener);
        mMineTx.setOnClickListener(mOnClickListener);

        mLayoutEmpty = findViewById(R.id.layout_empty);
        mLayoutContent = findViewById(R.id.layout_content);
        mLayoutNetError = findViewById(R.id.layout_net_error);
        // Tapping the error page hides it and repeats the active tab's request, showing the
        // loading animation again until an observer hides it.
        mLayoutNetError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutNetError.setVisibility(GONE);
                if (mPublicTx.isShow()) {
                    mMission.getFilters(mFiltersObserver);
                    mLoading.playAnimation();
                    mLoading.setVisibility(VISIBLE);
                } else {
                    mMission.getBuyAndLeaseMaterials(mMaterialObserver);
                    mLoading.playAnimation();
                    mLoading.setVisibility(VISIBLE);
                }
            }
        });

        mRecyclerView = findViewById(R.id.recyclerview);

        mEditTextSearch = findViewById(R.id.et_search);
        mEditTextSearch.setSingleLine();
        mEditTextSearch.setLines(1);
        mEditTextSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Only afterTextChanged acts: after every edit it moves the cursor to the end of the text.
        mEditTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mEditTextSearch.setSelection(mEditTextSearch.length());
            }
        });
        // The listener consumes only the search action with non-blank trimmed text. That case
        // switches the drawer to MaterialLibBottomView, runs the word search there and returns
        // true. Blank text or any other action returns false, so default handling still runs.
        mEditTextSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String search = v.getText().toString().trim();
                if (!TextUtils.isEmpty(search)) {
                    MaterialLibBottomView libBottomView = EditorDrawerBottomController.get(getContext()).changeShowingLayout(MaterialLibBottomView.class);
                    libBottomView.showMaterialByWord(search);
                    SoftKeyboardUtil.closeKeyboard((Activity) getContext()); // 显示搜索结果时，关闭该键盘
                    return true;
                }
            }
            return false;
        });

        // Four columns that scroll vertically, with 12 dp of side padding on the list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        int padding = ScreenUtil.dpToPx(12);
        mRecyclerView.setPadding(padding, 0, padding, 0);
        // Column width is the screen width minus 48 px, split four ways; on a 1080 px screen,
        // (1080 - 24 - 24) / 4 = 258 px per item.
        int itemWidth = (ScreenUtil.getWidthPixels() - 24 - 24) / 4;
        mAdapter = new RecyclerViewMaterialLibFilterAdapter(mData, itemWidth);
        mRecyclerView.setAdapter(mAdapter);

        mLoading = findViewById(R.id.lottie);

        // The public tab is shown first, so its filters start loading as soon as the view is
        // built.
        mMission.getFilters(mFiltersObserver);
        mLoading.playAnimation();
        mLoading.setVisibility(VISIBLE);

        // Default filter tap: switch the drawer to MaterialLibBottomView and list materials for
        // the item's tag name and second category id.
        setFilterClickListener(item -> {
            MaterialLibBottomView libBottomView = EditorDrawerBottomController.get(getContext()).changeShowingLayout(MaterialLibBottomView.class);
            libBottomView.showMaterialsBySecondCategoryId(item.getTagName(),item.getSecondCategoryId());
        });
    }

    /**
     * Switches the tab highlight, hides the empty and error pages and reloads that tab's data. An
     * earlier request is disposed first so its results cannot overwrite the list.
     */
    private void toggleView(View view) {
        // Tab is chosen by identity: only mMineTx means mine, and any other view counts as the
        // public tab.
        boolean isMine = view == mMineTx;
        mMineTx.setIsShow(isMine);
        mPublicTx.setIsShow(!isMine);
        mLayoutEmpty.setVisibility(View.GONE);
        mLayoutNetError.setVisibility(View.GONE);
        if (mRequestDisposable != null) {
            mRequestDisposable.dispose();
        }
        if (!isMine) {
            mMission.getFilters(mFiltersObserver);
            mLoading.playAnimation();
            mLoading.setVisibility(VISIBLE);
        } else {
            mMission.getBuyAndLeaseMaterials(mMaterialObserver);
            mLoading.playAnimation();
            mLoading.setVisibility(VISIBLE);
        }
        // The cast and keyboard call are wrapped so that a failure, such as a context that is not
        // an Activity, cannot stop the tab switch.
        try {
            SoftKeyboardUtil.closeKeyboard((Activity) getContext());
        } catch (Exception e) {

        }
    }

    /**
     * Picks a fixed id by the type of the hosting activity; any other context yields an empty
     * string.
     */
    private String getSecondCategoryId() {
        Context context = getContext();
        if (context instanceof PosterEditorActivity) {
            return "4";
        } else if (context instanceof H5EditorActivity) {
            return "269";
        }
        return "";
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Returns early while the list has not yet been found, so the method never touches a null
        // field.
        if (mRecyclerView == null) return;
        // Nested scrolling is enabled only while this view is visible; the layout request makes
        // the list re-measure after the change.
        mRecyclerView.setNestedScrollingEnabled(visibility == VISIBLE);
        mRecyclerView.requestLayout();
    }

    /**
     * next replaces the shared list with the filter items. Unlike mMaterialObserver, it never
     * shows the empty page, so an empty result leaves the grid blank. Being a field initializer,
     * it is assigned before init runs, even though it appears later in the source.
     */
    private HttpObserver<List<MaterialRecommendResult.Item>> mFiltersObserver = new HttpObserver<List<MaterialRecommendResult.Item>>() {
        @Override
        public void subscribe(Disposable disposable) {
            mRequestDisposable = disposable;
        }

        @Override
        public void completed() {
            mLoading.cancelAnimation();
            mLoading.setVisibility(GONE);
        }

        @Override
        public void error(Throwable e) {
            mLoading.cancelAnimation();
            mLoading.setVisibility(GONE);
            mLayoutNetError.setVisibility(VISIBLE);
        }

        @Override
        public void next(List<MaterialRecommendResult.Item> filters) {
            mData.clear();
            mData.addAll(filters);
            mAdapter.notifyDataSetChanged();

            mLoading.cancelAnimation();
            mLoading.setVisibility(GONE);
        }
    };
    /**
     * Follows the same flow as mFiltersObserver, with two additions. next shows the empty page
     * when the result has no items and hides it otherwise. error hides the empty page so only the
     * error page remains.
     */
    private HttpObserver<List<Material>> mMaterialObserver = new HttpObserver<List<Material>>() {
        @Override
        public void next(List<Material> filters) {
            mData.clear();
            mData.addAll(filters);
            mAdapter.notifyDataSetChanged();

            mLoading.cancelAnimation();
            mLoading.setVisibility(GONE);
            //显示空页面
            if (mData.isEmpty()) {
                mLayoutEmpty.setVisibility(VISIBLE);
            } else {
                mLayoutEmpty.setVisibility(GONE);
            }
        }

        @Override
        public void error(Throwable e) {
            mLoading.cancelAnimation();
            mLoading.setVisibility(GONE);
            mLayoutNetError.setVisibility(VISIBLE);
            mLayoutEmpty.setVisibility(GONE);
        }

        @Override
        public void completed() {
            mLoading.cancelAnimation();
            mLoading.setVisibility(GONE);
        }

        @Override
        public void subscribe(Disposable disposable) {
            mRequestDisposable = disposable;
        }
    };

    /**
     * Delegates to the adapter, so it relies on init having created mAdapter; the constructor
     * always runs init first.
     */
    public void setFilterClickListener(RecyclerViewMaterialLibFilterAdapter.OnFilterClickListener listener) {
        mAdapter.setOnFilterClickListener(listener);
    }

    public void setMaterialSelectedListener(MaterialLibBottomView.OnMaterialSelectedListener listener) {
        mAdapter.setOnMaterialSelectedListener(listener);
    }

    /**
     * Shared by both tabs; clicks from any other view are ignored.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mPublicTx || v == mMineTx) {
                toggleView(v);
            }
        }
    };
}
