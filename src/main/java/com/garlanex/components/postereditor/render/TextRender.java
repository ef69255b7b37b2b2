/*
 * Renders one poster text element as an EditorTextView child, applying the element's ElementData
 * attributes (content, font, size, color, alignment, line height, letter spacing) through
 * setupAttribute. Content, size, typeface, line-height and letter-spacing changes call
 * calcLineSpacing, which derives the extra spacing per line from the font metrics and stores the
 * widest single character as "minW", then request a layout. onMeasure sizes the child with that
 * spacing, writes the size back, and places the text view shifted down by half the extra spacing.
 * Height changes are mirrored into the data as "h" and "textHeight", and startDashFlash briefly
 * animates the dashed border.
 */
package com.garlanex.components.postereditor.render;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.text.LineBreaker;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.base.template.bean.Font;
import com.garlanex.components.CrashReport;
import com.garlanex.components.R;
import com.garlanex.components.postereditor.EditorConfig;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.editor.text.EditorTextSpan;
import com.garlanex.components.postereditor.editor.text.TextStyleManager;
import com.garlanex.components.postereditor.mission.FontLibMission;
import com.garlanex.components.postereditor.resource.DownloadService;
import com.garlanex.components.postereditor.resource.PublicResource;
import com.garlanex.components.postereditor.ui.view.EditorTextView;
import com.garlanex.components.postereditor.ui.view.ElementBgDrawable;
import com.garlanex.components.util.utils.log.Lg;

import java.util.List;

/**
 * The container sizes and positions its single text child itself in onMeasure, so onLayout is left
 * empty.
 */
public class TextRender extends ElementRender<ElementData> {


    private static final String TAG = "TextRender";
    public static final String TEXT_ALIGN_LEFT = "left";
    public static final String TEXT_ALIGN_CENTER = "center";
    public static final String TEXT_ALIGN_RIGHT = "right";

    public static final String TEXT_V_ALIGN_TOP = "top";
    public static final String TEXT_V_ALIGN_MIDDLE = "middle";
    public static final String TEXT_V_ALIGN_BOTTOM = "bottom";


    /**
     * One listener instance is kept so the same object can be unregistered, as
     * onDetachedFromWindow does; a null typeface from a download is ignored.
     */
    private DownloadService.FontDownloaDoneListener mFontDownloadListener = new DownloadService.FontDownloaDoneListener() {
        @Override
        public void onDownloadDone(Font font, Typeface typeface) {

            if (typeface != null) {
                setTypeface(typeface);
            }
        }
    };

    protected EditorTextView mTextView;
    /**
     * Line-height multiple from the "lineheight" attribute; below 1 onMeasure uses the single-line
     * offset and does not add the extra spacing to the height.
     */
    protected float mLineSpaceMultiple = 1f;
    /**
     * 文字背景颜色
     */
    protected ElementBgDrawable mBgDrawable;
    private int mTextColor;
    /**
     * Extra pixels between lines, text size times the multiple minus the font's descent-ascent
     * height; it is negative when lines are packed tighter than the font's natural height.
     */
    private float mLineSpaceExtra;
    private int mHorizonGravity;
    private int mVerticalGravity;
    /**
     * Text size actually applied: the given size for plain text, the largest span size for rich
     * text.
     */
    private float mShowTextSize = 0f;
    /**
     * Letter spacing in ems (the attribute divided by 100); when positive, onMeasure moves the
     * text's left edge.
     */
    private float mLetterSpacing;

    /**
     * Text size minus the font's natural line height, the extra spacing at a multiple of 1;
     * onMeasure uses half of it as the vertical offset when the multiple is below 1.
     */
    private float mSingleLineSpaceExtra;
    private boolean isResetTextHeight = false;

    public TextRender(Context context) {
        super(context);
        // Starts at zero width and the minimum height; the real size is set in onMeasure.
        setLayoutParams(new ViewGroup.LayoutParams(0, getMinimumHeight()));
        setClipChildren(false);
        // Clipping is turned off so text drawn outside the child's bounds, for example after
        // onMeasure shifts it by half the line spacing, is not cut off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTextView.setClipToOutline(false);
            mTextView.setClipBounds(null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//使用简单断行策略
            mTextView.setBreakStrategy(LineBreaker.BREAK_STRATEGY_SIMPLE);
        }

        initDashData();
    }

