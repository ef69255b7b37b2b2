/*
 * Loads the logged-in user's image folders and the images in one folder, handing results to
 * callbacks on the Android main thread. getBgImage finds the folder named KEY_BG, records its id
 * in bgFolderId and fetches its first page of up to 100 images. loadMoreBg then pages through that
 * folder using the FolderDataSource counter, so it needs getBgImage to have set the id first. Each
 * observer records its Disposable so release can cancel requests; error callbacks are empty, so a
 * failure never reaches the callback.
 */
package com.garlanex.components.h5editor.presenter;

import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.common.mission.BaseDataMission;
import com.garlanex.components.h5editor.model.FolderImage;
import com.garlanex.components.h5editor.model.FolderModel;
import com.garlanex.components.util.http.subscriber.HttpObserver;
import com.garlanex.components.util.http.transformer.HttpListTransformer;
import com.garlanex.components.util.rx.RxUtil;

import im.zebra.user.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FolderSourcePresenter{

    final String KEY_BG = "背景";
    final String KEY_ROOT = "root";
    final String KEY_BRAND = "品牌LOGO";

    /**
     * Starts at 0 and changes only when getBgImage finds a KEY_BG folder; loadMoreBg and the
     * null-folder branch of getBgImage send whatever value it holds.
     */
    private int bgFolderId;
    /**
     * Keeps its own page counter, shared by every loadMoreBg call for the life of this presenter;
     * getBgImage does not reset it.
     */
    DataSource dataSource = new FolderDataSource();

    List<Disposable> disposables = new ArrayList<>();



    public void getBgImage(BaseDataMission.Callback<List<FolderImage>> callback){
        MakaApplicationLike.getHttpApi()
                .getImageFolders(String.valueOf(UserManager.INSTANCE.getLogin().getUid()))
                .flatMap(listBaseDataModel -> {
                    List<FolderModel> folders = listBaseDataModel.getData();
                    if (folders == null) {
                        // With no folder list, the request falls back to the last known
                        // bgFolderId, which is 0 before any successful lookup.
                        return MakaApplicationLike.getHttpApi().getImageFromFolders(String.valueOf(UserManager.INSTANCE.getLogin().getUid()), "" + bgFolderId, "100", "0");
                    } else {
                        for (FolderModel model : folders) {
                            // The first folder whose name equals KEY_BG wins; later folders with
                            // the same name are not looked at.
                            if (KEY_BG.equals(model.getName())) {
                                bgFolderId = model.getFolder_id();
                                return MakaApplicationLike.getHttpApi()
                                        .getImageFromFolders(String.valueOf(UserManager.INSTANCE.getLogin().getUid()), "" + bgFolderId, "100", "0");
                            }
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .map(folderImageBaseListDataModel -> {
                    // The image response nests the list one level deep, so the outer data is
                    // unwrapped to reach the FolderImage list.
                    return folderImageBaseListDataModel.getData().getData();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<FolderImage>>() {
                    @Override
                    public void subscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void next(List<FolderImage> folderImages) {
                        callback.onLoadSuccess(folderImages);
                    }

                    @Override
                    public void completed() {

                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });

    }
    
    /**
     * Asks for the page after the one last loaded, in the folder recorded by getBgImage. Example:
     * getBgImage loads page 0, the first call here requests page 1 and the second page 2; if page
     * 2 fails, the counter returns to 1, so the next call tries page 2 again.
     */
    public void loadMoreBg(BaseDataMission.Callback<List<FolderImage>> callback){
        dataSource.loadMore(new HttpObserver<List<FolderImage>>() {
            @Override
            public void subscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void next(List<FolderImage> folderImages) {
                callback.onLoadSuccess(folderImages);
            }

            @Override
            public void completed() {

            }

            @Override
            public void error(Throwable e) {

            }
        }, "" + bgFolderId);
    }

    /**
     * Cancels each request whose observer recorded its Disposable, so their callbacks stop after
     * this.
     */
    public void release(){
        for(Disposable d : disposables){
            RxUtil.unSubscribe(d);
        }
    }

    public int getBgFolderId() {
        return bgFolderId;
    }

    public interface DataSource {
        void getAllFolders(HttpObserver<List<FolderModel>> observer);

        void getImages(HttpObserver<List<FolderImage>> observer, String folderId);

        void loadMore(HttpObserver<List<FolderImage>> observer, String folderId);
    }

    public static class FolderDataSource implements DataSource {
        /**
         * Index of the last requested page; loadMore raises it before each request.
         */
        private int page = 0;

        @Override
        public void getAllFolders(HttpObserver<List<FolderModel>> observer) {
            MakaApplicationLike.getHttpApi().getImageFolders(String.valueOf(UserManager.INSTANCE.getLogin().getUid()))
                    .subscribeOn(Schedulers.io())
                    .map(folderBean -> {
                        return folderBean.getData();
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }

        @Override
        public void getImages(HttpObserver<List<FolderImage>> observer, String folderId) {
            MakaApplicationLike.getHttpApi().getImageFromFolders(String.valueOf(UserManager.INSTANCE.getLogin().getUid()), folderId, "100", "" + page)
                    .compose(new HttpListTransformer<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }

        @Override
        public void loadMore(HttpObserver<List<FolderImage>> observer, String folderId) {
            // The page counter is rolled back when the request fails.
            page++;
            MakaApplicationLike.getHttpApi().getImageFromFolders(String.valueOf(UserManager.INSTANCE.getLogin().getUid()), folderId, "100", "" + page)
                    .compose(new HttpListTransformer<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> page--)
                    .subscribe(observer);
        }
    }

    /**
     * Delivers the folder list with any folder named KEY_ROOT removed and the KEY_BRAND folder
     * moved to the front, keeping the others in server order. Example: root, A, brand, B becomes
     * brand, A, B. A missing list yields an empty list, and with several KEY_BRAND folders only
     * the last one is kept.
     */
    public void getAllFolderNoRoot(BaseDataMission.Callback<List<FolderModel>> callback){
        MakaApplicationLike.getHttpApi().getImageFolders(String.valueOf(UserManager.INSTANCE.getLogin().getUid()))
                .subscribeOn(Schedulers.io())
                .map(folderBean -> {
                    List<FolderModel> folders = folderBean.getData();
                    FolderModel brand = null;
                    List<FolderModel> data = new ArrayList<>();
                    if (folders == null) {
                        return data;
                    }
                    for (FolderModel model : folders) {
                        if (KEY_BRAND.equals(model.getName())) {
                            brand = model;
                        } else {
                            if (!KEY_ROOT.equals(model.getName()))
                                data.add(model);
                        }
                    }
                    if (brand != null) {
                        data.add(0, brand);
                    }
                    return data;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<FolderModel>>() {
                    @Override
                    public void next(List<FolderModel> folderModels) {
                        callback.onLoadSuccess(folderModels);
                    }

                    @Override
                    public void error(Throwable e) {

                    }

                    @Override
                    public void completed() {

                    }

                    @Override
                    public void subscribe(Disposable d) {
                        disposables.add(d);
                    }
                });
    };


}
