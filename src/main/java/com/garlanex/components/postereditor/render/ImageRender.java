/*
 * Renders one image element of a poster page inside a child AppCompatImageView, taking the picture
 * from the element's "picid" attribute. setSrc starts a load right away in bitmap-drawing mode or
 * when the view already has a window; otherwise the status stays PENDING and attaching or coming
 * on screen starts it. Each load first fetches the original size if it is unknown, then builds a
 * server-side crop and resize query from the element's crop rectangle and passes it to the image
 * loader. Static pictures arrive as bitmaps, rounded when a border radius is set, while GIFs go
 * into a GifCropDrawable whose playback follows GifPlayEvent messages from the RxBus. The status
 * field and the success flag decide whether a click, loadAgainIfFail or reattaching loads again.
 */
package com.garlanex.components.postereditor.render;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.common.imageloader.ImageLoader;
import com.common.imageloader.gif.GifCropDrawable;
import com.garlanex.components.CrashReport;
import com.garlanex.components.R;
import com.garlanex.components.h5editor.utils.PathAndPerformanceTrack;
import com.garlanex.components.postereditor.EditorConfig;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.model.GifPlayEvent;
import com.garlanex.components.postereditor.resource.ProjectFilesManager;
import com.garlanex.components.postereditor.resource.loader.ResourceCallback;
import com.garlanex.components.util.rx.RxBus;
import com.garlanex.components.util.rx.RxUtil;
import com.garlanex.components.util.utils.log.Lg;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Locale;
import java.util.concurrent.ExecutionException;

/**
 * Image element render: adds the image-specific attributes "picid" and "flip", image loading and
 * the dashed outline flash on top of ElementRender.
 */
public class ImageRender extends ElementRender<ElementData> {
    /**
     * The STATE_ values are what mStatus holds. PENDING means a source is known but no load has
     * started, and FAILED lets performClick retry.
     */
    public static final int STATE_PENDING = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_FAILED = 3;
    private static final boolean DEBUG = EditorConfig.debug;
    private static final String TAG = "ImageRender";
    /**
     * 贴图加载任务
     */
    private AsyncTask mTask;
    @Deprecated
    private Path mMask;
    private final RectF mMaskBound = new RectF();

    /**
     * Posted from onSizeChanged after removing any copy already queued, so a burst of size changes
     * leads to a single reload.
     */
    private final Runnable mReloadImageAction = new Runnable() {
        @Override
        public void run() {
            reloadImage();
        }
    };
    protected Bitmap mImage;
    private Paint mPaint;
    /**
     * Crop rectangle in whole pixels of the original image, refreshed at the start of every
     * loadImage(src, width).
     */
    private Rect mCropRect;
    private Bitmap mFrame;
    private boolean mNeedUpdateMask;
    /**
     * Set by size and scale changes and cleared again when a transform ends.
     */
    private boolean mImageInvalidate; // 图片是否进行了缩放操作
    private AppCompatImageView mImageView;
    private RectF mInRect;
    private RectF mDstRect = new RectF();
    private String mSrc;
    /**
     * Starts at PENDING. Loads move it to LOADING, and then to LOADED or FAILED.
     */
    private int mStatus = STATE_PENDING;

    /**
     * 如果在屏幕外，用于回收资源
     */
    private Runnable mOutScreenAction = new Runnable() {
        @Override
        public void run() {
            // Checks isOutScreen again when it runs, so a view that came back on screen in the
            // meantime keeps its image.
            if (isOutScreen()) {
                releaseImage();
            }
        }
    };
    /**
     * Set only when a GIF finishes loading. The bus handler does nothing while it is null.
     */
    private GifCropDrawable mGifDrawable;
    /**
     * Remembered play state, applied to a GIF that finishes loading after the play event arrived.
     */
    private boolean isPlaying;


    public void releaseImage() {
    }

    /**
     * 构造函数
     * 
     * @param context 上下文
     */
    public ImageRender(Context context) {
        // mImageView is created in onCreateView and is used right after this call, so it must
        // exist once super returns.
        super(context);

        setLayerType(View.LAYER_TYPE_NONE, null);

        mPaint = new Paint();
        // CENTER_CROP is the default. Bitmap-drawing mode switches to FIT_CENTER when corners are
        // rounded.
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        initDashData();

        // Keeps the child image, including a mirrored one, clipped to this element's bounds.
        setClipChildren(true);
        setClipToPadding(true);
    }