    private void initDashData() {
        int defaultStrokeWidth = 1;
        // Converts 1 dp to whole pixels, rounded to nearest: density 2.75 gives 2.75 + 0.5 = 3.25,
        // so 3 px.
        int strokeWidth = (int) ((defaultStrokeWidth * getResources().getDisplayMetrics().density) + 0.5);
        mDashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDashPaint.setColor(0xc42929);
        mDashPaint.setStyle(Paint.Style.STROKE);
        mDashPaint.setStrokeWidth(strokeWidth);
        float dash = getResources().getDimension(R.dimen.outline_dash);
        // Dash and gap are both the outline_dash dimension, with a phase of 1.
        PathEffect pathEffect = new DashPathEffect(new float[]{dash, dash}, 1);
        mDashPaint.setPathEffect(pathEffect);
    }


    @Override
    protected View onCreateView(Context context) {
        mTextView = new EditorTextView(context);
        mBgDrawable = new ElementBgDrawable();
        // Without font padding the child's line height is descent minus ascent, the same value
        // calcLineSpacing subtracts.
        mTextView.setIncludeFontPadding(false);//去掉字体内边距
        mTextView.setBackground(mBgDrawable);
        return mTextView;
    }

    /**
     * 设置文字背景框圆角
     */
    protected void setBorderRadius(float radius) {
        mBgDrawable.setBorderRadius(radius);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Vertical offset of the text inside the container. Example: size 40, font height 46,
        // multiple 1.5 gives extra 60 - 46 = 14 and y = 7; at multiple 0.8 the single-line extra
        // 40 - 46 = -6 gives y = -3.
        float y = 0;
        //文字的垂直偏移
        if (mLineSpaceMultiple < 1f) {
            y = (mSingleLineSpaceExtra) / 2;
        } else {
            y = (mLineSpaceExtra) / 2;
        }
        Log.i("TextRender", "y=" + y);
        // First pass: width follows the parent spec and height is capped at 65536 px AT_MOST, so
        // the measured height follows the content.
        mTextView.measure(getChildMeasureSpec(widthMeasureSpec, 0, -1), MeasureSpec.makeMeasureSpec(65536, MeasureSpec.AT_MOST));
        float lineSpaceExtra = Math.abs(mLineSpaceExtra);
        // For multiples of 1 or more, the absolute extra spacing is added once more; below 1 the
        // measured height, already reduced by negative spacing, is used as is.
        int height = (int) (mLineSpaceMultiple >= 1f ? mTextView.getMeasuredHeight() + lineSpaceExtra : mTextView.getMeasuredHeight());
        int width = mTextView.getMeasuredWidth();
        height = Math.max(height, getSuggestedMinimumHeight());
        width = Math.max(width, getSuggestedMinimumWidth());

        // Non-empty text that measured to zero width falls back to the width of its first
        // character, which is also stored as the "w" attribute.
        if (!TextUtils.isEmpty(mTextView.getText()) && width == 0) {
            String textContent = String.valueOf(mTextView.getText().charAt(0));
            width = (int) (mTextView.getPaint().measureText(textContent));
            getData().getAttrs().set("w", width);
        }

        setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, 0), resolveSizeAndState(height, heightMeasureSpec, 0));
        setWidth(width);
        setHeight(height);

        // Second pass forces the child to the final container height so child and container match.
        mTextView.measure(getChildMeasureSpec(widthMeasureSpec, 0, -1), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        int left = 0;

        // With positive letter spacing the child starts at a negative left offset: first glyph
        // bounds 20 px wide and spacing 0.1 give v = -20 and left = (int)(-20 * 0.1 * 0.5) = -1.
        // Any exception leaves left at 0.
        if (mLetterSpacing > 0) {

            try {

                if (mTextView.getText().length() > 0) {
                    String t = mTextView.getText().toString();
                    TextPaint paint = mTextView.getPaint();
                    paint.getTextBounds(t, 0, 1, rect);

                    float v = -(-rect.left + rect.right);
                    left = (int) (v * mLetterSpacing * 0.5f);
                }


            } catch (Exception e) {

            }
        }

        // Widens the layout width to at least the first character's advance, rounded up; the
        // measured dimension was already set above, so only the child's layout changes.
        if (mTextView.getText().length() > 0) {
            TextPaint paint = mTextView.getPaint();
            float v = paint.measureText(mTextView.getText(), 0, 1);

            if (width < v)
                width = (int) Math.ceil(v);

        }

        // The child spans left..width horizontally and is shifted down by y, while the background
        // drawable covers the whole container.
        mTextView.layout(left, (int) y, width, (int) (height + y));
        mBgDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
        ElementData data = getData();
        int textViewWidth = mTextView.getWidth();
        // Stores the text's single-line width, newlines removed, divided by the child's current
        // width: 300 px of text in a 150 px child gives a ratio of 2.0.
        if (data != null && textViewWidth > 0) {
            float measureText = mTextView.getPaint().measureText(mTextView.getText().toString().replaceAll("\\n", ""));
            data.getAttrs().set("measureTextRatio", measureText / textViewWidth);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recalculates the spacing from the current paint once the view is attached.
        calcLineSpacing(mLineSpaceMultiple);
    }

    @Override
    protected void layoutInnerView(View innerView, int childWidth, int childHeight) {
        innerView.invalidate();
    }

    @Override
    protected int getInitInnerViewHeight() {
        return FrameLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void setupAttribute(String key, DataAttrs attrs) {
        // Maps each data attribute key to its setter; keys not handled here go to the superclass.
        switch (key) {
            case "h":
                // An explicit height is applied and copied into "textHeight" so both keys stay
                // equal.
                int height = (int) attrs.getDimen(key);
                setHeight(height);
                getData().getAttrs().set("textHeight", height);

                break;

            // The "attributes" key rebuilds the content from "con", so setContent reapplies the
            // rich-text spans.
            case "attributes":
                @NonNull String textContent = attrs.getStr("con");
                setContent(textContent);
                break;
            case "con":
                @NonNull String cText = attrs.getStr(key);
                setContent(cText);
                break;
            case "ftsize":
                setTextSize(attrs.getDimen(key, EditorConfig.minFontSize));
                break;
            // Both font keys resolve the font by "fontTag", whichever of the two changed.
            case "fontUrl":
            case "fontTag":
                setFont(attrs.getStr("fontTag"));

                break;
            case "fontbold":
                setBoldText(attrs.getBool(key, false));
                break;
            case "fontitalic":
                setItalicText(attrs.getBool(key, false));
                break;
            case "udl":
                setUnderlineText(attrs.getBool(key, false));
                break;
            case "textalign":
                setTextAlign(attrs.getStr(key, TEXT_ALIGN_LEFT));
                break;
            case "ftColor":
            case "ftcolor":
                // A short "#rgb" value is expanded and written back to the attributes before
                // getColor parses it.
                String colorStr = attrs.getStr(key);
                colorStr = transformColor(colorStr);
                attrs.set(key,colorStr);

                setTextColor(attrs.getColor(key));
                break;
            case "bgcolor":
                setBackgroundColor(attrs.getColor("bgcolor"));
                break;
            case "lineheight":
                setLineHeightMultiple(attrs.getFloat(key, 1f));
                break;
            case "letterSpacing": {
                // The attribute is a percentage of the em: 10 becomes 0.1.
                setLetterSpacing(attrs.getFloat(key) / 100f);
            }
            break;
            default:
                super.setupAttribute(key, attrs);
                break;
        }
    }

    @Override
    protected void drawContent(Canvas canvas) {
        super.drawContent(canvas);

        // Draws the dashed border when a border path exists, and the flash fill rectangle over it
        // only after startDashFlash has created its paint.
        if (canvas != null && mBorderPath != null && mDashPaint != null) {
            canvas.drawPath(mBorderPath, mDashPaint);
            if (null != mReflashPaint) {
                canvas.drawRect(mDrawRect, mReflashPaint);
            }
        }
    }


    /**
     * 点击底框虚线闪烁
     */
    private Paint mDashPaint;//点击底框paint
    private Paint mReflashPaint;//点击底框闪烁paint

    /**
     * 开启底框虚线闪烁
     */
    private ValueAnimator mValueAnimator;

    /**
     * Runs an alpha animation over 300 ms going 0 to 255, holding, then back to 0; the dash
     * follows it and the fill uses half of it, so both end at alpha 0. A flash is not restarted
     * while one is running.
     */
    public void startDashFlash() {

        if (null == mValueAnimator || !mValueAnimator.isRunning()) {
            //底框虚线填充物
            mReflashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mReflashPaint.setColor(0xc42929);
            mReflashPaint.setStyle(Paint.Style.FILL);
            mValueAnimator = ValueAnimator.ofInt(0, 255, 255, 0).setDuration(300);

            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mDashPaint.setAlpha((Integer) animation.getAnimatedValue());
                    mReflashPaint.setAlpha((Integer) animation.getAnimatedValue() / 2);
                    // Redraws only the mDrawRect area for each frame.
                    invalidate((int) mDrawRect.left, (int) mDrawRect.top, (int) mDrawRect.right, (int) mDrawRect.bottom);
                }
            });
            mValueAnimator.start();
        }
    }

    /**
     * Example: "#f0a" becomes "#ff00aa"; null, empty, and values of any other length or form are
     * returned unchanged.
     */
    private String transformColor(@Nullable String colorStr) {
        //#fff 形式的短16进制颜色值展开为6位
        if (!TextUtils.isEmpty(colorStr) && colorStr.startsWith("#") && colorStr.length() == 4) {
            colorStr = "#" + colorStr.charAt(1) + colorStr.charAt(1) + colorStr.charAt(2) + colorStr.charAt(2) + colorStr.charAt(3) + colorStr.charAt(3);
        }
        return colorStr;
    }

    /**
     * A font whose library status is below 1 shows a replacement tip on the transform frame, any
     * other result clears the tip; the typeface is applied from PublicResource in both cases.
     */
    private void setFont(String fontIdNo) {

        Font font = new Font();
        font.setFontIdNo(fontIdNo);
        Font fontData = FontLibMission.getFontById(fontIdNo);
        EditorController editorController = EditorHelper.get(getContext());
        if (fontData != null && fontData.getStatus() < 1) {
            if (editorController != null) {
                editorController.getTransformFrame().resetTipText("此字体已下架，建议替换字体");
            }
        } else {
            if (editorController != null) {
                editorController.getTransformFrame().removeTipText();
            }
        }

        setTypeface(PublicResource.getTypeface(font));
    }

    private void setFontUrl(String fontUrl) {
        String fontTag;
        DownloadService downloadService = DownloadService.getInstance();
        downloadService.removeFontDownloadDoneListener(mFontDownloadListener);
        if (TextUtils.isEmpty(fontUrl)) {

            setTypeface(null);
        } else {
            fontTag = getData().getAttrs().getStr("fontTag");
            if (getProjectFiles() != null) {
                Font font = new Font();
                font.setFontIdNo(fontTag);
                Typeface typeface = getProjectFiles().getTypeface(font);
                if (typeface != null) {
                    setTypeface(typeface);
                } else {
                    downloadService.addFontDownloadListener(font, mFontDownloadListener);
                }
            }
        }
    }

    /**
     * The typeface is set with style 0, so bold, italic and underline are reapplied from the
     * attributes as paint flags. While not drawing to a bitmap, spacing is recalculated 20 ms
     * later with a layout request; otherwise it is recalculated at once with no layout request.
     */
    public void setTypeface(Typeface res) {
        DataAttrs attrs = getData().getAttrs();
        mTextView.setTypeface(res, 0);
        setBoldText(attrs.getBool("fontbold", false));
        setItalicText(attrs.getBool("fontitalic", false));
        setUnderlineText(attrs.getBool("udl", false));
        //重新计算行间距
        if (!isDrawBitmap) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    calcLineSpacing(mLineSpaceMultiple);
                    requestLayout();

                }
            }, 20);
        } else {

            calcLineSpacing(mLineSpaceMultiple);
        }

    }

    @Override
    protected int getLayoutParamHeight() {
        return FrameLayout.LayoutParams.WRAP_CONTENT;
    }


    @Override
    public void setData(ElementData data) {
        super.setData(data);
        // Records the view's current height as "h" right after the data is bound.
        data.getAttrs().set("h", getHeight());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DownloadService downloadService = DownloadService.getInstance();
        downloadService.removeFontDownloadDoneListener(mFontDownloadListener);
        if (null != mValueAnimator) {
            mValueAnimator.cancel();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        onHeightChange(h, oldh);
    }


    /**
     * Writes "h" and "textHeight" only when the height actually changed and data is bound.
     */
    protected void onHeightChange(int h, int oldh) {
        ElementData data = getData();
        if (data != null) {
            if (h != oldh) {
                data.setAttribute("h", h);
                data.setAttribute("textHeight", h);
            }
        }
    }

    /**
     * For rich text, span ends are inclusive, so one is added and the result is clamped to the
     * text length: length 5 with a span of 3..6 gives end 7, applied as 3..5. A span starting
     * beyond the text is reported and the method returns without setting any text. Only as many
     * spans as there are characters are applied.
     */
    public void setContent(@NonNull String content) {
        if (TextStyleManager.isRich(getData())) {
            textStyleManager = new TextStyleManager(getData());
            String textContent = EditorHelper.getTextContent(content).toString();
            List<EditorTextSpan> spans = textStyleManager.getShowSpan();
            int spanSize = Math.min(spans.size(), textContent.length());
            SpannableStringBuilder builder = new SpannableStringBuilder(textContent);
            int length = builder.length();
            for (int i = 0; i < spanSize; i++) {
                EditorTextSpan editorTextSpan = spans.get(i);
                int end = editorTextSpan.end + 1;
                if (editorTextSpan.start > length) {
                    CrashReport.postCatchedException(new Exception("rich error" + getData().toString()));
                    return;
                }
                if (end > length) {
                    builder.setSpan(editorTextSpan, editorTextSpan.start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    builder.setSpan(editorTextSpan, editorTextSpan.start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            mTextView.setText(builder);
            calcLineSpacing(mLineSpaceMultiple);
            requestLayout();
        } else {
            mTextView.setText(EditorHelper.getTextContent(content));
            calcLineSpacing(mLineSpaceMultiple);
            requestLayout();
        }

    }


    /**
     * Null is ignored; the horizontal gravity is combined with the current vertical one.
     */
    public void setTextAlign(String textAlign) {
        if (textAlign == null) {
            return;
        }
        mHorizonGravity = textAlignToGravity(textAlign);
        mTextView.setGravity(mHorizonGravity | mVerticalGravity);
    }

    /**
     * Any value other than "center" or "right" maps to left.
     */
    public static int textAlignToGravity(String textAlign) {
        int gravity;
        switch (textAlign) {
            case TEXT_ALIGN_CENTER:
                gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case TEXT_ALIGN_RIGHT:
                gravity = Gravity.RIGHT;
                break;
            case TEXT_ALIGN_LEFT:
            default:
                gravity = Gravity.LEFT;
        }
        return gravity;
    }

    public void setTextVAlign(String textVAlign) {
        if (textVAlign == null) {
            return;
        }
        // An unknown value keeps the previous vertical gravity.
        switch (textVAlign) {
            case TEXT_V_ALIGN_MIDDLE: {
                mVerticalGravity = Gravity.CENTER_VERTICAL;
            }
            break;
            case TEXT_V_ALIGN_TOP: {
                mVerticalGravity = Gravity.TOP;
            }
            break;
            case TEXT_V_ALIGN_BOTTOM: {
                mVerticalGravity = Gravity.BOTTOM;
            }
            break;
        }

        mTextView.setGravity(mHorizonGravity | mVerticalGravity);
    }

    private TextStyleManager textStyleManager;

    /**
     * For rich text the argument is ignored: the content is rebuilt and the largest span size is
     * applied. Sizes are in pixels.
     */
    public void setTextSize(float textSize) {
        if (TextStyleManager.isRich(getData())) {
            setContent(getData().getAttrs().getStr("con"));
            if (textStyleManager == null) {
                textStyleManager = new TextStyleManager(getData());
            }
            mShowTextSize = textStyleManager.getMaxTextSize();
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mShowTextSize);
        } else {
            mShowTextSize = textSize;
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        calcLineSpacing(mLineSpaceMultiple);
        requestLayout();
    }


    public float getTextSize() {
        return mTextView.getTextSize();
    }

    public void setTextColor(int color) {
        // The color is stored unchanged for onOpacityChanged, while the displayed alpha always
        // comes from the element opacity: opacity 0.5 and color 0x00112233 give (int)127.5 = 127,
        // so 0x7F112233.
        float opacity = getData().getOpacity();
        int alpha = (int) (opacity * 255);
        mTextColor = color;//保存颜色值
        int b = 0xff << 24;
        int alpha1 = Color.alpha(color);
        if (alpha1 == 0) {
            color = color | b;
        }
        color = color & 0x00ffffff;
        color = color | alpha << 24;
        mTextView.setTextColor(color);
    }

    @Override
    protected void onOpacityChanged(int value) {
        // The value is used directly as the alpha byte, so it must be within 0..255.
        int c = mTextColor & 0x00ffffff;
        c = c | (value << 24);
        mTextView.setTextColor(c);
        mTextView.postInvalidate();
    }

    public void setBoldText(boolean boldText) {
        mTextView.getPaint().setFakeBoldText(boldText);
        mTextView.invalidate();

    }

    public boolean isBoldText() {
        return mTextView.getPaint().isFakeBoldText();
    }


    public void setItalicText(boolean italicText) {
        // Italic is a paint skew of -0.25, and isItalicText checks for exactly that value.
        mTextView.getPaint().setTextSkewX(italicText ? -0.25f : 0f);
        mTextView.invalidate();
    }

    public boolean isItalicText() {
        return mTextView.getPaint().getTextSkewX() == -0.25f;
    }

    public void setUnderlineText(boolean underlineText) {
        mTextView.getPaint().setUnderlineText(underlineText);
        mTextView.invalidate();
    }

    public boolean isUnderlineText() {
        return mTextView.getPaint().isUnderlineText();
    }

    public void setThrulineText(boolean thrulineText) {
        mTextView.getPaint().setStrikeThruText(thrulineText);
    }

    public boolean isThrulineText() {
        return mTextView.getPaint().isStrikeThruText();
    }


    /**
     * Stores the multiple, then recalculates spacing and relayouts.
     */
    public void setLineHeightMultiple(float lineSpaceMultiple) {
        mLineSpaceMultiple = lineSpaceMultiple;
        calcLineSpacing(mLineSpaceMultiple);
        requestLayout();
    }

    /**
     * Example: size 40, ascent -37, descent 9 gives a font height of 46; multiple 1.5 gives extra
     * 60 - 46 = 14 and single-line extra -6. Rich text uses the largest span size instead of the
     * view's size.
     */
    public void calcLineSpacing(float lineSpaceMultiple) {
        float fontHeight = mTextView.getTextSize();
        if (TextStyleManager.isRich(getData())) {
            if (textStyleManager == null) {
                textStyleManager = new TextStyleManager(getData());
            }

            fontHeight = textStyleManager.getMaxTextSize();

        }
        Paint.FontMetrics fontMetrics = mTextView.getPaint().getFontMetrics();
        float lineHeight = fontMetrics.descent - fontMetrics.ascent;
        mLineSpaceExtra = (fontHeight * lineSpaceMultiple) - lineHeight;//间距有负值
        mSingleLineSpaceExtra = fontHeight - lineHeight;
        mTextView.setLineSpacing(mLineSpaceExtra, 1f);
        Lg.d(TAG, "lineSpaceMultiple :" + lineSpaceMultiple);
        Lg.d(TAG, "fontHeight :" + fontHeight);
        Lg.d(TAG, "fontHeight :" + fontMetrics.descent + ", " + fontMetrics.ascent);
        Lg.d(TAG, "lineHeight :" + lineHeight);
        Lg.d(TAG, "mLineSpaceExtra :" + mLineSpaceExtra);
        getData().getAttrs().set("minW",calcTextWidth());
    }

    /**
     * Widest single character in the text, measured one character at a time; empty text gives 0.
     */
    private float calcTextWidth() {
        float max=0;
        TextPaint paint = mTextView.getPaint();
        for (int i=0;i<mTextView.length();i++){
            float v = paint.measureText(mTextView.getText(), i, i+1);
            if (v>max){
                max=v;
            }
        }
        return max;
    }

    private void setLetterSpacing(float letterSpacing) {
        // The value is stored on every API level so onMeasure still uses it, but it is applied to
        // the view only on Lollipop and later.
        mLetterSpacing = letterSpacing;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTextView.setLetterSpacing(mLetterSpacing);
            calcLineSpacing(mLineSpaceMultiple);
            requestLayout();
        }
    }

    /**
     * Scratch rectangle reused by onMeasure for glyph bounds.
     */
    Rect rect = new Rect();

    /**
     * True when any newline-separated line measures wider than the view, meaning the text view
     * must wrap it.
     */
    public boolean hasAutoBreak() {
        String[] split = mTextView.getText().toString().split("\n");
        for (String sub : split) {
            float v = mTextView.getPaint().measureText(sub);
            if (v > getWidth()) {
                return true;
            }
        }
        return false;
    }

    public float getLineSpaceMultiple() {
        return mLineSpaceMultiple;
    }
}
