/*
 * Renders a phone-call button as wrap-content text prefixed with an icon character from a bundled
 * font, centered over a background drawable. Text and font-size changes, and every measure pass,
 * write the measured size back into the element's "w" and "h" attributes. Each of these also
 * reattaches the editor's transform frame to the selected element, so its handles follow the new
 * size. onLayoutChange centers the text view by translation. The corner radius is scaled from the
 * font size plus a padding allowance.
 */
package com.garlanex.components.h5editor.editor.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.ElementTransformFrame;
import com.garlanex.components.postereditor.render.TextRender;

public class PhoneCallButtonRender extends TextRender {
    private final Typeface mTypeface;

    public PhoneCallButtonRender(Context context) {
        super(context);

        setTextAlign("center");
        setTextVAlign("middle");
        mTextView.setPadding(40, 30, 40, 30);
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mTextView.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
        // The font is loaded once per render; setContent applies it on every call so the prefixed
        // icon character is drawn with it.
        mTypeface = Typeface.createFromAsset(context.getAssets(), "danyeeditor.ttf");
    }

    @Override
    protected int getLayoutParamWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getInitInnerViewHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getInitInnerViewWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onOpacityChanged(int opacity) {
        // 背景透明度
        mBgDrawable.setAlpha(opacity);
        super.onOpacityChanged(opacity);
    }

    /**
     * Overridden empty, so whatever the base class does on a height change doesn't run for this
     * button.
     */
    @Override
    protected void onHeightChange(int newH, int oldH) {
    }

    @Override
    public void onLayoutChange() {
        int width = getWidth();
        int height = getHeight();
        int textWidth = mTextView.getWidth();
        int textHeight = mTextView.getHeight();
        // Centers the text view by translation: a width of 300 with a text width of 200 shifts it
        // 50 px right. Unlike the other renders, this doesn't call super.
        int translationX = (width - textWidth) / 2;
        int translationY = (height - textHeight) / 2;
        mTextView.setTranslationX(translationX);
        mTextView.setTranslationY(translationY);
    }

    @Override
    public void setContent(String content) {
        String icon = "\ue975";
        // The icon character is always prepended, so content "123" is shown as the icon followed
        // by 123.
        String str = icon + content;
        mTextView.setTypeface(mTypeface);
        super.setContent(str);
    }

    @Override
    protected void setupAttribute(String key, DataAttrs attr) {
        switch (key) {
            case "text":
                setContent(attr.getStr(key));
                calcSize();
                break;
            // This case and "borderradius" return before super.setupAttribute, so the base class
            // never sees them; "text" and "ftsize" fall through to it.
            case "bgColor":
                // "#ff00ff"
                int bgColor = attr.getColor(key);
                mBgDrawable.setBgColor(bgColor);
                invalidate();
                return;
            case "borderradius":
                setBorderRadius(attr.getFloat(key), attr.getInt("ftsize"));
                return;

            case "ftsize":
                // The radius depends on font size, so it is recomputed whenever ftsize changes.
                setBorderRadius(attr.getFloat("borderradius"), attr.getInt("ftsize"));
                calcSize();
                break;

        }
        super.setupAttribute(key, attr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every measure pass writes the size back into the data and reattaches the frame.
        calcSize();
    }

    private void calcSize() {
        ElementData data = getData();
        if (data != null) {
            DataAttrs attrs = data.getAttrs();
            // Stores the measured size plus this render's own padding; a measured height of 100
            // with no padding stores 100.
            attrs.set("h", getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
            attrs.set("w", getMeasuredWidth() + getPaddingLeft() + getPaddingRight());
            reAttachFrame();
        }
    }

    private void reAttachFrame() {
        EditorController editorController = getProjectFiles().getEditorController();
        if (editorController != null) {
            ElementTransformFrame transformFrame = editorController.getTransformFrame();
            ElementData selectedElement = editorController.getSelectedElement();
            if (transformFrame != null && selectedElement != null) {
                // Attaches to whichever element is selected, which need not be this render's
                // element.
                transformFrame.attachTo(selectedElement);
            }
        }
    }

    private void setBorderRadius(float radius, int fontSize) {
        // With radius 50 and font size 24: (24 + 40) = 64, then 50 * 64 / 200 = 16 px.
        fontSize = fontSize + 40; //padding的大小
        setBorderRadius(radius * fontSize / 200);
        invalidate();
    }

    @Override
    protected void drawContent(Canvas canvas) {
    }

    @Override
    public void calcLineSpacing(float lineSpacing) {
    }
}
