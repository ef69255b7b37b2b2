/*
 * Drives a material grid that starts with recommendations and can switch to a category or keyword
 * search with paging. getMaterials fetches recommendations, passes their items to the view as
 * filters on the main thread, flattens each item's materials into one list on an io thread, and
 * shows it. The two search methods turn load-more on and install a fresh SearchSource in
 * mSearchSource, and searchLoadMore pages through it. Each source's next() ignores results once it
 * is no longer mSearchSource, so a late response from an older search cannot overwrite the current
 * list.
 */
package com.garlanex.components.h5editor.presenter;

import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.h5editor.iView.IRecommendMaterialLibView;
import com.garlanex.components.h5editor.ui.adapter.MaterialLibGridAdapter;
import com.garlanex.components.materialstore.model.Material;
import com.garlanex.components.materialstore.model.MaterialRecommendResult;
import com.garlanex.components.util.http.subscriber.HttpObserver;
import com.garlanex.components.util.http.transformer.BaseModelV5Transformer;
import com.garlanex.components.util.http.transformer.HttpTransformerV5;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RecommendMaterialLibPresenter extends MaterialLibPresenter<IRecommendMaterialLibView> {

    /**
     * The active search. It is null while recommendations are shown, which makes searchLoadMore a
     * no-op. Each source compares itself with this field before touching the list.
     */
    private SearchSource mSearchSource;

    public RecommendMaterialLibPresenter() {

    }

    /**
     * showProgress controls both showing and hiding the dialog, and the retry callback passes the
     * same flag back in.
     */
    public void getMaterials(boolean showProgress) {
        // A search still under way no longer owns the list.
        mSearchSource = null;
        if (showProgress && mView != null) {
            mView.showDialog(null);
        }
        if (mView != null) {
            // Load-more stays off until searchBySecondCategoryId or searchByWords turns it back
            // on.
            mView.enableLoadMore(false);
        }
        MakaApplicationLike.getHttpApi().getMaterialRecommend("2")
                .compose(new BaseModelV5Transformer<>())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(materialRecommendResult -> {
                    // Runs on the main thread because of the observeOn just above, since it calls
                    // into the view before the list is built.
                    if (mView != null) {
                        mView.loadFilters(materialRecommendResult.getItems());
                    }
                })
                .observeOn(Schedulers.io())
                .map(materialRecommendResult -> {
                    // Runs on an io thread after the second observeOn. Example: two items holding
                    // 3 and 2 materials give a 5-entry list in item order, each with its tag
                    // shown.
                    List<MaterialRecommendResult.Item> items = materialRecommendResult.getItems();
                    List<MaterialLibGridAdapter.Data> result = new LinkedList<>();
                    for (MaterialRecommendResult.Item i : items) {
                        List<Material> materialInItem = i.getMaterials();
                        for (Material m : materialInItem) {
                            MaterialLibGridAdapter.Data d = convertMaterialToAdapterData(m);
                            d.setShowTag(true);
                            result.add(d);
                        }
                    }
                    return result;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<MaterialLibGridAdapter.Data>>() {
                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void completed() {
                        // Hides the dialog only when this call showed it.
                        if (showProgress && mView != null) {
                            mView.hideDialog();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        if (mView != null) {
                            if (showProgress) {
                                mView.hideDialog();
                            }
                            // Retry calls getMaterials again, which also clears mSearchSource and
                            // disables load-more again.
                            mView.showNetErrorView(v -> getMaterials(showProgress));
                        }
                    }

                    @Override
                    public void next(List<MaterialLibGridAdapter.Data> data) {
                        if (mView != null) {
                            mView.refreshMaterialsList(data);
                        }
                    }
                });
    }

    /**
     * Appends the next page of the current search. Does nothing before any search or after
     * getMaterials has cleared the source.
     */
    public void searchLoadMore() {
        if (mSearchSource != null) {
            mSearchSource.loadMore();
        }
    }

    /**
     * Enables load-more and replaces the active source. The new source starts at page 0, and
     * results still arriving for the previous source are dropped by its identity check.
     */
    public void searchBySecondCategoryId(String selectSecondCategoryId) {
        if (mView != null) {
            mView.enableLoadMore(true);
        }
        mSearchSource = new CategoryIdSearchSource(selectSecondCategoryId);
        mSearchSource.search();
    }

    /**
     * Same flow as searchBySecondCategoryId, but the search goes by keyword.
     */
    public void searchByWords(String word) {
        if (mView != null) {
            mView.enableLoadMore(true);
        }
        mSearchSource = new WordsSearchSource(word);
        mSearchSource.search();
    }

    // 定义素材加载源，为了统一 分类搜索，关键词搜索，加载更多的行为
    interface SearchSource {
        /**
         * Requests page 0 and replaces the whole list.
         */
        void search();
        /**
         * Requests the next page and appends it to the list.
         */
        void loadMore();
    }

    /**
     * Searches by secondary category. Each instance keeps its own page counter, so starting a new
     * search starts paging from 0.
     */
    private class CategoryIdSearchSource implements SearchSource {

        private final String mCategoryId;
        /**
         * Last page requested by loadMore. search always sends page "0" and leaves this counter
         * unchanged.
         */
        private int mPage;

        public CategoryIdSearchSource(String categoryId) {
            this.mCategoryId = categoryId;
            this.mPage = 0;
        }

        @Override
        public void search() {
            Map<String, String> map = new HashMap<>();
            map.put("secondary_category", mCategoryId);
            map.put("category", "2");
            map.put("page", "0");
            MakaApplicationLike.getHttpApi()
                    .searchMaterialBySecondCategory(map)
                    .compose(new HttpTransformerV5<>())
                    .subscribeOn(Schedulers.io())
                    .map(materialSearchResult -> {
                        materialSearchResult.getMaterials();
                        List<MaterialLibGridAdapter.Data> result = new LinkedList<>();
                        for (Material m : materialSearchResult.getMaterials()) {
                            MaterialLibGridAdapter.Data d = convertMaterialToAdapterData(m);
                            d.setShowTag(true);
                            result.add(d);
                        }
                        return result;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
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
                                // Retry repeats the page-0 search on this same source, even if
                                // another source has become active since.
                                mView.showNetErrorView(v -> search());
                            }
                        }

                        @Override
                        public void next(List<MaterialLibGridAdapter.Data> data) {
                            // Drops results when a newer search or getMaterials has replaced this
                            // source in the meantime.
                            if (mView != null && mSearchSource == CategoryIdSearchSource.this) {
                                mView.refreshMaterialsList(data);
                                if (data.isEmpty()) {
                                    mView.showEmptyView();
                                }
                            }
                        }
                    });
        }

        @Override
        public void loadMore() {
            // The counter is incremented before the request. Example: after search the counter is
            // 0, so the first loadMore sends page "1".
            mPage++;
            Map<String, String> map = new HashMap<>();
            map.put("secondary_category", mCategoryId);
            map.put("category", "2");
            map.put("page", String.valueOf(mPage));
            MakaApplicationLike.getHttpApi()
                    .searchMaterialBySecondCategory(map)
                    .compose(new HttpTransformerV5<>())
                    .subscribeOn(Schedulers.io())
                    .map(materialSearchResult -> {
                        materialSearchResult.getMaterials();
                        List<MaterialLibGridAdapter.Data> result = new LinkedList<>();
                        for (Material m : materialSearchResult.getMaterials()) {
                            MaterialLibGridAdapter.Data d = convertMaterialToAdapterData(m);
                            d.setShowTag(true);
                            result.add(d);
                        }
                        return result;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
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
                                // Rolls the counter back so the retry asks for the same page.
                                // Example: a failed page 2 sets it to 1, and the retried loadMore
                                // raises it to 2 again. The guard keeps it from going below 0.
                                if (mPage > 0) {
                                    mPage--;
                                }
                                mView.showNetErrorView(v -> loadMore());
                            }
                        }

                        @Override
                        public void next(List<MaterialLibGridAdapter.Data> data) {
                            if (mView != null && mSearchSource == CategoryIdSearchSource.this) {
                                // The page is appended rather than replacing the list, and only
                                // while this source is still the active one.
                                mView.loadMoreMaterials(data, true);
                            }
                        }
                    });
        }
    }

    /**
     * Same paging and staleness rules as CategoryIdSearchSource, with the keyword sent as the
     * "words" parameter.
     */
    private class WordsSearchSource implements SearchSource {

        private final String mKeyword;
        private int mPage;

        public WordsSearchSource(String keyword) {
            this.mKeyword = keyword;
            this.mPage = 0;
        }

        @Override
        public void search() {
            Map<String, String> map = new HashMap<>();
            map.put("words", mKeyword);
            map.put("category", "2");
            // The first page is always "0", whatever mPage holds.
            map.put("page", "0");
            MakaApplicationLike.getHttpApi()
                    .searchMaterialByWord(map)
                    .compose(new HttpTransformerV5<>())
                    .subscribeOn(Schedulers.io())
                    .map(materialSearchResult -> {
                        materialSearchResult.getMaterials();
                        List<MaterialLibGridAdapter.Data> result = new LinkedList<>();
                        for (Material m : materialSearchResult.getMaterials()) {
                            MaterialLibGridAdapter.Data d = convertMaterialToAdapterData(m);
                            d.setShowTag(true);
                            result.add(d);
                        }
                        return result;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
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
                                // Retry repeats the keyword search on this same source.
                                mView.showNetErrorView(v -> search());
                            }
                        }

                        @Override
                        public void next(List<MaterialLibGridAdapter.Data> data) {
                            // Results are ignored once a newer source or getMaterials has taken
                            // over the list.
                            if (mView != null && mSearchSource == WordsSearchSource.this) {
                                mView.refreshMaterialsList(data);
                                if (data.isEmpty()) {
                                    mView.showEmptyView();
                                }
                            }
                        }
                    });
        }

        @Override
        public void loadMore() {
            // The counter is incremented before the request, so page "1" follows the initial page
            // "0".
            mPage++;
            Map<String, String> map = new HashMap<>();
            map.put("words", mKeyword);
            map.put("category", "2");
            map.put("page", String.valueOf(mPage));
            MakaApplicationLike.getHttpApi()
                    .searchMaterialByWord(map)
                    .compose(new HttpTransformerV5<>())
                    .subscribeOn(Schedulers.io())
                    .map(materialSearchResult -> {
                        materialSearchResult.getMaterials();
                        List<MaterialLibGridAdapter.Data> result = new LinkedList<>();
                        for (Material m : materialSearchResult.getMaterials()) {
                            MaterialLibGridAdapter.Data d = convertMaterialToAdapterData(m);
                            d.setShowTag(true);
                            result.add(d);
                        }
                        return result;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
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
                                // Rolls back the failed page so the retried loadMore asks for it
                                // again, never going below 0.
                                if (mPage > 0) {
                                    mPage--;
                                }
                                mView.showNetErrorView(v -> loadMore());
                            }
                        }

                        @Override
                        public void next(List<MaterialLibGridAdapter.Data> data) {
                            if (mView != null && mSearchSource == WordsSearchSource.this) {
                                // Appends only while this source is still the active one.
                                mView.loadMoreMaterials(data, true);
                            }
                        }
                    });
        }
    }

}
