/*
 * Loads one of the user's projects by uid and event id, then fills the parsed MyProjectModel with
 * its page JSON. The page JSON is read from a local cache file, or downloaded and cached when the
 * file is missing or empty. The result is stored on the model as pdata, together with the first
 * page's size. loadData reuses a result this instance already holds, and the static enrichment
 * step is also offered as an RxJava Consumer so other pipelines can apply it. The HTTP calls made
 * here use Call.execute, so they block the calling thread.
 */
package com.garlanex.components.postereditor.mission;

import android.text.TextUtils;

import com.common.base.template.bean.MyProjectModel;
import com.google.gson.reflect.TypeToken;
import com.garlanex.components.CrashReport;
import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.common.mission.AsyncBaseDataMission;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.api.ProjectManager;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.resource.PublicResource;
import com.garlanex.components.util.utils.file.IOUtils;
import com.garlanex.components.store.model.OutLogoAds;
import com.garlanex.components.util.gson.GsonUtil;
import com.garlanex.components.util.model.BaseDataModel;
import com.garlanex.components.util.utils.log.Lg;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MyProjectDataMission extends AsyncBaseDataMission<MyProjectModel> {

    private static final String TAG = "MyProjectDataMission";
    private String mUrl;

    /**
     * When false, pdata is read straight from data.pdata in the downloaded JSON instead of going
     * through EditorHelper.parseEditJson.
     */
    private boolean mParseJsonData = true;

    public MyProjectDataMission(String eventId, String uid) {
        // The URL is fixed once, at construction; note that ProjectManager.buildUrl takes uid
        // first, while this constructor takes eventId first.
        this.mUrl = ProjectManager.buildUrl(uid, eventId);

    }

    public MyProjectDataMission(String eventId, String uid, boolean parseJsonData) {
        this(eventId, uid);
        this.mParseJsonData = parseJsonData;
    }


    @Override
    protected String getUrl() {

        return mUrl;
    }


    @Override
    protected void loadData() {
        // Once a result is held, later calls dispatch it again without a new request, so the same
        // instance never refreshes the project.
        if (getData() == null) {
            super.loadData();
        } else {
            dispatchSuccessCallback(getData());
        }
    }

    protected Type getDataType() {
        return new TypeToken<BaseDataModel<MyProjectModel>>() {
        }.getType();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    protected BaseDataModel<MyProjectModel> parseResponse(Response<ResponseBody> data) {

        // The model is returned only after the page JSON has been merged into it; any failure in
        // either step is reported to CrashReport and yields null.
        try {
            String projectResult = data.body().string();
            BaseDataModel<MyProjectModel> myProjectParams = GsonUtil.getDefault()
                    .fromJson(projectResult, getDataType());
            getMyProjectJsonDataToMyProjectModel(myProjectParams.getData(), mParseJsonData);
            return myProjectParams;
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
        return null;
    }

    /**
     * Blocking fetch of the page JSON; a null body gives an empty string rather than null, which
     * the cache logic below treats as "nothing downloaded".
     */
    private static String getJsonResult(String schemeJsonUrl) throws IOException {
        Call<ResponseBody> jsonCall = MakaApplicationLike.getHttpApi()
                .getAsyncData(schemeJsonUrl, new HashMap<>());
        Response<ResponseBody> jsonResponse = jsonCall.execute();
        ResponseBody body = jsonResponse.body();
        return body != null ? body.string() : "";
    }

    /**
     * 获取 商城 是否购买标记
     */
    private static OutLogoAds getPurchaseLogo(String uid, String eventId) throws IOException {
        // Yields null on a non-2xx response or any exception; otherwise it returns the wrapper's
        // data, which may itself be null.
        try {
            String url = ApiUrl.buildV5("api/plat/v1/users/%s/events/%s/ads", uid, eventId);
            Call<ResponseBody> call = MakaApplicationLike.getHttpApi()
                    .getAsyncData(url, new HashMap<>());
            Response<ResponseBody> response = call.execute();
            if (!response.isSuccessful()) {
                Lg.w(TAG, "getPurchaseLogo:" + response.code() + ":" + response.message());
                return null;
            }
            BaseDataModel<OutLogoAds> model = GsonUtil.getDefault().fromJson(response.body().string(), new TypeToken<BaseDataModel<OutLogoAds>>() {
            }.getType());
            OutLogoAds data = model.getData();
            return data;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Expects a non-null model whose getJsonUrl resolves to a valid URI; a malformed URI throws
     * URISyntaxException before any download.
     */
    public static void getMyProjectJsonDataToMyProjectModel(MyProjectModel jsonData, boolean shouldParseJson) throws IOException,
            URISyntaxException, JSONException {

        jsonData.setHideLogo(true);
        String schemeJsonUrl = ApiUrl.buildResUrl(jsonData.getJsonUrl());
        // The cache key is the URL path without its leading slash, e.g. ".../a/b.json" gives
        // "a/b.json".
        String fileName = new URI(schemeJsonUrl).getPath();
        if (fileName.startsWith("/")) {
            fileName = fileName.substring(1);
        }

        File cacheFile = PublicResource.getJsonCacheFile(fileName);
        String jsonResult = null;
        if (cacheFile != null && cacheFile.exists()) {
            // In this branch the re-downloaded text is written back even when it is empty,
            // replacing the empty cache with another empty file.
            jsonResult = IOUtils.readFileAsString(cacheFile);
            // 缓存为空时重新下载
            if (TextUtils.isEmpty(jsonResult)) {
                jsonResult = getJsonResult(schemeJsonUrl);
                IOUtils.writeToFile(jsonResult, cacheFile);
            }
        } else {
            jsonResult = getJsonResult(schemeJsonUrl);
            // A fresh download is cached only when non-empty, so an empty response leaves no cache
            // file behind.
            if (!TextUtils.isEmpty(jsonResult)) {
                IOUtils.writeToFile(jsonResult, cacheFile);
            }

        }
        JSONObject pDataObject = null;
        // Both branches yield the pdata object; new JSONObject throws JSONException if jsonResult
        // is not valid JSON.
        if (shouldParseJson) {
            pDataObject = EditorHelper.parseEditJson(null, jsonData, jsonResult);
        } else {
            pDataObject = new JSONObject(jsonResult).optJSONObject("data")
                    .optJSONObject("pdata");
        }

        if (pDataObject != null) {

            jsonData.setHideLogo(true);
            jsonData.setPdata(pDataObject.toString());
            // 保存页面宽高
            JSONArray pageJsonArray = pDataObject.optJSONArray("json");
            // Only the first page's size is kept, truncated to int, e.g. 640.7 becomes 640; a
            // missing or non-numeric size falls back to 0 by 0.
            if (pageJsonArray.length() > 0) {
                JSONObject jsonObject = pageJsonArray.getJSONObject(0);
                try {
                    JSONObject sizeObj = jsonObject.getJSONObject("size");
                    double width = sizeObj.getDouble("width");
                    double height = sizeObj.getDouble("height");
                    jsonData.setPageWidth((int) width);
                    jsonData.setPageHeight((int) height);
                } catch (Exception e) {
                    jsonData.setPageWidth(0);
                    jsonData.setPageHeight(0);
                }


            }
        }
    }

    /**
     * Always parses through EditorHelper, the same as the default mission, and changes the model
     * in place.
     */
    public static Consumer<MyProjectModel> getMyProjectJsonDataConsumer() {
        return new Consumer<MyProjectModel>() {
            @Override
            public void accept(MyProjectModel myProjectModel) throws Exception {
                getMyProjectJsonDataToMyProjectModel(myProjectModel, /* shouldParseJson */true);
            }
        };
    }
}
