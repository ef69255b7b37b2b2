/*
 * Loads a paged list of materials of one type, optionally filtered by a first- or second-level
 * category, and hands each page to the mission's callback. The constructor sets the materials URL
 * and the "type" parameter, and the category setters keep at most one of "cate1" and "cate2" in
 * the shared params map. loadData resets the page to 0 and loadMoreData advances it before getData
 * runs; failures roll the page back so the next loadMoreData asks for the same page again. For
 * FORMAT_MAKA with cate2 equal to "magic", pages come from a bundled asset file instead of the
 * server.
 */
package com.garlanex.components.materialstore.mission;

import com.google.gson.reflect.TypeToken;
import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.materialstore.interfaces.MaterialsType;
import com.garlanex.components.materialstore.model.MaterialsModel;
import com.garlanex.components.mission.home.AbsListMission;
import com.garlanex.components.util.file.FileUtil;
import com.garlanex.components.util.gson.GsonUtil;
import com.garlanex.components.util.http.HttpUrl;
import com.garlanex.components.util.http.subscriber.HttpObserver;
import com.garlanex.components.util.model.BaseDataModel;
import com.garlanex.components.util.rx.RxSchedulers;
import com.garlanex.components.util.rx.RxUtil;
import com.garlanex.components.util.utils.log.Lg;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材库列表mission
 *
 */
public class MaterialLibMission extends AbsListMission<MaterialsModel> {

    private final String mMaterialTye;
    private static final String TAG = "MaterialLibMission";
    /**
     * Holds the subscription of whichever request started last; each new request overwrites it,
     * and cancel disposes it.
     */
    private Disposable mDisposable;
    
    public MaterialLibMission(Callback<MaterialsModel> callback, String materialType) {
        super(callback);
        this.mMaterialTye = materialType;
        setUrl(HttpUrl.URL_MATERIALS);
        getParams().put("type", materialType);
    }

    /**
     * Choosing a first-level category drops any second-level filter, so a request carries only one
     * of the two keys.
     */
    public void setFirstCateId(String id) {
        getParams().put("cate1", id);
        getParams().remove("cate2");
    }

    /**
     * The mirror of setFirstCateId. With FORMAT_MAKA, passing "magic" here routes getData to the
     * asset file.
     */
    public void setSecCateId(String id) {
        getParams().put("cate2", id);
        getParams().remove("cate1");
    }

    @Override
    public void loadData() {
        setPageNumber(0);
        getData(false);
    }

    @Override
    public void loadMoreData() {
        // Advanced before the request; the error paths undo it, e.g. page 2 becomes 3, the request
        // fails, and the page is back at 2.
        setPageNumber(getPageNumber() + 1);
        getData(true);
    }

    private void getData(final boolean isMore) {
        // Only cate2 is checked, so "magic" set through setFirstCateId still goes to the server.
        if (MaterialsType.FORMAT_MAKA.equals(mMaterialTye)
                && "magic".equals(getParams().get("cate2"))) { //获取魔法变图
            getMagicPages(isMore);
            return;
        }
        MakaApplicationLike.getHttpApi().getMaterialList(getParams())
                .compose(RxSchedulers.<BaseDataModel<List<MaterialsModel>>>applyObservableAsync())
                .subscribe(new HttpObserver<BaseDataModel<List<MaterialsModel>>>() {

                    @Override
                    public void subscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void completed() {

                    }

                    @Override
                    public void error(Throwable e) {
                        e.printStackTrace();
                        Lg.w(TAG, "获取素材库列表数据出错", e);
                        // If the callback is gone, this returns before the rollback, so the
                        // advanced page number stays in place.
                        Callback<MaterialsModel> callback = getCallback();
                        if (callback == null) {
                            return;
                        }
                        if (isMore) {
                            callback.onLoadMoreData(null);
                        } else {
                            callback.onLoadData(null);
                        }
                        // Undoes the advance made by loadMoreData; the guard keeps a failed first
                        // page at 0 instead of -1.
                        int pageNumber = getPageNumber();
                        if (pageNumber > 0) {
                            setPageNumber(pageNumber - 1);
                        }
                    }

                    @Override
                    public void next(BaseDataModel<List<MaterialsModel>> listBaseDataModel) {
                        Callback<MaterialsModel> callback = getCallback();
                        if (callback == null) {
                            return;
                        }

                        // A non-null wrapper is delivered as is, even when its data list is null;
                        // only a null wrapper counts as a failure and rolls the page back.
                        if (listBaseDataModel != null) {
                            List<MaterialsModel> formatModels = listBaseDataModel.getData();
                            if (isMore) {
                                callback.onLoadMoreData(formatModels);
                            } else {
                                callback.onLoadData(formatModels);
                            }
                        } else {
                            if (isMore) {
                                callback.onLoadMoreData(null);
                            } else {
                                callback.onLoadData(null);
                            }
                            int pageNumber = getPageNumber();
                            if (pageNumber > 0) {
                                setPageNumber(pageNumber - 1);
                            }
                        }
                    }
                });
    }

    @Override
    public void cancel() {
        super.cancel();
        RxUtil.unSubscribe(mDisposable);
    }
    
    /**
     * Page 0 returns the whole parsed asset list and any later page returns an empty list, so this
     * category ends after one page. Parsing runs inside map with the same scheduler transform as
     * the network path.
     */
    private void getMagicPages(final boolean isMore) {
        Observable.just(isMore).map(new Function<Boolean, List<MaterialsModel>>() {
            @Override
            public List<MaterialsModel> apply(Boolean aBoolean) throws Exception {
                if (aBoolean) { //下一页 返回空
                    return new ArrayList<>();
                }
                String data = FileUtil.getFromAssets(MakaApplicationLike.getContext(), "editor/magic-pages.min.json");
                return GsonUtil.getDefault().fromJson(data, new TypeToken<List<MaterialsModel>>() {
                }.getType());
            }
        }).compose(RxSchedulers.<List<MaterialsModel>>applyObservableAsync())
                .subscribe(new Observer<List<MaterialsModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(List<MaterialsModel> materialsModels) {
                        Callback<MaterialsModel> callback = getCallback();
                        if (callback == null) {
                            return;
                        }
                        if (isMore) {
                            callback.onLoadMoreData(materialsModels);
                        } else {
                            callback.onLoadData(materialsModels);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Lg.i(TAG, "getMagicPages", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
