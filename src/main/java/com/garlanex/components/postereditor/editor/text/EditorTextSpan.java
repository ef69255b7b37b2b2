/*
 * Text span whose own public fields override the paint during both measuring and drawing. These
 * fields are size, color, typeface or font id, bold and italic flags, and underline. A typeface
 * takes priority; otherwise the font id is resolved through PublicResource. The copy constructor
 * and equal() deal with these style fields but not with start and end.
 */
package com.garlanex.components.postereditor.editor.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.common.base.template.bean.Font;
import com.garlanex.components.postereditor.resource.PublicResource;

public class EditorTextSpan extends TextAppearanceSpan {

    public int textSize; //字体大小
    public int textColor; //字体颜色
    public Typeface typeface; //字体
    public String fontId; //字体
    public int start;
    public int end;

    /**
     * 1 means bold, 2 italic and 3 both, as tested in updateMeasureState.
     */
    public int style;  // bold|italic
    public boolean isUnderLine = false;
    static final int EDITOR_TEXT_SPAN = 32;

    public EditorTextSpan(Context context, int appearance) {
        super(context, appearance);
    }

    public EditorTextSpan(Context context, int appearance, int colorList) {
        super(context, appearance, colorList);
    }

    public EditorTextSpan(String family, int style, int size, ColorStateList color, ColorStateList linkColor) {
        super(family, style, size, color, linkColor);
    }

    public EditorTextSpan(Parcel src) {
        super(src);
    }

    public EditorTextSpan() {
        // Calls the superclass with no family, style 0, size 0 and a fixed color. Drawing uses
        // this class's textColor field instead.
        this(null, 0, 0, ColorStateList.valueOf(Color.parseColor("#222222")), null);
    }

    /**
     * Copies every style field, but not start and end.
     */
    public EditorTextSpan(EditorTextSpan src) {
        this(null, 0, 0, ColorStateList.valueOf(Color.parseColor("#222222")), null);
        style = src.style;
        textSize = src.textSize;
        textColor = src.textColor;
        typeface = src.typeface;
        fontId = src.fontId;
        isUnderLine = src.isUnderLine;
    }

    public void setUnderLine(boolean isUnderLine) {
        this.isUnderLine = isUnderLine;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Reuses the measure logic so typeface, bold, skew and size apply when drawing as well.
        updateMeasureState(ds);

        ds.setColor(textColor);
        // Underline is only switched on; when false, the paint keeps whatever underline it already
        // had.
        if(isUnderLine){
            ds.setUnderlineText(true);
        }
    }

    @Override
    public void updateMeasureState(TextPaint ds) {
        // typeface wins over fontId. Typeface.create with style 0 gives the normal style of that
        // family. If nothing resolves, the paint's typeface is left unchanged.
        if (typeface != null || this.fontId != null) {
            Typeface tf = null;
            if(typeface != null) {
                tf = Typeface.create(typeface, 0);
            }
            else if(this.fontId != null) {
                // A temporary Font carrying only the id serves as the lookup key.
                Font font = new Font();
                font.setFontIdNo(this.fontId);
                tf = PublicResource.getTypeface(font);
            }
            if(tf!=null) ds.setTypeface(tf);
        }
        if ((style == 1) || (style == 3)) {
            ds.setFakeBoldText(true);
        } else {
            ds.setFakeBoldText(false);
        }

        if ((style == 2) || (style == 3)) {
            // A skew of -0.25 slants the glyphs to fake italic.
            ds.setTextSkewX(-.25f);
        } else {
            ds.setTextSkewX(0.f);
        }
        // A size of 0 or less leaves the paint's size as it is.
        if (this.textSize > 0) {
            ds.setTextSize(this.textSize);
        }
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setFontId(String fontId) {
        this.fontId = fontId;
    }

    /**
     * Named equal, so it does not override Object.equals; callers must call it directly. fontId is
     * compared null-safely, while typeface and range are not compared.
     */
    public boolean equal(Object obj) {
        if (!(obj instanceof EditorTextSpan)) {
            return false;
        }

        EditorTextSpan span = (EditorTextSpan) obj;
        if (style != span.style
                || textSize != span.textSize
                || textColor != span.textColor
                || !TextUtils.equals(fontId,span.fontId)
        ||isUnderLine!=span.isUnderLine) {
            return false;
        }
        return true;
    }
}
