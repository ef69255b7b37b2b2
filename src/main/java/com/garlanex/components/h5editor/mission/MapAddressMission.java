/*
 * Searches map addresses for a keyword and parses the reply by hand rather than through a type
 * token of the whole reply. A reply with status 0 has its data array turned into MapAddressModel
 * objects, which are wrapped in a BaseDataModel with code 200. Any other outcome yields null.
 */
package com.garlanex.components.h5editor.mission;

import com.google.gson.reflect.TypeToken;
import com.garlanex.components.CrashReport;
import com.garlanex.components.common.mission.AsyncBaseDataMission;
import com.garlanex.components.h5editor.model.MapAddressModel;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.util.gson.GsonUtil;
import com.garlanex.components.util.model.BaseDataModel;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 搜索地图地址
 */

public class MapAddressMission extends AsyncBaseDataMission<List<MapAddressModel>> {
    /**
     * Must be set through setKeyword before the mission runs, because getUrl builds the search
     * address from it.
     */
    private String mKeyword;
    private Type mType = new TypeToken<List<MapAddressModel>>() {
    }.getType();

    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    @Override
    protected String getUrl() {
        return ApiUrl.buildMapAddressUrl(mKeyword);
    }

    @Override
    protected BaseDataModel<List<MapAddressModel>> parseResponse(Response<ResponseBody> response) {
        // Stays null for a null response, a null body, a non-zero status or any parse failure.
        BaseDataModel<List<MapAddressModel>> dataModel = null;
        if (response != null) {
            try {
                ResponseBody body = response.body();
                if (body != null) {
                    // OkHttp's string() reads the whole body, which can be consumed only once.
                    JSONObject object = new JSONObject(body.string());
                    // optInt returns 0 when "status" is missing, so a reply without a status is
                    // treated as success.
                    int status = object.optInt("status");
                    if (status == 0) {
                        // getJSONArray throws when "data" is missing or is not an array. The catch
                        // below handles it and the result stays null.
                        JSONArray array = object.getJSONArray("data");
                        List<MapAddressModel> list = GsonUtil.getDefault().fromJson(array.toString(), mType);
                        dataModel = new BaseDataModel<>();
                        // The code is set here rather than read from the reply, so that the base
                        // mission sees a success model.
                        dataModel.setCode(200);
                        dataModel.setData(list);
                    }
                }
            } catch (Throwable e) {
                // Every Throwable is printed and reported, and then the method returns null
                // instead of throwing.
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }
        }
        return dataModel;
    }

}
