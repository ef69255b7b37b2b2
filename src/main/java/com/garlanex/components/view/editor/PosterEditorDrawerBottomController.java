/*
 * Hosts editor panels inside a bottom-sheet FrameLayout, caching one child view per panel class
 * and showing one at a time. Its behavior callback relays every state and slide change to the
 * registered callbacks and rebuilds the default panel whenever the sheet is hidden. The default
 * panel cannot be hidden; any other panel can, and hiding it swipes back to the default.
 */
package com.garlanex.components.view.editor;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.garlanex.components.postereditor.editor.BottomSheetBehaviorTwo;

public class PosterEditorDrawerBottomController extends EditorDrawerBottomController {

    public PosterEditorDrawerBottomController(FrameLayout mBottom) {
        // No view is handed to the parent constructor; the container, lock callback and behavior
        // are all set here instead.
        super(null);
        this.mBottom = mBottom;
        // An empty callback takes the place of the parent's collapse-lock callback, so locking
        // adds no extra handling here.
        mLockCollapseCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        };
        mBehavior = BottomSheetBehaviorTwo.from(mBottom);
        // Registers this controller under its context's hash code so
        // EditorDrawerBottomController.get(context) can look it up.
        sInstanceMap.put(String.valueOf(mBottom.getContext().hashCode()), this);
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                for (BottomSheetBehavior.BottomSheetCallback callback : mBottomSheetCallbacks) {
                    callback.onStateChanged(bottomSheet, newState);
                }

                // A sheet swiped away is rebuilt right away with the default panel, which
                // showDefault also expands.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    showDefault();//重置回给显示页
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                for (BottomSheetBehavior.BottomSheetCallback callback : mBottomSheetCallbacks) {
                    callback.onSlide(bottomSheet, slideOffset);
                }
            }
        });
        mBehavior.setHideable(true);
    }
    @Override
    public boolean showNothing(){
        // Returns true only if more than one panel was attached before clearing; the default panel
        // is still shown afterwards.
        boolean result = false;

        if (mBottom.getChildCount() > 1) {
            result = true;
        }
        mBottom.removeAllViews();
        mBottomChildrenMap.clear();
        mBackStack.clear();
        setBottomControlButtons(true);
        mShowingView = null;
        showDefault();
        return result;
    }
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T changeShowingLayout(@NonNull Class<T> clazz) {
        // The sheet is expanded first so a panel requested while hidden is visible.
        if (mBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        boolean isDefaultLayout = clazz == DEFAULT_CLASS;
        // The default panel turns hiding off so it cannot be swiped away; any other panel turns it
        // back on.
        mBehavior.setHideable(!isDefaultLayout);
        setBehaviorLockModel(clazz);
        String key = clazz.getName();
        View view = mBottomChildrenMap.get(key);

        if (view == null) {
            view = createViewInstance(clazz);
            // If no instance can be built, returns null without changing the showing panel.
            if (view == null) {
                return null;
            }
            setHideAndHeader(view);

            mBottomChildrenMap.put(key, view);
            mBottom.addView(view);
        }
        if (mBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        setChildShowing(view);
        return (T) view;
    }
    @Override
    public void showDefault() {
        // Clearing the cache first makes changeShowingLayout build a fresh default panel instead
        // of reusing an old one.
        mBottom.removeAllViews();
        mBottomChildrenMap.clear();
        mBackStack.clear();
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        setBottomControlButtons(true);
        mShowingView = null;
        changeShowingLayout(DEFAULT_CLASS);
    }
}
