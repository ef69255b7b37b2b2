/*
 * Shows a video background element as a still image, either a first frame or a black placeholder,
 * in a single ImageView that fills the render. setupAttribute and setVideoFrame feed the image
 * source. loadImage(String) checks its inputs and, if needed, fetches and stores the original
 * image size before calling loadImage(String, int). That method builds a crop/resize request URL
 * and loads the bitmap either synchronously on a worker thread (isDrawBitmap) or asynchronously
 * through the image loader. mStatus tracks pending, loading and loaded states, so attaching to a
 * window or coming back on screen retries only a pending frame; size and border-radius changes
 * trigger a reload unless a transform is in progress.
 */
package com.garlanex.components.postereditor.render;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.imageloader.ImageLoader;
import com.garlanex.components.h5editor.utils.PathAndPerformanceTrack;
import com.garlanex.components.postereditor.EditorConfig;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.resource.ProjectFilesManager;
import com.garlanex.components.postereditor.resource.loader.ResourceCallback;
import com.garlanex.components.util.rx.RxUtil;
import com.garlanex.components.util.utils.log.Lg;

import io.reactivex.disposables.Disposable;

import java.util.Locale;
import java.util.concurrent.ExecutionException;

/**
 * 视频背景渲染
 */
public class VideoBgRender extends ElementRender<ElementData> {
    /**
     * Assigned in onCreateView; the constructor uses it straight after super(context), so it must
     * already be set by then.
     */
    private AppCompatImageView mImageView;
    /**
     * Last frame source passed to setVideoFrame, kept so a load can be retried when the view is
     * attached or comes back on screen.
     */
    private String mSrc;
    /**
     * When set, the synchronous draw path shows this bitmap instead of downloading the frame.
     */
    private Bitmap mReplaceBitmap;

    /**
     * Kept as one instance so onSizeChanged can remove an earlier pending reload before posting a
     * new one, turning a burst of size changes into a single reload.
     */
    private final Runnable mReloadImageAction = new Runnable() {
        @Override
        public void run() {
            reloadImage();
        }
    };

    private Runnable mOutScreenAction = new Runnable() {
        @Override
        public void run() {
            if (!isOutScreen()) {
                return;
            }
        }
    };

    /**
     * Cancelled without interrupting (cancel(false)) before each new load and on detach.
     */
    private AsyncTask mTask;

    public VideoBgRender(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_NONE, null);
        // CENTER_CROP fills the element with the frame and trims whichever side overflows.
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        initDashData();
        setClipChildren(true);
        setClipToPadding(true);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public float getZIndex() {
        // Lowers the inherited z-index by 1000, e.g. 5 becomes -995.
        return super.getZIndex() - 1000;
    }

    @Override
    protected View onCreateView(Context context) {
        return mImageView = new AppCompatImageView(context);
    }

    @Override
    public void setWidth(int width) {
        // Skipping an unchanged width avoids moving the bounds again on every measure pass.
        if (mWidth == width) {
            return;
        }
        mWidth = width;
        // Right edge is left plus content width plus horizontal padding, e.g. left 10, width 300,
        // padding 8 and 8 gives 326; the child is set to the content width only, because its
        // coordinates are relative to this view.
        setRight(mWidth + getLeft() + getPaddingLeft() + getPaddingRight());
        mImageView.setRight(width);
    }

