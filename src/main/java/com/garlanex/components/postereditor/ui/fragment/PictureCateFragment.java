/*
 * Loads picture categories through PicCateMission and shows them in a grid, and a tap passes the
 * chosen PictureModel to the Context when it implements PictureCateClickCallback. initViews
 * creates the adapter and the mission, then starts the first load with the spinner showing, and
 * pull-to-refresh repeats that load. onLoadSuccess replaces the adapter data and onLoadError shows
 * the message; both stop the spinner. onDestroyView cancels the mission and drops it, and the next
 * initViews creates a new one.
 */
package com.garlanex.components.postereditor.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.garlanex.components.R;
import com.garlanex.components.adapter.PictureAdapter;
import com.garlanex.components.base.BaseFragment;
import com.garlanex.components.common.mission.BaseDataMission;
import com.garlanex.components.model.createproject.PictureModel;
import com.garlanex.components.postereditor.mission.PicCateMission;
import com.garlanex.components.util.imagecache.ImageLoader;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.view.homepage.MakaSwipeRefreshLayout;

public class PictureCateFragment extends BaseFragment
        implements BaseDataMission.Callback<PicCateMission.PicCategories>, AdapterView.OnItemClickListener {

    private static final String TAG = "PictureCateFragment";

    @BindView(R.id.gridView)
    GridView mGridView;
    @BindView(R.id.swipeRefreshLayout)
    MakaSwipeRefreshLayout mRefreshLayout;

    private PictureAdapter mPictureAdapter;

    private PicCateMission mMission;

    public static PictureCateFragment newInstance() {
        Bundle args = new Bundle();
        PictureCateFragment fragment = new PictureCateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_picture_cate;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mPictureAdapter = new PictureAdapter(getContext(), new ImageLoader());
        mGridView.setAdapter(mPictureAdapter);
        mGridView.setOnItemClickListener(this);
        // The mission must exist before refresh below, which calls it straight away.
        mMission = new PicCateMission();
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // setRefreshing does not call the OnRefreshListener, so the spinner is shown here and the
        // load is started by hand.
        mRefreshLayout.setRefreshing(true);
        refresh();
    }

    /**
     * Only valid between initViews and onDestroyView, since mMission is null outside that window.
     */
    public void refresh() {
        mMission.load(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMission != null) {
            mMission.cancel();
            mMission = null;
        }
    }

    @Override
    public void onLoadSuccess(PicCateMission.PicCategories picCategoryList) {
        mRefreshLayout.setRefreshing(false);
        if (mPictureAdapter != null) {
            // Replaces the adapter's data with the loaded categories.
            mPictureAdapter.setData(picCategoryList.pictureCategories);
        }
    }

    @Override
    public void onLoadError(int code, String msg) {
        mRefreshLayout.setRefreshing(false);
        // The error message is shown unchanged; the grid keeps its previous data.
        ToastUtil.showFailMessage(msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter by position and is logged after the callback runs.
        PictureModel item = mPictureAdapter.getItem(position);
        if (getContext() instanceof PictureCateClickCallback) {
            ((PictureCateClickCallback) getContext()).onPictureCateClick(item);
        }
        Log.i(TAG, "onItemClick=" + item.getmId());
    }

    public interface PictureCateClickCallback {
        void onPictureCateClick(PictureModel picture);
    }
}
