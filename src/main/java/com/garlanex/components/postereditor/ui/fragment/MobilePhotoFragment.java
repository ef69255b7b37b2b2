/*
 * Lists the device's photo folders and hands a tapped folder's images on. initData asks for
 * storage read permission. Only on grant does loadLocalPhotos read images grouped by folder in an
 * RxJava chain, keep the raw map in mDatas and turn it into one adapter row per non-empty folder,
 * with a progress dialog shown while it runs. A row tap looks up that folder in mDatas and either
 * passes it to a FolderSelectCallback host or opens PhotoListActivity. The subscription is
 * disposed when the view is destroyed or the dialog is cancelled.
 */
package com.garlanex.components.postereditor.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.R;
import com.garlanex.components.base.BaseFragment;
import com.garlanex.components.permision.grant.PermissionsManager;
import com.garlanex.components.permision.grant.PermissionsResultAction;
import com.garlanex.components.postereditor.ui.activity.PhotoListActivity;
import com.garlanex.components.postereditor.ui.adapter.PhotoBookAdapter;
import com.garlanex.components.postereditor.utils.PhotoReader;
import com.garlanex.components.util.DialogUtil;
import com.garlanex.components.util.rx.RxSchedulers;
import com.garlanex.components.util.rx.RxUtil;
import com.garlanex.components.util.system.SystemUtil;
import com.garlanex.components.util.utils.log.Lg;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机照片，显示本地手机图片目录
 */
