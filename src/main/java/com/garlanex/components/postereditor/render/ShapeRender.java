/*
 * Displays a shape element as a bitmap rendered from SVG text. Changing the shape or color scheme
 * attribute loads the SVG asynchronously with its colors replaced, and setSvgDom stores the
 * result. rebuildSvg then parses and rasterizes it on an AsyncTask at the current size and hands
 * the bitmap to the inner EditorImageView. Size changes rebuild the bitmap, except during a
 * transform, where mInvalidate defers the rebuild to endTransform. Attaching rebuilds when no
 * bitmap exists yet, and detaching cancels the pending task and the load subscription.
 */
package com.garlanex.components.postereditor.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.garlanex.components.CrashReport;
import com.garlanex.components.h5editor.utils.PathAndPerformanceTrack;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.ui.view.EditorImageView;
import com.caverock.androidsvg.PreserveAspectRatio;
import com.caverock.androidsvg.SVG;
import com.garlanex.components.util.rx.RxUtil;
import com.garlanex.components.util.svg.SvgController;
import com.garlanex.components.util.svg.SvgDataManager;
import com.garlanex.components.util.utils.log.Lg;

import io.reactivex.disposables.Disposable;

public class ShapeRender extends ElementRender<ElementData> {

    private static final String TAG = "ShapeRender";

    /**
     * The latest colored SVG text, kept while detached so that attaching or a later size change
     * can rasterize it.
     */
    private String mSvgDom;
    private EditorImageView mImageView;
    private Paint mPaint;
    private SVG mSvg;
    /**
     * Set when a size change arrives during a transform; endTransform then rebuilds once.
     */
    private boolean mInvalidate;
    private Disposable mDisposable;

    public ShapeRender(Context context) {
        super(context);
        this.mPaint = new Paint();
        this.mDensityDpi = getContext().getResources().getDisplayMetrics().densityDpi;
    }

    @Override
    protected View onCreateView(Context context) {
        mImageView = new EditorImageView(context);
        return mImageView;
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        // Moving the image view's edge right away keeps it matched to the element before the next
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
        mImageView.requestLayout();
        requestLayout();
        // Laying out the image view here sizes it immediately instead of waiting for the requested
        // layout.
        mImageView.layout(0, 0, w, h);

        if (isInTransform()) {
            mInvalidate = true;
            return;
        }

        // Every size change outside a transform starts a new rasterization at the new size.
        rebuildSvg(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mImageView.layout(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Covers an SVG that arrived while detached, since setSvgDom skips the rebuild in that
        // case.
        if (mImageView.getBitmap() == null) {
            rebuildSvg(getWidth(), getHeight());
        }
    }

    @Override
    protected void setupAttribute(String key, DataAttrs attrs) {
        switch (key) {
            case "svgDom":
                // SVG text is never taken from this attribute; it arrives only through the load
                // callback.
                break;
            case "colorScheme":
            case "shape":
                // Both keys reload from the shape attribute, so a color scheme change recolors the
                // current shape.
                String resource = attrs.getStr("shape");
                // An empty shape returns before super.setupAttribute, so the base class never sees
                // this key in that case.
                if (TextUtils.isEmpty(resource)) return;
                // Strips the fixed folder prefix, so "svg/Default/SVG/star.svg" is loaded as
                // "star.svg".
                resource = resource.replace("svg/Default/SVG/", "");
                Lg.d(TAG, "setupAttribute, name : " + key + " = " + resource + " colorscheme " + attrs.getStr("colorScheme"));
                // TODO 异步读取，故存在akey相同，但是内容真正发生变化的情况，需要仔细处理
                mDisposable = SvgDataManager.getInstance().loadDataAndReplaceColor(
                        resource, attrs, new SvgController.SvgLoadCallback() {
                            @Override
                            public void loadSuccess(String data) {
                                setSvgDom(data);

                            }

                            @Override
                            public void loadError(String key) {

                            }
                        });
                break;
            default:
                break;
        }
        super.setupAttribute(key, attrs);
    }

    public void setSvgDom(String svgDom) {
        mSvgDom = svgDom;
        // Without a parent and a window token the text is only stored; onAttachedToWindow
        // rasterizes it later if no bitmap exists.
        if (getParent() == null || getWindowToken() == null) return;

        rebuildSvg(getWidth(), getHeight());
    }

    @Override
    public void endTransform() {
        super.endTransform();
        if (mInvalidate)
            rebuildSvg(getWidth(), getHeight());
    }

    private AsyncTask<String, Void, Bitmap> mAsyncTask;

    private void rebuildSvg(final int width, final int height) {
        // Returns before clearing mInvalidate, so a later endTransform still tries again once text
        // arrives.
        if (TextUtils.isEmpty(mSvgDom)) return;

        // Cleared before the size check, so a deferred rebuild at zero size is not retried by
        // endTransform.
        mInvalidate = false;

        if (width <= 0 || height <= 0) return;

        // Cancelling the previous task stops its onPostExecute, so an older, slower render cannot
        // replace a newer bitmap.
        if (mAsyncTask != null) mAsyncTask.cancel(true);
        mAsyncTask = new AsyncTask<String, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(String... dom) {
                try {
                    if (isCancelled()) return null;
                    mSvg = SVG.getFromString(dom[0]);
                    // androidsvg keeps its root element to itself; an empty document throws here
                    try { mSvg.getDocumentSVGVersion(); } catch (IllegalArgumentException empty) { return null; }
                    mSvg.setRenderDPI(mDensityDpi);
                    // STRETCH makes the SVG fill the bitmap on both axes even when its own aspect
                    // ratio differs.
                    mSvg.setDocumentPreserveAspectRatio(PreserveAspectRatio.STRETCH);
                    Bitmap bitmap;

                    Lg.i(TAG, "rebuildSvg, width : " + width + ", height : " + height);

                    // 面积超过512*512时按比例缩小到长边512
                    if (width * height > 512 * 512) {
                        float widthHeightRatio = width * 1.0f / height;
                        int widthMax = 512;
                        int heightMax = 512;
                        if (width > height) {
                            heightMax = (int) (widthMax / widthHeightRatio);
                        } else {
                            widthMax = (int) (heightMax * widthHeightRatio);
                        }

                        bitmap = Bitmap.createBitmap(widthMax, heightMax, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        mSvg.renderToCanvas(canvas);
                        Lg.i(TAG, "rebuildSvg: width * height > 512 * 512 ");
                    } else {
                        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        mSvg.renderToCanvas(canvas);
                    }

                    return isCancelled() ? null : bitmap;
                } catch (Throwable e) {
                    PathAndPerformanceTrack.getInstance().track("dev_editor_resource_fail",0L,"svg"+"加载失败：" + e.toString(),"");
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Runs on the main thread; a failed render passes null here as well.
                setImageBitmap(bitmap);
            }
        };
        mAsyncTask.execute(mSvgDom);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mImageView.setBitmap(bitmap);
        requestLayout();
        if (!isSubThread())
            postInvalidate();
    }

    /**
     * Captured in the constructor and read by the background task as the SVG render DPI.
     */
    private int mDensityDpi;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAsyncTask != null) {
            // Cancelling and clearing the task keeps a detached view from receiving a late bitmap.
            mAsyncTask.cancel(true);
            mAsyncTask = null;
        }

        RxUtil.unSubscribe(mDisposable);
    }

    @Override
    protected void onOpacityChanged(int opacity) {
        mPaint.setAlpha(opacity);
        // Opacity runs from 0 to 255 and View alpha from 0 to 1, so 128 becomes about 0.50.
        mImageView.setAlpha(opacity / 255.f);
        invalidate();
    }
}
