/*
 * Builds the default JSON description of a new form control from a type string. createItem picks a
 * branch by type, fills in fixed labels, flags and placeholder options, and stamps each item with
 * a moduleId taken from the current time in milliseconds. Image-choice options get their picture
 * block from createDefaultOptionImg. getFormTypeName maps the same type strings to display labels
 * without building anything. No state is kept between calls, and createItem and
 * createDefaultOptionImg return a new object on every call.
 */
package com.garlanex.components.h5editor.data;

import com.garlanex.components.CrashReport;
import com.garlanex.components.util.json.JSONArray;
import com.garlanex.components.util.json.JSONException;
import com.garlanex.components.util.json.JSONObject;
import com.garlanex.components.util.utils.log.Lg;

/**
 * Has only static members and keeps no state between calls.
 */
public class FormItemFactory {

    private static final String TAG = "FormItemFactory";

    /**
     * Any type not listed in the switch, such as "video", returns an empty JSONObject, so callers
     * cannot tell an unknown type from a failed build by checking for null. A null oType throws
     * NullPointerException from the string switch, and that happens outside any try. Each branch
     * catches every Throwable, prints, logs and reports it, and then still returns whatever keys
     * were put before the failure.
     */
    public static JSONObject  createItem(String oType){
        JSONObject  jsonObject = new JSONObject();
        switch (oType){
            case "address":
                try{
                    // moduleId is the wall-clock time in milliseconds at creation, so two items
                    // created within the same millisecond get the same value.
                    jsonObject.putOpt("moduleId", System.currentTimeMillis());
                    jsonObject.putOpt("oType", "address");
                    jsonObject.putOpt("county", "");
                    jsonObject.putOpt("city", "");
                    jsonObject.putOpt("name", "地址");
                    jsonObject.putOpt("requiredFlag", false);
                    jsonObject.putOpt("requireCounty", true);
                    jsonObject.putOpt("requireCity", true);
                    jsonObject.putOpt("province", "");
                    jsonObject.putOpt("placeholder", "请输入详细地址");
                    jsonObject.putOpt("requireProvince", true);
                    jsonObject.putOpt("requireDetail", false);
                }catch (Throwable e){
                    e.printStackTrace();
                    Lg.i(TAG, "添加表单日期数据出错", e);
                    CrashReport.postCatchedException(e);
                }
                break;
            case "textfield":
            case "textbox":
                try{
                    jsonObject.putOpt("oType", oType);
                    // textfield and textbox share this branch: only the label differs, and only
                    // textfield gets the extra "test" key set by the check below.
                    jsonObject.putOpt("name", "textfield".equals(oType) ? "小文本框" : "大文本框");
                    jsonObject.putOpt("placeholder", "");
                    jsonObject.putOpt("requiredFlag", false);
                    if ("textfield".equals(oType)) {
                        jsonObject.putOpt("test", "无验证");
                    }
                    jsonObject.putOpt("moduleId", System.currentTimeMillis());
                }catch (Throwable e){
                    e.printStackTrace();
                    Lg.i(TAG, "添加表单文本框数据出错", e);
                    CrashReport.postCatchedException(e);
                }
                break;
            case "date":
                try{
                    jsonObject.putOpt("oType", oType);
                    jsonObject.putOpt("name", "日期选择框");
                    jsonObject.putOpt("placeholder", "日期选择框");
                    jsonObject.putOpt("moduleId", System.currentTimeMillis());
                    jsonObject.putOpt("showTime", false);
                }catch (Throwable e){
                    e.printStackTrace();
                    Lg.i(TAG, "添加表单日期数据出错", e);
                    CrashReport.postCatchedException(e);
                }
                break;
            case "radio":
            case "checkbox":
                try{
                    // The two choice types differ only in their label, in numEachLine (2 per row
                    // for checkbox, 1 for radio) and in the most and less keys, which only
                    // checkbox receives.
                    boolean isCheckbox = "checkbox".equals(oType);
                    jsonObject.putOpt("oType", oType);
                    jsonObject.putOpt("name", isCheckbox ? "多项选择" : "单项选择");
                    jsonObject.putOpt("requiredFlag", true);
                    jsonObject.putOpt("numEachLine", isCheckbox ? 2 : 1);
                    JSONArray options = new JSONArray();
                    // Character codes 65 to 68 are 'A' to 'D', so this adds four options whose
                    // texts end in A, B, C and D.
                    for(int i = 65; i < 69; i++){
                        JSONObject option = new JSONObject();
                        option.putOpt("text", "选项" + ((char)i));
                        options.put(option);
                    }
                    jsonObject.putOpt("options", options);
                    jsonObject.putOpt("moduleId", System.currentTimeMillis());
                    if(isCheckbox) {
                        // most equals the four options built above, and less is 1.
                        jsonObject.putOpt("most", 4);
                        jsonObject.putOpt("less", 1);
                    }
                }catch (Throwable e){
                    e.printStackTrace();
                    Lg.i(TAG, "添加表单单项选择数据出错", e);
                    CrashReport.postCatchedException(e);
                }
                break;
            case "imgRadio":
            case "imgCheckbox":
                try{
                    // Only imgCheckbox receives most, less and requiredFlag, so an imgRadio item
                    // has no requiredFlag key at all.
                    boolean isImgCheckbox = "imgCheckbox".equals(oType);
                    jsonObject.putOpt("oType", oType);
                    jsonObject.putOpt("name", isImgCheckbox ? "图片多项选择" : "图片单项选择");
                    jsonObject.putOpt("numEachLine", 2);
                    jsonObject.putOpt("moduleId", System.currentTimeMillis());
                    if(isImgCheckbox){
                        jsonObject.putOpt("most", 2);
                        jsonObject.putOpt("less", 1);
                        jsonObject.putOpt("requiredFlag", true);
                    }
                    JSONArray options = new JSONArray();
                    // Codes 65 and 66 give two options, A and B, and each one gets its own freshly
                    // built default image object.
                    for(int i = 65; i < 67; i++){
                        JSONObject option = new JSONObject();
                        option.putOpt("text", "选项" + ((char)i));
                        // createDefaultOptionImg declares JSONException; any failure here lands in
                        // this branch's catch, and the options array is never attached.
                        option.putOpt("img", createDefaultOptionImg());
                        options.put(option);
                    }
                    jsonObject.putOpt("options", options);
                }catch (Throwable e){
                    e.printStackTrace();
                    Lg.i(TAG, "添加表单图片单项选择数据出错", e);
                    CrashReport.postCatchedException(e);
                }
                break;
            case "dropdown":
                try{
                    jsonObject.putOpt("oType", oType);
                    jsonObject.putOpt("name", "下拉框");
                    jsonObject.putOpt("moduleId", System.currentTimeMillis());
                    jsonObject.putOpt("requiredFlag", true);
                    JSONArray options = new JSONArray();
                    // Codes 65 to 67 give three options, A to C.
                    for(int i = 65; i < 68; i++){
                        JSONObject option = new JSONObject();
                        option.putOpt("text", "选项" + ((char)i));
                        options.put(option);
                    }
                    jsonObject.putOpt("options", options);
                }catch (Throwable e){
                    e.printStackTrace();
                    Lg.i(TAG, "添加表单下拉框数据出错", e);
                    CrashReport.postCatchedException(e);
                }
                break;
            case "imgAddon":
                try{
                    jsonObject.putOpt("oType", oType);
                    jsonObject.putOpt("name", "图片附件");
                    jsonObject.putOpt("requiredFlag", true);
                    jsonObject.putOpt("less", 1);
                    jsonObject.putOpt("most", 10);
                    // Starts with an empty options array, unlike the choice types, while less 1
                    // and most 10 are set up front.
                    jsonObject.putOpt("options", new JSONArray());
                    jsonObject.putOpt("moduleId", System.currentTimeMillis());
                }catch (Throwable e){
                    e.printStackTrace();
                    Lg.i(TAG, "添加表单图片附件数据出错", e);
                    CrashReport.postCatchedException(e);
                }
                break;
        }
        return jsonObject;
    }

