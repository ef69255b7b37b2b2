/*
 * Bottom toolbar for editing a selected text element: it mirrors the element's font, size, bold,
 * italic, underline, alignment, line height and opacity in its buttons, and reports each user
 * change as an attribute name and value through mChangeAttrListener. The size, font, interval and
 * color buttons swap the drawer held by EditorDrawerBottomController to a sub-panel and wire that
 * panel's callbacks back here. When the element is rich text, size, style, color and font changes
 * are also written into every span from a TextStyleManager, which is saved before notifyDataChange
 * is called. The element is bound either through setTextData or, when the view becomes visible,
 * from the editor's current selection. In the visible case, an observer feeds that element's later
 * attribute changes back into the buttons.
 */
package com.garlanex.components.h5editor.ui.view.text;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.base.template.bean.Font;
import com.garlanex.components.R;
import com.garlanex.components.postereditor.EditorConfig;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.JSONData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.editor.text.EditorTextSpan;
import com.garlanex.components.postereditor.editor.text.TextStyleManager;
import com.garlanex.components.postereditor.mission.FontManager;
import com.garlanex.components.postereditor.resource.PublicResource;
import com.garlanex.components.postereditor.ui.view.editor.TextColorPickerBottomView;
import com.garlanex.components.postereditor.ui.view.editor.TextIntervalBottomView;
import com.garlanex.components.postereditor.ui.view.editor.TextSizeBottomView;
import com.garlanex.components.postereditor.ui.view.editor.TextWordStyleBottomViewTwo;
import com.garlanex.components.postereditor.utils.ColorUtil;
import com.garlanex.components.view.editor.EditorDrawerBottomController;

import java.io.IOException;
import java.util.List;

public class TextPropertyBottomView extends LinearLayout {
    /**
     * These three values are sent as the "textalign" attribute, and they are the only strings
     * setAlign recognises.
     */
    public static final String LEFT = "left";
    public static final String CENTER = "center";
    public static final String RIGHT = "right";
    /**
     * The displayed font size in design units. setFontSize divides it by the page proportion and
     * clamps it to 1..5000, and it seeds the size panel when that panel opens.
     */
    private float mFontSize = EditorConfig.defaultFontSize;
    private boolean mIsBold = false;
    private boolean mIsItalic = false;
    private boolean mIsUnderLine = false;
    private boolean mIsVertical = false;
    /**
     * The line height last set through setInterval, handed to the interval panel when it opens.
     */
    private float mInterval = 1.0f;
    private int mTextColor;

    private ImageButton mKeyboardView, mBoldView, mItalicView, mUnderLineView,
            mAlignLeftView, mAlignCenterView, mAlignRightView;
    private TextView mTextSizeView, mWordStyleView, mIntervalView;//设置行距
    private ImageView mTextColorView;
    private EditorController editorController;
    private ElementData mSelectedElement;
    /**
     * The opacity handed to the color panel when it opens, set from the "opacity" attribute in
     * refreshUI.
     */
    private float mAlpha = 1.0f;//颜色透明度
    private int mLinkState = 1;


    public interface ChangeAttrListener {
        void onAttrChanged(String attr, Object value);
    }

    /**
     * This starts as a no-op so every click handler can call it before a real listener is set.
     */
    public ChangeAttrListener mChangeAttrListener = (attr, value) -> {

    };

    public void setChangeAttrListener(ChangeAttrListener changeAttrListener) {
        this.mChangeAttrListener = changeAttrListener;
    }

    public TextPropertyBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TextPropertyBottomView(Context context) {
        this(context, null);
    }

