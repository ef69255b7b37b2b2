/*
 * A bottom-sheet panel holding two tabbed material lists, recommended and the user's own. stick()
 * has to run first: it inflates a container into the given CoordinatorLayout, sizes it to the
 * content area below the status bar, adds this fragment to layout_bottom and attaches a
 * BottomSheetBehavior that starts hidden. collapse(), expand() and hide() then drive the sheet,
 * and each sheet state change resizes this fragment's view and is forwarded to child fragments
 * implementing OnBottomSheetStateChangeListener. RxBus subscriptions pass picked materials to the
 * caller and expand requests to the sheet, and both are disposed in onDestroy.
 */
package com.garlanex.components.h5editor.ui.fragment;

import android.Manifest;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.garlanex.components.R;
import maka.conponents.base.statusbar.StatusbarUtil;
import com.garlanex.components.adapter.FragmentAdapter;
import com.garlanex.components.h5editor.ui.adapter.MaterialLibGridAdapter;
import com.garlanex.components.permision.grant.PermissionsManager;
import com.garlanex.components.permision.grant.PermissionsResultAction;
import com.garlanex.components.postereditor.utils.SoftKeyboardUtil;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.rx.RxBus;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.util.view.tablayout.TabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MaterialLibPagerFragment extends Fragment {
    /**
     * Filled in onViewCreated; until then the state-change loop forwards to nobody.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private View mContainer;
    private BottomSheetBehavior mBehavior;
    private Disposable mSelectMaterialDisposable;
    private Disposable mExpandDisposable;
    /**
     * Default close action hides the sheet; setCloseListener can replace it.
     */
    private View.OnClickListener mCloseListener = v -> {
        hide();
    };

    public static MaterialLibPagerFragment newInstance() {
        MaterialLibPagerFragment fragment = new MaterialLibPagerFragment();
        return fragment;
    }

    public interface OnMaterialSelectedListener {
        void onSelected(String imgUrl, String materialId);
    }

    public void stick(final AppCompatActivity activity, CoordinatorLayout coordinatorLayout) {
        View container = LayoutInflater.from(activity).inflate(R.layout.layout_bottom_sheet_fragment_container, coordinatorLayout, false);
        coordinatorLayout.addView(container);
        mContainer = container;
        //动态设置展开的高度
        View contentView = activity.findViewById(android.R.id.content);
        // Example: 1920 px of content minus a 72 px status bar gives a 1848 px sheet, and the peek
        // height below becomes 924 px.
        int layoutMinHeightPx = contentView.getHeight() - StatusbarUtil.INSTANCE.getStatusBarHeight(activity);
        final ViewGroup.LayoutParams params = container.getLayoutParams();
        params.height = layoutMinHeightPx;
        container.setLayoutParams(params);

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        // 将该fragment添加到R.id.layout_bottom布局中
        transaction.add(R.id.layout_bottom, this).commitAllowingStateLoss();

        // The container stays GONE until collapse() shows it.
        mContainer.setVisibility(View.GONE);

        mBehavior = BottomSheetBehavior.from(container);
        mBehavior.setPeekHeight(layoutMinHeightPx / 2);
        mBehavior.setHideable(true);
        // The hidden state needs hideable to be true, which the line above sets.
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                View view = getView();
                if (view != null) {
                    // While dragging or expanded the view gets the full sheet height back so the
                    // list can fill the sheet.
                    if(newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_DRAGGING) {
                        //使列表恢复到最大的高度
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        params.height = layoutMinHeightPx;
                        view.setLayoutParams(params);

                    } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        //使列表高度等于可见区域的高度
                        Rect bounds = new Rect();
                        view.getLocalVisibleRect(bounds);
                        int height = bounds.bottom - bounds.top;
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        params.height = height;
                        view.setLayoutParams(params);

                    }
                }
                // Every child fragment that implements the listener gets the new state, including
                // states that skip the resizing above.
                for (Fragment fragment : mFragments) {
                    if (fragment instanceof OnBottomSheetStateChangeListener) {
                        ((OnBottomSheetStateChangeListener)fragment).onStateChange(newState);
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    public void setOnMaterialSelectedListener(final OnMaterialSelectedListener listener) {
        // Selections posted to RxBus as SelectDataEvent reach the listener on the main thread
        // until onDestroy disposes the subscription.
        mSelectMaterialDisposable = RxBus.getInstance().doOnMainThread(MaterialLibGridAdapter.SelectDataEvent.class, selectDataEvent ->
                listener.onSelected(selectDataEvent.getImageUrl(), selectDataEvent.getMaterialId()));
    }

    public void collapse() {
        // collapse() is also how the sheet is first shown after stick().
        if (mContainer.getVisibility() != View.VISIBLE) {
            mContainer.setVisibility(View.VISIBLE);
        }

        // 等待显示后再折叠
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Turning hideable off keeps a user drag from hiding the open sheet; hide() turns it
            // back on.
            mBehavior.setHideable(false);
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }, 50);
    }

    public void hide() {
        // The keyboard is closed only while the fragment is still attached to an activity.
        if(getActivity() != null){
            SoftKeyboardUtil.closeKeyboard(getActivity());
        }
        mBehavior.setHideable(true);
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public void expand() {
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void setCloseListener(View.OnClickListener listener) {
        mCloseListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_material_lib_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lambda reads mCloseListener at click time, so a listener set after the view exists
        // still takes effect.
        view.findViewById(R.id.img_close).setOnClickListener(v -> mCloseListener.onClick(v));

        Fragment fragment1 = RecommendMaterialLibFragment.newInstance();
        Fragment fragment2 = MyMaterialLibFragment.newInstance();

        mFragments.add(fragment1);
        mFragments.add(fragment2);

        // Tab order follows mFragments: recommended materials first, then the user's own.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), mFragments);

        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        ViewPager viewPager = view.findViewById(R.id.viewpager);

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        //设置title下面指示线的宽度
        tabLayout.setSelectedTabIndicatorWidth(ScreenUtil.dpToPx(25.0F));

        // Any ExpandEvent posted to RxBus expands the sheet.
        mExpandDisposable = RxBus.getInstance().doOnMainThread(ExpandEvent.class, expandEvent -> expand());
        // Write access to external storage is requested when the view opens; a denial shows a
        // message that the feature cannot work without it and finishes the host activity.
        PermissionsManager.getInstance()
                .requestPermissionsIfNecessaryForResult(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionsResultAction() {

                            @Override
                            public void onGranted() {
                            }

                            @Override
                            public void onDenied(String permission) {
                                ToastUtil.showNormalMessage("拒绝外部存储权限会导致该功能无法使用，请在手机设置中打开maka的存储权限");
                                if (getActivity()!=null) {
                                    getActivity().finish();
                                }
                            }
                        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Either subscription is null if its setup never ran, hence the null checks.
        if (mSelectMaterialDisposable != null && !mSelectMaterialDisposable.isDisposed()) {
            mSelectMaterialDisposable.dispose();
        }

        if (mExpandDisposable != null && !mExpandDisposable.isDisposed()) {
            mExpandDisposable.dispose();
        }
    }

    public static class ExpandEvent {
    }

    public interface OnBottomSheetStateChangeListener {
        void onStateChange(int newState);
    }
}
