/*
 * Converts editor form JSON between three layouts, each named by its type field: eleform, newForm
 * and new-form. A converter is built with from(). Its constructor rejects any other type.
 * convertTo() then builds the requested layout, and an eleform source passes through newForm on
 * the way to new-form. The newForm-to-new-form step collects radio groups and text inputs and
 * orders them by vertical position through SortTop. It stores them as a numbered options map with
 * matching ids. Every field write goes through put(), which prints and drops JSON errors, so one
 * bad field does not stop a conversion.
 */
package com.garlanex.components.h5editor.utils;

import android.text.TextUtils;

import com.garlanex.components.CrashReport;
import com.garlanex.components.util.json.JSONArray;
import com.garlanex.components.util.json.JSONException;
import com.garlanex.components.util.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FormDataConvert {

    /**
     * Pairs a converted option with the top coordinate it had in the source, so options can be put
     * in screen order; compareTo sorts by top ascending, e.g. tops 120 and 40 sort as 40 then 120.
     */
    private static class SortTop implements Comparable<SortTop> {
        final float top;
        JSONObject option;

        private SortTop(JSONObject option, float top) {
            this.option = option;
            this.top = top;
        }

        @Override
        public int compareTo(SortTop o) {
            return Float.compare(this.top, o.top);
        }
    }

    /**
     * Source JSON, set once in the constructor; convertTo only reads it or returns it as is and
     * never writes to it.
     */
    private JSONObject mSrcJson;
    private String mSrcType;

    private FormDataConvert(JSONObject src) {
        mSrcJson = src;
        mSrcType = src.optString("type");
        // Only the three known type values pass and anything else throws, so every instance holds
        // one of them.
        if (!isOldNewForm() && !isNewForm() && !isOldEleForm()) {
            throw new IllegalArgumentException("参数不是表单数据");
        }
    }

    public static FormDataConvert from(JSONObject src) {
        return new FormDataConvert(src);
    }

    /**
     * A parse error in the string propagates as JSONException before the type check runs.
     */
    public static FormDataConvert from(String src) throws JSONException {
        return new FormDataConvert(new JSONObject(src));
    }

    private boolean isOldEleForm() {
        return "eleform".equals(mSrcType);
    }

    private boolean isOldNewForm() {
        return "newForm".equals(mSrcType);
    }

    private boolean isNewForm() {
        return "new-form".equals(mSrcType);
    }

    /**
     * Returns the source object itself when the requested type already matches. Returns null for
     * targets it cannot build: eleform, or newForm from a new-form source. Example: an eleform
     * source asked for new-form is converted twice and ends with type new-form.
     */
    public JSONObject convertTo(String type) {
        if (TextUtils.equals(type, mSrcType)) {
            return mSrcJson;
        }
        if (TextUtils.equals(type, "eleform")) {
            return null;
        }
        if (TextUtils.equals(type, "newForm") && isNewForm()) {
            return null;
        }
        JSONObject result = new JSONObject();
        if (isOldEleForm()) {
            // An "eleform" source passes through the intermediate "newForm" layout first; that
            // layout is the result when "newForm" is asked for, else it goes on to "new-form".
            convertEleFormToOldNewForm(mSrcJson, result);
            if (!TextUtils.equals(type, "newForm")) {
                JSONObject newForm = new JSONObject();
                convertOldNewFormToNewForm(result, newForm);
                result = newForm;
            }
        } else if (isOldNewForm()) {
            convertOldNewFormToNewForm(mSrcJson, result);
        }
        // The requested type is written last, so it replaces whatever type the converter steps
        // wrote.
        try {
            result.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the newForm layout from an eleform. Geometry is copied as strings, each qlist entry
     * becomes a textfield input, and the button colour, label and message move into a submit
     * block. beforePatchType is set to eleform so the next step can tell where the data came from.
     */
    private static void convertEleFormToOldNewForm(JSONObject eleForm, JSONObject result) {
        put(result, "beforePatchType", "eleform");
        put(result, "type", "newForm");
        put(result, "w", eleForm.optString("w"));
        put(result, "h", eleForm.optString("h"));
        put(result, "left", eleForm.optString("left"));
        put(result, "top", eleForm.optString("top"));
        JSONArray items = eleForm.optJSONArray("qlist");
        JSONArray inputs = new JSONArray();
        String beforeStr = eleForm.optString("srcmsg");
        String formid = eleForm.optString("formid");
        // A missing formcolor falls back to a fixed colour, which also becomes the submit
        // background.
        String btnColor = eleForm.optString("formcolor", "#00C4CD");
        String submitStr = eleForm.optString("btn_name");
        int index = eleForm.optInt("index");
        for (int i = 0; i < items.length(); i++) {
            JSONObject value = items.optJSONObject(i);
            if (value != null) {
                String name = value.optString("name", "");
                String regularType;
                // The field name picks the validation: two recognised names map to phone and
                // email, and any other name maps to normal. The name is also kept as the input's
                // label.
                switch (name) {
                    case "电话":
                        regularType = "phone";
                        break;
                    case "邮箱":
                        regularType = "email";
                        break;
                    default:
                        regularType = "normal";
                }
                JSONObject input = new JSONObject();
                put(input, "inputType", "name");
                put(input, "require", value.opt("requiredFlag"));
                put(input, "moduleType", "textfield");
                put(input, "str", name);
                // moduleId joins the clock reading and the index as text rather than adding them,
                // e.g. a reading of 1000 with i of 12 gives 100012.
                put(input, "moduleId", "" + System.currentTimeMillis() + i);
                put(input, "regularType", regularType);
                inputs.put(input);
            }
        }
        put(result, "inputs", inputs);
        put(result, "formid", formid);
        put(result, "btnColor", btnColor);
        put(result, "textColor", "#4B4B4B");
        put(result, "type", "newForm");
        JSONObject submit = new JSONObject();
        put(submit, "background", btnColor);
        put(submit, "str", submitStr);
        put(submit, "beforeStr", beforeStr);
        put(submit, "textAlign", "center");
        put(result, "submit", submit);

        put(result, "index", index);
    }

    /**
     * Builds the version 3 new-form layout from a newForm object, which may itself come from an
     * eleform. Fixed lamp settings are written first. Radio groups from single and text inputs
     * from inputs are then merged, sorted by top and stored under string keys with a parallel
     * optionIds array. Position and colours go into a style block.
     */
    private static void convertOldNewFormToNewForm(JSONObject oldform, JSONObject result) {
        put(result, "type", "new-form");
        String beforePatchType = oldform.optString("beforePatchType");
        // pType keeps the earliest known origin: the recorded beforePatchType when there is one,
        // else this object's own type. An eleform that passed through newForm therefore still
        // reports eleform.
        String pType = oldform.optString("beforePatchType",
                oldform.optString("type"));
        put(result, "beforePatchType", pType);
        put(result, "lamp", false);
        put(result, "lampType", 1);
        put(result, "lampColor", "#4F5663");
        put(result, "lampPosition", "up");
        put(result, "lampData", "form");
        put(result, "lampSubject", null);
        put(result, "lampDoing", "刚购买了长款大衣");
        put(result, "lampDoingDefault", "lampDoingDefault");
        put(result, "lampVariable", "{随机昵称}刚贡献了{随机数字1~99}个爱心");
        String formId = oldform.optString("formid");
        JSONObject oldSubmit = oldform.optJSONObject("submit");
        String btnName = oldSubmit.optString("str");
        String sucMsg = oldSubmit.optString("beforeStr");

        JSONArray single = oldform.optJSONArray("single");
        JSONArray inputs = oldform.optJSONArray("inputs");
        JSONObject options = new JSONObject();
        JSONArray optionIds = new JSONArray();
        String textColor = oldform.optString("textColor", "#4B4B4B");
        String formColor = oldform.optString("btnColor");
        String formVer = oldform.optString("type");
        int index = oldform.optInt("index");
        List<SortTop> inputsList = new ArrayList<>();
        // Radio groups are added before inputs. Collections.sort is stable, so items with equal
        // top keep that order, and inputs from an eleform, which carry no top, keep their qlist
        // order.
        if (single != null && single.length() > 0) {
            convertSingleToOptions(single, inputsList);
        }
        if (inputs != null && inputs.length() > 0) {
            convertInputsToOptions(inputs, inputsList);
        }

        Collections.sort(inputsList);
        // Keys follow the sorted order: a radio at top 40 and inputs at 120 and 300 become keys 0,
        // 1 and 2, with optionIds [0, 1, 2].
        for (int i = 0; i < inputsList.size(); i++) {
            SortTop sortTop = inputsList.get(i);
            optionIds.put(i);
            put(options, String.valueOf(i), sortTop.option);
        }

        if ("eleform".equals(beforePatchType)) {
            // The converted form is inset 40 on each side of the eleform's box. The style block
            // below takes its width and left from oldform unchanged.
            put(result, "w", oldform.optInt("w") - 80);
            put(result, "left", oldform.optInt("left") + 40);
        }
        put(result, "version", 3);
        put(result, "formId", formId);
        put(result, "weixinInfo", new JSONObject());
        put(result, "sucMsg", sucMsg);
        put(result, "btnName", btnName);
        // optionSlugId is one past the option count, e.g. 3 options give 4.
        put(result, "optionSlugId", options.length() + 1);
        // Must run after options is filled, since it looks up each option by its key to write the
        // id.
        putIdToOptions(optionIds, options);
        put(result, "optionIds", optionIds);
        put(result, "options", options);
        JSONObject styleJson = new JSONObject();
        put(styleJson, "top", oldform.opt("top"));
        put(styleJson, "left", oldform.opt("left"));
        put(styleJson, "width", oldform.opt("w"));
        put(styleJson, "height", oldform.opt("h"));
        put(styleJson, "formcolor", formColor);
        put(styleJson, "color", textColor);
        put(result, "style", styleJson);
        put(result, "index", index);
    }

    /**
     * Copies each key into its option as the id field. The numbers in optionIds are read back as
     * strings so they match the map keys, e.g. option 1 gets id "1". A failure is printed and
     * reported to CrashReport, and because the try wraps the loop, no further ids are written.
     */
    private static void putIdToOptions(JSONArray optionIds, JSONObject options) {
        if (optionIds == null || options == null) {
            return;
        }
        try {
            for (int i = 0; i < optionIds.length(); i++) {
                String optionId = optionIds.optString(i);
                JSONObject option = options.optJSONObject(optionId);
                option.put("id", optionId);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            CrashReport.postCatchedException(t);
        }
    }

    /**
     * Turns each single entry into a required radio option named by its title, one choice per
     * line, with one choice for each radio entry that has a font block. Entries without a title or
     * font are skipped. The title's top becomes the sort key.
     */
    private static void convertSingleToOptions(JSONArray single, List<SortTop> list) {
        for (int i = 0; i < single.length(); i++) {
            JSONObject one = single.optJSONObject(i);
            if (one == null) {
                continue;
            }
            JSONObject title = one.optJSONObject("title");
            if (title == null) {
                continue;
            }
            String name = title.optString("str");
            String moduleId = title.optString("moduleId");
            JSONObject singleOption = new JSONObject();
            put(singleOption, "oType", "radio");
            put(singleOption, "name", name);
            put(singleOption, "moduleId", moduleId);
            put(singleOption, "numEachLine", 1);
            put(singleOption, "requiredFlag", true);
            JSONArray radioOptions = new JSONArray();
            JSONArray radios = one.optJSONArray("radio");
            for (int j = 0; j < radios.length(); j++) {
                JSONObject radio = radios.optJSONObject(j);
                if (radio == null) {
                    continue;
                }
                JSONObject radioTitle = radio.optJSONObject("font");
                if (radioTitle == null) {
                    continue;
                }
                JSONObject radioValue = new JSONObject();
                put(radioValue, "text", radioTitle.optString("str"));
                radioOptions.put(radioValue);
            }
            put(singleOption, "options", radioOptions);
            list.add(new SortTop(singleOption, (float) title.optInt("top")));
        }
    }


    /**
     * Turns each input into a textfield, textbox or date option. A date regularType wins over the
     * textArea flag. regularType also picks the validation label: phone, email and qq each get
     * their own, and any other value gets the no-check label.
     */
    private static void convertInputsToOptions(JSONArray inputs, List<SortTop> list) {
        for (int i = 0; i < inputs.length(); i++) {
            JSONObject ipt = inputs.optJSONObject(i);
            String regularType = ipt.optString("regularType");
            boolean textArea = ipt.optBoolean("textArea");
            String oType;
            if (TextUtils.equals(regularType, "date")) {
                oType = "date";
            } else if (textArea) {
                oType = "textbox";
            } else {
                oType = "textfield";
            }
            String test;
            switch (regularType) {
                case "phone":
                    test = "校验电话";
                    break;
                case "email":
                    test = "校验邮箱";
                    break;
                case "qq":
                    test = "校验QQ";
                    break;
                default:
                    test = "无校验";
                    break;
            }
            JSONObject option = new JSONObject();
            put(option, "oType", oType);
            put(option, "name", ipt.optString("str"));
            put(option, "moduleId", ipt.optString("moduleId"));
            put(option, "requiredFlag", ipt.opt("require"));
            put(option, "test", test);
            put(option, "regularType", regularType);
            list.add(new SortTop(option, (float) ipt.optInt("top")));
        }
    }

    /**
     * Writer for every field; a JSONException is printed and ignored, leaving that field unset.
     */
    private static void put(JSONObject object, String name, Object value) {
        try {
            object.putOpt(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
