/*
 * Shows a four-column picture grid with a header row of category tabs, for picking a picture in
 * the editor. On construction it starts a PicCateMission with itself as the callback, and
 * onLoadSuccess fills mData, builds one tab per named category and loads the first one. Each tab
 * selection goes through setData, which creates and caches one PicMission per tab position, or
 * reuses that mission and its cached pages. Page callbacks write into the per-tab cache and copy
 * into the adapter's list only while their tab is still current. A tapped item is turned into a
 * URL and passed to the listener.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.garlanex.components.R;
import com.garlanex.components.common.mission.BaseDataMission;
import com.garlanex.components.mission.home.AbsListMission;
import com.garlanex.components.model.createproject.PictureModel;
import com.garlanex.components.postereditor.mission.PicCateMission;
import com.garlanex.components.postereditor.mission.PicMission;
import com.garlanex.components.postereditor.ui.adapter.RecyclerViewPictureCateAdapter;
import com.garlanex.components.store.ui.view.recyclerview.LoadRecyclerView;
import com.garlanex.components.util.http.HttpUrl;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.string.StringUtil;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.view.editor.ReturnTopUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictureCateBottomView extends FrameLayout implements BaseDataMission.Callback<PicCateMission.PicCategories> {

    private static final String TAG = "PictureCateFragment";

    private LoadRecyclerView mRecyclerView;
    private RecyclerViewPictureCateAdapter mPictureAdapter;
    private PicCateMission mMission;
    /**
     * The mission that load-more requests go to; setData points it at the mission of the selected
     * tab.
     */
    private PicMission mCurrentPicMission;
    private ReturnTopUtils returnTopUtils;
    private PictureCateInfoBottomView.OnCatePictureSelectedListener mListener;

    /**
     * The adapter's backing list. It is never replaced, only cleared and refilled, so the adapter
     * always sees the rows of the current tab.
     */
    private List<PictureModel> mCurrentModels = new ArrayList<>();

    /**
     * Category list from PicCateMission; tab positions map into it, skipping empty-named categories.
     */
    private List<PictureModel> mData = new ArrayList<>();

    /**
     * Loaded pages per tab position. The first page's list is stored as given, and later pages are
     * appended to that same list.
     */
    private Map<Integer, List<PictureModel>> mModelsMap = new HashMap<>();
    /**
     * One PicMission per tab position, reused when a tab is selected again so its first page is
     * requested only once until onDetachedFromWindow clears the map.
     */
    private Map<Integer, PicMission> mMissionsMap = new HashMap<>();

    /**
     * Selected tab position; -1 until the categories arrive. Each picture callback keeps the
     * position it was created for.
     */
    private int currentPosition = -1;

    public void setOnCatePictureSelectedListener(PictureCateInfoBottomView.OnCatePictureSelectedListener listener) {
        this.mListener = listener;
    }

    public PictureCateBottomView(Context context) {
        this(context, null);
    }

    public PictureCateBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PictureCateBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_loadmoreview, this);
        mRecyclerView = (LoadRecyclerView) findViewById(R.id.recycler);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mPictureAdapter = new RecyclerViewPictureCateAdapter(mCurrentModels);
        // mCurrentPicMission is set only by setData, so load-more relies on a tab having been
        // loaded first.
        mRecyclerView.setLoadMoreListener(() -> {
            mCurrentPicMission.loadMoreData();
        });

        // GAP_HANDLING_NONE above keeps items in the spans they were first laid out in instead of
        // moving them to fill gaps.
        mRecyclerView.setAdapter(mPictureAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();//    获取父容器parent相对于被填充格子的展位位置
                int position = parent.getChildAdapterPosition(view);          //    获取当前子view 自增id
                int column = params.getSpanIndex();    //    获取当前view所在列
                // Four spans: the outer columns get no outer margin and dx on the inner side, and
                // middle columns get dx on both sides, so neighbouring cells are 2*dx apart. The
                // first four adapter positions get no top offset. For example, position 6 in span
                // 3 gets top dx, left dx, right 0 and bottom dx.
                int dx = ScreenUtil.dpToPx(3.0F);
                if (column == 0) {
                    //左边第一例  右边3dp
                    if (position < 4) {
                        outRect.top = 0;
                    } else {
                        outRect.top = dx;
                    }
                    outRect.left = 0;
                    outRect.right = dx;
                    outRect.bottom = dx;
                } else if (column == 3) {
                    if (position < 4) {
                        outRect.top = 0;
                    } else {
                        outRect.top = dx;
                    }
                    outRect.left = dx;
                    outRect.right = 0;
                    outRect.bottom = dx;
                } else {
                    if (position < 4) {
                        outRect.top = 0;
                    } else {
                        outRect.top = dx;
                    }
                    outRect.left = dx;
                    outRect.right = dx;
                    outRect.bottom = dx;
                }
            }
        });
        // Categories load asynchronously with this view as the callback, so results arrive in
        // onLoadSuccess or onLoadError.
        mMission = new PicCateMission();
        mMission.load(this);

        mPictureAdapter.setOnItemClick((position) -> {
            // The position indexes mCurrentModels, the list of the selected tab. An id that is
            // already a URL is passed as is, and any other id is appended to HttpUrl.PICTURE_URL,
            // so an id "x.jpg" becomes PICTURE_URL + "x.jpg".
            PictureModel pictureModel = mCurrentModels.get(position);
            String url;
            if (StringUtil.isURL(pictureModel.getmId())) {
                url = pictureModel.getmId();
            } else {
                url = HttpUrl.PICTURE_URL + pictureModel.getmId();
            }
            if (mListener != null) {
                mListener.onSelected(url);
            }
        });

        returnTopUtils = new ReturnTopUtils(mRecyclerView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the category request and drops the per-tab missions, so a later setData for a
        // position builds a new mission. The cached pages in mModelsMap are kept.
        if (mMission != null) {
            mMission.cancel();
            mMission = null;
        }
        mMissionsMap.clear();
        returnTopUtils.release();
    }

    @Override
    public void onLoadSuccess(PicCateMission.PicCategories data) {
        if (mPictureAdapter != null) {
            mData.clear();
            mData.addAll(data.pictureCategories);
            mPictureAdapter.notifyDataSetChanged();

            // The tab strip lives in a single header view. It is inflated and added only on the
            // first load, and later loads reuse it and rebuild its tabs.
            View tabsView = mRecyclerView.getHeaderViewAt(0);
            if (tabsView == null) {
                tabsView = inflate(getContext(), R.layout.editor_header_pic_cate_tabs, null);
                mRecyclerView.addHeaderView(tabsView);
            }

            TabLayout tabLayout = tabsView.findViewById(R.id.tab);
            tabLayout.removeAllTabs();
            // Categories with an empty name get no tab, so a tab position can be lower than its
            // mData index; dataIndexOfTab converts between them.
            for (PictureModel model : mData) {
                if (!TextUtils.isEmpty(model.getmName())) {
                    TabLayout.Tab tab = tabLayout.newTab();
                    tab.setCustomView(R.layout.editor_tab_item_pic_cate);
                    View customView = tab.getCustomView();
                    if (customView != null) {
                        TextView item = customView.findViewById(R.id.tab_item);
                        item.setText(model.getmName());
                    }
                    tabLayout.addTab(tab);
                }
            }

            // Old listeners are cleared so that repeated loads do not stack them. The listener is
            // attached after the tabs are added, so the selection TabLayout makes when the first
            // tab is added never reaches it, which is why the first tab is loaded explicitly
            // below.
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The tab position is mapped to its mData index when the category is loaded.
                    currentPosition = tab.getPosition();
                    setData();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // 默认加载第一个
            if (mData.size() > 0) {
                // If every category name is empty there are no tabs, and dataIndexOfTab(0) falls
                // back to 0, so the first category still loads.
                currentPosition = 0;
                setData();
            }
        }
    }

    /**
     * On the first visit to a tab, this creates its mission, stores it and requests the first
     * page. On later visits it reuses the mission and shows the cached pages at once, without a
     * request.
     */
    private void setData() {
        PicMission picMission = null;
        if (mMissionsMap.containsKey(currentPosition)) {
            picMission = mMissionsMap.get(currentPosition);
        }
        if (picMission == null) {
            // Captured so that each callback files its results under the tab that created it, even
            // after the user has moved to another tab.
            final int position = currentPosition;
            picMission = new PicMission(new AbsListMission.Callback<PictureModel>() {
                @Override
                public void onLoadData(List<PictureModel> data) {
                    if (data != null) {
                        // Stored under the tab that asked for it; shown only if still current.
                        mModelsMap.put(position, data);
                        if (position == currentPosition) {
                            mCurrentModels.clear();
                            mCurrentModels.addAll(data);
                            mRecyclerView.notifyDataSetChanged();
                        }
                    }
                    // Called even when data is null, so the list's loading state is reset on every
                    // response.
                    mRecyclerView.setLoadComplete();
                }

                @Override
                public void onLoadMoreData(List<PictureModel> data) {
                    if (data != null) {
                        // For a tab whose first page has arrived, this is the very list onLoadData
                        // stored, so later pages extend it.
                        List<PictureModel> pictureModels = mModelsMap.get(position);
                        if (pictureModels == null) {
                            // A new list made here is put into the map so these pages are cached.
                            pictureModels = new ArrayList<>();
                            mModelsMap.put(position, pictureModels);
                        }
                        pictureModels.addAll(data);
                        if (position == currentPosition) {
                            mCurrentModels.addAll(data);
                            mRecyclerView.notifyDataSetChanged();
                        }
                    }
                    mRecyclerView.setLoadComplete();
                }
            }, mData.get(dataIndexOfTab(currentPosition)).getmId());
            mMissionsMap.put(currentPosition, picMission);
            picMission.loadData();
            mCurrentPicMission = picMission;
        } else {
            mCurrentPicMission = picMission;
            // The cache is copied rather than shared, so the cache and the adapter list change
            // independently. A tab whose first page has not arrived shows an empty grid until
            // onLoadData fills it.
            List<PictureModel> cache = mModelsMap.get(currentPosition);
            mCurrentModels.clear();
            if (cache != null) {
                mCurrentModels.addAll(cache);
            }
            mRecyclerView.notifyDataSetChanged();
            // No request is made for a cached tab, so loading is marked complete right away.
            mRecyclerView.setLoadComplete();
        }
    }

    /**
     * Returns the mData index of the tab-th named category. With names ["", "A", "B"], tab 1 skips
     * index 0, counts index 1 as 0 and index 2 as 1, and returns 2.
     */
    private int dataIndexOfTab(int tabPosition) {
        int count = -1;
        for (int i = 0; i < mData.size(); i++) {
            // ++count sits behind the &&, so only named categories are counted.
            if (!TextUtils.isEmpty(mData.get(i).getmName()) && ++count == tabPosition) {
                return i;
            }
        }
        // Reached when tabPosition is past the last named category; the tab position itself is
        // then used as the index.
        return tabPosition;
    }

    @Override
    public void onLoadError(int code, String message) {
        // Only shows the message. No tabs are built and no retry is made.
        ToastUtil.showFailMessage(message);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (mRecyclerView == null) {
            return;
        }
        // For changes to this view, nested scrolling follows its own visibility and a layout pass
        // is requested. Going GONE also hides the return-to-top control.
        if (changedView == this) {
            mRecyclerView.setNestedScrollingEnabled(visibility == VISIBLE);
            mRecyclerView.requestLayout();
            if (visibility == GONE) {
                returnTopUtils.hide();
            }
        }
        // For changes to the direct parent, hiding the parent turns nested scrolling off. Showing
        // it turns nested scrolling back on only if this view is itself visible.
        if (changedView == getParent()) {
            if (visibility == GONE) {
                returnTopUtils.hide();
                mRecyclerView.setNestedScrollingEnabled(false);
            } else if (visibility == VISIBLE && this.getVisibility() == VISIBLE) {
                mRecyclerView.setNestedScrollingEnabled(true);
            }
        }
    }
}
