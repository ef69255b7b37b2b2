/*
 * Collects the fonts used by a template's page JSON. With a template id, the store entry is
 * fetched first and its jsonUrl is followed; with only a JSON URL set, that URL is downloaded
 * directly. Every "ptext" item with a real fontTag is resolved through a synchronous FontMission
 * lookup. The resulting TemplatePayList is cached in a file keyed by template id, or by a hash of
 * the URL. The setters must be called before loading, because loadData reports an error when
 * neither value is set.
 */
package com.garlanex.components.postereditor.mission;

import android.text.TextUtils;

import com.common.base.template.bean.Font;
import com.common.base.template.bean.TemplateModel;
import com.google.gson.reflect.TypeToken;
import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.common.mission.AsyncBaseDataMission;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.api.EditorApi;
import com.garlanex.components.util.utils.file.IOUtils;
import com.garlanex.components.util.gson.GsonUtil;
import com.garlanex.components.util.model.BaseDataModel;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class TemplateFontsMission extends AsyncBaseDataMission<TemplatePayList> {


    private String mTemplateId;
    private String mJsonUrl;

    public void setTemplateId(String templateId) {
        mTemplateId = templateId;
    }

    public void setJsonUrl(String jsonUrl) {
        mJsonUrl = jsonUrl;
    }

    @Override
    protected String getUrl() {
        return ApiUrl.buildV5("api/plat/v1/store/%s", mTemplateId);
    }

    private void saveCache(TemplatePayList templateModel) {
        String json = GsonUtil.getDefault().toJson(templateModel);
        try {
            IOUtils.writeToFile(json,getCacheFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected File getCacheFile() {
        // The template id wins when present; otherwise the key is "url_" plus the hex of the URL's
        // hashCode, e.g. a hashCode of 255 gives "url_ff".
        String key = TextUtils.isEmpty(mTemplateId) && !TextUtils.isEmpty(mJsonUrl)
                ? "url_" + Integer.toHexString(mJsonUrl.hashCode()) : mTemplateId;
        return new File(EditorApi.getInstance().getResourceDir("template"), "template_font_list_" + key);
    }

    @Override
    protected BaseDataModel<TemplatePayList> loadFromCache() {
        Type type = new TypeToken<BaseDataModel<TemplatePayList>>() {
        }.getType();
        try {
            // A missing or unreadable file, or JSON that does not parse, falls through to the base
            // class cache.
            BaseDataModel<TemplatePayList> localData = GsonUtil.getDefault().fromJson(IOUtils.readFileAsString(getCacheFile()), type);
            return localData;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.loadFromCache();
    }

    @Override
    protected void saveCache(BaseDataModel<TemplatePayList> result) {
        // Only lists with a non-null fonts field are written; getTemplatePayList always sets a
        // list, so even an empty font list gets cached.
        if (result != null && result.getData() != null && result.getData().fonts != null) {
            try {
                IOUtils.writeToFile(GsonUtil.getDefault().toJson(result), getCacheFile());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void loadData() {
        // With nothing to load from, the error callback fires with code 0 and a null message, and
        // no request is made.
        if (TextUtils.isEmpty(mTemplateId) && TextUtils.isEmpty(mJsonUrl)) {
            dispatchErrorCallback(0, null);
            return;
        }
        super.loadData();
    }

    @Override
    public BaseDataModel<TemplatePayList> loadDataSync() {
        // The template id path goes through the base class request; the URL-only path skips it and
        // caches the result here itself.
        if (!TextUtils.isEmpty(mTemplateId)) {
            return super.loadDataSync();
        } else if (!TextUtils.isEmpty(mJsonUrl)) {
            BaseDataModel<TemplatePayList> model = getTemplatePayList(mJsonUrl);
            saveCache(model);
            return model;
        }
        return null;
    }

    @Override
    protected BaseDataModel<TemplatePayList> parseResponse(Response<ResponseBody> data) {
        try {
            // The store entry is parsed only to get the template's jsonUrl; only an IOException is
            // caught here, and it yields null.
            Type type = new TypeToken<BaseDataModel<TemplateModel>>() {
            }.getType();
            String json = data.body().string();
            BaseDataModel<TemplateModel> result = GsonUtil.getDefault().fromJson(json, type);
            return getTemplatePayList(result.getData().getJsonUrl());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Always returns a wrapper with code 200 and a font list; if an exception hits partway
     * through, the fonts found up to that point are kept.
     */
    private BaseDataModel<TemplatePayList> getTemplatePayList(String schemeJsonUrl) {
        List<Font> fonts = new ArrayList<>();

        try {
            Call<ResponseBody> jsonCall = MakaApplicationLike.getHttpApi()
                    .getAsyncData(schemeJsonUrl, new HashMap<>());
            Response<ResponseBody> response = jsonCall.execute();

            JSONArray jsonPages = new JSONObject(response.body().string())
                    .optJSONObject("data").optJSONObject("pdata").optJSONArray("json");
            // One FontMission is reused, with its id set before each blocking load; a fontTag used
            // by several items is looked up and added once per item.
            FontMission fontMission = new FontMission(null);
            for (int i = 0; i < jsonPages.length(); i++) {
                JSONObject jsonObject = jsonPages.optJSONObject(i);
                JSONArray contentArray = jsonObject.optJSONArray("content");
                for (int j = 0; j < contentArray.length(); j++) {
                    JSONObject contentItem = contentArray.optJSONObject(j);
                    String type = contentItem.optString("type");
                    if ("ptext".equals(type)) {
                        String fontTag = contentItem.optString("fontTag");
                        // Empty tags and "default" are skipped, e.g. items tagged "default", "F1"
                        // and "" cause a single lookup, for "F1".
                        if (TextUtils.isEmpty(fontTag) || "default".equals(fontTag)) {
                            continue;
                        }
                        fontMission.setFontIdNo(fontTag);
                        BaseDataModel<Font> fontBaseDataModel = fontMission.loadDataSync();
                        if (fontBaseDataModel != null && fontBaseDataModel.getData() != null) {
                            fonts.add(fontBaseDataModel.getData());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseDataModel<TemplatePayList> baseDataModel = new BaseDataModel<>();

        TemplatePayList templatePayList = new TemplatePayList();
        baseDataModel.setData(templatePayList);
        baseDataModel.setCode(200);
        templatePayList.fonts = fonts;
        return baseDataModel;

    }
}
