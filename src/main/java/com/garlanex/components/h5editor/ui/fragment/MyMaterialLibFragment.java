/*
 * Lists the materials the user has bought or leased in a three-column grid. The presenter is
 * attached and asked for the list in onViewCreated, and this fragment serves as its view:
 * refreshData, showEmpty and showNetErrorView switch which of list, empty view and error view is
 * shown, and showDialog and hideDialog drive a progress dialog. The list is loaded again whenever
 * the surrounding bottom sheet leaves its hidden state.
 */
package com.garlanex.components.h5editor.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.garlanex.components.R;
import com.garlanex.components.base.BaseFragment;
import com.garlanex.components.h5editor.iView.IMyMaterialLibView;
import com.garlanex.components.h5editor.presenter.MyMaterialLibPresenter;
import com.garlanex.components.h5editor.ui.activity.H5EditorActivity;
import com.garlanex.components.h5editor.ui.adapter.MaterialLibGridAdapter;
import com.garlanex.components.postereditor.ui.activity.PosterEditorActivity;
import com.garlanex.components.util.DialogUtil;
import com.garlanex.components.view.editor.CommonEmptyView;

import java.util.ArrayList;
import java.util.List;

public class MyMaterialLibFragment extends BaseFragment implements IMyMaterialLibView, MaterialLibPagerFragment.OnBottomSheetStateChangeListener {
    private View mEmptyView;
    private CommonEmptyView mErrorView;
    private RecyclerView mRecyclerView;
    /**
     * Shared by the adapter and the span lookup, so refreshData changes it in place instead of
     * replacing it.
     */
    private List<MaterialLibGridAdapter.Data> mData = new ArrayList<>();
    private MaterialLibGridAdapter mAdapter;
    private MyMaterialLibPresenter mPresenter = new MyMaterialLibPresenter();

    /**
     * Last sheet state seen; it starts at 0, which no BottomSheetBehavior state uses, so the first
     * callback does not trigger a second load.
     */
    private int mOldState;
    private DialogUtil mDialogUtil;

    public static MyMaterialLibFragment newInstance() {
        return new MyMaterialLibFragment();
    }

    @Override
    public String getTitle() {
        return "我的素材";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmptyView = view.findViewById(R.id.empty_view);
        mErrorView = view.findViewById(R.id.net_error_view);
        mRecyclerView = view.findViewById(R.id.recyclerview);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                MaterialLibGridAdapter.Data data = mData.get(position);
                // Divider items take all 3 columns and so sit on a row of their own; other items
                // take one cell.
                return data.isDivider() ? 3 : 1;
            }
        });

        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new MaterialLibGridAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        mDialogUtil = new DialogUtil(getActivity());

        mPresenter.attachView(this);
        // First load; onStateChange reloads later.
        mPresenter.getBuyAndLeaseMaterials();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_material_lib;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists, hence the null check.
        if(mRecyclerView!=null) {
            // Only the visible page keeps nested scrolling, so the bottom sheet follows the list
            // the user sees; the layout request lets it pick up the change.
            mRecyclerView.setNestedScrollingEnabled(isVisibleToUser);
            mRecyclerView.requestLayout();
        }
    }

    @Override
    public void refreshData(List<MaterialLibGridAdapter.Data> data) {
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mData.clear();
        // Each refresh replaces the whole list, and notifyDataSetChanged rebinds every cell.
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public String getEditingType() {
        // The returned code depends only on the host activity; anything other than
        // PosterEditorActivity gets "269".
        if(getActivity() instanceof PosterEditorActivity){
            return "4";
        }else if(getActivity() instanceof H5EditorActivity){
            return "269";
        }
        return "269";
    }

    @Override
    public void showNetErrorView(View.OnClickListener clickRetry) {
        mRecyclerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        // Tapping anywhere on the error view runs the retry callback.
        mErrorView.setOnClickListener(clickRetry);

    }

    @Override
    public void showEmpty() {
        mErrorView.setVisibility(View.GONE);
        // The list's visibility is left as it was.
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDialog(DialogInterface.OnCancelListener cancelListener) {
        mDialogUtil.showProgressDialog(cancelListener);
    }

    @Override
    public void hideDialog() {
        mDialogUtil.hideProgressDialog();
    }

    @Override
    public void onStateChange(int newState) {
        // 从隐藏状态切换出来时重新加载
        if (mOldState == BottomSheetBehavior.STATE_HIDDEN) {
            mPresenter.getBuyAndLeaseMaterials();
        }
        mOldState = newState;
    }
}
