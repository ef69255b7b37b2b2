/*
 * Fetches the category list for one material type and parses it into first-level category models.
 * The constructor fixes the type and builds the Gson target type once, getParams sends that type
 * as the "type" parameter, and parseResponse turns the raw body into a BaseDataModel. For
 * FORMAT_MAKA a synthetic category with id "magic" is appended to the parsed list;
 * MaterialLibMission treats that id as a second-level category and loads bundled pages instead of
 * calling the server. Any failure while parsing is reported and yields null.
 */
package com.garlanex.components.materialstore.mission;

import com.google.gson.reflect.TypeToken;
import com.garlanex.components.CrashReport;
import com.garlanex.components.common.mission.AsyncBaseDataMission;
import com.garlanex.components.materialstore.interfaces.MaterialsType;
import com.garlanex.components.materialstore.model.MaterialFirstCateModel;
import com.garlanex.components.util.gson.GsonUtil;
import com.garlanex.components.util.http.HttpUrl;
import com.garlanex.components.util.model.BaseDataModel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 素材库分类列表
 *
 */
public class MaterialCategoryMission extends AsyncBaseDataMission<List<MaterialFirstCateModel>> {

    private String mMaterialType;
    /**
     * Built once with an anonymous TypeToken subclass so Gson can rebuild the nested generic type
     * BaseDataModel<List<MaterialFirstCateModel>> at runtime.
     */
    private Type mTypeToken;

    public MaterialCategoryMission(String materialType) {
        this.mMaterialType = materialType;
        this.mTypeToken = new TypeToken<BaseDataModel<List<MaterialFirstCateModel>>>() {
        }.getType();
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("type", mMaterialType);
        return params;
    }

    @Override
    protected String getUrl() {
        return HttpUrl.URL_MATERIAL_CATEGORY;
    }

    @Override
    protected BaseDataModel<List<MaterialFirstCateModel>> parseResponse(Response<ResponseBody> data) {
        if (data != null) {
            try {
                final ResponseBody responseBody = data.body();
                if (responseBody != null) {
                    // string() reads the whole body in one go; an OkHttp body can be consumed only
                    // once.
                    final BaseDataModel<List<MaterialFirstCateModel>> dataModel = GsonUtil.getDefault().fromJson(responseBody.string(), mTypeToken);
                    if (MaterialsType.FORMAT_MAKA.equals(mMaterialType)
                            && dataModel != null
                            && dataModel.getData() != null) {
                        MaterialFirstCateModel magic = new MaterialFirstCateModel();
                        magic.setId("magic");
                        magic.setName("特效");

                        // Added after the server's categories, so the synthetic entry always comes
                        // last, and only when the parsed payload has a data list to add to.
                        dataModel.getData().add(magic);
                    }
                    return dataModel;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }
        }
        return null;
    }

}
