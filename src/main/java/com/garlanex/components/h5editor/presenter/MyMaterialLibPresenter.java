/*
 * Loads the materials the user has bought and leased, fetches full details for each list, and
 * merges them into one grid list with a header row in front of each group that has materials.
 * getBuyAndLeaseMaterials builds two detail chains and zips them, so the view gets a single list
 * only after both are done. getMaterialDetailFromMaterialSimpleResult joins an ID list into a
 * comma-separated query, and skips the network when the list is empty. Each view call checks mView
 * for null first.
 */
package com.garlanex.components.h5editor.presenter;

import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.h5editor.iView.IMyMaterialLibView;
import com.garlanex.components.h5editor.ui.adapter.MaterialLibGridAdapter;
import com.garlanex.components.materialstore.model.Material;
import com.garlanex.components.materialstore.model.MaterialSearchResult;
import com.garlanex.components.materialstore.model.MaterialSimpleResult;
import im.zebra.user.UserManager;
import com.garlanex.components.util.http.HttpApi;
import com.garlanex.components.util.http.subscriber.HttpObserver;
import com.garlanex.components.util.http.transformer.BaseModelV5Transformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Relies on mView, addSubscribe and convertMaterialToAdapterData inherited from
 * MaterialLibPresenter.
 */
public class MyMaterialLibPresenter extends MaterialLibPresenter<IMyMaterialLibView> {

    public MyMaterialLibPresenter() {

    }

    /**
     * The progress dialog stays up until both lists have arrived or one of the chains fails.
     */
    public void getBuyAndLeaseMaterials() {
        if (mView != null) {
            mView.showDialog(null);
        }
        // Both requests send the current user id from UserManager with the same "100" argument.
        Observable<MaterialSearchResult> obBought = getMaterialDetailFromMaterialSimpleResult(MakaApplicationLike.getHttpApi()
                .getUserBoughtMaterials(new HttpApi.GetUserMaterialsParam(UserManager.getInstance().getUserId(), "100"))
                .compose(new BaseModelV5Transformer<>()));
        Observable<MaterialSearchResult> obLease = getMaterialDetailFromMaterialSimpleResult(MakaApplicationLike.getHttpApi()
                .getUserLeaseMaterials(new HttpApi.GetUserMaterialsParam(UserManager.getInstance().getUserId(), "100"))
                .compose(new BaseModelV5Transformer<>()));
        // zip pairs the single result of each chain, so an error on either side goes to error()
        // and neither list is shown. Example: 3 bought and 0 leased materials give 4 rows, one
        // divider then 3 items, with no second divider.
        Observable.zip(obBought, obLease, (materialSearchResult, materialSearchResult2) -> {
            List<MaterialLibGridAdapter.Data> result = new LinkedList<>();
            if (!materialSearchResult.getMaterials().isEmpty()) {
                // The header row is added only when its group has materials. This one hides the
                // divider VIP tag and the second group's header shows it.
                MaterialLibGridAdapter.Data data = new MaterialLibGridAdapter.Data();
                data.setDivider(true);
                data.setDividerTitle("已购素材");
                data.setShowDividerVipTag(false);
                result.add(data);
                for (Material material : materialSearchResult.getMaterials()) {
                    data = convertMaterialToAdapterData(material);
                    data.setShowTag(false);
                    result.add(data);
                }
            }
            if (!materialSearchResult2.getMaterials().isEmpty()) {
                MaterialLibGridAdapter.Data data = new MaterialLibGridAdapter.Data();
                data.setDivider(true);
                data.setDividerTitle("会员专享");
                data.setShowDividerVipTag(true);
                result.add(data);
                for (Material material : materialSearchResult2.getMaterials()) {
                    data = convertMaterialToAdapterData(material);
                    data.setShowTag(false);
                    result.add(data);
                }
            }
            return result;
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<MaterialLibGridAdapter.Data>>() {
                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void completed() {
                        if (mView != null) {
                            mView.hideDialog();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        if (mView != null) {
                            mView.hideDialog();
                            // Retry re-runs the whole method, so both requests are sent again and
                            // the dialog reappears.
                            mView.showNetErrorView(v -> getBuyAndLeaseMaterials());
                        }
                    }

                    @Override
                    public void next(List<MaterialLibGridAdapter.Data> data) {
                        if (mView != null) {
                            mView.refreshData(data);
                            // An empty list means neither group had materials. It is still passed
                            // to refreshData before showEmpty.
                            if (data.isEmpty()) {
                                mView.showEmpty();
                            }
                        }
                    }
                });
    }

    /**
     * Example: IDs 11 and 42 become "11,42", which is sent as material_id with page_size "100".
     */
    private Observable<MaterialSearchResult> getMaterialDetailFromMaterialSimpleResult(Observable<List<MaterialSimpleResult>> resultObservable) {
        return resultObservable
                .map(materialSimpleResults -> {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (MaterialSimpleResult result : materialSimpleResults) {
                        stringBuilder.append(result.getMaterialId());
                        stringBuilder.append(",");
                    }
                    if (!materialSimpleResults.isEmpty()) {
                        // Removes the trailing comma. The isEmpty guard is needed because
                        // deleteCharAt(-1) on an empty builder would throw.
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                    return stringBuilder.toString();
                }).flatMap(s -> {
                    if ("".equals(s)) {
                        // Without IDs no request is made. An empty MaterialSearchResult is emitted
                        // at once, so zip still gets a value for this side.
                        return Observable.just(new MaterialSearchResult());
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("material_id", s);
                    params.put("category", "2");
                    params.put("page_size", "100");
                    return MakaApplicationLike.getHttpApi()
                            .getMaterialDetail(params)
                            .compose(new BaseModelV5Transformer<>());
                });
    }

}
