/*
 * Base fragment that inflates its getLayoutId layout once and keeps it across view recreation.
 * ButterKnife is bound on every onCreateView and unbound in onDestroyView. After initViews,
 * initData runs at once, or, when needLazyLoad is true, only once the fragment is both visible and
 * has a view. Resume, pause and destroy are forwarded to TaskQueue with this fragment.
 */
package com.garlanex.components.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garlanex.components.util.myproject.TaskQueue;

/**
 * @description: 方便引入ButterKnife
 */
public abstract class BaseFragment extends Fragment {
    /**
     * The view is kept after onDestroyView and returned again by the next onCreateView.
     */
    protected View mView;
    private Unbinder mUnbinder;
    private boolean mIsPrepared;
    /**
     * Set only by the base initData, so overrides must call super or a lazy load can repeat.
     */
    protected boolean mIsInitData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragmentComponent();
        initInjector();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A non-positive id falls back to the default Fragment behaviour.
        if (getLayoutId() > 0) {
            // The view is inflated only once and bound each time it is returned. When the fragment's
            // view is recreated, the old view is detached from its previous parent so it can be attached again.
            if (mView == null) {
                mView = inflater.inflate(getLayoutId(), container, false);
                mUnbinder = ButterKnife.bind(this, mView);
            } else {
                // The kept view may still be attached to its old container and must be detached
                // before it is returned again.
                removeParent(mView);
                mUnbinder = ButterKnife.bind(this, mView);
            }
            return mView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();

        // mIsPrepared lets a lazy load that arrived before the view existed run now.
        mIsPrepared = true;
        if (needLazyLoad()) {
            lazyLoad();
        } else {
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before onViewCreated; lazyLoad then does nothing until
        // mIsPrepared is set.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        // All four conditions must hold: visible, view created, not yet loaded, and lazy mode. A
        // second visible hint after loading finds mIsInitData true and is skipped.
        if (getUserVisibleHint() && mIsPrepared && !mIsInitData && needLazyLoad()) {
            initData();
        }
    }

    private void initFragmentComponent() {

    }


    @LayoutRes
    abstract public int getLayoutId();

    protected void initViews() {

    }

    /**
     * 需要懒加载的时候来实现此回调
     */
    protected boolean needLazyLoad() {
        return false;
    }

    protected void initData() {
        mIsInitData = true;
    }

    /**
     * 初始化 依赖注入   数据请求
     */
    protected void initInjector() {
    }


    /**
     * Does nothing when the view has no parent.
     */
    protected void removeParent(View view) {
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TaskQueue.TASK_QUEUE.resumeAllTask(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        TaskQueue.TASK_QUEUE.pauseAllTask(this);
    }

    @Override
    public void onDestroyView() {
        // Only the binding is released; mView stays for reuse.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TaskQueue.TASK_QUEUE.destroyAllTask(this);
    }

    /**
     * Returns false by default; nothing shown here calls it.
     */
    public boolean onBackPress() {
        return false;
    }

    public String getTitle() {
        return null;
    }
}