    @Override
    protected View onCreateView(Context context) {
        // The only content view. The reference is kept so that sizing, scale type, alpha and flip
        // can be applied to it later.
        mImageView = new AppCompatImageView(context);
        return mImageView;
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        // Moves the child's right edge straight away so it matches the new width before the next
        // layout pass.
        mImageView.setRight(width);
    }

    @Override
    public void setHeight(int height) {
        super.setHeight(height);
        mImageView.setBottom(height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // scale image when size changed
        mImageInvalidate = true;
        mImageView.requestLayout();
        requestLayout();
        // Lays the child out at the new size now instead of waiting for the requested layout pass.
        mImageView.layout(0,0,w,h);

        // No reload is queued while a transform is in progress. Otherwise the reload is posted
        // instead of run inline, so the new size is in place first.
        if (!isInTransform()) {
            removeCallbacks(mReloadImageAction);
            post(mReloadImageAction);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The child always fills this view from its top-left corner.
        mImageView.layout(0, 0, getWidth(), getHeight());
    }

    @Override
    public void setData(ElementData data) {
        super.setData(data);

        data.getAttrs();
    }

    @Override
    protected void setupAttribute(String name, DataAttrs attrs) {
        // "picid" stores the source and may start a load, "flip" mirrors the image (false when
        // absent), and every other name goes to the base class.
        switch (name) {
            case "picid":
                setSrc(attrs.getStr(name));
                Lg.i(TAG, "setupAttribute, name : " + name + " = " + attrs.getStr(name));
                break;
            case "flip":

                setHorizontalFlip(attrs.getBool(name,false));
                Lg.i(TAG, "setupAttribute, name : " + name + " = " + attrs.getBool(name,false));
                break;
            default:
                super.setupAttribute(name, attrs);
                break;
        }
    }

    @Deprecated
    private void loadFrame(String frame) {
        if (TextUtils.isEmpty(frame)) {
            setFrame(null);
            return;
        }
        Lg.i(TAG, "loadFrame:" + frame);
    }

    @Deprecated
    private void loadMask(String mask) {
        if (TextUtils.isEmpty(mask)) {
            setMask(null);
            return;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // cancel(false) does not interrupt a task that is already running. Clearing the field lets
        // the next load start fresh.
        if (mTask != null) {
            mTask.cancel(false);
            mTask = null;
        }

        releaseImage();
        // Ends the GIF play-event subscription so a detached view no longer reacts to bus events.
        releaseDisposable();
    }

    @Override
    protected void onScaleChange(float factor) {
        super.onScaleChange(factor);
        mImageInvalidate = true;
    }

    @Override
    public void endTransform() {
        super.endTransform();
        mImageInvalidate = false;
    }

    /**
     * Reads "picid" fresh from the element data rather than mSrc, so it follows the current
     * attributes. It does nothing when no data is set.
     */
    private void reloadImage() {
        ElementData data = getData();
        if (data != null) {
            String src = data.getAttrs().getStr("picid");
            loadImage(src);
        }
    }


    /**
     * Checks data and source, marks LOADING, cancels any pending task, reports the load start and
     * works out the request width before the actual load.
     */
    private void loadImage(String src) {
        if (getData() == null) {
            Lg.e(TAG, "loadImage:image manage is null");
            return;
        }

        if (src == null) {
            Lg.e(TAG, "loadImage:src is null");
            return;
        }

        mStatus = STATE_LOADING;
        if (mTask != null) {
            mTask.cancel(false);
        }

        notifyResLoadStart(src);

        final DataAttrs dataAttr = getData().getAttrs();

        // Requests 1.5 times the element width, capped at the screen width. For example, w=400
        // gives min(600, 1080)=600, while w=900 gives 1350, which is capped to 1080.
        final int width = Math.min((int) (dataAttr.getDimen("w") * 1.5f),
                mScreenWidth);

        float orgW = dataAttr.getFloat("orgWidth", -1);
        float orgH = dataAttr.getFloat("orgHeight", -1);
        Lg.i(TAG,
                "loadImage, orgWidth : " + orgW + ", orgHeight : " + orgH);
        // -1 is the "unknown" marker for the original size. The size is fetched first and cached
        // into the attrs so the crop-versus-resize decision in loadImage(src, width) can compare
        // against it; on error nothing is loaded and the status becomes FAILED, so a tap retries.
        if (orgH == -1 || orgW == -1) {
            ProjectFilesManager.loadImageSize(src, new ResourceCallback<Rect>() {
                @Override
                public void onComplete(Rect data) {
                    // Stores the size in the attributes so later loads of this element skip the
                    // size lookup.
                    getData().getAttrs().set("orgWidth", data.width());
                    getData().getAttrs().set("orgHeight", data.height());

                    loadImage(src, width);
                }

                @Override
                public void onError(String message, int code) {
                    setLoadFailed();
                }
            });
        } else {
            loadImage(src, width);
        }


    }

    @Override
    protected void onBorderRadiusChanged() {
        super.onBorderRadiusChanged();
        if (!isInTransform()) {
            reloadImage();
        }
    }

    /**
     * Builds the final URL and then either downloads synchronously (bitmap-drawing mode) or loads
     * asynchronously into the image view as a GIF drawable or a bitmap.
     */
    private void loadImage(final String src, int width) {

        Activity activity = getActivity();
        // Stops only when an Activity is found and is destroyed. With no Activity in the view
        // chain, loading goes on.
        if (activity != null && activity.isDestroyed()){
            return;
        }

        mCropRect = getCropRect();

        String src2;

        src2 = ProjectFilesManager.toHttpAbsolutePath(src);
        DataAttrs dataAttr = getData().getAttrs();
        float orgW = dataAttr.getFloat("orgWidth", -1);
        float orgH = dataAttr.getFloat("orgHeight", -1);

        // GIF detection uses the lowercase suffix of the absolute path. GIFs get no server query,
        // and the drawable is given the crop rectangle instead.
        boolean isGif = src2.toLowerCase().endsWith("gif");
        //图片裁剪 + 缩放
        if (!isGif) {
            // A crop at 0,0 the size of the original only needs resizing. For example, with an
            // original of 1200x800, crop (0,0,1200,800) and width 600, the query is
            // "resize,w_600". Crop (100,50,500,300) becomes
            // "crop,x_100,y_50,w_400,h_250/resize,w_600". While orgWidth is still -1, the
            // comparison fails and the crop form is used.
            if (mCropRect.left == 0 && mCropRect.top == 0 && mCropRect.width() == orgW
                    && mCropRect.height() == orgH) {
                src2 = src2 + String.format(Locale.ENGLISH,
                        "?x-oss-process=image/resize,w_%d", width);
                // WebP conversion is chained as one more step of the same process query.
                if (EditorConfig.isSupportWebp()) {
                    src2 = src2 + "/format,webp";
                }
            } else {
                if (mBorderRadiusPercent > 0) {
                    src2 = src2 + String.format(Locale.ENGLISH,
                            "?x-oss-process=image/crop,x_%d,y_%d,w_%d,h_%d/resize,w_%d",
                            mCropRect.left, mCropRect.top, mCropRect.width(), mCropRect.height(),
                            width);
                } else {
                    src2 = src2 + String.format(Locale.ENGLISH,
                            "?x-oss-process=image/crop,x_%d,y_%d,w_%d,h_%d/resize,w_%d",
                            mCropRect.left, mCropRect.top, mCropRect.width(), mCropRect.height(),
                            width);

                }
                if (EditorConfig.isSupportWebp()) {
                    src2 = src2 + "/format,webp";
                }
            }
        }

        if (getContext() == null) {
            return;
        }


        //需要在子线程加载
        if (isDrawBitmap) {

            if (!isSubThread()) {
                throw new IllegalStateException("can`t draw bitmap in main thread!!!");
            }
            try {
                if (mReplaceBitmap != null){
                    setImageBitmap(mReplaceBitmap);
                }else{

                    FutureTarget<Bitmap> futureTarget = ImageLoader.with(getContext())
                            .load(src2)
                            .download();
                    // get() blocks until the download ends. On interruption or failure the stack
                    // trace is printed and mStatus keeps the LOADING value set earlier.
                    Bitmap bitmap = futureTarget.get();
                    mStatus = STATE_LOADED;
                    if (mBorderRadiusPercent > 0) {
                        // FIT_CENTER shows the whole rounded bitmap, so CENTER_CROP cannot cut its
                        // rounded edges.
                        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        // The rectangle is the whole bitmap and the reference width is the
                        // bitmap's own width, so the scale is 1 and only rounding happens.
                        Bitmap showImageWithCorner = getShowImageWithCorner(bitmap,
                                new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                                bitmap.getWidth(), mBorderRadiusPercent);
                        setImageBitmap(showImageWithCorner);
                    } else {
                        setImageBitmap(bitmap);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            return;
        }
        // Effectively final copy of the URL for use inside the listeners below.
        String finalSrc = src2;


        if (isGif) {
            ImageLoader.with(getContext()).load(finalSrc)
                    .asGif()
                    .listener(new RequestListener<GifCropDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model,
                                Target<GifCropDrawable> target, boolean isFirstResource) {
                            CrashReport.postCatchedException(e);
                            setLoadFailed();
                            isLoadSuccess = false;
                            mImageView.setImageResource(R.drawable.ic_img_load_fail);
                            // Returning false leaves Glide's normal failure handling in place
                            // after the failure icon is set here.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifCropDrawable resource, Object model,
                                Target<GifCropDrawable> target, DataSource dataSource,
                                boolean isFirstResource) {
                            // Passes the crop rectangle and the original width to the drawable,
                            // then starts or stops it according to the remembered play state.
                            mGifDrawable = resource;
                            mGifDrawable.setImageRect(getCropRect());
                            mGifDrawable.setOW(orgW);
                            isLoadSuccess = true;
                            if (isPlaying) {
                                mGifDrawable.setRealStart(true);
                                mGifDrawable.start();
                            } else {
                                mGifDrawable.setRealStart(false);
                                mGifDrawable.stop();
                            }
                            return false;
                        }
                    }).into(mImageView);
            // Drops the previous subscription first so repeated loads do not stack handlers for
            // the same render.
            if (mDisposable != null) {
                releaseDisposable();
            }
            mDisposable = RxBus.getInstance()
                    .doOnMainThread(GifPlayEvent.class, new Consumer<GifPlayEvent>() {
                        @Override
                        public void accept(GifPlayEvent gifPlayEvent) throws Exception {
                            if (mGifDrawable == null) {
                                return;
                            }
                            // For an event about this element's page, times==1 plays once and
                            // leaves isPlaying as it is, while any other count loops that many
                            // times and marks playing. For an event about another page, a key
                            // equal to this source plays once, and anything else stops and clears
                            // isPlaying.
                            if (getData().getPageData() == gifPlayEvent.mParent) {
                                if (gifPlayEvent.times == 1) {
                                    mGifDrawable.setLoopCount(1);
                                    mGifDrawable.setRealStart(true);
                                    mGifDrawable.start();
                                } else {
                                    mGifDrawable.setLoopCount(gifPlayEvent.times);
                                    mGifDrawable.setRealStart(true);
                                    mGifDrawable.start();
                                    isPlaying = true;
                                }
                            } else {
                                if (mSrc.equals(gifPlayEvent.key)) {
                                    //启动动画
                                    mGifDrawable.setLoopCount(1);
                                    mGifDrawable.setRealStart(true);
                                    mGifDrawable.start();
                                } else {
                                    mGifDrawable.setRealStart(false);
                                    isPlaying = false;
                                    mGifDrawable.stop();
                                }
                            }
                        }
                    });
        } else {
            ImageLoader.with(getContext()).asBitmap().load(finalSrc).into(new CustomTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource,
                        Transition<? super Bitmap> transition) {
                    // A null bitmap is only tracked, and the status stays LOADING.
                    if (resource == null) {
                        PathAndPerformanceTrack.getInstance().track("dev_editor_resource_fail", 0L, "图片下载：" + finalSrc, "");
                        return;
                    }

                    isLoadSuccess = true;
                    mStatus = STATE_LOADED;
                    // The crop was already done by the server query, so the corner path rounds
                    // the whole bitmap without cropping it again.
                    if (mBorderRadiusPercent > 0) {
                        //需要圆角
                        setImageBitmap(
                                getShowImageWithCorner(resource,
                                        new Rect(0, 0, resource.getWidth(), resource.getHeight()),
                                        resource.getWidth(), mBorderRadiusPercent));
                    } else {
                        setImageBitmap(resource);
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                    Log.d(TAG, "onLoadCleared: ");
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // FAILED lets a click retry. The flag lets loadAgainIfFail retry, and the
                    // failure icon takes the image's place.
                    setLoadFailed();
                    isLoadSuccess = false;
                    mImageView.setImageResource(R.drawable.ic_img_load_fail);
                }
            });
        }
    }

    /**
     * Maps a crop rectangle given in original-image units (width nw) onto the bitmap's pixels. For
     * example, a bitmap 600 wide with nw=1200 gives scale 0.5, so rect (100,50,500,300) becomes x
     * 50, y 25, w 200, h 125. The first try rounds each value and the second truncates, which can
     * fit when rounding goes one pixel past the edge. If both throw, or rect is null, the whole
     * bitmap is returned. A negative nw gives a negative width and also ends in the whole bitmap.
     */
    private Bitmap getShowImage(Bitmap bitmap, Rect rect, float nw) {
        Bitmap showImage = null;
        if (rect != null) {
            try {
                double scale2 = (double) bitmap.getWidth() / nw;
                showImage = Bitmap.createBitmap(bitmap,
                        (int) Math.round(rect.left * scale2),
                        (int) Math.round(rect.top * scale2),
                        (int) Math.round(rect.width() * scale2),
                        (int) Math.round(rect.height() * scale2));
            } catch (Exception e) {
                try {
                    double scale2 = (double) bitmap.getWidth() / nw;
                    showImage = Bitmap.createBitmap(bitmap,
                            (int) (rect.left * scale2),
                            (int) (rect.top * scale2),
                            (int) (rect.width() * scale2),
                            (int) (rect.height() * scale2));
                } catch (Exception e1) {
                    // 裁剪失败时使用原图
                }

            }
        }

        if (showImage == null) {
            showImage = bitmap;
        }
        return showImage;
    }

    /**
     * Crops the same way as getShowImage but truncates only, then paints the crop through a shader
     * as a rounded rectangle with radius = shorter side × radio. For example, 600x400 with radio
     * 0.1 gives radius 40. Throwable also covers allocation errors during the crop, and a null
     * rect returns the input unchanged.
     */
    private Bitmap getShowImageWithCorner(Bitmap bitmap, Rect rect, float nw, float radio) {
        Bitmap output = null;
        if (rect != null) {
            Bitmap showImage = null;
            try {
                float scale2 = bitmap.getWidth() / nw;
                showImage = Bitmap.createBitmap(bitmap, (int) (rect.left * scale2),
                        (int) (rect.top * scale2), (int) (rect.width() * scale2),
                        (int) (rect.height() * scale2));
            } catch (Throwable e) {
                // 裁剪失败时使用原图
            }

            if (showImage == null) {
                showImage = bitmap;
            }

            // ARGB_4444 keeps an alpha channel for the transparent corners at 2 bytes per pixel.
            output = Bitmap.createBitmap(showImage.getWidth(),
                    showImage.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(output);
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            BitmapShader bitmapShader = new BitmapShader(showImage, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            paint.setShader(bitmapShader);
            RectF rectF = new RectF(0, 0, showImage.getWidth(), showImage.getHeight());
            int radius = (int) (Math.min(showImage.getWidth(), showImage.getHeight()) * radio);
            canvas.drawRoundRect(rectF, radius, radius, paint);
        }

        if (output == null) {
            output = bitmap;
        }
        return output;
    }

    private Rect getCropRect() {
        Rect rect = new Rect();
        // The editor's float crop data is rounded to whole pixels because the server query and
        // Bitmap.createBitmap both take integers.
        EditorHelper.getImageCropData(getData()).round(rect);
        return rect;
    }

    /**
     * 获取内部矩形数据
     * 
     * @return 矩形框数据
     */
    private Rect getInRect() {
        // Built from "inleft", "intop", "inw" and "inh", with right and bottom as origin plus
        // size, then rounded.
        ElementData data = getData();
        if (data == null) {
            return null;
        }
        RectF rectF = new RectF();
        rectF.left = data.getAttrs().getFloat("inleft");
        rectF.top = data.getAttrs().getFloat("intop");
        rectF.right = rectF.left + data.getAttrs().getFloat("inw");
        rectF.bottom = rectF.top + data.getAttrs().getFloat("inh");

        Rect rect = new Rect();
        rectF.round(rect);
        return rect;
    }

    private void setLoadFailed() {
        mStatus = STATE_FAILED;
    }

    /**
     * Clears the mask and frame and marks LOADED. A redraw is scheduled only off the worker
     * thread, so drawing-mode loads on a worker thread do not schedule one here.
     */
    public void setImageBitmap(Bitmap bitmap) {
        mMask = null;

        mFrame = null;
        mStatus = STATE_LOADED;
        mImageView.setImageBitmap(bitmap);
        requestLayout();
        if (!isSubThread()) {
            postInvalidate();
        }
    }

    public void setImageDrawable(Drawable drawable) {
        mMask = null;

        mFrame = null;
        mStatus = STATE_LOADED;
        mImageView.setImageDrawable(drawable);
        requestLayout();
        if (!isSubThread()) {
            postInvalidate();
        }
    }

    /**
     * Stores the source first so a deferred load can find it later.
     */
    public void setSrc(String src) {
        mSrc = src;

        // 如果是在主线程中加载图片
        if (!isDrawBitmap && getWindowToken() == null) {
            mStatus = STATE_PENDING;
            return;
        }

        loadImage(src);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Only a PENDING view loads here, so a view that is already loading, loaded or failed is
        // not reloaded just by being reattached.
        if (!TextUtils.isEmpty(mSrc) && mStatus == STATE_PENDING) {
            loadImage(mSrc);
        }
    }
    /**
     * True after a bitmap or GIF arrives and false after a failure. It starts false, so
     * loadAgainIfFail also reloads a view whose load never finished.
     */
    private boolean isLoadSuccess;
    private ValueAnimator mValueAnimator;

    private boolean isImageEmpty() {
        return mImage == null || mImage.isRecycled();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        if (canvas==null){
            return;
        }
        // Draws the dashed outline over the base content only when a border path and the dash
        // paint both exist.
        if (mBorderPath != null &&
                mDashPaint!=null){
        canvas.drawPath(mBorderPath,mDashPaint);}
    }

    public void startDashFlash() {
        // A flash that is still running is left alone rather than restarted.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            return;
        }

        // Alpha goes 0→255, holds, →0, →255, holds, →0 across 1000 ms. It ends at 0, so the
        // outline is invisible after the flash.
        mValueAnimator = ValueAnimator.ofInt(0, 255, 255, 0, 255, 255, 0).setDuration(1000);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mDashPaint.setAlpha(((Integer) animation.getAnimatedValue()).intValue());
                // Invalidates only the element's draw rectangle instead of the whole view on every
                // frame.
                invalidate((int) mDrawRect.left, (int) mDrawRect.top, (int) mDrawRect.right, (int) mDrawRect.bottom);
            }
        });
        mValueAnimator.start();
    }

    private Paint mDebugPaint;
    private Paint mDashPaint;

    /**
     * 初始DASH数据
     */
    private void initDashData() {
        // Stroke width is 1dp rounded to whole pixels. For example, density 2.75 gives 3.25, which
        // becomes 3.
        int r = (int) (1f * getResources().getDisplayMetrics().density + 0.5);

        mDashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDashPaint.setColor(0xc42929);
        mDashPaint.setStyle(Paint.Style.STROKE);
        mDashPaint.setStrokeWidth(r);
        float dash = getResources().getDimension(R.dimen.outline_dash);
        // Dash and gap are both the outline_dash dimension, with a phase of 1.
        PathEffect dashPathEffect = new DashPathEffect(new float[] {dash, dash}, 1);
        mDashPaint.setPathEffect(dashPathEffect);
    }

    @Override
    public boolean performClick() {
        // A failed load is retried with the "picid" now in the data before the normal click
        // handling runs.
        if (mStatus == STATE_FAILED) {
            loadImage(getData().getAttrs().getStr("picid"));
        }
        return super.performClick();
    }

    private void resetMask() {
        if (mMask == null) {
            return;
        }

        Matrix matrix = new Matrix();
        // Scales the mask from its recorded bounds to the view size. For example, bounds 200x100
        // in a 400x300 view give scale x 2 and y 3.
        matrix.setScale(getWidth() / mMaskBound.width(), getHeight() / mMaskBound.height());
        mMask.transform(matrix);
    }

    public void setMask(Path mask) {
        mMask = mask;
        // Null clears the mask and redraws. A path with empty bounds is dropped without a redraw.
        if (mask == null) {
            invalidate();
            return;
        }

        mask.computeBounds(mMaskBound, false);
        if (mMaskBound.isEmpty()) {
            mMask = null;
            return;
        }
        // Moves the mask to the origin so that resetMask's scaling starts from 0,0.
        mask.offset(-mMaskBound.left, -mMaskBound.top);
        mNeedUpdateMask = true;
        postInvalidate();
    }

    public Bitmap getFrame() {
        return mFrame;
    }

    public void setFrame(Bitmap frame) {
        mFrame = frame;
        postInvalidate();
    }

    @Override
    public void onOpacityChanged(int opacity) {
        // The 0-255 opacity goes to the paint as is and to the image view as 0-1. For example, 128
        // gives about 0.502.
        mPaint.setAlpha(opacity);
        mImageView.setAlpha(opacity / 255f);

        invalidate();
    }

    @Override
    protected void onOutScreenChange(boolean isOutScreen) {
        Lg.d(TAG, "outScreen=" + isOutScreen);
        // Drops any queued out-of-screen check whenever visibility changes.
        removeCallbacks(mOutScreenAction);
        // 如果可见，且图片尚未加载，则开始加载
        if (!isOutScreen) {
            // Back on screen, a load starts only if it is still pending, has a source and has no
            // mImage.
            if (mStatus == STATE_PENDING && !TextUtils.isEmpty(mSrc) && mImage == null) {
                loadImage(mSrc);
            }
        }
    }

    @Override
    public boolean isSensitiveOutScreen() {
        return true;
    }

    private boolean mHorizontalFlip;

    private Disposable mDisposable;

    public void setHorizontalFlip(boolean horizontalFlip) {
        // Returns early when nothing changes. Otherwise scaleX -1 mirrors the child around its
        // pivot, which is the center by default.
        if (mHorizontalFlip == horizontalFlip) {
            return;
        }

        mHorizontalFlip = horizontalFlip;
        mImageView.setScaleX(horizontalFlip ? -1f : 1f);
        invalidate();
    }

    private Activity getActivity() {
        Activity activity = null;
        View view = this;
        // Walks up from this view through View parents and returns the first context that is
        // itself an Activity. The loop ends at the first parent that is not a View, returning null
        // when none was found.
        do {
            Context context = view.getContext();
            if (context != null && context instanceof Activity){
                activity = (Activity) context;
                break;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }while (view != null);
        return activity;
    }


    public void releaseDisposable() {
        // Unsubscribes and clears the field, so a second call does nothing.
        if (mDisposable != null) {
            RxUtil.unSubscribe(mDisposable);
            mDisposable = null;
        }
    }

    private Bitmap mReplaceBitmap;

    public void setReplaceBitmap(Bitmap bitmap) {
        // A null bitmap is ignored. Otherwise the bitmap is cropped with the element's crop
        // rectangle against the original width, shown, and kept so that drawing-mode loads show it
        // instead of downloading.
        if (bitmap == null){
            return;
        }
        float orgW = getData().getAttrs().getFloat("orgWidth", -1);
        mReplaceBitmap = getShowImage(bitmap,getCropRect(),orgW);
        setImageBitmap(mReplaceBitmap);
    }

    public void loadAgainIfFail(){
        // Reloads from the current "picid" whenever no load has succeeded, including one that is
        // still running.
        if (!isLoadSuccess){
            reloadImage();
        }
    }

}
