/*
 * Runs a keyword search through the editor service and turns each returned template into a
 * MaterialsModel for the callback. setSearchText stores the keyword and resets paging. loadData
 * and loadMoreData set the page number, and getData then sends the keyword and page, subscribing
 * on the IO scheduler and delivering on the Android main thread. Results, missing data and errors
 * reach the callback through onLoadData or onLoadMoreData, depending on which method started the
 * request. The latest subscription is kept so cancel can dispose it.
 */
package com.garlanex.components.materialstore.mission;

import android.util.Log;

import com.garlanex.components.api.EditorService;
import com.garlanex.components.api.SearchModels;
import com.garlanex.components.api.SearchReq;
import com.garlanex.components.api.Template;
import com.garlanex.components.materialstore.model.MaterialsModel;
import com.garlanex.components.mission.home.AbsListMission;
import com.garlanex.components.util.http.HttpUrl;
import com.garlanex.components.util.rx.RxUtil;
import com.garlanex.components.util.utils.log.Lg;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import maka.components.network.response.ApiResponse;

public class SearchMaterialMission extends AbsListMission<MaterialsModel> {
    
    private static final String TAG = "SearchMaterialMission";
    private Disposable mDisposable;
    /**
     * Keyword sent with each search; empty until setSearchText is called.
     */
    private String searchWork = "";

    public SearchMaterialMission(String type, Callback<MaterialsModel> callback) {
        super(callback);
        setUrl(HttpUrl.URL_MATERIALS);
        getParams().put("type", type);
    }

    /**
     * Resetting to page 0 here means a new keyword never carries on from the previous keyword's
     * paging, even before loadData runs.
     */
    public void setSearchText(String text){
        searchWork = text;
        getParams().put("words", text);
        setPageNumber(0);
    }

    @Override
    public void loadData() {
        setPageNumber(0);
        getData(false);
    }

    @Override
    public void loadMoreData() {
        // Advanced before the request so getData sends the next page; onError and a null payload
        // undo it.
        setPageNumber(getPageNumber() + 1);
        getData(true);
    }

    private void getData(final boolean isMore) {
        // The request carries the keyword, the fixed value 330 and the page number; the params are
        // not passed.
        EditorService.getService().searchTemplate(new SearchReq(searchWork, 330, getPageNumber()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse<SearchModels>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(ApiResponse<SearchModels> searchModelsApiResponse) {
                        SearchModels searchModels = searchModelsApiResponse.getData();
                        // A null data payload is answered with null, as on error, and the page
                        // that loadMoreData advanced is rolled back.
                        if(searchModels != null) {
                            List<MaterialsModel> modelList = new ArrayList<>();
                            List<Template> templates = searchModels.getTemplates();
                            // Each template becomes one model: template_id, the id turned into
                            // text with String.valueOf, the thumbnail as preview image and
                            // json_url as path. All other model fields keep their defaults.
                            for (int i = 0; i<templates.size();i++){
                                Template template = templates.get(i);
                                MaterialsModel model = new MaterialsModel();
                                model.setTemplateId(template.getTemplate_id());
                                String id = String.valueOf(template.getId());
                                Log.d(TAG, "id: "+id);
                                model.setMaterialId(id);
                                model.setPreviewImage(template.getThumb());
                                String json_url = template.getJson_url();
                                Log.d(TAG, "json_url: "+json_url);
                                model.setPath(json_url);
                                modelList.add(model);
                            }
                            // The list is built before the callback check, so when no callback is
                            // left, the converted page is dropped.
                            Callback<MaterialsModel> callback = getCallback();
                            if (callback == null) {
                                return;
                            }
                            if (isMore) {
                                callback.onLoadMoreData(modelList);
                            } else {
                                callback.onLoadData(modelList);
                            }
                        } else {
                            int pageNumber = getPageNumber();
                            // Unlike onError, this rollback is limited to load-more requests; a
                            // first-page request was already set to 0 by loadData.
                            if (isMore && pageNumber > 0) {
                                setPageNumber(pageNumber - 1);
                            }
                            Callback<MaterialsModel> callback = getCallback();
                            if (callback == null) {
                                return;
                            }
                            if (isMore) {
                                callback.onLoadMoreData(null);
                            } else {
                                callback.onLoadData(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: "+e);
                        Lg.w(TAG, "获取搜索素材列表数据出错", e);
                        // A released callback returns here before the rollback, leaving the
                        // advanced page number in place.
                        Callback<MaterialsModel> callback = getCallback();
                        if (callback == null) {
                            return;
                        }
                        if (isMore) {
                            callback.onLoadMoreData(null);
                        } else {
                            callback.onLoadData(null);
                        }
                        // Rolls back whatever isMore is; for a failed loadData the page is already
                        // 0 and the guard keeps it there.
                        int pageNumber = getPageNumber();
                        if (pageNumber > 0) {
                            setPageNumber(pageNumber - 1);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancel() {
        super.cancel();
        // Disposes the subscription captured in onSubscribe of the most recent search.
        RxUtil.unSubscribe(mDisposable);
    }
}
