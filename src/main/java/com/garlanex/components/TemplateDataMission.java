/*
 * Fetches a store template by id, then fills in what the first response lacks. parseResponse
 * decodes the body into a BaseDataModel. When the template has no inline pdata, it reads the
 * editor JSON from a local cache file, or requests it over the network and caches it, and hands it
 * to EditorHelper.parseEditJson. If the template still has no fonts, it requests the pay-list
 * endpoint and copies that font list in. Both extra requests use Call.execute, so parseResponse
 * blocks the thread it runs on.
 */
package com.garlanex.components;

import android.text.TextUtils;

import com.common.base.template.bean.Font;
import com.common.base.template.bean.TemplateModel;
import com.google.gson.reflect.TypeToken;
import com.garlanex.components.common.mission.AsyncBaseDataMission;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.mission.TemplatePayList;
import com.garlanex.components.postereditor.resource.PublicResource;
import com.garlanex.components.util.utils.file.IOUtils;
import com.garlanex.components.util.gson.GsonUtil;
import com.garlanex.components.util.model.BaseDataModel;
import com.garlanex.components.util.utils.log.Lg;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URI;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class TemplateDataMission extends AsyncBaseDataMission<TemplateModel> {
    /**
     * ApiUrl.buildUrl fills %s with the template id when fonts are looked up below.
     */
    public static final String PATH_TEMPLATE_PLAY_LIST = "api/v1/store_templates/%s/pay_list";
    private static final String TAG = "TemplateDataMission";
    private String mTemplateId;

    public TemplateDataMission(String templateId) {
        mTemplateId = templateId;
    }

    @Override
    protected String getUrl() {
        return ApiUrl.buildUrl("api/plat/v1/store/" + mTemplateId);
    }

    protected Type getDataType() {
        return new TypeToken<BaseDataModel<TemplateModel>>() {
        }.getType();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    protected BaseDataModel<TemplateModel> parseResponse(Response<ResponseBody> data) {
        try {
            // Reads the whole body once; a null body throws into the outer catch, which makes the
            // result null.
            BaseDataModel<TemplateModel> baseDataModel = GsonUtil.getDefault().fromJson(data.body().string(), getDataType());
            if (baseDataModel == null) {
                return null;
            }
            // A non-200 code is returned unchanged, so the caller still sees the server's error,
            // and no cache or font work is done.
            if (baseDataModel.getCode() != 200){
                return baseDataModel;
            }
            TemplateModel model = baseDataModel.getData();
            if (model == null) {
                return null;
            }
            // An empty pdata means the editor JSON lives separately at jsonUrl.
            if (TextUtils.isEmpty(model.getPdata())) {
                // read from json cache file
                String jsonUrl = ApiUrl.buildResUrl(model.getJsonUrl());
                // The URL path without its leading slash names the cache file, e.g. "/a/b.json"
                // becomes "a/b.json".
                String path = new URI(jsonUrl).getPath();
                if (path.startsWith("/")) {
                    path = path.substring(1);
                }
                File file = PublicResource.getJsonCacheFile(path);
                String jsonResult = "";
                // On a cache miss the file is written only when the reply is non-empty, so an
                // empty reply leaves no cache file behind.
                if (file == null || !file.exists()) {
                    // direct request
                    jsonResult = getJsonResult(jsonUrl);
                    if (!TextUtils.isEmpty(jsonResult)) {
                        IOUtils.writeToFile(jsonResult, file);
                    }
                } else {
                    //load from file
                    jsonResult = IOUtils.readFileAsString(file);
                    // An empty cache file counts as a miss and is fetched again; here the result
                    // is written back even when it is empty.
                    if (TextUtils.isEmpty(jsonResult)) {
                        jsonResult = getJsonResult(jsonUrl);
                        IOUtils.writeToFile(jsonResult, file);
                    }
                }
                Lg.d(TAG, "template data : " + jsonResult);
                EditorHelper.parseEditJson(model, null, jsonResult);
            }
            // Fonts are fetched only when the template carries none; any failure is logged, and
            // the template is still returned without fonts.
            if (model.getFonts() == null || model.getFonts().length == 0) {
                try {
                    String fontUrl = ApiUrl.buildUrl(PATH_TEMPLATE_PLAY_LIST, mTemplateId);
                    Call<ResponseBody> fontsCall = MakaApplicationLike.getHttpApi().getAsyncData(fontUrl, new HashMap<>());
                    Response<ResponseBody> fontsResponse = fontsCall.execute();
                    Type dataType = new TypeToken<BaseDataModel<TemplatePayList>>() {
                    }.getType();
                    BaseDataModel<TemplatePayList> fonts = GsonUtil.getDefault().fromJson(fontsResponse.body().string(), dataType);
                    // A null data object throws into the catch just below, so fonts stay unset.
                    List<Font> fontList = fonts.getData().fonts;
                    if (fontList != null) {
                        Font[] fontsArr = new Font[fontList.size()];
                        // toArray fills the presized array, so the fonts keep the list order.
                        fontsArr = fontList.toArray(fontsArr);
                        model.setFonts(fontsArr);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Lg.e(TAG, "load template fonts", throwable);
                }
            }
            return baseDataModel;
        } catch (Throwable t) {
            t.printStackTrace();
            Lg.e(TAG, "parseResponse", t);
        }
        // Reached after an exception was caught; callers get null, the same as for an empty or
        // dataless response.
        return null;
    }

    /**
     * Synchronous GET with no extra parameters; a missing body yields "" rather than null, which
     * callers test with TextUtils.isEmpty.
     */
    private String getJsonResult(String jsonUrl) throws IOException {
        Call<ResponseBody> call = MakaApplicationLike.getHttpApi().getAsyncData(jsonUrl, new HashMap<>());
        Response<ResponseBody> response = call.execute();
        ResponseBody body = response.body();
        return body == null ? "" : body.string();
    }
}
