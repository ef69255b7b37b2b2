/*
 * Shows or hides the editor's return-to-top control from how far a RecyclerView has scrolled, and
 * scrolls it back to position 0 when a ReturnTopEvent arrives on the bus. The drawer controller is
 * found through the list's context; release drops the list and ends the subscription.
 */
package com.garlanex.components.view.editor;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.util.rx.RxBus;
import com.garlanex.components.util.rx.RxUtil;
import com.garlanex.components.util.system.ScreenUtil;

import io.reactivex.disposables.Disposable;

/**
 * @describe 回到顶部 工具类
 */
public class ReturnTopUtils {

    private Disposable mDisposable;
    private RecyclerView mCurrentRecyclerView;
    //滑动的偏移量
    private int scrollY = 0;
    //出现的最小偏移量
    int maxOffset = ScreenUtil.dpToPx(50f);

    public ReturnTopUtils(RecyclerView currentRecyclerView) {
        setCurrentRecyclerView(currentRecyclerView);
        // Handled on the main thread; after release the null check makes the event a no-op.
        mDisposable = RxBus.getInstance().doOnMainThread(ReturnTopEvent.class, returnTopEvent -> {
            if (mCurrentRecyclerView != null) {
                mCurrentRecyclerView.smoothScrollToPosition(0);
            }
        });
    }

    private void setCurrentRecyclerView(RecyclerView currentRecyclerView) {
        // With a null list no scroll listener is added, so the control is never toggled by
        // scrolling.
        if (currentRecyclerView == null) {
            return;
        }
        mCurrentRecyclerView = currentRecyclerView;
        //添加监听
        mCurrentRecyclerView.addOnScrollListener(onScrollListener);
    }

    /**
     * Needs a list passed in and release not yet called, because its context is what locates the
     * controller.
     */
    public void hide(){
        EditorDrawerBottomController.get(mCurrentRecyclerView.getContext()).showReturnTop(false);
    }

    public void show(){
        EditorDrawerBottomController.get(mCurrentRecyclerView.getContext()).showReturnTop(true);
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Net offset adds down-scrolls and subtracts up-scrolls; with a 50dp threshold,
            // scrolling 80dp then back 40dp leaves 40dp and hides the control.
            scrollY += dy;
            if (mCurrentRecyclerView != null) {
                EditorDrawerBottomController.get(mCurrentRecyclerView.getContext()).showReturnTop(scrollY > maxOffset);
            }
        }
    };
    public void release() {
        mCurrentRecyclerView = null;
        RxUtil.unSubscribe(mDisposable);
    }
}
