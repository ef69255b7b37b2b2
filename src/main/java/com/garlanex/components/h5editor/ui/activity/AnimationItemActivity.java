/*
 * Shows a vertical list of animation entries loaded by an AnimationItemMission and hands the
 * tapped entry back to the caller. initData creates one list that the adapter shares by reference,
 * shows the refresh spinner and starts the first load. Each pull-to-refresh starts another load.
 * The mission reports to onLoadSuccess, which refills that list in place, or to onLoadError, which
 * stops the spinner and shows a toast. A tap returns the chosen model under the "animation" extra
 * with RESULT_OK.
 */
package com.garlanex.components.h5editor.ui.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.garlanex.components.R;
import com.garlanex.components.R2;
import com.garlanex.components.base.BaseActivity;
import com.garlanex.components.common.mission.BaseDataMission;
import com.garlanex.components.h5editor.interfaces.OnAdapterItemClickListener;
import com.garlanex.components.h5editor.mission.AnimationItemMission;
import com.garlanex.components.h5editor.model.AnimationItemModel;
import com.garlanex.components.h5editor.ui.adapter.AnimationAdapter;
import com.garlanex.components.store.ui.view.MakaToolbar;
import com.garlanex.components.util.remind.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AnimationItemActivity extends BaseActivity implements BaseDataMission.Callback<List<AnimationItemModel>> {

    @BindView(R2.id.toolbar)
    MakaToolbar mToolbar;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(2931)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * 数据加载任务
     */
    private AnimationItemMission mAnimationItemMission;
    /**
     * 数据
     */
    private List<AnimationItemModel> mList;
    /**
     * 适配器
     */
    private AnimationAdapter mAnimationAdapter;
    /**
     * 选中
     */
    private AnimationItemModel mSelectedAnimation;

    /**
     * 跳转
     *
     * @param activity
     * @param requestCode
     */
    public static void open(Activity activity, int requestCode) {
        // The activity is started for a result, so the caller gets the chosen animation back in
        // onActivityResult under the requestCode it passed.
        Intent intent = new Intent(activity, AnimationItemActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_animation_item;
    }

    @Override
    protected void initView() {
        // Every pull starts a fresh load, and the spinner is stopped by whichever callback
        // answers.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAnimation();
            }
        });
    }

    @Override
    protected void initData() {
        // The spinner is turned on before the first load, so the same callbacks that end a
        // pull-to-refresh also end the initial load.
        if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(true);
        }
        // The adapter keeps this same list instance, so later loads must change its contents
        // rather than assign a new list to mList.
        mList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mAnimationAdapter = new AnimationAdapter(this, mList);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAnimationAdapter);
        mAnimationAdapter.setItemClickListener(new OnAdapterItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes mList directly, so adapter positions are taken to match
                // list order.
                mSelectedAnimation = mList.get(position);
                Intent intent = new Intent();
                intent.putExtra("animation", mSelectedAnimation);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // 获取动画数据
        getAnimation();
    }

    /**
     * 获取动画
     */
    private void getAnimation() {
        // Each call creates a new mission and passes this activity as its callback.
        mAnimationItemMission = new AnimationItemMission();
        mAnimationItemMission.load(this);
    }

    @Override
    public void onLoadSuccess(List<AnimationItemModel> data) {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Clearing and then adding replaces the contents in place, and an empty result leaves an
        // empty list on screen.
        mList.clear();
        mList.addAll(data);
        mAnimationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadError(int code, String msg) {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // The error code and message are not used; a fixed text is shown instead.
        ToastUtil.showNormalMessage("加载数据失败");
    }

}
