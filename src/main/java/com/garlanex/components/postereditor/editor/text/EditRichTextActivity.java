/*
 * Edits one poster text element in a full-screen screen. The element comes in as JSON in the
 * launch intent, is parsed into ElementData, and its HTML content is shown in an EditorEditText
 * whose EditorTextSpan styling is held by a TextStyleManager. Each edit or toolbar action changes
 * spans in the manager first, then rebuilds a SpannableStringBuilder from manager.getShowSpan()
 * and sets it back on the field, so the displayed styling is always regenerated from the manager.
 * Toolbar buttons swap panels into a bottom area sized to the keyboard, and paragraph settings
 * (alignment, line height, letter spacing, opacity, font tag) are written straight to the
 * element's attributes. Confirm asks the manager to save the field into an element and returns its
 * JSON as the activity result.
 */
package com.garlanex.components.postereditor.editor.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.base.template.bean.Font;
import com.garlanex.components.R;
import com.garlanex.components.postereditor.api.RequestCodes;
import com.garlanex.components.h5editor.utils.PathAndPerformanceTrack;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.DataFactory;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.mission.FontManager;
import com.garlanex.components.postereditor.ui.adapter.RecyclerViewWordStyleAdapter;
import com.garlanex.components.postereditor.ui.view.editor.TextColorPickerBottomView;
import com.garlanex.components.postereditor.ui.view.editor.TextCustomColorPickerBottomView;
import com.garlanex.components.postereditor.ui.view.editor.TextIntervalBottomView;
import com.garlanex.components.postereditor.ui.view.editor.TextSizeBottomView;
import com.garlanex.components.postereditor.utils.SoftKeyboardUtil;
import com.garlanex.components.util.json.JSONException;
import com.garlanex.components.util.json.JSONObject;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.system.ScreenUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EditRichTextActivity extends AppCompatActivity implements TextWatcher, SoftKeyboardUtil.OnSoftKeyboardChangeListener, EditorEditText.OnSelectChangeListener, TextStyleManager.OnBackgroundChangeListener {

    /**
     * Intent extra keys shared with callers; open() writes EDIT_ELEMENT, EDIT_NEW_TEXT and
     * EDIT_SCALE, and finishAndResult() returns the edited element under EDIT_TEXT.
     */
    public static String EDIT_ELEMENT = "edit_element";
    public static String EDIT_LEFT = "edit_left";
    public static String EDIT_TOP = "edit_top";
    public static String EDIT_TEXT = "edit_text";
    public static String EDIT_ELEMENT_ID = "edit_element_id";
    public static String CANCEL_DEFAULT = "cancel_default";
    public static String EDIT_NEW_TEXT = "edit_new_test";
    public static String EDIT_SCALE = "edit_font";

    @BindView(3087)
    EditorEditText mEditText;
    @BindView(2968)
    FrameLayout bottomOption;
    @BindView(3421)
    HorizontalScrollView option;

    @BindView(3028)
    TextView confirm;
    @BindView(2989)
    TextView cancel;

    @BindView(3033)
    ConstraintLayout contentLayout;

    @BindView(3009)
    TextView clearFormatting;
    @BindView(2911)
    ImageView align;
    @BindView(3207)
    ImageView interval;
    @BindView(3577)
    TextView size;
    @BindView(3639)
    ImageView textColor;
    @BindView(3640)
    ImageView textColorBg;
    @BindView(3638)
    ImageView textBold;
    @BindView(3209)
    ImageView italic;
    @BindView(3777)
    ImageView underline;

    @BindView(3570)
    View shadow;
    @BindView(3646)
    ImageView textStyleArrow;

    @BindView(3072)
    View divider;

    /**
     * Created once, on the first showFontRecyclerView call, and reused on later visits so its font
     * list and listener are not rebuilt.
     */
    EditTextFontView editTextFontView;
    TextStyleManager manager;
    /**
     * Last span-styled copy of the text handed to the field; rebuilt from scratch on every
     * refresh.
     */
    SpannableStringBuilder builder;
    /**
     * Field content captured in beforeTextChanged, compared in onTextChanged to skip callbacks
     * where the text did not actually change.
     */
    String beforeString;

    private SoftKeyboardUtil mSoftKeyboardUtil;
    private ElementData mElementData;
    private List<String> fontIds;
    String currentFontName;
    String mAlign;
    /**
     * Ratio between the sizes stored in spans and the sizes shown in the size label, e.g. with
     * scale 2 a label of 16 is stored as 32; defaults to 1 when the extra is absent.
     */
    float scale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_rich_text);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        String element = getIntent().getStringExtra(EDIT_ELEMENT);
        scale = getIntent().getFloatExtra(EDIT_SCALE, 1f);
        fontIds = getIntent().getStringArrayListExtra("fontids");
        boolean addNew = getIntent().getBooleanExtra(EDIT_NEW_TEXT, false);

        // Without an element, or with JSON that does not parse, the screen closes at once with no
        // result set.
        if (element == null) {
            finish();
            return;
        }
        //构建Element
        try {
            JSONObject jsonObject = new JSONObject(element);
            mElementData = DataFactory.createElement(jsonObject);
        } catch (JSONException e) {
            finish();
            return;
        }


        //构建 TextStyleManager
        manager = new TextStyleManager(mElementData);
        mEditText.addTextChangedListener(this);
        manager.setListener(this);


        //获取文字内容
        DataAttrs dataAttrs = mElementData.getAttrs();
        String html = dataAttrs.getStr("con");
        CharSequence text = EditorHelper.getTextContent(html);

        //粘贴进输入框
        mEditText.getSelectionEnd();
        List<EditorTextSpan> spans = manager.getShowSpan();
        // Only the first min(spans, characters) spans are attached, so spans indexed beyond the
        // text length are never applied.
        int length = Math.min(spans.size(), text.length());

        builder = new SpannableStringBuilder(text);

        for (int i = 0; i < length; i++) {
            EditorTextSpan spanItem = spans.get(i);
            // Span ends are inclusive character indices, so end + 1 turns them into the exclusive
            // end setSpan expects, e.g. a span with start 2 and end 4 covers characters 2, 3 and
            // 4.
            builder.setSpan(spanItem, spanItem.start, spanItem.end + 1, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        mEditText.setText(builder);

        // For a newly added element everything is selected, so the first keystroke replaces the
        // starting text.
        if (addNew) {
            //全选
            mEditText.selectAll();
        }

        // Turning off horizontal scrolling makes long lines wrap within the field's width.
        mEditText.setHorizontallyScrolling(false);

        //构建SoftKeyboard

        mSoftKeyboardUtil = new SoftKeyboardUtil(this);
        mSoftKeyboardUtil.addSoftKeyboardChangeListener(this);
        mEditText.setOnClickListener(v -> {});

        // Resets span formatting in the manager, puts alignment back to center, clears the three
        // style toggles, and re-renders with the cursor at position 0.
        clearFormatting.setOnClickListener(v -> {
            manager.resetFormatting();
            setAlign("center");
            textBold.setSelected(false);
            italic.setSelected(false);
            underline.setSelected(false);
            updateTextSpan(0, 0);
        });

        // The current span is the style applied to newly typed text; its values seed the size
        // label and the bold, italic and underline toggles.
        EditorTextSpan currentSpan = manager.getCurrentSpan();
        setUI(currentSpan, false);

        PathAndPerformanceTrack.getInstance().track("text_edit_show",0L,"","","点击文字，编辑状态");

        mEditText.setOnSelectChangeListener(this);

        // The font lookup for the current span's tag ends by showing the font panel in the bottom
        // area.
        setFontName(currentSpan.fontId);
        float opacity = mElementData.getOpacity();
        // Opacity is a fraction from 0 to 1, the same range the view's alpha takes, for example
        // 0.5 is half transparent.
        mEditText.setAlpha(opacity);
        setAlign(dataAttrs.getStr("textalign", "left"));
        // Line height is a multiple of the largest text size, defaulting to 1 when the attribute
        // is missing.
        setInterval(dataAttrs.getFloat("lineheight", 1));
        // The letterSpacing attribute is stored in hundredths and divided by 100 here, e.g. 10
        // becomes 0.1 em.
        setLetterSpacing(dataAttrs.getFloat("letterSpacing") / 100f);
    }


    /**
     * Re-renders the field from the manager's spans and then restores a selection; passing -1 for
     * either bound selects the whole text instead. Setting the same string again triggers
     * onTextChanged, whose unchanged-text check returns early, so the manager is not shifted
     * twice.
     */
    public void updateTextSpan(int start, int end) {
        manager.updateShowSpan();
        String s = mEditText.getText().toString();
        List<EditorTextSpan> spans = manager.getShowSpan();
        int length = Math.min(spans.size(), s.length());

        builder = new SpannableStringBuilder(s);

        for (int i = 0; i < length; i++) {
            EditorTextSpan spanItem = spans.get(i);
            builder.setSpan(spanItem, spanItem.start, spanItem.end + 1, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        mEditText.setText(builder);
        if (start != -1 && end != -1) {
            mEditText.setSelection(start, end);
        } else {
            mEditText.selectAll();
        }

    }


    @OnClick({3257, 3132, 3577, 3639, 3638, 3209, 3777, 3028, 2989, 2911, 3207})
    public void onClick(View view) {
        // Handles every id registered in the annotation above; ids not matched by any branch do
        // nothing.
        if (view.getId() == R.id.keyboard) {
            SoftKeyboardUtil.showKeyboard(mEditText);
        } else if (view.getId() == R.id.font) {
            showFontRecyclerView(true);
        } else if (view.getId() == R.id.size) {
            showFontSize();
        } else if (view.getId() == R.id.text_color) {
            showColor();
        } else if (view.getId() == R.id.text_bold) {
            setTextBold();
        } else if (view.getId() == R.id.italic) {
            setTextItalic();
        } else if (view.getId() == R.id.underline) {
            setTextUnderLine();
        } else if (view.getId() == R.id.confirm) {
            //点击保存
            ElementData elementData = manager.save(mEditText);
            String json = elementData.getJSONObject().toString();
            confirm(json);
        } else if (view.getId() == R.id.cancel) {
            finish();
        } else if (view.getId() == R.id.align) {
            // Cycles left to center to right to left; an alignment value other than these three
            // leaves the button without effect.
            if ("left".equals(mAlign)) {
                setAlign("center");
            } else if ("center".equals(mAlign)) {
                setAlign("right");
            } else if ("right".equals(mAlign)) {
                setAlign("left");
            }
        } else if (view.getId() == R.id.interval) {
            setInterval();
        }
    }

    /**
     * Shows the spacing panel with two controls: line height goes through setInterval(float), and
     * letter spacing is kept in hundredths in the element while the field receives it divided by
     * 100.
     */
    private void setInterval() {
        SoftKeyboardUtil.closeKeyboard(this);
        bottomOption.removeAllViews();

        TextIntervalBottomView textIntervalBottomView = new TextIntervalBottomView(this);
        textIntervalBottomView.setFromEdit(true);

        textIntervalBottomView.setInterval(mInterval);
        textIntervalBottomView.setOnIntervalChangeListener(interval -> setInterval(interval));
        if (mElementData != null) {
            float letterSpacing = mElementData.getAttrs().getFloat("letterSpacing");
            // The stored letter spacing is truncated to an int for the panel, e.g. 12.7 shows as
            // 12.
            textIntervalBottomView.setSpacing((int) letterSpacing);
            textIntervalBottomView.setSpacingChangedListener(new TextIntervalBottomView.OnIntervalChangeListener() {
                @Override
                public void onIntervalChanged(float interval) {
                    EditRichTextActivity.this.setLetterSpacing(interval / 100f);
                    mElementData.setAttribute("letterSpacing", interval);
                }
            });
        }


        // -1 for both sizes is MATCH_PARENT, so the panel fills the bottom area, which
        // onSoftKeyBoardChange sizes to the keyboard height.
        bottomOption.addView(textIntervalBottomView, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * Toggles bold and combines it with the italic toggle into one style code, e.g. turning bold
     * on while italic is selected gives 3. With no selection only the current typing style changes
     * and nothing is re-rendered; with a selection every selected span gets the code and the field
     * is re-rendered keeping that selection.
     */
    private void setTextBold() {
        boolean selected = !textBold.isSelected();
        textBold.setSelected(selected);

        boolean isItalic = italic.isSelected();

        //普通 0，斜体 2，加粗 1，斜体加粗3
        int style = 0;
        if (selected) {
            if (isItalic) {
                style = 3;
            } else {
                style = 1;
            }
        } else {
            if (isItalic) {
                style = 2;
            } else {
                style = 0;
            }
        }

        int start = mEditText.getSelectionStart();
        int end = mEditText.getSelectionEnd();

        if (start == end) {
            //设置文本框的风格
            EditorTextSpan editorTextSpan = manager.getCurrentSpan();
            editorTextSpan.style = style;
        } else {
            List<EditorTextSpan> editorTextSpanList = manager.getSelectedSpan(start, end);
            for (EditorTextSpan span : editorTextSpanList) {
                span.style = style;
            }
            updateTextSpan(start, end);
        }
    }

    //斜体
    private void setTextItalic() {
        boolean selected = !italic.isSelected();
        italic.setSelected(selected);
        boolean isBold = textBold.isSelected();

        //普通 0，斜体 2，加粗 1，斜体加粗3
        int style = 0;
        if (selected) {
            if (isBold) {
                style = 3;
            } else {
                style = 2;
            }
        } else {
            if (isBold) {
                style = 1;
            } else {
                style = 0;
            }
        }
        int start = mEditText.getSelectionStart();
        int end = mEditText.getSelectionEnd();
        if (start == end) {
            EditorTextSpan editorTextSpan = manager.getCurrentSpan();
            editorTextSpan.style = style;
        } else {
            List<EditorTextSpan> editorTextSpanList = manager.getSelectedSpan(start, end);
            for (EditorTextSpan span : editorTextSpanList) {
                span.style = style;
            }
            updateTextSpan(start, end);
        }

    }

    //下划线
    private void setTextUnderLine() {
        // The old toggle state is read first and its negation applied to both the button and the
        // spans, so button and spans stay in step.
        boolean selected = underline.isSelected();
        underline.setSelected(!selected);
        int start = mEditText.getSelectionStart();
        int end = mEditText.getSelectionEnd();
        if (start == end) {
            EditorTextSpan editorTextSpan = manager.getCurrentSpan();
            editorTextSpan.isUnderLine = !selected;
        } else {
            List<EditorTextSpan> editorTextSpanList = manager.getSelectedSpan(start, end);
            for (EditorTextSpan span : editorTextSpanList) {
                span.isUnderLine = !selected;
            }
            updateTextSpan(start, end);
        }
    }

    /**
     * Shows the color panel and closes the keyboard first. The opacity slider changes the field's
     * alpha and the element's opacity attribute live, without waiting for confirm.
     */
    private void showColor() {
        SoftKeyboardUtil.closeKeyboard(this);
        bottomOption.removeAllViews();

        TextColorPickerBottomView colorPick = new TextColorPickerBottomView(this);
        colorPick.setEditText(true);
        colorPick.setColorPickedListener(color -> setTextColor(color));
        float opacity = mElementData.getOpacity();
        colorPick.setOpacity(opacity);
        colorPick.setAlphaChangedListener(alpha -> {
            mEditText.setAlpha(alpha);
            mElementData.setAttribute("opacity", alpha);
        });
        colorPick.setOnCustomClickListener(v -> {
            // The custom picker is added on top of the preset panel in the same FrameLayout rather
            // than replacing it, and currentColor is passed to it as the original color.
            TextCustomColorPickerBottomView textCustomColorPickerBottomView = new TextCustomColorPickerBottomView(this);
            textCustomColorPickerBottomView.setEditText(true);
            textCustomColorPickerBottomView.setOriginalColor(currentColor);
            bottomOption.addView(textCustomColorPickerBottomView, new FrameLayout.LayoutParams(-1, -1));
            textCustomColorPickerBottomView.setOnCustomColorChangedListener(color -> setTextColor(color));
        });

        bottomOption.addView(colorPick, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * Applies the color the same way the style toggles do, then redraws the toolbar swatch: a
     * filled 20dp circle in the chosen color under a 1dp outlined circle of the same size.
     */
    private void setTextColor(int color) {
        int start = mEditText.getSelectionStart();
        int end = mEditText.getSelectionEnd();
        if (start == end) {
            EditorTextSpan editorTextSpan = manager.getCurrentSpan();
            editorTextSpan.textColor = color;
        } else {
            List<EditorTextSpan> editorTextSpanList = manager.getSelectedSpan(start, end);
            for (EditorTextSpan span : editorTextSpanList) {
                span.textColor = color;
            }
            updateTextSpan(start, end);
        }
        int circleSize = ScreenUtil.dpToPx(20);
        ScreenUtil.dpToPx(21);
        int strokeWidth = ScreenUtil.dpToPx(1);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(new OvalShape());
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.setBounds(0, 0, circleSize, circleSize);
        shapeDrawable.setIntrinsicWidth(circleSize);
        shapeDrawable.setIntrinsicHeight(circleSize);
        textColor.setImageDrawable(shapeDrawable);

        ShapeDrawable shapeDrawable1 = new ShapeDrawable();
        shapeDrawable1.setShape(new OvalShape());
        shapeDrawable1.getPaint().setColor(0xA1000000);
        shapeDrawable1.getPaint().setStyle(Paint.Style.STROKE);
        shapeDrawable1.getPaint().setStrokeWidth(strokeWidth);
        shapeDrawable1.setBounds(0, 0, circleSize, circleSize);
        shapeDrawable1.setIntrinsicWidth(circleSize);
        shapeDrawable1.setIntrinsicHeight(circleSize);
        textColorBg.setImageDrawable(shapeDrawable1);


    }

    private void showFontSize() {
        SoftKeyboardUtil.closeKeyboard(this);
        bottomOption.removeAllViews();

        TextSizeBottomView textSizeBottomView = new TextSizeBottomView(this);
        textSizeBottomView.hideTitle();
        textSizeBottomView.setEdit(true);

        // The label is empty when a selection mixes sizes, so parsing fails and 0 is passed to the
        // panel.
        int textsize = 0;
        try {
            textsize = Integer.parseInt(size.getText().toString());
        } catch (Exception e) {
        }

        textSizeBottomView.setFontSize(textsize);

        textSizeBottomView.setOnFontSizeChangeListener(textSize -> {
            int start = mEditText.getSelectionStart();
            int end = mEditText.getSelectionEnd();
            if (start == end) {
                EditorTextSpan editorTextSpan = manager.getCurrentSpan();
                // The picked size is multiplied by scale and truncated before storing, e.g. 16 at
                // scale 2 stores 32; the label keeps the unscaled 16.
                editorTextSpan.textSize = (int) (textSize * scale);
            } else {
                List<EditorTextSpan> editorTextSpanList = manager.getSelectedSpan(start, end);

                for (EditorTextSpan span : editorTextSpanList) {
                    span.textSize = (int) (textSize * scale);
                }
                updateTextSpan(start, end);
            }

            size.setText(textSize + "");
        });
        bottomOption.addView(textSizeBottomView, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * 显示字体风格
     *
     * @param showKeyboard 是否关闭键盘
     */
    private void showFontRecyclerView(boolean showKeyboard) {
        if (showKeyboard) {
            SoftKeyboardUtil.closeKeyboard(this);
        }
        bottomOption.removeAllViews();

        if (editTextFontView == null) {
            editTextFontView = new EditTextFontView(this, mElementData,fontIds);
            editTextFontView.init();
            editTextFontView.setUpdateFontListener(new RecyclerViewWordStyleAdapter.OnUpdateFontListener() {
                @Override
                public void onUpdateFont(Font font) {
                    currentFontName = font.getName();
                    // Goes through the manager's edit spans, stopping at the first one that
                    // already has the chosen font id; for each span before that it sets the id on
                    // that span and on the current span and re-renders with the whole text
                    // selected. The fontTag attribute is written only when the loop finishes
                    // without stopping.
                    List<EditorTextSpan> editorTextSpanList = manager.getEditSpan();
                    for (EditorTextSpan span : editorTextSpanList) {
                        String lastId = span.fontId;
                        if (font.getFontIdNo().equals(lastId)) {
                            return;
                        }
                        span.fontId = font.getFontIdNo();
                        EditorTextSpan editorTextSpan = manager.getCurrentSpan();
                        editorTextSpan.fontId = font.getFontIdNo();
                        updateTextSpan(-1, -1);
                    }
                    mElementData.setAttribute("fontTag",font.getFontIdNo());
                }
            });

        }


        // The name may still be null here when the font lookup has not reported yet.
        editTextFontView.setCurrentFontName(currentFontName);
        bottomOption.addView(editTextFontView, new FrameLayout.LayoutParams(-1, -1));

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning to this screen brings the keyboard back up.
        SoftKeyboardUtil.showKeyboard(mEditText);

    }


    private void confirm(String element) {
        String currentText = mEditText.getText().toString();

        // Empty text shows a toast and keeps the screen open instead of returning a result.
        if (TextUtils.isEmpty(currentText)) {
            ToastUtil.showNormalMessage("请输入文字");
            return;
        }
        finishAndResult(element);
    }

    /**
     * Returns the saved element JSON under EDIT_TEXT with RESULT_OK; the caller gets it through
     * the request code set in open().
     */
    private void finishAndResult(String json) {
        Intent intent = new Intent();
        intent.putExtra(EDIT_TEXT, json);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        beforeString = charSequence.toString();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String current = charSequence.toString();



        // Every refresh sets text back on the field, which calls this watcher again; because the
        // content is then unchanged, this check stops the loop.
        if ("text_holder".equals(beforeString) || beforeString.equals(current)) {
            return;
        }

        // before == 0 means pure insertion: the manager opens room for count characters at start,
        // the spans are reapplied, and the cursor is put after the inserted text, e.g. typing two
        // characters at 5 puts it at 7.
        if (before == 0) {
            //插入
            manager.insert(start, count);
            List<EditorTextSpan> spans = manager.getShowSpan();
            int length = Math.min(spans.size(), current.length());
            builder = new SpannableStringBuilder(current);
            for (int i = 0; i < length; i++) {
                EditorTextSpan spanItem = spans.get(i);
                builder.setSpan(spanItem, spanItem.start, spanItem.end + 1, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            mEditText.setText(builder);
            mEditText.setSelection(start + count);

        } else {
            // count == 0 means pure deletion, so the cursor ends at start, where the removed text
            // began.
            if (count == 0) {
                //删除
                manager.remove(start, before);
                List<EditorTextSpan> spans = manager.getShowSpan();
                int length = Math.min(spans.size(), current.length());
                builder = new SpannableStringBuilder(current);
                for (int i = 0; i < length; i++) {
                    EditorTextSpan spanItem = spans.get(i);
                    builder.setSpan(spanItem, spanItem.start, spanItem.end + 1, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                mEditText.setText(builder);
                mEditText.setSelection(start + count);
            } else {
                //删除 指定文字，并插入
                manager.remove(start, before);
                manager.insert(start, count);
                List<EditorTextSpan> spans = manager.getShowSpan();
                int length = Math.min(spans.size(), current.length());
                builder = new SpannableStringBuilder(current);
                for (int i = 0; i < length; i++) {
                    EditorTextSpan spanItem = spans.get(i);
                    builder.setSpan(spanItem, spanItem.start, spanItem.end + 1, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                mEditText.setText(builder);
                mEditText.setSelection(start + count);
            }

        }


    }

    @Override
    public void afterTextChanged(Editable editable) {

    }


    /**
     * The context must be an Activity and fontids must be an ArrayList, because both are cast
     * before use.
     */
    public static void open(Context context, String element, boolean addNewText, float scale, List<String> fontids) {
        Intent intent = new Intent(context, EditRichTextActivity.class);
        intent.putExtra(EDIT_ELEMENT, element);
        intent.putExtra(EDIT_NEW_TEXT, addNewText);
        intent.putExtra(EDIT_SCALE, scale);
        intent.putStringArrayListExtra("fontids", (ArrayList<String>) fontids);
        ((Activity) context).startActivityForResult(intent, RequestCodes.EDITOR_RICH_TEXT_EDIT);
    }

    @Override
    public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
        if (visible) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bottomOption.getLayoutParams();
            if (layoutParams.height != softKeybardHeight) {
                layoutParams.height = softKeybardHeight;
            }
            bottomOption.setLayoutParams(layoutParams);
        }

    }

    @Override
    public void finish() {
        // Turns off the exit animation for every way this screen closes, including the early exits
        // in init.
        super.finish();
        overridePendingTransition(0, 0);
    }


    @Override
    public void OnSelectChange(int selStart, int selEnd) {
        if (selStart == selEnd) {
            return;
        }
        try {
            int value = selEnd - selStart;
            if (value == 1) {
                // With changeCurrent true, setUI also copies this span's size, style and underline
                // into the current span.
                EditorTextSpan span = manager.getSpan(selStart);
                setUI(span, true);
            } else {
                // The loops below read one span per selected character, so a list shorter than the
                // selection throws and is caught below, leaving the toolbar only partly updated.
                List<EditorTextSpan> spans = manager.getSelectedSpan(selStart, selEnd);
                EditorTextSpan currentSpan = manager.getCurrentSpan();
                //改变 字体大小
                int textSize = spans.get(0).textSize;
                for (int i = 1; i < value; i++) {
                    if (textSize != spans.get(i).textSize) {
                        textSize = -1;
                    }
                }
                if (textSize == -1) {
                    size.setText("");
                } else {
                    size.setText((int) (textSize / scale) + "");
                    currentSpan.textSize = textSize;
                }
                //加粗
                boolean isBold = true;
                // Bold counts only when every selected span has code 1 or 3; one span with 0 or 2
                // clears it.
                for (int i = 0; i < value; i++) {
                    int style = spans.get(i).style;
                    if (style == 0 || style == 2) {
                        isBold = false;
                    }
                }
                textBold.setSelected(isBold);
                currentSpan.style = isBold ? 1 : 0;
                //斜体
                boolean isItalic = true;
                for (int i = 0; i < value; i++) {
                    int style = spans.get(i).style;
                    if (style == 0 || style == 1) {
                        isItalic = false;
                    }
                }
                // This keeps the bold value set above when not italic; the combined case is set by
                // the check that follows.
                currentSpan.style = isItalic ? 2 : (isBold ? 1 : 0);
                italic.setSelected(isItalic);

                if (isItalic && isBold) {//加粗斜体
                    currentSpan.style = 3;
                }

                //下划线
                boolean isUnderLine = true;
                // Underline shows as on only when every selected span is underlined.
                for (int i = 0; i < value; i++) {
                    boolean underLine = spans.get(i).isUnderLine;
                    if (!underLine) {
                        isUnderLine = false;
                    }
                }
                currentSpan.isUnderLine = isUnderLine;
                underline.setSelected(isUnderLine);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows a span's values on the toolbar: the size divided by scale and truncated, e.g. 33 at
     * scale 2 shows 16; bold for codes 1 and 3; italic for 2 and 3.
     */
    public void setUI(EditorTextSpan span, boolean changeCurrent) {
        size.setText((int) (span.textSize / scale) + "");

        textBold.setSelected(span.style == 1 || span.style == 3);
        italic.setSelected(span.style == 3 || span.style == 2);


        underline.setSelected(span.isUnderLine);

        if (changeCurrent) {
            EditorTextSpan editorTextSpan = manager.getCurrentSpan();
            editorTextSpan.textSize = span.textSize;
            editorTextSpan.style = span.style;
            editorTextSpan.isUnderLine = span.isUnderLine;
        }
    }

    /**
     * Looks up the font for a tag and stores its name, or an empty name when none is found, then
     * shows the font panel. A failed lookup leaves the name unset and shows no panel.
     */
    public void setFontName(String fontTag) {
        FontManager fontManager = new FontManager();

        try {
            fontManager.getFontFromStorageByFontTag(fontTag, new FontManager.Callback() {
                @Override
                public void onSuccess(Font font) {
                    if (font != null) {
                        currentFontName = font.getName();
                    } else {
                        currentFontName = "";
                    }
                    showFontRecyclerView(false);
                }

                @Override
                public void onFailed() {

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Last background mode applied; starting at false means a first call asking for the non-white
     * mode changes nothing.
     */
    private boolean isWhiteBg = false;

    @Override
    public void setBackground(boolean isWhite) {

        // Repeated calls with the same mode return here, so the colors are only set when the mode
        // flips.
        if (isWhite == isWhiteBg) {
            return;
        }
        this.isWhiteBg = isWhite;
        if (isWhite) {
            contentLayout.setBackgroundColor(0xDDFFFFFF);
            cancel.setTextColor(0xFF222222);

        } else {
            contentLayout.setBackgroundColor(0xE6313339);
            cancel.setTextColor(0xFFFFFFFF);

        }
    }

    /**
     * Null is ignored. Any other value is saved to the textalign attribute even when it is not one
     * of the three handled values, which keep the field's gravity and icon unchanged.
     */
    public void setAlign(String align) {
        if (align == null) {
            return;
        }
        this.mAlign = align;
        mElementData.setAttribute("textalign", align);
        switch (align) {
            case "center":
                this.align.setImageResource(R.mipmap.ic_bottom_text_align_center);
                mEditText.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            case "left":
                this.align.setImageResource(R.mipmap.ic_bottom_text_align_left);
                mEditText.setGravity(Gravity.LEFT);
                break;
            case "right":
                this.align.setImageResource(R.mipmap.ic_bottom_text_align_right);
                mEditText.setGravity(Gravity.RIGHT);
                break;
            default:
                break;
        }


    }


    /**
     * Stores the multiple for the spacing panel, recomputes the field's line spacing, and writes
     * the lineheight attribute.
     */
    public void setInterval(float interval) {
        this.mInterval = interval;
        setLineHeightMultiple(interval);
        mElementData.setAttribute("lineheight", interval);

    }


    /**
     * Line height multiple shown in the spacing panel; starts at 1 until init reads the element.
     */
    private float mInterval = 1f;
    private float mLineSpaceExtra;
    private float mLineSpaceMultiple = 1f;

    /**
     * Converts a multiple of the largest span text size into the extra pixels between lines. The
     * paint's own line height is subtracted, e.g. a largest size of 40, multiple 1.5 and
     * ascent-to-descent of 47 gives 60 - 47 = 13 extra pixels. The value can be negative when the
     * multiple is small, which pulls lines closer.
     */
    public void calcLineSpacing(float lineSpaceMultiple) {
        float fontSizePx = manager.getMaxTextSize();

        Paint.FontMetrics fontMetrics = mEditText.getPaint().getFontMetrics();

        // Uses the field paint's metrics, so the result follows the field's base text size and
        // typeface rather than each span's.
        float lineSpaceExtra = fontSizePx * lineSpaceMultiple - (fontMetrics.descent - fontMetrics.ascent);

        mLineSpaceExtra = lineSpaceExtra;

        mEditText.setLineSpacing(mLineSpaceExtra, 1f);
    }

    /**
     * Remembered so setLetterSpacing can recompute the spacing with the same multiple.
     */
    public void setLineHeightMultiple(float multiple) {
        mLineSpaceMultiple = multiple;

        calcLineSpacing(mLineSpaceMultiple);
    }

    private int currentColor = 0x00222222;

    private float mLetterSpacing;

    /**
     * Letter spacing is in ems, e.g. 0.05 adds a twentieth of the text size between characters. On
     * API levels below 21 the value is kept but nothing is applied to the field.
     */
    private void setLetterSpacing(float spacing) {
        mLetterSpacing = spacing;

        if (Build.VERSION.SDK_INT >= 21) {
            mEditText.setLetterSpacing(mLetterSpacing);
            // Line spacing is computed again after letter spacing changes, using the last stored
            // multiple.
            calcLineSpacing(mLineSpaceMultiple);
        }
    }
}
