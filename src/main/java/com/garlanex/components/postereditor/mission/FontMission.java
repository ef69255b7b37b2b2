/*
 * Loads one font's details by its id number through the AsyncBaseDataMission base class. The id
 * fills the URL template, and parseResponse turns the JSON body into a BaseDataModel<Font>.
 * loadFromCache returns null, and saveCache defers to the base class.
 */
package com.garlanex.components.postereditor.mission;

import com.common.base.template.bean.Font;
import com.google.gson.reflect.TypeToken;
import com.garlanex.components.common.mission.AsyncBaseDataMission;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.util.gson.GsonUtil;
import com.garlanex.components.util.model.BaseDataModel;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 按id加载单个字体
 */
public class FontMission extends AsyncBaseDataMission<Font> {

    private String mFontIdNo;

    public FontMission(String fontIdNo) {
        super();
        this.mFontIdNo = fontIdNo;
    }

    @Override
    protected String getUrl() {
        // The id replaces %s when the URL is built, so setFontIdNo changes the target of later
        // loads.
        return ApiUrl.buildUrl("qs/api/v1/fonts/%s", mFontIdNo);
    }

    protected Type getDataType() {
        return new TypeToken<BaseDataModel<Font>>() {
        }.getType();
    }

    @Override
    protected BaseDataModel<Font> parseResponse(Response<ResponseBody> data) {
        try {
            String string = data.body().string();
            return GsonUtil.getDefault().fromJson(string, getDataType());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getFontIdNo() {
        return mFontIdNo;
    }

    public void setFontIdNo(String fontIdNo) {
        mFontIdNo = fontIdNo;
    }

    @Override
    protected BaseDataModel<Font> loadFromCache() {
        return null;
    }

    @Override
    protected void saveCache(BaseDataModel<Font> result) {
        super.saveCache(result);
    }

    public static void clearCache(String fontIdNo) {
    }
}
