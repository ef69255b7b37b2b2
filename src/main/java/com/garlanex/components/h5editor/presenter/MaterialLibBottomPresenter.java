/*
 * Searches material by keyword or by category and pages through the results 20 at a time,
 * delivering lists of Material to the caller's observer on the main thread. Each search call
 * installs a new DataSource in mDataSource, which restarts paging at 0, and loadMore continues
 * whichever search ran last. Recommended materials and the recent list use the same HTTP API
 * without touching mDataSource.
 */
package com.garlanex.components.h5editor.presenter;

import android.text.TextUtils;

import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.materialstore.model.Material;
import com.garlanex.components.materialstore.model.MaterialRecommendResult;
import com.garlanex.components.materialstore.model.MaterialSearchResult;
import com.garlanex.components.util.http.subscriber.HttpObserver;
import com.garlanex.components.util.http.transformer.BaseModelV5Transformer;
import com.garlanex.components.util.http.transformer.HttpTransformerV5;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MaterialLibBottomPresenter {

    /**
     * Null until the first search; loadMore does nothing while it is null.
     */
    private DataSource mDataSource;

    public void searchByWord(String word, HttpObserver<List<Material>> observer) {
        mDataSource = new WordDataSource(word);
        mDataSource.search(observer);
    }

    /**
     * Keeps the default category "2" and filters only by the second-level id.
     */
    public void searchById(String catId, HttpObserver<List<Material>> observer) {
        mDataSource = new CategoryDataSource(catId);
        mDataSource.search(observer);
    }

    /**
     * Sends the given top-level category instead of the default; an empty value still turns into
     * "2".
     */
    public void searchById(String category, String catId, HttpObserver<List<Material>> observer) {
        mDataSource = new CategoryDataSource(category, catId);
        mDataSource.search(observer);
    }

    /**
     * Example: after searchByWord, the first call here asks for page 1 and the next for page 2 of
     * that word's results; a new search in between starts again from page 0.
     */
    public void loadMore(HttpObserver<List<Material>> observer) {
        if (mDataSource != null) {
            mDataSource.loadMore(observer);
        }

    }

    public void getRecommendMaterils(HttpObserver<List<Material>> observer) {
        MakaApplicationLike.getHttpApi().getMaterialRecommend("2")
                .compose(new BaseModelV5Transformer<>())
                .map(materialRecommendResult -> {
                    List<MaterialRecommendResult.Item> items = materialRecommendResult.getItems();
                    List<Material> materials = new LinkedList<>();
                    for (MaterialRecommendResult.Item i : items) {
                        materials.addAll(i.getMaterials());
                    }
                    return materials;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Fire and forget: the result and any error are both dropped, so the caller learns nothing of
     * the outcome.
     */
    public void addToRecent(String materialId) {
        MakaApplicationLike.getHttpApi().addRecentMaterials(materialId)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> { }, throwable -> { });
    }

    public interface DataSource {

        /**
         * search starts a result set from its first page and loadMore fetches the next one; each
         * implementation keeps its page count per instance.
         */
        void search(HttpObserver<List<Material>> observer);

        void loadMore(HttpObserver<List<Material>> observer);
    }


    /**
     * Pages through one second-level category within a top-level category, both fixed at
     * construction.
     */
    public static class CategoryDataSource implements DataSource {

        private String mCategoryId = "2";
        private String mSecondCategoryId;
        private int mPage;

        public CategoryDataSource(String catId) {
            mSecondCategoryId = catId;
        }

        public CategoryDataSource(String category, String catId) {
            mSecondCategoryId = catId;
            mCategoryId = category;
        }

        @Override
        public void search(HttpObserver<List<Material>> observer) {
            // A fresh search always starts from page 0, so calling search again on the same source
            // discards the paging position.
            mPage = 0;
            Map<String, String> map = new HashMap<>();
            map.put("secondary_category", mSecondCategoryId);
            // An empty or null category falls back to "2" at request time, so the two-argument
            // constructor may be passed either.
            map.put("category", TextUtils.isEmpty(mCategoryId) ? "2" : mCategoryId);
            map.put("page", String.valueOf(mPage));
            map.put("page_size", "20");
            MakaApplicationLike.getHttpApi()
                    .searchMaterialBySecondCategory(map)
                    .compose(new BaseModelV5Transformer<>())
                    .map(MaterialSearchResult::getMaterials)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }

        @Override
        public void loadMore(HttpObserver<List<Material>> observer) {
            // The page counter goes up before the request and is rolled back when the request
            // fails.
            mPage++;
            Map<String, String> map = new HashMap<>();
            map.put("secondary_category", mSecondCategoryId);
            map.put("category", TextUtils.isEmpty(mCategoryId) ? "2" : mCategoryId);
            map.put("page", String.valueOf(mPage));
            map.put("page_size", "20");
            MakaApplicationLike.getHttpApi()
                    .searchMaterialBySecondCategory(map)
                    .compose(new BaseModelV5Transformer<>())
                    .map(MaterialSearchResult::getMaterials)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> mPage--)
                    .subscribe(observer);
        }
    }

    /**
     * Pages through results for one fixed keyword; the word cannot be changed after construction,
     * so searchByWord builds a new instance.
     */
    public static class WordDataSource implements DataSource {

        private String mWord;
        private int mPage;

        public WordDataSource(String word) {
            mWord = word;
        }

        @Override
        public void search(HttpObserver<List<Material>> observer) {
            mPage = 0;

            Map<String, String> map = new HashMap<>();
            map.put("words", mWord);
            // Keyword searches are always sent with category "2", unlike CategoryDataSource, which
            // can take another.
            map.put("category", "2");
            map.put("page", String.valueOf(mPage));
            map.put("page_size", "20");

            MakaApplicationLike.getHttpApi()
                    .searchMaterialByWord(map)
                    .compose(new HttpTransformerV5<>())
                    .subscribeOn(Schedulers.io())
                    .map(MaterialSearchResult::getMaterials)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }

        @Override
        public void loadMore(HttpObserver<List<Material>> observer) {
            // Each call asks for the next page, so calls that overlap request different pages. The
            // counter is rolled back when the request fails.
            mPage++;
            Map<String, String> map = new HashMap<>();
            map.put("words", mWord);
            map.put("category", "2");
            map.put("page", String.valueOf(mPage));
            map.put("page_size", "20");

            MakaApplicationLike.getHttpApi()
                    .searchMaterialByWord(map)
                    .compose(new HttpTransformerV5<>())
                    .subscribeOn(Schedulers.io())
                    .map(MaterialSearchResult::getMaterials)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> mPage--)
                    .subscribe(observer);
        }

    }
}
