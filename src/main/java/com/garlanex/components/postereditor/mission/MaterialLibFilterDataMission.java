/*
 * Requests material lists for the editor's material library. getFilters and getVideoFilters are
 * two recommendation lists that differ only in the category argument. getBuyAndLeaseMaterials
 * returns the current user's bought and leased materials. Each owned-id list is joined into one
 * comma-separated detail query, and the two detail results are zipped into one list. Every result
 * reaches the caller's HttpObserver on the main thread.
 */
package com.garlanex.components.postereditor.mission;

import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.materialstore.model.Material;
import com.garlanex.components.materialstore.model.MaterialRecommendResult;
import com.garlanex.components.materialstore.model.MaterialSearchResult;
import com.garlanex.components.materialstore.model.MaterialSimpleResult;
import im.zebra.user.UserManager;
import com.garlanex.components.util.http.HttpApi;
import com.garlanex.components.util.http.subscriber.HttpObserver;
import com.garlanex.components.util.http.transformer.BaseModelV5Transformer;
import com.garlanex.components.util.model.BaseDataModelV5;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialLibFilterDataMission {

    /**
     * The transformed response is mapped to its item list before delivery.
     */
    public void getFilters(HttpObserver<List<MaterialRecommendResult.Item>> observer) {
        MakaApplicationLike.getHttpApi().getMaterialRecommend("2")
                           .compose(new BaseModelV5Transformer<>())
                           .map(MaterialRecommendResult::getItems)
                           .observeOn(AndroidSchedulers.mainThread())
                           .subscribe(observer);
    }

    public void getVideoFilters(HttpObserver<List<MaterialRecommendResult.Item>> observer) {
        // Same pipeline as getFilters with a different category argument.
        MakaApplicationLike.getHttpApi().getMaterialRecommend("178")
                .compose(new BaseModelV5Transformer<>())
                .map(MaterialRecommendResult::getItems)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取购买和租赁的所有素材
     */
    public void getBuyAndLeaseMaterials(HttpObserver<List<Material>> observer) {
        // The user id is read once, when this method runs; both requests pass it with "100".
        Observable<MaterialSearchResult> boughtResult = getMaterialDetailFromMaterialSimpleResult(
                MakaApplicationLike.getHttpApi().getUserBoughtMaterials(new HttpApi.GetUserMaterialsParam(UserManager.getInstance().getUserId(), "100"))
                                   .compose(new BaseModelV5Transformer<>())
        );
        Observable<MaterialSearchResult> leaseResult = getMaterialDetailFromMaterialSimpleResult(
                MakaApplicationLike.getHttpApi().getUserLeaseMaterials(new HttpApi.GetUserMaterialsParam(UserManager.getInstance().getUserId(), "100"))
                                   .compose(new BaseModelV5Transformer<>())
        );

        // zip emits only after both detail requests finish, and an error in either fails the
        // combined result; bought materials come before leased ones.
        Observable.zip(boughtResult, leaseResult,new BiFunction<MaterialSearchResult, MaterialSearchResult, List<Material>>(){
            @Override
            public List<Material> apply(MaterialSearchResult materialSearchResult, MaterialSearchResult materialSearchResult2) {
                List<Material> materials = new ArrayList<>();
                materials.addAll(materialSearchResult.getMaterials());
                materials.addAll(materialSearchResult2.getMaterials());
                return materials;
            }
        })
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(observer);
    }

    /**
     * Joins the material ids into one string, e.g. ids 3 and 7 give "3,7", then fetches their
     * details in one request.
     */
    private Observable<MaterialSearchResult> getMaterialDetailFromMaterialSimpleResult(Observable<List<MaterialSimpleResult>> resultObservable) {
        return resultObservable.map(materialSimpleResults -> {
            StringBuilder stringBuilder = new StringBuilder();
            for (MaterialSimpleResult result : materialSimpleResults) {
                stringBuilder.append(result.getMaterialId()).append(",");
            }
            if (!materialSimpleResults.isEmpty()) {
                // The guard matters: on an empty list the builder is empty, and deleteCharAt(-1)
                // would throw.
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);//去除最后的逗号
            }
            return stringBuilder.toString();
        })
        .flatMap(s -> {
            // An empty string means the user has none of these materials, so an empty result is
            // emitted without a request.
            if("".equals(s)){
                return Observable.just(new MaterialSearchResult());
            }
            Map<String, String> map = new HashMap<>();
            map.put("material_id", s);
            map.put("category", "2");
            // The detail query is limited to a page size of 100.
            map.put("page_size", "100");
            return MakaApplicationLike.getHttpApi().getMaterialDetail(map).compose(new BaseModelV5Transformer<BaseDataModelV5<MaterialSearchResult>, MaterialSearchResult>());
        });
    }

}
