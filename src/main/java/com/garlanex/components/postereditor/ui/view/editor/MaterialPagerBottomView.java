/*
 * A bottom bar for the selected material element. It has pairs of icon and label buttons whose
 * clicks are reported as positions 0 to 3 to an OnPositionClickListener. It also draws a small
 * preview of the element's SVG shape into replaceImage. init inflates and binds the views, shows
 * the animation and link pairs only for certain project edit types, then calls showSvg. showSvg
 * loads the SVG text through SvgDataManager, passing the element's attrs, and setSvgDom rasterises
 * it on an AsyncTask. The Rx load and the task are both cancelled when the view is detached.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanex.components.CrashReport;
import com.garlanex.components.R;
import com.garlanex.components.R2;
import com.garlanex.components.h5editor.utils.PathAndPerformanceTrack;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.caverock.androidsvg.PreserveAspectRatio;
import com.caverock.androidsvg.SVG;
import com.garlanex.components.util.rx.RxUtil;
import com.garlanex.components.util.svg.SvgController;
import com.garlanex.components.util.svg.SvgDataManager;
import com.garlanex.components.util.system.ScreenUtil;

import io.reactivex.disposables.Disposable;

public class MaterialPagerBottomView extends ConstraintLayout {

    /**
     * Only the latest render task is kept; starting a new one cancels the previous one.
     */
    private AsyncTask<String, Void, Bitmap> mAsyncTask;
    private Disposable mDisposable;
    @BindView(R2.id.replace_image)
    ImageView replaceImage;
    @BindView(R2.id.replace_text)
    TextView replaceText;
    @BindView(R2.id.color_image)
    ImageView colorImage;
    @BindView(R2.id.corp_text)
    TextView corpText;
    @BindView(R2.id.animation_image)
    ImageView animationImage;
    @BindView(R2.id.animation_text)
    TextView animationText;
    @BindView(R2.id.link_image)
    ImageView linkImage;
    @BindView(R2.id.link_text)
    TextView linkText;
    /**
     * Must be set through setListener before any button is tapped, because onViewClicked calls it
     * directly.
     */
    ImagePagerSmallBottomView.OnPositionClickListener listener;

    public MaterialPagerBottomView(Context context) {
        this(context, null);
    }

    public MaterialPagerBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialPagerBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_material_pager_bottom, this);
        ButterKnife.bind(this);
        String editType = EditorHelper.get(getContext()).getProject().getEditType();
        // The animation pair appears for three edit types, while the link pair appears only when
        // the edit type is "maka".
        boolean isAnimation = "maka".equals(editType) || "video".equals(editType) || "new_video".equals(editType);
        if (isAnimation) {
            animationImage.setVisibility(VISIBLE);
            animationText.setVisibility(VISIBLE);
        } else {
            animationImage.setVisibility(GONE);
            animationText.setVisibility(GONE);
        }

        if ("maka".equals(editType)) {
            linkImage.setVisibility(VISIBLE);
            linkText.setVisibility(VISIBLE);
        } else {
            linkImage.setVisibility(GONE);
            linkText.setVisibility(GONE);
        }

        showSvg();
    }

    @OnClick({R2.id.replace_image, R2.id.replace_text, R2.id.color_image, R2.id.corp_text, R2.id.animation_image,
        R2.id.animation_text, R2.id.link_image, R2.id.link_text})
        public void onViewClicked(View view) {
        // Image and label of each pair report the same position: replace 0, color/crop 1,
        // animation 2, link 3.
        int id = view.getId();
        if (id == R.id.replace_image || id == R.id.replace_text) {
            listener.onPositionClick(0);
        } else if (id == R.id.color_image || id == R.id.corp_text) {
            listener.onPositionClick(1);
        } else if (id == R.id.animation_image || id == R.id.animation_text) {
            listener.onPositionClick(2);
        } else if (id == R.id.link_image || id == R.id.link_text) {
            listener.onPositionClick(3);
        }

    }

    public void setListener(ImagePagerSmallBottomView.OnPositionClickListener listener) {
        this.listener = listener;
    }

    private void showSvg() {
        String shape = "";
        // Any failure while reading the selected element's shape leaves it empty, and an empty
        // shape skips loading entirely.
        try {

            shape = EditorHelper.get(getContext()).getSelectedElement().getAttrs().getStr("shape");
        } catch (Exception e) {

        }
        if (TextUtils.isEmpty(shape)) return;

        // The shape value has this prefix removed before it is passed to the loader as the SVG
        // location.
        String svgUrl = shape.replace("svg/Default/SVG/", "");

        mDisposable = SvgDataManager.getInstance()
                .loadDataAndReplaceColor(svgUrl, EditorHelper.get(getContext()).getSelectedElement().getAttrs(), new SvgController.SvgLoadCallback() {
                    @Override
                    public void loadSuccess(String data) {
                        setSvgDom(data);
                    }

                    @Override
                    public void loadError(String errorMessage) {

                    }
                });
    }

    private void setSvgDom(String svgDom) {
        if (TextUtils.isEmpty(svgDom)) return;
        // The preview is square: w and h are both ScreenUtil.dpToPx(24).
        int w = ScreenUtil.dpToPx(24);
        int h = w;

        // Cancelling the earlier task means a slower, older render cannot replace a newer preview.
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
        mAsyncTask = new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... strings) {
                Bitmap bitmap = null;
                try {
                    // Cancellation is checked before and after rendering, so a cancelled task
                    // returns null instead of a bitmap.
                    if (isCancelled()) return null;

                    // 加载SVG
                    SVG svg = SVG.getFromString(strings[0]);
                    // androidsvg keeps its root element to itself; an empty document throws here
                    try {
                        svg.getDocumentSVGVersion();
                    } catch (IllegalArgumentException empty) {
                        return null;
                    }
                    // Render DPI follows the screen density, and STRETCH makes the drawing fill
                    // the square bitmap whatever the SVG's own aspect ratio.
                    DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
                    int densityDpi = dm.densityDpi;
                    svg.setRenderDPI(densityDpi);

                    svg.setDocumentPreserveAspectRatio(PreserveAspectRatio.STRETCH);

                    int bmArea = w * h;
                    final int maxCanvasSize = 512 * 512;
                    // 生成Bitmap
                    if (bmArea > maxCanvasSize) {
                        int width, height;
                        float maxSide = 512;
                        float viewAspect = (float) w / h;
                        if (w > h) {
                            width = (int) maxSide;
                            height = (int) (width / viewAspect);
                        } else {
                            height = (int) maxSide;
                            width = (int) (height * viewAspect);
                        }
                        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        svg.renderToCanvas(canvas);
                    } else {
                        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        svg.renderToCanvas(canvas);
                    }
                    if (isCancelled()) return null;
                } catch (Throwable t) {
                    String message = "svg加载失败：" + t.toString();
                    PathAndPerformanceTrack.getInstance().track("dev_editor_resource_fail",0, message, "");
                    t.printStackTrace();
                    CrashReport.postCatchedException(t);
                    return null;
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {

                // Runs on the main thread and is skipped once the task is cancelled; a null bitmap
                // clears the image.
                replaceImage.setImageBitmap(bitmap);
            }
        };
        mAsyncTask.execute(svgDom);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();;

        // Cancelling here keeps a pending render from reaching the detached view, and
        // RxUtil.unSubscribe stops an SVG load that has not finished.
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
            mAsyncTask = null;
        }
        RxUtil.unSubscribe(mDisposable);
    }
}