    @Override
    public void setHeight(int height) {
        if (mHeight == height) {
            return;
        }
        mHeight = height;
        // Same rule vertically: bottom = top + content height + top and bottom padding.
        setBottom(getTop() + mHeight + getPaddingTop() + getPaddingBottom());
        mImageView.setBottom(height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mImageView.requestLayout();
        requestLayout();
        // Lays out the child at once so it matches the new size before the next layout pass runs.
        mImageView.layout(0, 0, w, h);
        // Reloads are deferred while a transform is running, so dragging or scaling does not start
        // a request on every size step.
        if (!isInTransform()) {
            removeCallbacks(mReloadImageAction);
            post(mReloadImageAction);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The child always covers the full bounds of this render, whatever layout the superclass
        // applied.
        mImageView.layout(0, 0, getWidth(), getHeight());

        int width = right - left;
        int height = bottom - top;
    }

    @Override
    protected void setupAttribute(String pKey, DataAttrs pAttrs) {
        // Keys not listed here are ignored by this render.
        switch (pKey) {

            case "frame_path":
                String value = pAttrs.getStr(pKey);
                if (!TextUtils.isEmpty(value)) {
                    // Decodes the local frame file synchronously on the calling thread;
                    // setImageBitmap then marks the status as loaded.
                    Bitmap videoHeaderPic = ImageUtils.getBitmap(value);
                    setImageBitmap(videoHeaderPic);//设置第一帧图片
                }

                break;
            case "video_url":
                value = pAttrs.getStr(pKey);
                if (TextUtils.isEmpty(pAttrs.getStr("frame_path"))) {
                    TextUtils.isEmpty(value);
                }
                break;

            case "left":
                // 位图居左
                setLayoutLeft(0);
                break;

            case "video_rotation":
                int angle = pAttrs.getInt(pKey);
                // The rotation in degrees is applied to the child image only, so the render's own
                // bounds stay unrotated.
                mImageView.setRotation(angle);
                break;

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the spec sizes whatever the measure mode, then pushes them through
        // setWidth/setHeight, which also move the right and bottom edges.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, height);
        setWidth(width);
        setHeight(height);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a pending frame is loaded here, so reattaching does not restart a load that is
        // already loading or done.
        if (!TextUtils.isEmpty(mSrc) && mStatus == STATE_PENDING) {
            loadImage(mSrc);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTask != null) {
            // With false, a running task is not interrupted; AsyncTask then calls onCancelled
            // instead of onPostExecute.
            mTask.cancel(false);
            mTask = null;
        }
        releaseDisposable();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        super.drawContent(canvas);
    }

    @Override
    protected void onBorderRadiusChanged() {
        super.onBorderRadiusChanged();
        // Rounded corners are baked into the bitmap, so a new radius needs a fresh image; this is
        // skipped during transforms.
        if (!isInTransform()) {
            reloadImage();
        }
    }

    @Override
    public boolean performClick() {
        // A click retries the load after a failure, using the "picid" attribute as the source.
        if (mStatus == STATE_FAILED) loadImage(getData().getAttrs().getStr("picid"));
        return super.performClick();
    }

    @Override
    public boolean isSensitiveOutScreen() {
        return true;
    }

    @Override
    public void onOpacityChanged(int pOpacity) {
        // Maps the 0–255 opacity to view alpha, e.g. 128 becomes about 0.502.
        mImageView.setAlpha(pOpacity / 255f);
        invalidate();
    }

    @Override
    protected void onOutScreenChange(boolean outScreen) {
        // When the view comes back on screen, a frame that is still pending is loaded.
        removeCallbacks(mOutScreenAction);
        if (!outScreen && mStatus == STATE_PENDING && !TextUtils.isEmpty(mSrc)) {
            loadImage(mSrc);
        }
    }

    private Disposable mDisposable;

    /**
     * Drops the stored subscription and clears the field, so calling this twice is harmless.
     */
    public void releaseDisposable() {
        if (mDisposable != null) {
            RxUtil.unSubscribe(mDisposable);
            mDisposable = null;
        }
    }

    /**
     * Status flow: loadImage sets LOADING, and setImageBitmap or a finished download sets LOADED.
     */
    private static final int STATE_PENDING = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_LOADED = 2;
    private static final int STATE_FAILED = 3;
    private int mStatus = STATE_PENDING;


    private void initDashData() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int readWidth = (int) (1 * metrics.density + 0.5);
    }


    /**
     * The source is always stored; it is loaded now only when drawing to a bitmap or when the view
     * is attached to a window, and otherwise later through onAttachedToWindow or
     * onOutScreenChange.
     */
    public void setVideoFrame(String pVideoFrame) {
        mSrc = pVideoFrame;
        if (!isDrawBitmap && getWindowToken() == null) return;
        loadImage(pVideoFrame);
    }


    /**
     * Each side falls back to 800 when its original size attribute is 0, e.g. orgWidth 1080 and
     * orgHeight 0 give a 1080x800 black bitmap.
     */
    private Bitmap getVideoDefaultBitmap() {
        int width = 800;
        int height = 800;
        DataAttrs dataAttrs = getData().getAttrs();
        float orgWidth = dataAttrs.getInt("orgWidth");
        float orgHeight = dataAttrs.getInt("orgHeight");
        if (orgWidth != 0) width = (int) orgWidth;
        if (orgHeight != 0) height = (int) orgHeight;
        Bitmap pBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pBitmap);
        canvas.drawColor(Color.BLACK);
        canvas.save();
        canvas.restore();
        return pBitmap;
    }


    /**
     * Reloads from the "frame_path" attribute, not from mSrc.
     */
    private void reloadImage() {
        ElementData pData = getData();
        if (pData != null) {
            loadImage(pData.getAttrs().getStr("frame_path"));
        }
    }

    private void loadImage(String src) {
        if (getData() == null) {
            Lg.e(TAG, "loadImage:image manage is null");
            return;
        }
        // With no source, an existing "frame_path" keeps the image that setupAttribute already
        // showed; otherwise a black placeholder is displayed.
        if (TextUtils.isEmpty(src)) {
            Lg.e(TAG, "loadImage:src is null");
            if (!TextUtils.isEmpty(getData().getAttrs().getStr("frame_path"))) return;
            Bitmap bitmap = getVideoDefaultBitmap();
            setImageBitmap(bitmap);
            return;
        }
        // The status is set before any request starts, so attach and on-screen callbacks will not
        // start a second load.
        mStatus = STATE_LOADING;
        if (mTask != null) mTask.cancel(false);
        notifyResLoadStart(src);
        final DataAttrs attrs = getData().getAttrs();
        // Requests 1.5 times the element width, capped at the screen width, e.g. w 400 gives 600,
        // and w 900 on a 1080-wide screen gives 1080.
        final int width = Math.min((int) (attrs.getDimen("w") * 1.5f), mScreenWidth);
        final float orgW = attrs.getFloat("orgWidth", -1f);
        final float orgH = attrs.getFloat("orgHeight", -1f);
        // A missing original size (read as -1) is fetched first and written into the attributes,
        // so later loads skip this step; onError does nothing, so the status stays LOADING.
        if (orgH == -1f || orgW == -1f) {
            ProjectFilesManager.loadImageSize(src, new ResourceCallback<Rect>() {
                @Override
                public void onComplete(Rect data) {
                    getData().getAttrs().set("orgWidth", data.width());
                    getData().getAttrs().set("orgHeight", data.height());
                    loadImage(src, width);
                }

                @Override
                public void onError(String msg, int code) {
                }
            });
        } else {
            loadImage(src, width);
        }
    }

    private Rect mCropRect;

    private void loadImage(String src, int width) {
        // Loading is skipped unless the context belongs to an Activity that is still alive.
        Activity context = ActivityUtils.getActivityByContext(getContext());
        if (context == null) return;
        if (!ActivityUtils.isActivityAlive(context)) return;
        mCropRect = getCropRect();
        String srcChanged = src;


        final DataAttrs attrs = getData().getAttrs();
        final float orgW = attrs.getFloat("orgWidth", -1f);
        final float orgH = attrs.getFloat("orgHeight", -1f);
        // If the crop covers the whole original image, only a resize is requested, e.g. a 1000x800
        // image cropped at (0,0,1000,800) with width 600 gives
        // "?x-oss-process=image/resize,w_600"; any other crop is sent as crop values in original
        // pixels, followed by the resize.
        if (mCropRect.left == 0 && mCropRect.top == 0 && mCropRect.width() == orgW && mCropRect.height() == orgH) {
            srcChanged += String.format(Locale.ENGLISH, "?x-oss-process=image/resize,w_%d", width);
            if(EditorConfig.isSupportWebp()){
                srcChanged+="/format,webp";
            }
        } else {
            if (mBorderRadiusPercent > 0f) {
                srcChanged += String.format(Locale.ENGLISH, "?x-oss-process=image/crop,x_%d,y_%d,w_%d,h_%d/resize,w_%d",
                        mCropRect.left, mCropRect.top, mCropRect.width(), mCropRect.height(), width);
            } else {
                srcChanged += String.format(Locale.ENGLISH, "?x-oss-process=image/crop,x_%d,y_%d,w_%d,h_%d/resize,w_%d",
                        mCropRect.left, mCropRect.top, mCropRect.width(), mCropRect.height(), width);
            }
            // WebP output is requested only when the editor config supports it.
            if (EditorConfig.isSupportWebp()) {
                srcChanged += "/format,webp";
            }
        }

        if (isDrawBitmap) {
            // The blocking get() below must not run on the main thread, so the main thread throws
            // instead.
            if (isSubThread()) {
                try {
                    if (mReplaceBitmap != null) {
                        setImageBitmap(mReplaceBitmap);
                    } else {
                        FutureTarget<Bitmap> target = ImageLoader.with(getContext())
                                .load(srcChanged)
                                .download();
                        // Blocks until the download is decoded; on an interrupted or failed
                        // request the trace is printed and the status stays LOADING.
                        Bitmap bitmap = target.get();
                        mStatus = STATE_LOADED;
                        if (mBorderRadiusPercent > 0f) {
                            // The rect covers the whole bitmap and orgW equals its width, so the
                            // scale ratio is 1 and only the corner rounding changes the image.
                            bitmap = getShowImageWithCorner(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), bitmap.getWidth(), mBorderRadiusPercent);
                        }
                        setImageBitmap(bitmap);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            } else {
                throw new IllegalStateException("can`t draw bitmap in main thread!!!");
            }
        } else {
            // A final copy, because the anonymous target can only capture effectively final
            // locals.
            String finalSrcChanged = srcChanged;
            ImageLoader.with(getContext())
                    .asBitmap()
                    .load(srcChanged)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // A null resource is reported as a failure-tracking event and returns
                            // without changing the status.
                            if (resource == null) {//加载资源失败
                                PathAndPerformanceTrack.getInstance().track("dev_editor_resource_fail", 0L, "图片下载：" + finalSrcChanged, "");
                                return;
                            }
                            mStatus = STATE_LOADED;
                            if (mBorderRadiusPercent > 0f) {
                                setImageBitmap(getShowImageWithCorner(resource, new Rect(0, 0, resource.getWidth(), resource.getHeight()), resource.getWidth(), mBorderRadiusPercent));
                            } else {
                                setImageBitmap(resource);
                            }
                        }


                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
        }
    }

    private Rect getCropRect() {
        RectF relRect = EditorHelper.getImageCropData(getData());
        Rect rect = new Rect();
        // RectF.round uses Math.round on each edge, e.g. a left of 10.4 becomes 10 and 10.5
        // becomes 11.
        relRect.round(rect);
        return rect;
    }

    public void setReplaceBitmap(Bitmap bitmap) {
        // A null bitmap is ignored, so an earlier replacement and the shown image stay in place.
        if (bitmap == null) return;
        mReplaceBitmap = bitmap;
        setImageBitmap(bitmap);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mStatus = STATE_LOADED;
        mImageView.setImageBitmap(bitmap);
        requestLayout();
        // postInvalidate runs only when the caller is not on a sub thread; a worker-thread call
        // just swaps the drawable and the status.
        if (!isSubThread()) postInvalidate();
    }

    private Bitmap getShowImageWithCorner(Bitmap pImageBit, Rect cropRect, float orgW, float percent) {
        Bitmap resultBit = null;
        if (cropRect != null) {
            try {
                Bitmap cropSource = null;
                int left, top, w, h;
                // Scales the crop from original coordinates to the bitmap, e.g. a 600-wide bitmap
                // with orgW 1200 gives ratio 0.5, so a crop left of 100 becomes 50.
                float ratio = pImageBit.getWidth() / orgW;
                left = (int) (cropRect.left * ratio);
                top = (int) (cropRect.top * ratio);
                w = (int) (cropRect.width() * ratio);
                h = (int) (cropRect.height() * ratio);
                cropSource = Bitmap.createBitmap(pImageBit, left, top, w, h);
                if (cropSource != null)
                    pImageBit = cropSource;
            } catch (Throwable e) {

            }
            // ARGB_4444 keeps an alpha channel for the transparent corners while using half the
            // memory of ARGB_8888.
            resultBit = Bitmap.createBitmap(pImageBit.getWidth(), pImageBit.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas0 = new Canvas(resultBit);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(new BitmapShader(pImageBit, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            int realW = pImageBit.getWidth();
            int realH = pImageBit.getHeight();
            // The radius is the percent of the shorter side, truncated, e.g. 0.1 with a 600x450
            // bitmap gives 45.
            percent = (int) (percent * Math.min(realW, realH));
            canvas0.drawRoundRect(new RectF(0, 0, pImageBit.getWidth(), pImageBit.getHeight()),
                    percent, percent, paint);
        }
        return resultBit==null?pImageBit:resultBit;
    }

    /**
     * 闪烁
     */
    private ValueAnimator mValueAnimator;

    public void startDashFlash() {
        // A second call while the flash is running is ignored, so animations do not stack.
        if (mValueAnimator != null && mValueAnimator.isRunning()) return;
        // Runs the 0/255 pattern once over one second; each frame invalidates only the mDrawRect
        // area.
        mValueAnimator = ValueAnimator.ofInt(0, 255, 255, 0, 255, 255, 0);
        mValueAnimator.setDuration(1000);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                invalidate(((int) mDrawRect.left),
                        (int) mDrawRect.top,
                        (int) mDrawRect.right,
                        (int) mDrawRect.bottom);
            }
        });
        mValueAnimator.start();
    }

    public Bitmap getImageBitmap() {
        if (mImageView == null) {
            return null;
        }
        Drawable drawable = mImageView.getDrawable();
        // Returns null for any drawable that is not a BitmapDrawable, including when no image has
        // been set.
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        final Bitmap bm = ((BitmapDrawable) drawable).getBitmap();
        return bm;
    }
}