public class MobilePhotoFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "MobilePhotoFragment";
    /**
     * Subscription of the running photo load; disposed when the progress dialog is cancelled and
     * in onDestroyView.
     */
    private Disposable mDisposable;

    public static MobilePhotoFragment newInstance() {
        MobilePhotoFragment fragment = new MobilePhotoFragment();
        // The arguments bundle is empty; the fragment takes no parameters.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.lv_photo_list)
    ListView mListView;
    private PhotoBookAdapter mAdapter;
    /**
     * Maps each full folder path to its images as read by PhotoReader; stays null until the load
     * emits, so row clicks before that are ignored.
     */
    private Map<String, List<PhotoReader.ImageFile>> mDatas;
    private DialogUtil mDialogUtil;
    /**
     * Set only when the hosting context implements the interface; while it is null, selectFolder
     * opens PhotoListActivity instead.
     */
    private FolderSelectCallback mFolderSelectCallback;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mobile_photo;
    }

    @Override
    protected boolean needLazyLoad() {
        return true;
    }

    @Override
    protected void initViews() {
        mDialogUtil = new DialogUtil(getContext());
        mAdapter = new PhotoBookAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The outcome reaches this action through notifyPermissionsChange in
        // onRequestPermissionsResult; a denial shows an explanation dialog instead of loading.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new PermissionsResultAction() {

                    @Override
                    public void onGranted() {
                        loadLocalPhotos();
                    }

                    @Override
                    public void onDenied(String permission) {
                        showDialog();
                    }
                });
    }

    private void showDialog() {
        // The first listener only dismisses. The second opens the system app-details screen for
        // this package through a package: URI, so the user can grant the permission by hand.
        mDialogUtil.showAlertDialog(R.string.maka_toast,
                R.string.msg_read_image_permission_denied,
                R.string.text_i_know,
                R.string.text_go_setting, (dialog, which) -> {
                    dialog.dismiss();
                }, (dialog, which) -> {
                    //跳转到应用详情，方便手动开权限
                    Uri packageURI = Uri.parse("package:" + SystemUtil.getPackageName(getActivity()));
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    startActivity(intent);
                });
    }

    private void loadLocalPhotos() {
        // The list stays hidden until onNext delivers rows, and it stays hidden if the load fails.
        if (mListView != null) mListView.setVisibility(View.GONE);
        Observable.create(new ObservableOnSubscribe<LinkedHashMap<String, List<PhotoReader.ImageFile>>>() {
            @Override
            public void subscribe(ObservableEmitter<LinkedHashMap<String, List<PhotoReader.ImageFile>>> emitter) throws Exception {
                try {
                    LinkedHashMap<String, List<PhotoReader.ImageFile>> books =
                            PhotoReader.loadPhotoesByDir(MakaApplicationLike.getContext(), 2);
                    // The raw map is stored before mapping, so selectFolder can still look up full
                    // folder paths.
                    mDatas = books;
                    emitter.onNext(books);
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Errors reach onError, which logs them and hides the progress dialog.
                    emitter.onError(e);
                }
                emitter.onComplete();
            }
        })
                .map(new Function<LinkedHashMap<String, List<PhotoReader.ImageFile>>, List<PhotoReader.PhotoBook>>() {
                    @Override
                    public List<PhotoReader.PhotoBook> apply(LinkedHashMap<String, List<PhotoReader.ImageFile>> stringListLinkedHashMap) throws Exception {
                        List<PhotoReader.PhotoBook> list = new ArrayList<>();
                        Context context = MakaApplicationLike.getContext();
                        for (String key : stringListLinkedHashMap.keySet()) {
                            PhotoReader.PhotoBook data = new PhotoReader.PhotoBook();
                            data.folder = key;
                            // Only the last path segment is shown: a key ending in /DCIM/Camera
                            // becomes Camera and gets the localized camera label. "all" is matched
                            // case-sensitively, while Camera matches in any case.
                            if (key.indexOf('/') >= 0) {
                                key = key.substring(key.lastIndexOf('/') + 1);
                            }
                            if ("all".equals(key)) {
                                data.name = context.getString(R.string.text_image_all);
                            } else if ("Camera".equalsIgnoreCase(key)) {
                                data.name = context.getString(R.string.text_camera);
                            } else {
                                data.name = key;
                            }
                            // Looked up by data.folder because key may have been trimmed above.
                            List<PhotoReader.ImageFile> imageFiles = stringListLinkedHashMap.get(data.folder);
                            // Empty folders produce no row.
                            if (imageFiles.size() == 0) {
                                continue;
                            }
                            data.thumb = imageFiles.get(0).path;
                            data.itemCount = imageFiles.size();
                            list.add(data);
                        }

                        // 插入打开相机数据
                        List<PhotoReader.ImageFile> all = stringListLinkedHashMap.get("all");
                        if (all != null) all.add(0, PhotoReader.CAMERA);
                        return list;
                    }
                })
                .compose(RxSchedulers.applyObservableDoSubscribe())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Creates the dialog helper if it is still missing, then shows progress;
                        // cancelling that dialog disposes the load.
                        if (mDialogUtil == null) mDialogUtil = new DialogUtil(getContext());
                        mDialogUtil.showProgressDialog(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                RxUtil.unSubscribe(mDisposable);
                            }
                        });
                    }
                })
                .subscribe(new Observer<List<PhotoReader.PhotoBook>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that dialog cancel and onDestroyView can dispose the load.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(List<PhotoReader.PhotoBook> value) {
                        // Null checks keep a late result from touching a list view that has been
                        // unbound.
                        if (mAdapter != null) mAdapter.setData(value);
                        if (mListView != null) mListView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Lg.w(TAG, "加载手机照片数据出错", e);
                        if (mDialogUtil != null) mDialogUtil.hideProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        if (mDialogUtil != null) mDialogUtil.hideProgressDialog();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's folder is the full path key used in mDatas, not the display name.
        PhotoReader.PhotoBook book = mAdapter.getItem(position);
        selectFolder(book.folder);
    }

    private void selectFolder(String folder) {
        // Clicks are ignored until the load has stored mDatas.
        if (mDatas == null) {
            return;
        }
        List<PhotoReader.ImageFile> list = mDatas.get(folder);
        if (mFolderSelectCallback != null) {
            mFolderSelectCallback.onFolderSelect(folder, list);
        } else {
            // 默认使用点击目录，进入选择照片页面
            PhotoListActivity.open(getActivity(), list);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is needed for the PermissionsResultAction from initData to receive onGranted
        // or onDenied.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FolderSelectCallback) {
            mFolderSelectCallback = (FolderSelectCallback) context;
        }
    }

    @Override
    public void onDetach() {
        // Cleared so that a detached fragment no longer calls back into its former host.
        mFolderSelectCallback = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Stops a load still in flight so that its callbacks do not reach a destroyed view.
        RxUtil.unSubscribe(mDisposable);
        super.onDestroyView();
    }

    /**
     * 目录选择回调
     */
    public interface FolderSelectCallback {
        /**
         * Receives the full folder key and its image list; for the all folder the list begins with
         * the camera entry.
         */
        void onFolderSelect(String folder, List<PhotoReader.ImageFile> path);
    }
}
