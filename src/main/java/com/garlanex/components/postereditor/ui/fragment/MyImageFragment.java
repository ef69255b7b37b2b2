/*
 * Shows the user's saved images in a three-column staggered grid and lets the host either pick one
 * or, in edit mode, delete a selection. A UserImageListMission fetches the pages. Pull-to-refresh
 * reloads and reaching the end of the list asks for the next page, and both paths finish in
 * onDataLoaded or onLoadError. Those callbacks replace or extend mList, the same list object the
 * adapter displays. mIsEdit decides whether an item tap updates the selection footer or passes the
 * image to the host. A delete posts the selected ids joined by commas; on success it reloads the
 * list, leaves edit mode and calls the DeleteImageSuccessful listener.
 */
package com.garlanex.components.postereditor.ui.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.R;
import com.garlanex.components.base.BaseFragment;
import com.garlanex.components.common.mission.PagedListMission;
import com.garlanex.components.common.mission.UserImageListMission;
import com.garlanex.components.common.platform.images.UserImageManager;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.ui.adapter.ImageRecyclerAdapter;
import im.zebra.user.UserManager;
import com.garlanex.components.store.ui.view.recyclerview.LoadRecyclerView;
import com.garlanex.components.util.http.subscriber.HttpObserver;
import com.garlanex.components.util.http.transformer.HttpTransformer;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.rx.RxUtil;
import com.garlanex.components.util.utils.log.Lg;
import com.garlanex.components.view.homepage.MakaSwipeRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:个人收藏素材仓库
 */
public class MyImageFragment extends BaseFragment implements PagedListMission.ListLoadCallback<UserImageManager.UserImage>, View.OnClickListener {

    /**
     * Form key for the comma-joined ids sent in the delete request.
     */
    public static final String PARAM_DELETE_ID = "image_ids";
    private static final String TAG = "MyImageFragment";

