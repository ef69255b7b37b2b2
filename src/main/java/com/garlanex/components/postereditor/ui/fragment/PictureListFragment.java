/*
 * Shows the pictures of one category in a grid, with pull-to-refresh, load-more paging and a
 * report of the tapped picture to the host. newInstance stores the category id and title as
 * arguments. initViews wires the toolbar, adapter and listeners, and initData builds a PicMission
 * for that id with this fragment as its callback and starts the first load. Results come back
 * through onLoadData for a fresh list and onLoadMoreData for a further page, and onDestroyView
 * cancels the mission.
 */
package com.garlanex.components.postereditor.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.garlanex.components.CrashReport;
import com.garlanex.components.R;
import com.garlanex.components.R2;
import com.garlanex.components.adapter.MakaBaseAdapter;
import com.garlanex.components.adapter.PictureAdapter;
import com.garlanex.components.base.BaseFragment;
import com.garlanex.components.mission.home.AbsListMission;
import com.garlanex.components.model.createproject.PictureModel;
import com.garlanex.components.postereditor.mission.PicMission;
import com.garlanex.components.util.imagecache.ImageLoader;
import com.garlanex.components.view.homepage.MakaSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *  每一个分类下的图片列表
 * */
public class PictureListFragment extends BaseFragment implements AbsListMission.Callback<PictureModel>,
        AdapterView.OnItemClickListener {


    @BindView(R2.id.gridView)
    GridView mGridView;
    @BindView(R2.id.swipeRefreshLayout)
    MakaSwipeRefreshLayout mRefreshLayout;
    @BindView(R2.id.rl_toolbar_left)
    View mToolbarLeft;
    @BindView(R2.id.tv_toolbar_title)
    TextView mTitleView;

    /** dependency*/
    private PictureAdapter mPictureAdapter;
    private PicMission mMission;


    /**
     * initViews and initData read these values back under the keys cateId and title, so the keys
     * must stay in step on both sides.
     */
    public static PictureListFragment newInstance(PictureModel model) {

        // args
        Bundle args = new Bundle();
        args.putString("cateId", model.getmId());
        args.putString("title", model.getmName());

        // new instance
        PictureListFragment f = new PictureListFragment();
        f.setArguments(args);
        return f;
    }

    public interface OnPictureSelectCallback {
        void onPictureSelect(PictureModel model);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_picture_list;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Any exception here is printed and reported instead of thrown, so the setup steps after
        // the failing one are skipped.
        try {
            // toolbar
            mTitleView.setText(getArguments().getString("title"));
            mToolbarLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFragmentManager().popBackStack();
                }
            });

            //  dependency
            mPictureAdapter = new PictureAdapter(getContext(), new ImageLoader());
            mGridView.setAdapter(mPictureAdapter);
            mGridView.setOnItemClickListener(this);


            // 下拉刷新
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });

            // 上拉加载更多
            mPictureAdapter.setOnLoadMoreListener(new MakaBaseAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // The null check covers the time after onDestroyView has cancelled and cleared
                    // the mission.
                    if (mMission != null) mMission.loadMoreData();
                }
            });


        } catch (final Throwable e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // new mission
        mMission = new PicMission(this, getArguments().getString("cateId"));
        mMission.setPerPage(18);

        refresh();
    }

    /**
     * Starts the spinner only if it is not already spinning, as after a pull, then asks the
     * mission for fresh data. mMission must exist, so this works only between initData and
     * onDestroyView.
     */
    public void refresh() {
        // 显示刷新控件
        if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(true);
        }

        // 开始刷新
        mMission.loadData();
    }

    @Override
    public void onLoadData(List<PictureModel> data) {
        // 隐藏刷新控件
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // The spinner is hidden before the null check, so a null result still ends the refresh but
        // leaves the grid as it was.
        if (data == null) {
            return;
        }

        // 刷新数据
        if (data.size() == 0) {
            mPictureAdapter.disableLoadMore();
        } else {
            mPictureAdapter.enableLoadMore();
        }
        // An empty result turns load-more off and any other result turns it on. The result is
        // copied into a new list before it replaces the adapter's contents.
        mPictureAdapter.setData(new ArrayList<PictureModel>(data));
    }

    @Override
    public void onLoadMoreData(List<PictureModel> data) {
        // 刷新数据
        if (data == null) {
            return;
        }

        // An empty page switches load-more off and any other page keeps it on. Items are appended
        // instead of replacing the grid, and the refresh spinner is not touched here.
        if (data.size() == 0) {
            mPictureAdapter.disableLoadMore();
        } else {
            mPictureAdapter.enableLoadMore();
        }
        mPictureAdapter.addAll(data);
    }


    /***GridView点击事件*/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The tapped picture is passed on only when the host context implements
        // OnPictureSelectCallback; otherwise the tap does nothing.
        if (getContext() instanceof OnPictureSelectCallback) {
            ((OnPictureSelectCallback) getContext()).onPictureSelect(mPictureAdapter.getItem(pos));
        }
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // 停止请求
        if (mMission != null) {
            // Cancelling stops pending requests, and clearing the field lets the load-more
            // listener's null check skip later calls.
            mMission.cancel();
            mMission = null;
        }
    }
}
