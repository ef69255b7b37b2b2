/*
 * Loads the pictures of one category page by page for a Callback. loadData resets the page number
 * to 0 and hands the first page to onLoadData, while loadMoreData advances the page and hands the
 * next one to onLoadMoreData. Both methods build their query from the URL and the "cateId"
 * parameter set in the constructor, and both return early when no callback is attached.
 */
package com.garlanex.components.postereditor.mission;

import com.google.gson.reflect.TypeToken;
import com.garlanex.components.mission.home.AbsListMission;
import com.garlanex.components.model.createproject.PictureModel;
import com.garlanex.components.util.http.HttpUrl;
import com.garlanex.components.util.http.OkHttpListCallBack;
import com.garlanex.components.util.http.OkHttpUtil;
import com.garlanex.components.util.model.BaseListDataModel;

import java.lang.reflect.Type;

public class PicMission extends AbsListMission<PictureModel> {

    /**
     * Kept alongside the "cateId" request parameter set in the constructor.
     */
    private String mCateId;

    public PicMission(Callback<PictureModel> callback, String cateId) {
        super(callback);
        mCateId = cateId;
        setUrl(HttpUrl.PICTURES_LIST);
        setParam("cateId", cateId);
    }

    @Override
    public void loadData() {
        Callback<PictureModel> callback = getCallback();
        if (callback == null) {
            return;
        }
        // Starting over resets the page counter, so a later loadMoreData continues from page 1.
        setPageNumber(0);
        Type type = new TypeToken<BaseListDataModel<PictureModel>>() {
        }.getType();
        String params = OkHttpUtil.addPrivateGet(getUrl(), getParams());
        OkHttpUtil.getInstance().getListData(type, params, new OkHttpListCallBack<PictureModel>() {
            @Override
            public void onLoadSuccess(BaseListDataModel.Result<PictureModel> result) {
                // The callback is read again because it may have been cleared while the request
                // was in flight.
                Callback<PictureModel> callback = getCallback();
                if (callback == null) {
                    return;
                }
                // A missing result or missing list is passed on as null, and the page counter
                // stays at 0.
                if (result == null || result.getData() == null) {
                    callback.onLoadData(null);
                } else {
                    callback.onLoadData(result.getData());
                }
            }
        });
    }

    @Override
    public void loadMoreData() {
        Callback<PictureModel> callback = getCallback();
        if (callback == null) {
            return;
        }

        // The page number goes up before the request and is rolled back on failure, so a failed
        // page is asked for again on the next call.
        int page = getPageNumber();
        page++;

        setPageNumber(page);

        Type type = new TypeToken<BaseListDataModel<PictureModel>>() {
        }.getType();
        String params = OkHttpUtil.addPrivateGet(getUrl(), getParams());
        OkHttpUtil.getInstance().getListData(type, params, new OkHttpListCallBack<PictureModel>() {
            @Override
            public void onLoadSuccess(BaseListDataModel.Result<PictureModel> result) {
                // Checked again on arrival, as in loadData; when the callback is gone the rollback
                // below is skipped and the counter stays advanced.
                Callback<PictureModel> callback = getCallback();
                if (callback == null) {
                    return;
                }
                if (result == null || result.getData() == null) {
                    setPageNumber(getPageNumber() - 1);
                    callback.onLoadMoreData(null);
                } else {
                    callback.onLoadMoreData(result.getData());
                }
            }
        });
    }
}
