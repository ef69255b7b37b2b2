/*
 * Shows a static map image for an element's latitude, longitude and zoom, fetched by URL through
 * the project files loader into an EditorImageView child. Loading starts on attach, when any of
 * the three map attributes changes, and when a drag ends. Each attempt re-reads the attributes and
 * skips if the view has no window or any value is zero or unset. A still-running task is cancelled
 * before a new one starts. mCurrentStatus tracks pending, loading, loaded and failed; detaching
 * cancels the task and releases the image, which resets the state to pending.
 */
package com.garlanex.components.h5editor.editor.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;

import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.render.ElementRender;
import com.garlanex.components.postereditor.resource.loader.ResourceCallback;
import com.garlanex.components.postereditor.ui.view.EditorImageView;
import com.garlanex.components.util.utils.log.Lg;

public class MapRender extends ElementRender<ElementData> {
    private static final String TAG = "MapRender";

    private static final int STATE_PENDING = 0; //等待加载
    private static final int STATE_LOADING = 1; //正在加载
    private static final int STATE_LOADED = 2; //加载完成
    private static final int STATE_FAILED = 3; //加载失败

    /**
     * Handle of the running load; both callbacks clear it, and it is cancelled before a new load
     * or on detach.
     */
    private AsyncTask mImageTask;
    private int mCurrentStatus = STATE_PENDING;
    private EditorImageView mImageView;
    private Bitmap mImage;
    private String mMapUrl;
    private float mLng, mLat;
    private int mZoom;
    private RectF mInRect; // 可编辑区域
    /**
     * Releases the image only if the render is still off screen when this runs; onOutScreenChange
     * removes any queued run of it.
     */
    private Runnable mOutScreenAction = new Runnable() {
        @Override
        public void run() {
            if (!isOutScreen()){
                return;
            }
            releaseImage();
        }
    };

