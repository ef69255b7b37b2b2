/*
 * Shows a searchable, paged grid of recommended materials with a row of category filter buttons,
 * as one page inside a bottom sheet. A presenter loads the data and calls back into the view
 * methods here, which switch between the list, the empty view and the network error view. Both the
 * adapter and the fragment hold the same list, so every refresh or append changes that list and
 * then notifies the recycler view. Typing, the cancel button, the filter buttons and the sheet
 * becoming visible again all lead back to presenter requests.
 */
package com.garlanex.components.h5editor.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.R;
import com.garlanex.components.base.BaseFragment;
import com.garlanex.components.h5editor.iView.IRecommendMaterialLibView;
import com.garlanex.components.h5editor.presenter.RecommendMaterialLibPresenter;
import com.garlanex.components.h5editor.ui.adapter.MaterialLibGridAdapter;
import com.garlanex.components.materialstore.model.MaterialRecommendResult;
import com.garlanex.components.postereditor.utils.SoftKeyboardUtil;
import com.garlanex.components.store.ui.view.recyclerview.LoadRecyclerView;
import com.garlanex.components.util.DialogUtil;
import com.garlanex.components.util.rx.RxBus;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.view.editor.CommonEmptyView;

import java.util.ArrayList;
import java.util.List;

public class RecommendMaterialLibFragment extends BaseFragment implements IRecommendMaterialLibView,
    LoadRecyclerView.OnLoadMoreListener, MaterialLibPagerFragment.OnBottomSheetStateChangeListener {
  /**
   * Declared above mAdapter because field initializers run in textual order, so the adapter gets
   * this list rather than null; the adapter keeps reading it after every change below.
   */
  private List<MaterialLibGridAdapter.Data> mData = new ArrayList<>();

  public static RecommendMaterialLibFragment newInstance() {
    return new RecommendMaterialLibFragment();
  }

  private LoadRecyclerView mRecyclerView;
  private LinearLayout mLayoutFilter;
  private View mEmptyView;
  private CommonEmptyView mErrorView;
  private RecommendMaterialLibPresenter mPresenter = new RecommendMaterialLibPresenter();
  private MaterialLibGridAdapter mAdapter = new MaterialLibGridAdapter(mData);

  private EditText mEtSearch;
  private TextView mTvCancel;

  private DialogUtil mDialogUtil;

  @Override
  public String getTitle() {
    // Fixed page title shown for this fragment.
    return "素材库";
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mRecyclerView = (LoadRecyclerView) view.findViewById(R.id.recyclerview);
    mEtSearch = (EditText) view.findViewById(R.id.et_search);
    mLayoutFilter = (LinearLayout) view.findViewById(R.id.layout_filter);
    mEmptyView = view.findViewById(R.id.empty_view);
    mErrorView = (CommonEmptyView) view.findViewById(R.id.net_error_view);
    mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
    // The presenter is attached before any request is made, so its callbacks always have a view to
    // call.
    mPresenter.attachView(this);
    mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    mRecyclerView.setAdapter(mAdapter);
    mRecyclerView.setLoadMoreListener(this);

    mEtSearch.requestFocus();

    mEtSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Keeps the caret at the end, including after a filter button fills the box with a tag
        // name.
        mEtSearch.setSelection(mEtSearch.length());
        // Clearing the text, including through the cancel button, hides cancel and reloads the
        // default material list.
        if (s.toString().trim().isEmpty()) {
          mTvCancel.setVisibility(View.GONE);
          mPresenter.getMaterials(false);
        } else {
          mTvCancel.setVisibility(View.VISIBLE);
        }
      }
    });
    mEtSearch.setOnFocusChangeListener((v, hasFocus) -> {
      mTvCancel.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    });

    mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
      String keyword = mEtSearch.getText().toString().trim();
      // Returning false leaves the default editor-action handling in place; an empty or
      // whitespace-only keyword starts no search.
      if (keyword.isEmpty()) return false;
      mPresenter.searchByWords(mEtSearch.getText().toString().trim());
      return false;
    });

    mEtSearch.setOnClickListener(v -> {
      // Tapping the box asks the pager, through the shared event bus, to expand the sheet.
      RxBus.getInstance().post(new MaterialLibPagerFragment.ExpandEvent());
      mTvCancel.setVisibility(View.VISIBLE);
    });

    mTvCancel.setOnClickListener(v -> {
      // Clearing the text fires afterTextChanged, which performs the reload.
      mEtSearch.setText("");
      SoftKeyboardUtil.closeKeyboard(getActivity());
    });

    mDialogUtil = new DialogUtil(getActivity());

    // Runs last, after the views and mDialogUtil are set, so any view callback it triggers finds
    // those fields ready.
    mPresenter.getMaterials(true);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // This can be called before onViewCreated, when the list view does not exist yet. Nested
    // scrolling is turned on only for the visible page.
    if (mRecyclerView != null) {
      mRecyclerView.setNestedScrollingEnabled(isVisibleToUser);
      mRecyclerView.requestLayout();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_recommend_material_lib;
  }

  /**
   * Last bottom sheet state seen by onStateChange. It starts at the int default, which is not
   * STATE_HIDDEN, so the first state change never triggers a reload.
   */
  private int mOldState;

  @Override
  public void refreshMaterialsList(List<MaterialLibGridAdapter.Data> data) {
    mEmptyView.setVisibility(View.GONE);
    mErrorView.setVisibility(View.GONE);
    mRecyclerView.setVisibility(View.VISIBLE);
    mLayoutFilter.setVisibility(View.VISIBLE);
    // Replaces the whole list in place rather than swapping the reference, because the adapter
    // holds this same list object.
    mData.clear();
    mData.addAll(data);
    mRecyclerView.notifyDataSetChanged();
  }

  @Override
  public void loadMoreMaterials(List<MaterialLibGridAdapter.Data> data, boolean hasMore) {
    // Appends a page, ends the loading indicator, and lets hasMore decide whether another page may
    // be requested.
    mData.addAll(data);
    mRecyclerView.notifyDataSetChanged();
    mRecyclerView.setLoadComplete();
    mRecyclerView.setLoadMoreEnabled(hasMore);
  }



  @Override
  public void loadFilters(List<MaterialRecommendResult.Item> items) {
    mErrorView.setVisibility(View.GONE);
    mLayoutFilter.setVisibility(View.VISIBLE);
    // Clears the old buttons first, so repeated calls rebuild the row instead of adding
    // duplicates.
    mLayoutFilter.removeAllViews();
    for (MaterialRecommendResult.Item item : items) {
      TextView button = new TextView(getActivity());
      button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      // Padding is 22dp horizontally and 9dp vertically, converted to pixels for this screen.
      final int leftRight = ScreenUtil.dpToPx(22.0f);
      final int topBottom = ScreenUtil.dpToPx(9.0f);
      button.setPadding(leftRight, topBottom, leftRight, topBottom);
      button.setText(item.getTagName());
      button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.text_color_44));
      button.setBackground(ContextCompat.getDrawable(MakaApplicationLike.getContext(), R.drawable.bg_material_filter_button));
      mLayoutFilter.addView(button);

      button.setOnClickListener(v -> {
        // Setting the text shows the cancel button through afterTextChanged; the search itself
        // then goes by category id, not by the typed words.
        mEtSearch.setText(item.getTagName());
        mPresenter.searchBySecondCategoryId(item.getSecondCategoryId());
      });
    }
  }

  @Override
  public void showNetErrorView(View.OnClickListener clickListener) {
    mRecyclerView.setVisibility(View.GONE);
    // Ends any pending load-more so the list is not left in its loading state once it is shown
    // again.
    mRecyclerView.setLoadComplete();
    mEmptyView.setVisibility(View.GONE);
    mLayoutFilter.setVisibility(View.GONE);
    mErrorView.setVisibility(View.VISIBLE);
    // The presenter supplies this listener, so a tap on the error view runs whatever retry it
    // chose.
    mErrorView.setOnClickListener(clickListener);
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
  public void onLoadMore() {
    // Every load-more request goes to the presenter's search paging.
    mPresenter.searchLoadMore();
  }

  @Override
  public void enableLoadMore(boolean enable) {
    mRecyclerView.setLoadMoreEnabled(enable);
  }

  @Override
  public void showEmptyView() {
    // The recycler view's visibility is left as it was.
    mEmptyView.setVisibility(View.VISIBLE);
    mLayoutFilter.setVisibility(View.GONE);
    mErrorView.setVisibility(View.GONE);
  }

  @Override
  public void onStateChange(int newState) {
    // the bottom sheet was hidden before this change
    if (mOldState == BottomSheetBehavior.STATE_HIDDEN) {
      // The list reloads each time the sheet moves from hidden to any other state.
      mPresenter.getMaterials(true);
    }
    mOldState = newState;
  }
}
