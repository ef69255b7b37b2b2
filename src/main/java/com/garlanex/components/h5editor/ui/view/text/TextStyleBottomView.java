/*
 * A smaller toolbar under a "字形" header that toggles bold, italic and underline on the selected
 * text element. Each change is written straight to the editor through
 * EditorController.setAttribute. For rich text, bold and italic are folded into one style number
 * and applied to every span from a TextStyleManager, which is saved before the element is told to
 * redraw. setData binds the element, registers an observer that keeps the buttons in step with
 * later attribute changes, and loads the current values.
 */
package com.garlanex.components.h5editor.ui.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.garlanex.components.R;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.JSONData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.editor.text.EditorTextSpan;
import com.garlanex.components.postereditor.editor.text.TextStyleManager;
import com.garlanex.components.postereditor.ui.view.editor.BottomTabHeader;

import java.util.List;

public class TextStyleBottomView extends FrameLayout {
    /**
     * These are the toggle states; the style number below is derived from these flags, not from
     * the buttons.
     */
    private boolean mIsBold = false;
    private boolean mIsItalic = false;
    private boolean mIsUnderLine = false;

    private ImageButton mBoldView, mItalicView, mUnderLineView;
    private EditorController editorController;
    private ElementData mSelectedElement;

    public TextStyleBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TextStyleBottomView(Context context) {
        this(context, null);
    }

    public TextStyleBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void init() {
        inflate(getContext(), R.layout.layout_text_style, this);

        BottomTabHeader header = findViewById(R.id.header);
        header.addTitle("字形", null, false);


        mBoldView = findViewById(R.id.bold);
        mItalicView = findViewById(R.id.italic);
        mUnderLineView = findViewById(R.id.underline);


        // The controller is fetched once at construction, so every click writes through the
        // controller found for this view's context.
        this.editorController = EditorHelper.get(getContext());

        /**
         * 调加粗
         */
        mBoldView.setOnClickListener(v -> {
            setBold(!mIsBold);
            editorController.setAttribute("fontbold", mIsBold);
            // isRich stays false until setData runs, so this branch never reaches a null manager
            // before an element is bound.
            if (isRich) {
                //值只能是0，1，2，3
                int styleInt;

                // The values 0 to 3 follow Typeface NORMAL, BOLD, ITALIC and BOLD_ITALIC. For
                // example, bold on with italic off gives 1, and both on gives 3.
                if(mIsItalic && mIsBold) {
                    styleInt = 3;
                }else if(!mIsItalic && !mIsBold) {
                    styleInt = 0;
                }else {
                    styleInt = mIsItalic ? 2 : 1;
                }

                List<EditorTextSpan> editSpan = manager.getEditSpan();
                for (EditorTextSpan span : editSpan) {
                    span.setStyle(styleInt);
                }
                manager.save();
                //TODO 设置没走setData还是
                mSelectedElement.notifyDataChange();
            }
        });

        /**
         * 调斜体
         */
        mItalicView.setOnClickListener(v -> {
            // This follows the bold handler's order: the flag flips first so the style number
            // reflects the new italic state.
            setItalic(!mIsItalic);
            editorController.setAttribute("fontitalic", mIsItalic);
            if (isRich) {
                //值只能是0，1，2，3
                int styleInt;

                if(mIsItalic && mIsBold) {
                    styleInt = 3;
                }else if(!mIsItalic && !mIsBold) {
                    styleInt = 0;
                }else {
                    styleInt = mIsItalic ? 2 : 1;
                }

                List<EditorTextSpan> editSpan = manager.getEditSpan();
                for (EditorTextSpan span : editSpan) {
                    span.setStyle(styleInt);
                }
                manager.save();
                //TODO 设置没走setData还是
                mSelectedElement.notifyDataChange();
            }
        });

        /**
         * 是否下划线
         */
        mUnderLineView.setOnClickListener(v -> {
            // Underline only changes the attribute; spans are not updated.
            setUnderLine(!mIsUnderLine);
            editorController.setAttribute("udl", mIsUnderLine);
        });

    }


    public void setBold(boolean bold) {
        mIsBold = bold;
        mBoldView.setSelected(bold);
    }

    public void setItalic(boolean italic) {
        mIsItalic = italic;
        mItalicView.setSelected(italic);
    }

    public void setUnderLine(boolean underLine) {
        mIsUnderLine = underLine;
        mUnderLineView.setSelected(underLine);
    }

    /**
     * Each call registers the observer on the given element, then loads bold, italic and underline
     * from its attributes.
     */
    public void setData(ElementData data) {
        this.mSelectedElement = data;
        manager = new TextStyleManager(mSelectedElement);
        isRich = TextStyleManager.isRich(mSelectedElement);
        data.registerAttributeObserver(mTextAttributeObserver);
        refreshUI(data.getAttrs());

    }

    private TextStyleManager manager;

    private boolean isRich = false;

    /**
     * Only the three toggle attributes are handled. Their values must be Boolean, and null values
     * are skipped.
     */
    private JSONData.AttributeObserver mTextAttributeObserver = (attrs, attr, newValue, oldValue) -> {
        if (newValue == null) return;

        if ("fontbold".equals(attr)) {
            setBold((Boolean) newValue);
        } else if ("fontitalic".equals(attr)) {
            setItalic((Boolean) newValue);
        } else if ("udl".equals(attr)) {
            setUnderLine((Boolean) newValue);
        }
    };

    /**
     * Missing flags default to false, which clears the matching buttons.
     */
    private void refreshUI(DataAttrs dataAttrs) {
        setBold(dataAttrs.getBool("fontbold", false));
        setItalic(dataAttrs.getBool("fontitalic", false));
        setUnderLine(dataAttrs.getBool("udl", false));
    }
}