    /**
     * The arguments bundle stays empty, since this fragment takes no parameters.
     */
    public static MyImageFragment newInstance() {
        MyImageFragment fragment = new MyImageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.image_library_refresh)
    MakaSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_image_library_list)
    LoadRecyclerView mRecyclerView;
    @BindView(R.id.rl_collection_delete_layout)
    View mRlCollectionDeleteLayout;
    @BindView(R.id.tv_collection_delete)
    TextView mTvCollectionDelete;
    @BindView(R.id.tv_collection_choose_num)
    TextView mTvCollectionChooseNum;
    /**
     * Rebuilt in every initData call with 0L, so page tracking starts over each time the data is
     * initialised.
     */
    private UserImageListMission mUserImageListMission;
    /**
     * The adapter holds this same list object, so each clear or addAll here changes what it shows
     * and must be followed by a notify.
     */
    private List<UserImageManager.UserImage> mList;
    private boolean mIsEdit;
    /**
     * Created only once in initData; setShowEditMode does nothing while this is still null.
     */
    private ImageRecyclerAdapter mAdapter;
    /**
     * Subscription of the running delete request, kept so onDetach can dispose it.
     */
    private Disposable mDeleteSelectedCollection;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_image_library;
    }

    @Override
    protected boolean needLazyLoad() {
        return false;
    }

    @Override
    protected void initViews() {
        mRecyclerView.setHasFixedSize(true);
        // With no item animator, notifyDataSetChanged redraws cells directly instead of running
        // the default change animations.
        mRecyclerView.setItemAnimator(null);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMyImage();
            }
        });
        mRecyclerView.setLoadMoreListener(new LoadRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreMyImage();
            }
        });
        mTvCollectionDelete.setOnClickListener(this);
        mRlCollectionDeleteLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mUserImageListMission = new UserImageListMission(0L);
        // mList and mAdapter survive a repeated initData call; only the mission is replaced.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (mAdapter == null) {
            final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            // With GAP_HANDLING_NONE the layout manager does not shift items between columns on
            // its own; the scroll listener below asks for the re-layout instead.
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            mAdapter = new ImageRecyclerAdapter(getContext(), mList);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLoadComplete();
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            mAdapter.setOnItemClickListener(new ImageRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, int num) {
                    // In edit mode num drives the footer. For example, num 2 shows the count text
                    // and a red delete button with white text, while num 0 restores the gray
                    // button with the no-choice string. position is not used in this branch.
                    if (mIsEdit) {
                        boolean isDelete = num > 0;
                        mTvCollectionChooseNum.setText(isDelete ? "已选择" + num + "项" : getResources().getString(R.string.text_no_choose));
                        mTvCollectionDelete.setBackgroundResource(isDelete ? R.drawable.maka_bg_radius_3_red : R.drawable.uikit_btn_gray_bg);
                        mTvCollectionDelete.setTextColor(Color.parseColor(isDelete ? "#FFFFFF" : "#BBBBBB"));
                    } else {
                        // Guards against a position that no longer exists, for example after a
                        // refresh has cleared mList.
                        if (position < 0 || position >= mList.size()) {
                            return;
                        }
                        // The Context is checked first. Only when it is not an
                        // OnUserImageSelectCallback does the activity get a Uri built by
                        // ApiUrl.buildImageUrl from the image url.
                        if (getContext() instanceof OnUserImageSelectCallback) {
                            ((OnUserImageSelectCallback) getContext()).onUserImageSelect(mList.get(position));
                        } else if (getActivity() instanceof ImageSelectCallback) {
                            ((ImageSelectCallback) getActivity()).
                                    onImageSelected(Uri.parse(ApiUrl.buildImageUrl(mList.get(position).url, 0)));
                        }
                    }
                }
            });
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Recomputes column assignments whenever scrolling starts or stops, so gaps
                    // left by cells of different heights are closed.
                    layoutManager.invalidateSpanAssignments();
                }
            });
        }
        // First load, run right after the adapter is set up.
        loadMyImage();
    }

    private void loadMyImage() {
        // The spinner is switched on only if it is not already showing, as it is when the user
        // started the refresh by pulling.
        if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(true);
        }
        // No page number is passed. onDataLoaded clears mList only when the reported pageNumber is
        // 0.
        mUserImageListMission.loadData(this);
    }

    private void loadMoreMyImage() {
        // Hides the pull-to-refresh spinner so it does not show alongside the load-more indicator.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Requests the mission's current page plus one; for example, after page 0 it asks for page
        // 1.
        mUserImageListMission.loadData(mUserImageListMission.getPageNumber() + 1, this);
    }

    @Override
    public void onDataLoaded(List<UserImageManager.UserImage> list, int pageNumber, int pageSize) {
        // The refresh layout may already be unbound when a late result arrives, hence the null
        // check.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (list != null) {
            if (list.size() == 0) {
                mRecyclerView.showNoData();
            } else {
                mRecyclerView.hideNoData();
            }
            // Page 0 replaces the list and any other page appends to it. For example, page 0 with
            // 20 items and then page 1 with 20 items gives 40.
            if (pageNumber == 0) {
                mList.clear();
            }
            mList.addAll(list);
            // The notify goes through the recycler view because the adapter shares mList.
            mRecyclerView.notifyDataSetChanged();
        }
        // The load-more state is ended even when list is null.
        if (mRecyclerView.isLoading()) {
            mRecyclerView.setLoadComplete();
        }
    }

    @Override
    public void onLoadError(String s, int i) {
        // On error the spinner and load-more state are reset but mList is left as it was, and no
        // message is shown.
        mRefreshLayout.setRefreshing(false);
        if (mRecyclerView.isLoading()) {
            mRecyclerView.setLoadComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending page request before the mission is dropped.
        if (mUserImageListMission != null) {
            mUserImageListMission.cancel();
        }
        mUserImageListMission = null;
    }

    /**
     * Switches edit mode on or off and always clears the current selection. The footer goes back
     * to its empty-selection look and is visible only while mode is true.
     */
    public void setShowEditMode(boolean mode) {
        if (mAdapter == null) return;

        mIsEdit = mode;
        mAdapter.getSelectRentList().clear();
        mAdapter.setEdit(mode);
        mRecyclerView.notifyDataSetChanged();
        mTvCollectionChooseNum.setText(getResources().getString(R.string.text_no_choose));
        mTvCollectionDelete.setBackgroundResource(R.drawable.uikit_btn_gray_bg);
        mTvCollectionDelete.setTextColor(Color.parseColor("#BBBBBB"));
        mRlCollectionDeleteLayout.setVisibility(mode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the delete button acts. The footer layout has a listener just so taps on it are
        // taken by the footer and do nothing.
        if (v.getId() == R.id.tv_collection_delete) {
            List<UserImageManager.UserImage> selectRentList = mAdapter.getSelectRentList();
            // An empty selection sends no request.
            if (selectRentList == null || selectRentList.size() <= 0) {
                return;
            }

            // For example, selected ids 12 and 34 give "12,34".
            String idListString = dealIdList(selectRentList, true);
            HashMap<String, String> params = new HashMap<>();
            params.put(PARAM_DELETE_ID, idListString);
            MakaApplicationLike.getHttpApi()
                    .deleteUserImage(UserManager.getInstance().getUserId(), "0", params)
                    .compose(new HttpTransformer<Object>())
                    .subscribe(new HttpObserver<Object>() {
                        @Override
                        public void subscribe(Disposable disposable) {
                            // Kept so onDetach can dispose the request if the fragment leaves
                            // first.
                            mDeleteSelectedCollection = disposable;
                        }

                        @Override
                        public void completed() {
                        }

                        @Override
                        public void error(Throwable throwable) {
                            // On failure the edit mode and selection stay as they are, so the user
                            // can try again.
                            Lg.w(TAG, "删除图片失败", throwable);
                            ToastUtil.showNormalMessage(getContext().getString(R.string.maka_delete_fail));
                        }

                        @Override
                        public void next(Object result) {
                            // Reloads from the start and then resets edit mode, footer and
                            // selection the same way setShowEditMode(false) does.
                            loadMyImage();
                            mIsEdit = false;
                            mTvCollectionChooseNum.setText(getResources().getString(R.string.text_no_choose));
                            mTvCollectionDelete.setBackgroundResource(R.drawable.uikit_btn_gray_bg);
                            mTvCollectionDelete.setTextColor(Color.parseColor("#BBBBBB"));
                            mRlCollectionDeleteLayout.setVisibility(View.GONE);
                            mAdapter.getSelectRentList().clear();
                            mAdapter.setEdit(mIsEdit);
                            mAdapter.notifyDataSetChanged();
                            ToastUtil.showNormalMessage(getContext().getString(R.string.text_delete_success));
                            // Expects setDeleteImageSuccessListener to have been called before a
                            // delete succeeds; only true is ever passed.
                            mDeleteImageSuccessful.deleteImageSuccessful(true);
                        }
                    });
        }
    }

    /**
     * Joins either the id or the folderId of each entry with commas and no trailing comma; the
     * only caller asks for ids. An empty list would give an empty string, but onClick returns
     * before that case.
     */
    private String dealIdList(List<UserImageManager.UserImage> selectRentList, boolean isImageId) {
        String idListString;
        StringBuilder builder = new StringBuilder();
        int size = selectRentList.size();
        // len is the last index, so the comma is skipped after the final entry.
        for (int i = 0, len = size - 1; i < size; i++) {
            if (isImageId) {
                builder.append(selectRentList.get(i).id);
            } else {
                builder.append(selectRentList.get(i).folderId);
            }
            if (i != len) {
                builder.append(",");
            }
        }
        idListString = builder.toString();
        return idListString;
    }

    DeleteImageSuccessful mDeleteImageSuccessful;

    public void setDeleteImageSuccessListener(DeleteImageSuccessful deleteImageSuccessful) {
        mDeleteImageSuccessful = deleteImageSuccessful;
    }

    public interface DeleteImageSuccessful {
        void deleteImageSuccessful(boolean successful);
    }

    public interface OnUserImageSelectCallback {
        void onUserImageSelect(UserImageManager.UserImage userImage);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Disposes the delete subscription through RxUtil so its callbacks do not run against a
        // detached fragment.
        RxUtil.unSubscribe(mDeleteSelectedCollection);
    }
}
