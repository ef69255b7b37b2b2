/*
 * A FrameLayout that renders one JSONData object and follows its attribute changes. setData moves
 * the attribute observer from the old object to the new one. Each change is routed to the
 * subclass's setupAttribute on the main thread, except the "@editor-data" key, which goes to
 * onEditorDataChange instead. Drawing adds content and foreground hooks after the children and
 * notifies registered draw listeners. Snapshot helpers and a resource-load tracker let owners
 * capture the view and follow asset loading.
 */
package com.garlanex.components.postereditor.render;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.JSONData;
import com.garlanex.components.postereditor.resource.ProjectFilesManager;

import java.util.HashSet;
import java.util.Set;

public abstract class DataRender<T extends JSONData> extends FrameLayout implements JSONData.AttributeObserver {
    /**
     * When true, attribute changes must arrive off the main thread, and they are also applied
     * synchronously on that thread in addition to the posted update.
     */
    public boolean isDrawBitmap = false;
    protected final int mScreenWidth;
    private ResLoadTracker mResLoadTracker;
    private T mData;
    private View mInnerView;
    /**
     * dispatchDraw iterates this set directly, so listeners must not add or remove listeners
     * inside onDraw.
     */
    private Set<ViewTreeObserver.OnDrawListener> mOnDrawListener = new HashSet<>();
    /**
     * Prevents nested notification if a listener causes a synchronous redraw.
     */
    private boolean mIsDispatchDrawListener;
    private boolean mSnapshotRunning;

    private ProjectFilesManager mProjectFiles;

    /**
     * onCreateView and getRenderLayoutParams run from this constructor, before subclass field
     * initializers, so overrides must not depend on subclass fields.
     */
    public DataRender(Context context) {
        super(context);
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mInnerView = onCreateView(context);
        if (mInnerView != null) {
            if (getRenderLayoutParams() != null) {
                // Explicit layout params take priority; otherwise the init width and height are
                // used, and both are MATCH_PARENT unless overridden.
                addView(mInnerView, getRenderLayoutParams());
            } else {
                addView(mInnerView, getInitInnerViewWidth(), getInitInnerViewHeight());
            }
        }
        setClipChildren(false);
    }

    public LayoutParams getRenderLayoutParams() {
        return null;
    }

    public View getInnerView() {
        return mInnerView;
    }

    protected int getInitInnerViewWidth() {
        return LayoutParams.MATCH_PARENT;
    }

    protected int getInitInnerViewHeight() {
        return LayoutParams.MATCH_PARENT;
    }

    protected abstract View onCreateView(Context context);

    public T getData() {
        return mData;
    }

    /**
     * Unregistering first stops the old object from calling back into this view. Setting null also
     * drops the project files manager.
     */
    public void setData(T data) {
        if (mData != null) {
            mData.unregisterAttributeObserver(this);
        }
        mData = data;
        if (mData != null) {
            mData.registerAttributeObserver(this);
        }else {
            mProjectFiles = null;
        }
    }

    @Override
    public final void onAttributeChanged(DataAttrs attr, final String name, Object newValue, Object oldValue) {
        if (name == null || name.length() == 0) {
            return;
        }
        // The new value is passed as the key together with the bundle from the current data, and
        // this change never reaches setupAttribute.
        if ("@editor-data".equals(name)) {
            if (newValue instanceof String) {
                onEditorDataChange((String) newValue, getData().getEditorData());
            }
            return;
        }
        // Off the main thread the update is posted to this view's queue, so setupAttribute touches
        // views on the UI thread.
        if (isSubThread()) {
            post(new Runnable() {
                @Override
                public void run() {
                    setupAttribute(name, attr);
                }
            });
        } else {
            setupAttribute(name, attr);
        }

        // In bitmap mode, a call from a background thread applies the attribute a second time,
        // directly. On the main thread the method throws after the first apply.
        if(isDrawBitmap){
            if(!isSubThread()){
                throw new IllegalStateException("can`t draw bitmap in main thread!!!");
            }
            setupAttribute(name,attr);
        }
    }

    protected void onEditorDataChange(String key, Bundle data) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when onBackPressed returns true; otherwise default
        // handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (onBackPressed()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    protected boolean onBackPressed() {
        return false;
    }

    protected abstract void setupAttribute(String name, DataAttrs attr);

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawContent(canvas);
        drawForeground(canvas);
        // Only a canvas whose class is a subclass of Canvas triggers the listeners; a plain
        // Canvas, such as one created around a bitmap, is skipped.
        if (!mIsDispatchDrawListener && canvas.getClass() != Canvas.class) {
            mIsDispatchDrawListener = true;
            if (mOnDrawListener != null) {
                for (ViewTreeObserver.OnDrawListener listener : mOnDrawListener) {
                    listener.onDraw();
                }
            }
            mIsDispatchDrawListener = false;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    protected void drawContent(Canvas canvas) {

    }

    protected void drawForeground(Canvas canvas) {

    }

    /**
     * True on any thread other than the main looper's.
     */
    protected boolean isSubThread() {
        return Thread.currentThread() != Looper.getMainLooper().getThread();
    }

    public ProjectFilesManager getProjectFiles() {
        return mProjectFiles;
    }

    public void setProjectFiles(ProjectFilesManager projectFiles) {
        mProjectFiles = projectFiles;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The tracker is dropped on detach, so load events after that are ignored until a new one
        // is set.
        mResLoadTracker = null;
    }

    protected void notifyResLoadStart(String url) {
        if (mResLoadTracker != null) {
            mResLoadTracker.loadStart(url);
        }
    }

    protected void notifyResLoadSuccess(String url) {
        if (mResLoadTracker != null) {
            mResLoadTracker.loadSuccess(url);
        }
    }

    protected void notifyResLoadError(String url, String error) {
        if (mResLoadTracker != null) {
            mResLoadTracker.loadError(url, error);
        }
    }

    public ResLoadTracker getResLoadTracker() {
        return mResLoadTracker;
    }

    public void setResLoadTracker(ResLoadTracker resLoadTracker) {
        mResLoadTracker = resLoadTracker;
    }

    /**
     * Invalidates so the view redraws in normal mode after a snapshot.
     */
    public void endSnapshot() {
        mSnapshotRunning = false;
        invalidate();
    }

    public void startSnapshot() {
        mSnapshotRunning = true;
    }

    /**
     * Draws the full view tree into the given canvas; hideLogo has no effect at this level.
     */
    public void snapshot(Canvas canvas,boolean hideLogo) {

        draw(canvas);
    }

    public void addOnDrawListener(ViewTreeObserver.OnDrawListener listener) {
        mOnDrawListener.add(listener);
    }

    public void removeOnDrawListener(ViewTreeObserver.OnDrawListener listener) {
        mOnDrawListener.remove(listener);
    }

    public void setDrawBitmap(boolean isDrawBitmap) {
        this.isDrawBitmap = isDrawBitmap;
    }

    /**
     * Receives the start, success and error events for each resource URL reported through the
     * notifyResLoad methods.
     */
    public interface ResLoadTracker {
        void loadStart(String url);

        void loadSuccess(String url);

        void loadError(String url, String error);
    }
}
