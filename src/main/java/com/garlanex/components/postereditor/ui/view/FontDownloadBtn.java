/*
 * Pill-shaped button for a font download. It shows an HTML tip, switches to a "downloading" label
 * with a percent text, and paints its own progress background. onDraw fills the whole area with a
 * rounded background, then covers the span from mRight to the right edge with an overlay colour.
 * mRight is -1 while idle, which leaves the overlay empty, and it moves right as progress comes
 * in. Progress arrives through either setDownloadSize, measured against allSize, or
 * setDownloadProgress, measured against total; each needs its divisor set first.
 */
package com.garlanex.components.postereditor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanex.components.R;
import com.garlanex.components.R2;

import java.text.DecimalFormat;

public class FontDownloadBtn extends FrameLayout {

    /**
     * The ids must match the views in layout_font_download_btn.
     */
    @BindView(R2.id.text)
    TextView text;
    /**
     * The bound fields are not private because the generated ButterKnife binder assigns them
     * directly; they stay null until init has run.
     */
    @BindView(R2.id.progress)
    TextView progress;
    private Paint mPaint = new Paint();
    private String mTip;
    private float allSize;
    private RectF mBgRect = new RectF();
    private boolean isAuto;



    public FontDownloadBtn(Context context) {
        super(context);
        init();
    }

    public FontDownloadBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontDownloadBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setTip(String tip) {
        mTip = tip;
        text.setText(Html.fromHtml(mTip));
    }

    public void setAllSize(float allSize) {
        this.allSize = allSize;
    }

    /**
     * Called by every constructor. The layout is attached to this view, and the bindings then fill
     * text and progress.
     */
    public void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_font_download_btn, this, true);
        ButterKnife.bind(this, view);
    }

    /**
     * The label depends on the flag from isAuto, so that method has to be called before this one.
     */
    public void startDownload() {
        if (isAuto) {
            text.setText("正在自动下载");
        } else {
            text.setText("正在下载");
        }
        progress.setVisibility(VISIBLE);
    }

    public void isAuto(boolean isAuto) {
        this.isAuto = isAuto;
    }

    /**
     * Restores the tip and hides the percent text; an mRight of -1 makes onDraw leave the overlay
     * empty.
     */
    public void reset() {
        text.setText(Html.fromHtml(mTip));
        progress.setVisibility(GONE);
        mRight = -1;
    }

    /**
     * percent is a fraction, but the label shows size itself with one decimal. Example: allSize
     * 200, size 50 and width 400 give percent 0.25, mRight 100 and the label "50.0%". If allSize
     * is 0, the float division gives Infinity or NaN.
     */
    public void setDownloadSize(float size) {
        float percent = (size / allSize);
        DecimalFormat format = new DecimalFormat("0.0");
        String s = format.format(size);
        progress.setText(s + "%");
        // The measured width is 0 before the first layout pass, so mRight stays 0 until then.
        int right = getMeasuredWidth();
        mRight = (int) (right * percent);
        invalidate();
    }


    /**
     * Example: total 8, progress 2 and width 400 give v = 25, the label "25.0%", and mRight =
     * (int)(400 * 25) / 100 = 100. Because of the cast, the final division is integer division.
     */
    public void setDownloadProgress(float progress) {
        float v = progress / total * 100;
        DecimalFormat format = new DecimalFormat("0.0");
        String s = format.format(v);
        this.progress.setText(s + "%");
        int right = getMeasuredWidth();
        mRight = (int) (right * v) / 100;
        invalidate();
    }

    private float total;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Pixel x where the overlay starts; -1 means no progress. It is package-private, so code in
     * the same package can also set it.
     */
    int mRight = -1;


    /**
     * Each pass reuses mBgRect and mPaint, so no new rect or paint is allocated while drawing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mBgRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        mPaint.setColor(Color.parseColor("#187CEA"));
        // A corner radius of half the height makes the ends fully round.
        canvas.drawRoundRect(mBgRect, getMeasuredHeight() / 2.0F, getMeasuredHeight() / 2.0F, mPaint);
        mPaint.setColor(Color.parseColor("#80FFFFFF"));
        // When mRight is -1, the rect runs from the width to the width and is empty, so only the
        // rounded background shows. A value of 0 puts the overlay across the whole width.
        mBgRect.set(mRight == -1 ? getMeasuredWidth() : mRight, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawRect(mBgRect, mPaint);
    }

    public void setTotal(float total) {
        this.total = total;
    }
}
