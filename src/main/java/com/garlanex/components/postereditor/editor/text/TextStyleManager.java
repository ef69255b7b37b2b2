/*
 * Keeps one EditorTextSpan per character of a text element. initSpan expands the stored runs, or
 * the element-wide attributes, into that per-character list. insert and remove keep the list
 * aligned with text edits. getShowSpan merges equal neighbours into display runs, and save
 * compresses the list back into TextStyle runs written to the element's "attributes".
 */
package com.garlanex.components.postereditor.editor.text;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garlanex.components.postereditor.EditorConfig;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.util.gson.GsonUtil;
import com.garlanex.components.util.json.JSONArray;
import com.garlanex.components.util.json.JSONException;
import com.garlanex.components.util.json.JSONObject;
import com.garlanex.components.view.createproject.util.MakaUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TextStyleManager {


    /**
     * Told whether the merged text contains any pure white character, so the background can be
     * switched.
     */
    public interface OnBackgroundChangeListener {
        void setBackground(boolean isWhite);
    }

    /**
     * One entry per character, where list index equals character offset; every edit method mutates
     * this list in place.
     */
    private List<EditorTextSpan> spans;

    ElementData elementData;
    private EditorTextSpan currentSpan;
    /**
     * Reused across calls and rebuilt from scratch by each getShowSpan; getMaxTextSize reads it.
     */
    private List<EditorTextSpan> showSpans;
    private OnBackgroundChangeListener listener;

    public TextStyleManager(ElementData elementData) {
        this.elementData = elementData;
        spans = new ArrayList<>();
        showSpans = new ArrayList<>();
        initSpan();
    }

    public void initSpan() {
        spans.clear();
        try {
            JSONArray array = elementData.getJSONObject().getJSONArray("attributes");
            // Element-wide values that serve as defaults for any run field left empty, zero or
            // null.
            float size = elementData.getAttrs().getDimen("ftsize");
            String color = elementData.getAttrs().getStr("ftcolor");
            boolean bold = elementData.getAttrs().getBool("fontbold", false);
            boolean italic = elementData.getAttrs().getBool("fontitalic", false);
            boolean udl = elementData.getAttrs().getBool("udl", false);
            String fontId = elementData.getAttrs().getStr("fontTag");
            String txt = elementData.getJSONObject().getString("con");
            if (array != null && array.length() != 0) { // 表示富文本

                String jsonArr = array.toString();
                Gson g = GsonUtil.getDefault();
                List<TextStyle> fs = g.fromJson(jsonArr, new TypeToken<List<TextStyle>>() {
                }.getType());
                // Runs are sorted by start offset because expansion appends characters in list
                // order. After sorting, only each run's length decides positions:
                // [{[3,2]},{[0,3]}] yields three spans from the second run, then two from the
                // first.
                Collections.sort(fs, new Comparator<TextStyle>() {
                    @Override
                    public int compare(TextStyle o1, TextStyle o2) {
                        return o1.range.get(0) - o2.range.get(0);
                    }
                });
                for (TextStyle textStyle : fs) {
                    // A size of 0 means the run had no size of its own.
                    if (textStyle.ftsize == 0)
                        textStyle.ftsize = size;
                    if (TextUtils.isEmpty(textStyle.ftcolor))
                        textStyle.ftcolor = color;

                    if (TextUtils.isEmpty(textStyle.fontTag))
                        textStyle.fontTag = fontId;

                    if (textStyle.fontbold == null)
                        textStyle.fontbold = bold;
                    if (textStyle.fontitalic == null)
                        textStyle.fontitalic = italic;

                    if (textStyle.udl == null)
                        textStyle.udl = udl;


                    // The run's length is the number of per-character spans to create.
                    int len = textStyle.range.get(1);
                    for (int i = 0; i < len; i++) {
                        EditorTextSpan editorTextSpan = new EditorTextSpan();
                        // 3 bold italic, 1 bold, 2 italic, 0 normal
                        int style = (textStyle.fontbold && textStyle.fontitalic) ? 3 : textStyle.fontbold ? 1 : textStyle.fontitalic ? 2 : 0;
                        editorTextSpan.setStyle(style);
                        editorTextSpan.setTextColor(MakaUtil.getColor(textStyle.ftcolor));
                        editorTextSpan.setUnderLine(textStyle.udl);
                        editorTextSpan.setTextSize((int) textStyle.ftsize);
                        editorTextSpan.fontId = textStyle.fontTag;

                        // Caps the list at the length of "con", so run lengths summing past the
                        // text are cut off.
                        if (spans.size() < txt.length())
                            spans.add(editorTextSpan);
                    }
                }
            } else {  //非富文本
                getSpanFromOldData();
            }
        } catch (Exception e) {
            getSpanFromOldData();
        }
    }

    /**
     * Run-length merges the per-character list. Each new run records start = i and end = i, and
     * end grows by one for each following character whose span is equal to the last run. For
     * example, styles A A B give A with start 0 and end 1, then B with start 2 and end 2, so end
     * is inclusive. The listener is then told whether any character is pure white.
     */
    public List<EditorTextSpan> getShowSpan() {
        showSpans.clear();
        getEditSpan();
        // 把所有的合并起来
        boolean isWhite = true;
        for (int i = 0; i < spans.size(); i++) {
            EditorTextSpan span = spans.get(i);
            EditorTextSpan newSpan = new EditorTextSpan(span);
            if (showSpans.size() == 0) {
                newSpan.start = 0;
                newSpan.end = 0;
                showSpans.add(newSpan);
            } else {
                EditorTextSpan showSpan = showSpans.get(showSpans.size() - 1);
                if (showSpan.equal(newSpan)) {
                    // 修改end
                    showSpan.end++;
                } else {
                    newSpan.start = i;
                    newSpan.end = i;
                    showSpans.add(newSpan);

                }
            }
            // white text needs a non-white background
            if (span.textColor == Color.WHITE) {
                isWhite = false;
            }
        }
        if (listener != null)
            listener.setBackground(isWhite);
        return showSpans;
    }

    /**
     * Returns the live list rather than a copy; the null check only guards the field.
     */
    public List<EditorTextSpan> getEditSpan() {
        if (spans == null)
            spans = new ArrayList<>();
        return spans;
    }

    public void setData(ElementData data) {

    }

    /**
     * Gives every character of the content the same formatting read from the element. The size
     * falls back to EditorConfig.minFontSize, and the bold and italic flags map to the codes 0, 1,
     * 2 and 3. Spans are appended, so initSpan clears the list first.
     */
    public void getSpanFromOldData() {
        DataAttrs text = elementData.getAttrs();
        String content = text.getStr("con");
        content = (String) EditorHelper.getTextContent(content);

        for (int i = 0; i < content.length(); i++) {
            EditorTextSpan editorTextSpan = new EditorTextSpan();
            editorTextSpan.setTextSize((int) text.getDimen("ftsize", EditorConfig.minFontSize));
            editorTextSpan.setTextColor(text.getColor("ftcolor"));
            boolean bold = text.getBool("fontbold", false);
            boolean italic = text.getBool("fontitalic", false);
            if (bold && italic) {
                editorTextSpan.setStyle(3);
            } else if (!bold && !italic) {
                editorTextSpan.setStyle(0);
            } else if (bold) {
                editorTextSpan.setStyle(1);
            } else {
                editorTextSpan.setStyle(2);
            }
            editorTextSpan.setFontId(text.getStr("fontTag"));
            editorTextSpan.isUnderLine = text.getBool("udl", false);

            spans.add(editorTextSpan);
        }
    }

    /**
     * -1 means the last span and needs a non-empty list; any other position out of range returns
     * null.
     */
    public EditorTextSpan getSpan(int pos) {
        if (pos == -1) {
            return spans.get(spans.size() - 1);
        } else if (pos >= 0 && pos < spans.size()) {
            return spans.get(pos);
        } else {
            return null;
        }
    }

    /**
     * Half-open range [selStart, selEnd) of the live span objects; both bounds must lie within the
     * list.
     */
    public List<EditorTextSpan> getSelectedSpan(int selStart, int selEnd) {
        List<EditorTextSpan> select = new ArrayList<>();
        for (int i = selStart; i < selEnd; i++) {
            select.add(spans.get(i));
        }
        return select;
    }

    /**
     * Created lazily and then cached, copying the last character's formatting, or using defaults
     * when empty. This is the template that insert uses for new characters.
     */
    public EditorTextSpan getCurrentSpan() {
        if (currentSpan == null) {
            currentSpan = new EditorTextSpan();
            if (spans.size() > 0) {
                EditorTextSpan span = spans.get(spans.size() - 1);
                currentSpan.textSize = span.textSize;
                currentSpan.textColor = span.textColor;
                currentSpan.style = span.style;
                currentSpan.fontId = span.fontId;
                currentSpan.isUnderLine = span.isUnderLine;
            }
        }
        return currentSpan;
    }


    /**
     * Stores the edit box text as "con" alongside the runs.
     */
    public ElementData save(EditorEditText mEditText) {
        return save(mEditText.getText().toString(), false);
    }

    /**
     * Rewrites only the runs and leaves "con" untouched.
     */
    public ElementData save() {
        return save("", true);
    }

    /**
     * Compresses the per-character list into runs. For spans A A B, the first span seeds A [0, 1].
     * The second span equals A and grows it to [0, 2]. B differs and starts a new run at its
     * index, giving [2, 1].
     */
    public ElementData save(String txt, boolean noText) {
        List<TextStyle> textStyles = new ArrayList<>();

        for (int i = 0; i < spans.size(); i++) {
            EditorTextSpan span = spans.get(i);

            TextStyle pre = null;
            boolean first = false;
            if (textStyles.size() > 0) {
                pre = textStyles.get(textStyles.size() - 1);
            } else {
                first = true;
                pre = new TextStyle();
            }

            TextStyle current = null;
            int index = spans.indexOf(span);
            // The first span always opens the first run with range [0, 1].
            if (index == 0 && first) {
                pre = new TextStyle(span);
                pre.range.clear();
                pre.range.add(0, 0);
                pre.range.add(1, 1);
                textStyles.add(pre);

                continue;
            }
            current = new TextStyle(span);


            // Compares formatting only, since equals ignores range, against the latest run.
            if (current.equals(pre)) { //样式相同
                int len = pre.range.get(1);
                // Range is a list of Integers, so the length is replaced by removing and re-adding
                // at index 1.
                pre.range.remove(1);
                pre.range.add(1, len + 1);
            } else {
                //和上一个不一样，增加新的range
                current.range.remove(0);
                current.range.add(0, index);
                current.range.remove(1);
                current.range.add(1, 1);

                textStyles.add(current);
            }
        }
        try {
            // Gson writes TextStyle's field names, which are the same keys initSpan reads back.
            String str = GsonUtil.getDefault().toJson(textStyles);
            JSONArray jsonArray = new JSONArray(str);
            elementData.getJSONObject().put("attributes", jsonArray);
            // 这里不更新内容
            if (!noText)
                elementData.setAttribute("con", txt);
        } catch (JSONException e) {
            // On a JSON error the element keeps its previous attributes and is still returned.
            e.printStackTrace();
        }
        return elementData;
    }

    /**
     * Re-runs the merge for its side effects on showSpans and the listener.
     */
    public void updateShowSpan() {
        getShowSpan();
    }

    /**
     * Resets every character to size 48, colour #222222, normal style and no underline, keeping
     * only its font and start and end. New objects replace the old ones, so lists obtained earlier
     * still hold the old formatting.
     */
    public void resetFormatting() {
        for (int i = 0; i < spans.size(); i++) {
            EditorTextSpan newSpan = new EditorTextSpan();
            newSpan.setTextSize(48);
            newSpan.setTextColor(Color.parseColor("#222222"));
            newSpan.isUnderLine = false;
            newSpan.style = 0;
            newSpan.start = spans.get(i).start;
            newSpan.end = spans.get(i).end;
            newSpan.setFontId(spans.get(i).fontId);
            spans.set(i, newSpan);
        }
    }

    /**
     * Adds count spans, each built from the current span. A start at or below 0 prepends, a start
     * at or past the end appends, and otherwise the spans fill positions start to start + count -
     * 1 in order.
     */
    public void insert(int start, int count) {
        EditorTextSpan currentSpan = getCurrentSpan();
        if (start <= 0) {
            for (int i = 0; i < count; i++) {
                EditorTextSpan editorTextSpan = new EditorTextSpan(currentSpan);
                spans.add(0, editorTextSpan);
            }
        } else if (start >= spans.size()) { //插入到最后
            for (int i = 0; i < count; i++) {
                EditorTextSpan editorTextSpan = new EditorTextSpan(currentSpan);
                spans.add(editorTextSpan);
            }
        } else { // 插入到中间
            for (int i = start; i < start + count; i++) {
                EditorTextSpan editorTextSpan = new EditorTextSpan(currentSpan);
                spans.add(i, editorTextSpan);
            }
        }
    }

    /**
     * Gathers the targets first and then removes them by object, so index shifts during removal do
     * not skip entries; positions past the end are ignored.
     */
    public void remove(int start, int before) {
        List<EditorTextSpan> removes = new ArrayList<>();
        for (int i = start; i < start + before; i++) {
            if (i < spans.size())
                removes.add(spans.get(i));
        }
        for (EditorTextSpan span : removes) {
            spans.remove(span);

        }
    }

    /**
     * Reads the merged runs, so it reflects the last getShowSpan call; it never returns less than
     * 1, including for an empty list.
     */
    public float getMaxTextSize() {
        float max = 1f;
        for (EditorTextSpan span : showSpans) {
            if (span.textSize > max)
                max = span.textSize;
        }
        return max;
    }

    /**
     * Shrinks every character by one while keeping a minimum of 1; a size of 1 becomes 0 and is
     * reset to 1.
     */
    public void reduceTextSize() {
        for (EditorTextSpan span : spans) {
            span.textSize--;
            if (span.textSize == 0)
                span.textSize = 1;
        }
    }

    /**
     * Multiplies each run's own size, so a size of 20 with a scale of 1.5 becomes 30. A missing or
     * empty "attributes" array leaves the object unchanged.
     */
    public static void scaleTextSize(JSONObject srcAttr, float scaleValue) {
        try {
            JSONArray array = srcAttr.getJSONArray("attributes");

            if (array == null || array.length() == 0)
                return;
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject obj = array.getJSONObject(i);
                    double size = obj.getDouble("ftsize");
                    double scaledSize = size * scaleValue;
                    obj.put("ftsize", scaledSize);
                } catch (Exception e) {
                    // a run without its own size keeps inheriting the element size
                }
            }
        } catch (Exception e) {

        }


    }

    public void setListener(OnBackgroundChangeListener listener) {
        this.listener = listener;
    }

    /**
     * True only when "attributes" exists and is non-empty; any exception while reading it counts
     * as not rich.
     */
    public static boolean isRich(ElementData data) {
        try {
            JSONArray array = data.getJSONObject().getJSONArray("attributes");
            if (array != null && array.length() != 0)
                return true;

        } catch (Exception e) {

        }
        return false;
    }
}