    /**
     * Returns an empty string for an unknown type, and a null formType throws
     * NullPointerException. The "date" label here is shorter than the name createItem sets for a
     * date item, so these labels and the stored names are not always equal.
     */
    public static String getFormTypeName(String formType){
        String formTypeName = "";
        switch(formType){
            case "textfield":
                formTypeName = "小文本框";
                break;
            case "textbox":
                formTypeName = "大文本框";
                break;
            case "radio":
                formTypeName = "单项选择";
                break;
            case "imgRadio":
                formTypeName = "图片单项选择";
                break;
            case "imgCheckbox":
                formTypeName = "图片多项选择";
                break;
            case "imgAddon":
                formTypeName = "图片附件";
                break;
            case "dropdown":
                formTypeName = "下拉框";
                break;
            case "date":
                formTypeName = "日期";
                break;
            case "checkbox":
                formTypeName = "多项选择";
                break;
            case "address":
                formTypeName = "地址";
                break;
        }
        return formTypeName;
    }

    /**
     * Builds a 500 by 500 image description: the crop rectangle starts at 0,0 and spans the full
     * 500 by 500, and the style, scaled and origin sizes are all 500. defaultImg is set to true.
     */
    public static JSONObject createDefaultOptionImg() throws JSONException {
        JSONObject imgData = new JSONObject();
        JSONObject cropImgData = new JSONObject();
        JSONObject cropRect = new JSONObject();
        cropImgData.putOpt("width" , 500);
        cropImgData.putOpt("height" , 500);
        cropRect.putOpt("x",0);
        cropRect.putOpt("y",0);
        cropRect.putOpt("w", 500);
        cropRect.putOpt("h", 500);
        imgData.putOpt("originWidth",500);
        imgData.putOpt("defaultImg",true);
        imgData.putOpt("picId","https://img.app.example/assets/usual/new-form-img-select-default.png");
        imgData.putOpt("inLeft",0);
        imgData.putOpt("originHeight",500);
        imgData.putOpt("inTop",0);
        imgData.putOpt("style",cropImgData);
        imgData.putOpt("scaleHeight",500);
        imgData.putOpt("subType","form");
        imgData.putOpt("cropData",cropRect);
        imgData.putOpt("type","img");
        imgData.putOpt("scaleWidth",500);
        return imgData;
    }
}
