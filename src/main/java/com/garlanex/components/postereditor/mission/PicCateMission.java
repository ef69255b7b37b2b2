/*
 * Requests the poster picture categories from HttpUrl.PICTURES with type=poster and parses them
 * into PicCategories; a failed or empty parse ends in a NullPointerException instead of a null
 * result.
 */
package com.garlanex.components.postereditor.mission;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.garlanex.components.common.mission.AsyncBaseDataMission;
import com.garlanex.components.model.createproject.PictureModel;
import com.garlanex.components.util.gson.GsonUtil;
import com.garlanex.components.util.http.HttpUrl;
import com.garlanex.components.util.model.BaseDataModel;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class PicCateMission extends AsyncBaseDataMission<PicCateMission.PicCategories> {

    private static final String TAG = "ImageLibraryMission";

    @Override
    protected String getUrl() {
        return HttpUrl.PICTURES;
    }

    @Override
    protected Map<String, String> getParams() {
        // Adds to the base parameters, overwriting any "type" entry the base class put there.
        Map<String, String> params = super.getParams();
        params.put("type", "poster");
        return params;
    }

    @Override
    protected BaseDataModel<PicCategories> parseResponse(Response<ResponseBody> data) {
        // Both a read or parse exception and a null Gson result end at the throw below, so callers
        // never receive null from this method.
        try {
            String json = data.body().string();
            BaseDataModel<PicCategories> result = GsonUtil.getDefault().fromJson(json, new TypeToken<BaseDataModel<PicCategories>>() {
            }.getType());
            if (result == null) {
                throw new NullPointerException("response is null.");
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new NullPointerException("response is null.");
    }

    /**
     * Gson target for the "pictureCategories" array inside the response's data object.
     */
    public static class PicCategories {
        @SerializedName("pictureCategories")
        public List<PictureModel> pictureCategories;
    }
}