    public TextPropertyBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Both branches depend on a current selection: with none, the method returns before
        // registering or unregistering the observer.
        ElementData data = EditorHelper.get(getContext()).getSelectedElement();
        if (data == null) return;
        // On showing, the view rebinds to the selected element and rebuilds the span manager, so
        // the rich-text branches in the handlers act on the element selected now.
        if (visibility == View.VISIBLE) {
            mSelectedElement = data;
            manager = new TextStyleManager(mSelectedElement);
            isRich = TextStyleManager.isRich(mSelectedElement);
            mSelectedElement.registerAttributeObserver(mTextAttributeObserver);
        } else {
            if (mSelectedElement != null) {
                mSelectedElement.unregisterAttributeObserver(mTextAttributeObserver);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void init() {
        // The layout is inflated into this view, so every findViewById below finds children of
        // this toolbar.
        inflate(getContext(), R.layout.layout_text_property_bottom, this);
        setOrientation(VERTICAL);

        mKeyboardView = findViewById(R.id.keyboard);
        mWordStyleView = findViewById(R.id.wordstyle);
        mTextSizeView = findViewById(R.id.textsize);
        mBoldView = findViewById(R.id.bold);
        mItalicView = findViewById(R.id.italic);
        mUnderLineView = findViewById(R.id.underline);
        mAlignLeftView = findViewById(R.id.align_left);
        mAlignCenterView = findViewById(R.id.align_center);
        mAlignRightView = findViewById(R.id.align_right);
        mIntervalView = findViewById(R.id.interval);
        mTextColorView = findViewById(R.id.image_color);



        /**
         * 调起键盘事件
         */
        mKeyboardView.setOnClickListener(v -> {

        });

        /**
         * 调字型
         */
        mWordStyleView.setOnClickListener(v -> {
            showWordStyleBottomViewV2();
        });

        /**
         * 调字号
         */
        mTextSizeView.setOnClickListener(v -> {


            // This replaces the drawer content with the size panel and seeds it with the displayed
            // size.
            TextSizeBottomView textSizeView = EditorDrawerBottomController.get(getContext())
                    .changeShowingLayout(TextSizeBottomView.class);
            //预览的字号与实际字号的转换
            textSizeView.setFontSize(mFontSize);
            textSizeView.setOnFontSizeChangeListener(fontSize -> {
                //这个是默认为0的，界面的元素的值不靠谱，得算下实际值
                float proportion = mSelectedElement.getPageData().getPageWidth() / EditorHelper.get(getContext()).getProject().getPageWidth();

                //方式2 根据比例就默认为0的时候1
                if(proportion == 0) {
                    proportion = 1;
                }

                // The label shows the picked value unchanged, while the listener and the spans
                // receive the scaled, rounded-up size.
                setRealFontSize(fontSize);
                //一样是等于扩大倍数的
                int textSize = (int) Math.ceil(fontSize * proportion);
                mChangeAttrListener.onAttrChanged("ftsize", textSize);
                // Rich text keeps its size per span, so each edit span gets the same value. The
                // manager persists the spans before the element is told to redraw.
                if (isRich) {
                    List<EditorTextSpan> editSpan = manager.getEditSpan();
                    for (EditorTextSpan span : editSpan) {
                        span.setTextSize(textSize);
                    }
                    manager.save();
                    //TODO 设置没走setData还是
                    mSelectedElement.notifyDataChange();
                }
            });
        });

        /**
         * 调加粗
         */
        mBoldView.setOnClickListener(v -> {
            // The toggle comes first because the style computed below reads the buttons' selected
            // states, which setBold has just updated.
            setBold(!mIsBold);
            mChangeAttrListener.onAttrChanged("fontbold", mIsBold);
            if (isRich) {
                List<EditorTextSpan> editSpan = manager.getEditSpan();
                int styleInt;

                // Both buttons are combined into one Typeface style, so bold selected with italic
                // not selected gives Typeface.BOLD. Because spans take the combined style,
                // toggling bold keeps any italic.
                if (mItalicView.isSelected() && mBoldView.isSelected()) {
                    styleInt = Typeface.BOLD_ITALIC;
                } else if (mItalicView.isSelected() || mBoldView.isSelected()) {
                    styleInt = mBoldView.isSelected() ? Typeface.BOLD : Typeface.ITALIC;
                } else {
                    styleInt = Typeface.NORMAL;
                }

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
            // This follows the bold handler's order: toggle, report, then rebuild the combined
            // span style from both buttons.
            setItalic(!mIsItalic);
            mChangeAttrListener.onAttrChanged("fontitalic", mIsItalic);
            if (isRich) {
                List<EditorTextSpan> editSpan = manager.getEditSpan();

                int styleInt;

                if (mItalicView.isSelected() && mBoldView.isSelected()) {
                    styleInt = Typeface.BOLD_ITALIC;
                } else if (mItalicView.isSelected() || mBoldView.isSelected()) {
                    styleInt = mBoldView.isSelected() ? Typeface.BOLD : Typeface.ITALIC;
                } else {
                    styleInt = Typeface.NORMAL;
                }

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
            // Underline is reported only as an attribute; rich-text spans are not touched here.
            setUnderLine(!mIsUnderLine);
            mChangeAttrListener.onAttrChanged("udl", mIsUnderLine);
        });

        /**
         * 居左
         */
        mAlignLeftView.setOnClickListener(v -> {
            // setAlign selects this button and clears the other two before the change is reported.
            setAlign(LEFT);
            mChangeAttrListener.onAttrChanged("textalign", LEFT);
        });

        /**
         * 居中
         */
        mAlignCenterView.setOnClickListener(v -> {
            setAlign(CENTER);
            mChangeAttrListener.onAttrChanged("textalign", CENTER);
        });

        /**
         * 居右
         */
        mAlignRightView.setOnClickListener(v -> {
            setAlign(RIGHT);
            mChangeAttrListener.onAttrChanged("textalign", RIGHT);
        });

        /**
         * 调设置行距
         */
        mIntervalView.setOnClickListener(v -> {
            // This opens the interval panel seeded with the cached line height. The panel's main
            // listener updates that cache and reports "lineheight".
            TextIntervalBottomView intervalBottomView = EditorDrawerBottomController.get(getContext())
                    .changeShowingLayout(TextIntervalBottomView.class);
            intervalBottomView.setInterval(mInterval);
            intervalBottomView.setOnIntervalChangeListener(interval -> {
                setInterval(interval);
                mChangeAttrListener.onAttrChanged("lineheight", interval);
            });
            // Letter spacing is read from the editor's current selection, not from the bound
            // element. With no selection, the spacing control is left unseeded and without a
            // listener.
            ElementData selectedElement = EditorHelper.get(getContext()).getSelectedElement();
            if (selectedElement == null) return;
            float spacing = selectedElement.getAttrs().getFloat("letterSpacing");
            // The stored float is truncated for the panel, so 2.7 shows as 2.
            intervalBottomView.setSpacing((int) spacing);
            intervalBottomView.setSpacingChangedListener(new TextIntervalBottomView.OnIntervalChangeListener() {
                @Override
                public void onIntervalChanged(float interval) {
                    // The panel's value is forwarded unchanged as "letterSpacing".
                    mChangeAttrListener.onAttrChanged("letterSpacing", interval);
                }
            });

        });

        /**
         * 调颜色
         */
        mTextColorView.setOnClickListener(v -> {
            // This opens the color panel. A picked color is sent out as a hex string and, for rich
            // text, written as an int into each span.
            TextColorPickerBottomView layout = EditorDrawerBottomController.get(getContext())
                    .changeShowingLayout(TextColorPickerBottomView.class);

            layout.setColorPickedListener(color -> {
                mChangeAttrListener.onAttrChanged("ftcolor", ColorUtil.toHexString(color));
                if (isRich) {
                    List<EditorTextSpan> editSpan = manager.getEditSpan();
                    for (EditorTextSpan span : editSpan) {
                        span.setTextColor(color);
                    }
                    manager.save();
                    //TODO 设置没走setData还是
                    mSelectedElement.notifyDataChange();
                }
            });
            // The panel starts at the cached opacity, and each alpha change is sent as "opacity".
            layout.setOpacity(mAlpha);
            layout.setAlphaChangedListener(alpha -> {
                mChangeAttrListener.onAttrChanged("opacity", alpha);
            });
        });
    }

    //跳转字型选择v2版本
    public void showWordStyleBottomViewV2() {
        // This shows the font panel. A picked font updates this toolbar's label through
        // setFontName using the font's id, and for rich text it is written into every span.
        TextWordStyleBottomViewTwo wordStyleBottomViewTwo = EditorDrawerBottomController.get(getContext())
                .changeShowingLayout(TextWordStyleBottomViewTwo.class);
        wordStyleBottomViewTwo.setUpdateFontListener(font -> {
            setFontName(font.getFontIdNo());
            if (isRich) {
                List<EditorTextSpan> editSpan = manager.getEditSpan();
                for (EditorTextSpan span : editSpan) {
                    span.setFontId(font.getFontIdNo());
                }
                manager.save();
                mSelectedElement.notifyDataChange();
            }
        });
        // The panel receives every font id known to the editor, and the label's current text as
        // the current font name.
        wordStyleBottomViewTwo.setCurrentFonts(EditorHelper.get(getContext()).getAllFontIds());
        wordStyleBottomViewTwo.setCurrentFontName(String.valueOf(mWordStyleView.getText()));
    }


    /**
     * A stored size is converted back to the shown size by dividing it by the page proportion,
     * truncating, and clamping to 1..5000. For example, stored 45 at proportion 1.5 gives 30, and
     * stored 0.4 at proportion 1 gives 1. mSelectedElement must already be set, because the
     * proportion is read from its page.
     */
    public void setFontSize(float fontSize) {
        //公式为实际字号==预览像素/预览宽度*设计稿宽高
        float proportion = (mSelectedElement.getPageData().getPageWidth()
                / EditorHelper.get(getContext()).getProject().getPageWidth());
        if (proportion == 0) {
            proportion = 1;
        }
        mFontSize = fontSize / proportion;

        int temp = (int) mFontSize;
        if (temp == 0) {
            temp = 1;
        }

        if (temp > 5000) {
            temp = 5000;
        }
        mFontSize = temp;
        mTextSizeView.setText(String.valueOf(temp));
    }

    /**
     * The value is shown without any proportion conversion or clamping.
     */
    public void setRealFontSize(int fontSize) {
        mFontSize = fontSize;
        mTextSizeView.setText(fontSize + "");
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

    public void setInterval(float interval) {
        mInterval = interval;
    }

    /**
     * A null value is ignored, and any string other than the three constants leaves the buttons
     * unchanged.
     */
    public void setAlign(String align) {
        if (align == null) return;
        switch (align) {
            case LEFT:
                mAlignLeftView.setSelected(true);
                mAlignCenterView.setSelected(false);
                mAlignRightView.setSelected(false);
                break;
            case CENTER:
                mAlignLeftView.setSelected(false);
                mAlignCenterView.setSelected(true);
                mAlignRightView.setSelected(false);
                break;
            case RIGHT:
                mAlignLeftView.setSelected(false);
                mAlignCenterView.setSelected(false);
                mAlignRightView.setSelected(true);
                break;
        }
    }

    /**
     * The color is stored and shown as a solid swatch in the color button.
     */
    public void setTextColor(int color) {
        mTextColor = color;
        mTextColorView.setImageDrawable(new ColorDrawable(mTextColor));
    }


    /**
     * An empty or "default" tag shows the system font label with the default typeface. Any other
     * tag is resolved through FontManager: on success the label shows the font's name in that
     * font's typeface, and on failure the label is cleared. An IOException from the lookup is only
     * printed, leaving the label as it was.
     */
    public void setFontName(String fontTag) {
        FontManager fontManager = new FontManager();
        if ("default".equals(fontTag) || TextUtils.isEmpty(fontTag)) {
            mWordStyleView.setText("系统字体");
            mWordStyleView.setTypeface(Typeface.DEFAULT);
            return;
        }
        try {
            fontManager.getFontFromStorageByFontTag(fontTag, new FontManager.Callback() {
                @Override
                public void onSuccess(Font font) {
                    mWordStyleView.setText(font.getName());
                    mWordStyleView.setTypeface(PublicResource.getTypeface(font));
                }

                @Override
                public void onFailed() {
                    mWordStyleView.setText("");
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setColorAlpha(float alpha) {
        mAlpha = alpha;
    }


    /**
     * The observer maps attribute changes on the bound element to the buttons and ignores null
     * values. The boolean attributes are cast directly, so they must arrive as Boolean.
     */
    private JSONData.AttributeObserver mTextAttributeObserver = (attrs, attr, newValue, oldValue) -> {
        if (newValue == null) return;

        if ("fontbold".equals(attr)) {
            setBold((boolean) newValue);
        } else if ("fontitalic".equals(attr)) {
            setItalic((boolean) newValue);
        } else if ("udl".equals(attr)) {
            setUnderLine((boolean) newValue);
        } else if ("textalign".equals(attr)) {
            setAlign((String) newValue);
        } else if ("ftsize".equals(attr)) {
            // The size may arrive as a Float, another Number or a String. An unparseable string or
            // any other type keeps the default size, which setFontSize then converts like any
            // stored value.
            float fontSize = EditorConfig.defaultFontSize;
            if (newValue instanceof Float) {
                fontSize = (float) newValue;
            } else if (newValue instanceof Number) {
                fontSize = ((Number) newValue).floatValue();
            } else if (newValue instanceof String) {
                try {
                    fontSize = (float) Float.valueOf((String) newValue);
                } catch (Exception e) {
                }
            }
            setFontSize(fontSize);
        }
    };

    /**
     * Both fields are rebuilt whenever an element is bound, and the handlers use manager only when
     * isRich is true.
     */
    private TextStyleManager manager;
    private boolean isRich = false;

    /**
     * This binds an element directly, without the observer registration done in
     * onVisibilityChanged, then pushes its attributes into the buttons. mSelectedElement is
     * assigned before refreshUI, which needs it.
     */
    public void setTextData(ElementData data) {
        mSelectedElement = data;
        editorController = EditorHelper.get(getContext());
        manager = new TextStyleManager(mSelectedElement);
        isRich = TextStyleManager.isRich(mSelectedElement);
        refreshUI(data.getAttrs());
    }

    /**
     * Every call subscribes to the editor's selected-text-size event and then loads each
     * attribute. "ftsize" goes through setFontSize, so mSelectedElement must already be set.
     */
    public void refreshUI(DataAttrs dataAttrs) {
        EditorController editorController = EditorHelper.get(getContext());

        editorController.listenEvent("EVENT_SELECTED_TEXT_SIZE_CHANGE", (type, param) -> {
            float floatValue = param.getFloat("text_size");
            setFontSize(floatValue);
        });

        setFontSize(dataAttrs.getFloat("ftsize"));
        setBold(dataAttrs.getBool("fontbold", false));
        setItalic(dataAttrs.getBool("fontitalic", false));
        setUnderLine(dataAttrs.getBool("udl", false));
        setAlign(dataAttrs.getStr("textalign"));
        setInterval(dataAttrs.getFloat("lineheight"));
        setColorAlpha(dataAttrs.getFloat("opacity"));
        // The "fontTag" attribute drives the font label; an empty or "default" tag falls into
        // setFontName's system-font case.
        String fontNoId = dataAttrs.getStr("fontTag");
        setFontName(fontNoId);
    }
}