    public MapRender(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(Context context) {
        mImageView = new EditorImageView(context);
        return mImageView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mImageView.layout(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mImageView.requestLayout();
        requestLayout();
        // Lays the image view out right away at the new size instead of waiting for the requested
        // layout pass.
        mImageView.layout(0, 0, w, h);
    }

    @Override
    protected void onOpacityChanged(int opacity) {
        // 图片透明度
        mImageView.setAlpha(opacity / 255f);
        invalidate();
    }

    @Override
    protected void setupAttribute(String key, DataAttrs attr) {
        switch (key) {
            case "zoom":
                mZoom = attr.getInt(key);
                Lg.d(TAG, "zoom = " + mZoom);
                // Each map attribute triggers a full reload, and loadImage re-reads all three
                // values from the data anyway.
                loadImage();
                break;
            case "latlng.lat":
                mLat = attr.getFloat(key);
                Lg.d(TAG, "lat = " + mLat);
                loadImage();
                break;
            case "latlng.lng":
                mLng = attr.getFloat(key);
                Lg.d(TAG, "lng = " + mLng);
                loadImage();
                break;
            default:
                super.setupAttribute(key, attr);
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadImage();
    }

    private void loadImage() {
        // Without a window token the view isn't attached; onAttachedToWindow calls back here once
        // it is.
        final IBinder windowToken = getWindowToken();
        if (windowToken == null) {
            return;
        }

        ElementData data = getData();
        DataAttrs attr = data.getAttrs();
        mZoom = attr.getInt("zoom");
        mLat = attr.getFloat("latlng.lat");
        mLng = attr.getFloat("latlng.lng");
        float scale = getProjectFiles().getEditorController().getProjectData().getDeviceScale();
        // The w and h attributes are divided by the device scale to get the requested image size;
        // w 750 at scale 2 asks for 375.
        int w = (int) (attr.getInt("w") / scale);
        int h = (int) (attr.getInt("h") / scale);
        // A zero (unset) coordinate, or a zero or negative zoom or size, skips loading.
        if (mZoom <= 0 || (mLat == 0) || (mLng == 0) || mHeight <= 0 || mWidth <= 0 || w <= 0 || h <= 0) {
            return;
        }

        if (getProjectFiles() != null && getData() != null) {
            mCurrentStatus = STATE_LOADING;
            if (mImageTask != null) {
                // cancel(false) doesn't interrupt a running thread; it only marks the earlier task
                // as cancelled.
                mImageTask.cancel(false);
            }

            final int maxWidth = 1680;
            final int maxHeight = 1200;
            final int minWidth = 50;
            final int minHeight = 50;
            // Caps the size at 1680x1200. The lower bound tests the view's mWidth/mHeight rather
            // than w/h, so with w 300 and mWidth 40 the request becomes 50, while w 2000 becomes
            // 1680.
            w = w > maxWidth ? maxWidth : mWidth < minWidth ? minWidth : w;
            h = h > maxHeight ? maxHeight : mHeight < minHeight ? minHeight : h;
            mInRect = getInRect();
            // The URL is kept so the callbacks can log it and delete the stored image on failure,
            // and so onOutScreenChange can tell a load was attempted.
            mMapUrl = ApiUrl.buildMapUrl(mLat, mLng, mZoom, w, h);
            mImageTask = getProjectFiles().loadImage(mMapUrl, 0, null, new ResourceCallback<Bitmap>() {
                @Override
                public void onComplete(Bitmap result) {
                    mImageTask = null;
                    Lg.i(TAG, "map image loaded -----");
                    // A null bitmap counts as failure, just like onError: the stored image for
                    // this URL is deleted and the state becomes failed.
                    if (result == null) {
                        Lg.e(TAG, "download failed:" + mMapUrl);
                        getProjectFiles().deleteImage(mMapUrl);
                        setLoadFailed();
                        invalidate();
                    } else {
                        mCurrentStatus = STATE_LOADED;
                        setImageBitmap(result);
                    }
                }

                @Override
                public void onError(String message, int code) {
                    mImageTask = null;
                    Lg.e(TAG, "map url load failed, url = " + mMapUrl);
                    getProjectFiles().deleteImage(mMapUrl);
                    setLoadFailed();
                    invalidate();
                }
            });
        }
    }

    /**
     * Editable rectangle built from inleft/intop as its corner plus inw/inh as its size; null when
     * the render has no data.
     */
    private RectF getInRect() {
        ElementData element = getData();
        if (element == null) {
            return null;
        }
        RectF rect = new RectF();

        rect.left = element.getAttrs().getFloat("inleft");
        rect.top = element.getAttrs().getFloat("intop");
        rect.right = rect.left + element.getAttrs().getFloat("inw");
        rect.bottom = rect.top + element.getAttrs().getFloat("inh");
        return rect;
    }

    private void setImageBitmap(Bitmap bitmap) {
        mCurrentStatus = STATE_LOADED;
        mImageView.setBitmap(bitmap);
        requestLayout();
        if (!isSubThread()) {
            postInvalidate();
        }
    }

    private void setLoadFailed() {
        mCurrentStatus = STATE_FAILED;
    }

    // 拖拽状态结束的callback
    @Override
    public void endTransform() {
        // Reloads after a drag ends so the map image matches the element's final attributes.
        super.endTransform();
        loadImage();
    }

    @Override
    protected void onOutScreenChange(boolean outScreen) {
        Lg.d(TAG, "outScreen=" + outScreen);
        // Any queued off-screen release is dropped whenever visibility changes.
        removeCallbacks(mOutScreenAction);
        if (!outScreen) {
            if (mCurrentStatus == STATE_PENDING) {
                // Reloads only when the render comes back on screen while still pending and a URL
                // was built earlier.
                if (!TextUtils.isEmpty(mMapUrl) && mImage == null) {
                    loadImage();
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mImageTask != null) {
            mImageTask.cancel(false);
            mImageTask = null;
        }
        releaseImage();
    }

    private void releaseImage() {
        Bitmap image = mImage;
        mImage = null;
        if (image != null && !image.isRecycled()) {
            image.recycle();
        }
        System.gc();
        // Back to pending, which is what lets onOutScreenChange start a new load later.
        mCurrentStatus = STATE_PENDING;
        Lg.d(TAG, "releaseImage");
    }
}
