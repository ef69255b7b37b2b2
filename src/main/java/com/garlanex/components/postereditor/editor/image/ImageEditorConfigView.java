/*
 * Drives the bottom-drawer panels for editing a selected picture element in the poster editor: the
 * small tool strip, image replacement, cropping, cut-out through GrabCutActivity, opacity and link
 * editing. onCreate must run first, since the editor and drawer lookups in the other methods all
 * read mActivity. Phone pictures are passed to UserImageManager.addImageAsync, while remote "my"
 * and gallery pictures are downloaded by ProjectFilesManager before AddElementHelper adds them;
 * local ones are added directly. Each async load keeps its Disposable in a field so the progress
 * dialog's cancel action and onDestroy can dispose it. Activity results are routed back to the
 * panel matching the request code.
 */
package com.garlanex.components.postereditor.editor.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garlanex.components.R;
import com.garlanex.components.common.platform.images.UserImageManager;
import com.garlanex.components.h5editor.model.LinkInfo;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.editor.EditorConfigView;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.resource.ProjectFilesManager;
import com.garlanex.components.postereditor.resource.loader.ResourceCallback;
import com.garlanex.components.postereditor.ui.view.editor.BgBottomView;
import com.garlanex.components.postereditor.ui.view.editor.ImageAlphaBottomView;
import com.garlanex.components.postereditor.ui.view.editor.ImagePagerBottomView;
import com.garlanex.components.postereditor.ui.view.editor.ImagePagerSmallBottomView;
import com.garlanex.components.postereditor.ui.view.editor.LinkBottomView;
import com.garlanex.components.postereditor.ui.view.editor.MobileFolderGridBottomView;
import com.garlanex.components.postereditor.ui.view.editor.PhotoSelectEditorBottomView;
import com.garlanex.components.postereditor.utils.EditorButtonTrackUtils;
import com.garlanex.components.util.DialogUtil;
import com.garlanex.components.util.model.BaseDataModel;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.rx.RxUtil;
import com.garlanex.components.view.editor.EditorDrawerBottomController;
import com.garlanex.opencut.activity.GrabCutActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * show and update both rebuild the tool strip, and onDestroy disposes the load subscriptions; the
 * remaining lifecycle hooks do nothing.
 */
public class ImageEditorConfigView implements EditorConfigView {

    private static final String TAG = "ImageEditorConfigView";

    /**
     * 手机照片页选择
     */
    public static final int REQUEST_CAMERA_PAGER = 100;
    /**
     * 手机照片页“增加图片”操作
     */
    public static final int REQUEST_CAMERA_ADD = 200;
    /**
     * 背景页拍照
     */
    public static final int REQUEST_CAMERA_BG = 300;
    /**
     * Shares the value 300 with REQUEST_CAMERA_BG, so onActivityResult handles a result for either
     * code in the BgBottomView branch.
     */
    public static final int REQUEST_CAMERA_BOTTOM_BG = 300;
    public static final int REQUEST_CAMERA_SETTING = 400;
    public static final int REQUEST_CAMERA_RECORD = 500;

    /**
     * 视频背景页拍照
     */
    public static final int REQUEST_CAMERA_VIDEO_BOTTOM_BG = 600;

    /**
     * 抠图页面
     */
    public static final int REQUEST_GRAB_CUT = 700;

    /**
     * These hold the running subscriptions for the my-images download, the phone-picture add and
     * the gallery download. Each is overwritten by the next subscription of the same kind, so only
     * the latest one of each kind can be cancelled.
     */
    Disposable mLoadMineDisposable;
    private Disposable mLoadImageDisposable;
    private Disposable mLoadPhoneDisposable;
    Disposable mLoadCateDisposable;
    AppCompatActivity mActivity;

    @Override
    public void onCreate(Activity context) {
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        this.mActivity = (AppCompatActivity) context;
    }

    @Override
    public void onDestroy() {
        // Disposing these stops a pending download or add from delivering its result and adding an
        // image after the screen is destroyed.
        RxUtil.unSubscribe(mLoadPhoneDisposable, mLoadMineDisposable, mLoadCateDisposable);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public boolean show(boolean ignore) {
        // The ignore flag is not read; showing always rebuilds the tool strip and reports success.
        showImageConfig();
        return true;
    }

    @Override
    public void update(boolean ignore) {
        showImageConfig();
    }

    @Override
    public void showContentEdit() {

    }

    @Override
    public void hide() {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return false before any request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return false;
        }

        // Each camera branch brings its panel back into the drawer through changeShowingLayout and
        // forwards the result to it. The pager and add flows find their embedded folder grid by
        // layout id, because that grid is what reloads the photos.
        if (requestCode == REQUEST_CAMERA_PAGER) {
            ImagePagerBottomView imagePagerBottomView = EditorDrawerBottomController.get(mActivity)
                    .changeShowingLayout(ImagePagerBottomView.class);
            MobileFolderGridBottomView mobileFolderGridBottomView = imagePagerBottomView.findViewById(
                    R.id.layout_phone_pager);
            mobileFolderGridBottomView.onActivityResult();
            return true;
        } else if (requestCode == REQUEST_CAMERA_ADD) {
            PhotoSelectEditorBottomView phoneFolderGridBottomView = EditorDrawerBottomController.get(mActivity)
                    .changeShowingLayout(PhotoSelectEditorBottomView.class);
            MobileFolderGridBottomView mobileFolderGridBottomView = phoneFolderGridBottomView.findViewById(
                    R.id.layout_phone_add);
            mobileFolderGridBottomView.onActivityResult();
            return true;
        } else if (requestCode == REQUEST_CAMERA_BOTTOM_BG) {
            BgBottomView bgBottomView = EditorDrawerBottomController.get(mActivity).changeShowingLayout(
                    BgBottomView.class);
            bgBottomView.onActivityResult(requestCode, data);
            return true;
        } else if (requestCode == REQUEST_CAMERA_VIDEO_BOTTOM_BG) {
            //视频背景
            BgBottomView bgBottomView = EditorDrawerBottomController.get(mActivity).changeShowingLayout(
                    BgBottomView.class);
            bgBottomView.onActivityResult(requestCode, data);
            return true;
        } else if (requestCode == REQUEST_GRAB_CUT) {
            //抠图返回
            String url = data.getStringExtra("url");
            String path = data.getStringExtra("path");
            LogUtils.d("抠图结果：\nurl=" + url + "\npath=" + path);
            // A local path takes precedence over a URL. If both are set, only the local file is
            // added as a new image. If only url is set, the selected element's picid attribute is
            // replaced in place.
            if (!TextUtils.isEmpty(path)) {
                //抠图后，返回一张本地图片
                uploadLocalPicture(path);
            } else if(!TextUtils.isEmpty(url)) {
                //抠图后，返回一张远程图片
                EditorController controller = EditorHelper.get(mActivity);
                controller.setAttribute("picid", url);
            }
        }

        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {

    }

    /**
     * Replaces the drawer content with the small tool strip and maps each tapped index to an
     * action plus a tracking event. Indices other than 0, 1, 2, 3 and 5 are ignored.
     */
    private void showImageConfig() {
        final EditorController controller = EditorHelper.get(mActivity);
        final ImagePagerSmallBottomView imagePagerBottomView = EditorDrawerBottomController.get(mActivity).changeShowingLayout(
                ImagePagerSmallBottomView.class);

        imagePagerBottomView.setListener(type -> {
            switch (type) {
                case 0:
                    /**
                     * 替换
                     */
                    showImagePagerBottomView();
                    EditorButtonTrackUtils.getInstance().setPhotoReplace();
                    break;
                case 1:
                    /**
                     * 裁切
                     */
                    controller.getToolbarHandler().onCropImageClick();
                    EditorButtonTrackUtils.getInstance().setPhotoCut();
                    break;
                case 2:
                    /**
                     * 抠图
                     */
                    gotoGrabCut();
                    EditorButtonTrackUtils.getInstance().setPhotoMatting();
                    break;
                case 3:
                    /**
                     * 透明度
                     */
                    showImageAlphaBottomView();
                    EditorButtonTrackUtils.getInstance().setPhotoTransparency();
                    break;
                case 5:
                    /**
                     * 链接
                     */
                    EditorButtonTrackUtils.getInstance().setPhotoLink();
                    // The link panel is shown even when the selected element has no link info, but
                    // in that case it receives neither data nor a change listener.
                    final LinkBottomView linkBottomView = EditorDrawerBottomController.get(mActivity).changeShowingLayout(
                            LinkBottomView.class);
                    EditorController controller1 = EditorHelper.get(mActivity);
                    LinkInfo linkInfo = AddElementHelper.getSelectedElementLinkInfo(mActivity);
                    if (linkInfo != null) {
                        int pageCount = controller1.getProjectData().getPageCount();
                        linkBottomView.setLinkInfo(linkInfo, pageCount);
                        linkBottomView.setOnLinkInfoChangedListener(new LinkBottomView.OnLinkInfoChangedListener() {
                            @Override
                            public void onLinkInfoChanged(LinkInfo linkInfo) {
                                // Writes through the controller captured when the strip was built,
                                // so each edit in the panel updates the selected element
                                // immediately.
                                AddElementHelper.setSelectedElementLinkInfo(controller, linkInfo);
                            }
                        });
                    }
                    break;
            }
        });
    }

    /**
     * Gif图片最大5M
     */
    private static final int GIF_MAX_SIZE = 5 * 1024 * 1024;

    /**
     * Only elements of type "pic" qualify; any other type returns silently. The image is built
     * from the picid attribute with buildImageUrl(picId, 0) and fetched as a file, because
     * GrabCutActivity is started with a local path. Its result returns as REQUEST_GRAB_CUT.
     */
    private void gotoGrabCut() {
        EditorController controller = EditorHelper.get(mActivity);
        ElementData elementData = controller.getSelectedElement();
        if (!"pic".equals(elementData.getType())) {
            return;
        }

        String picId = elementData.getAttrs().getStr("picid");
        String baseUrl = ApiUrl.buildImageUrl(picId, 0);
        //下载原始图片
        ProjectFilesManager.loadFile(baseUrl, new ResourceCallback<File>() {
            @Override
            public void onComplete(File t) {
                GrabCutActivity.startForResult(mActivity, t.getAbsolutePath(), REQUEST_GRAB_CUT);
            }

            @Override
            public void onError(String msg, int code) {
                ToastUtils.showShort("图片下载失败:" + msg);
            }
        });
    }

    private void showImageAlphaBottomView() {
        final EditorController controller = EditorHelper.get(mActivity);
        ImageAlphaBottomView imageSettingBottomView = EditorDrawerBottomController.get(mActivity).changeShowingLayout(
                 ImageAlphaBottomView.class);
        // The panel is seeded with the element's current opacity, and every slider change writes
        // the new value straight to the opacity attribute, so there is no separate apply step.
        float opacity = controller.getSelectedElement().getOpacity();
        imageSettingBottomView.setOpacity(opacity);
        imageSettingBottomView.setOnAlphaChangedListener(alpha -> controller.setAttribute("opacity",
                Float.valueOf(alpha)));
    }

    /**
     * Hands the file to UserImageManager.addImageAsync, whose result carries both a local path and
     * a URL for the new element. Cancelling the progress dialog dismisses it and disposes the
     * subscription. On error the dialog is hidden and no message is shown.
     */
    private void uploadLocalPicture(String url) {
        final DialogUtil dialogUtil = new DialogUtil(mActivity);
        UserImageManager.addImageAsync(url, 0L).subscribe(new Observer<BaseDataModel<UserImageManager.UserImage>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored before the dialog is shown, so both the dialog's cancel action and
                // onDestroy can dispose this load.
                mLoadPhoneDisposable = d;
                dialogUtil.showProgressDialog(dialog -> {
                    dialog.dismiss();
                    RxUtil.unSubscribe(mLoadPhoneDisposable);
                });
            }

            @Override
            public void onNext(BaseDataModel<UserImageManager.UserImage> dataModel) {
                // A null model or null data adds nothing, but the dialog is still hidden on the
                // next line.
                if (dataModel != null && dataModel.getData() != null) {
                    UserImageManager.UserImage info = dataModel.getData();
                    AddElementHelper.addNewImage(EditorHelper.get(mActivity), info.localPath, info.url, true);
                }
                dialogUtil.hideProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                dialogUtil.hideProgressDialog();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 显示图片替换面板
     */
    private void showImagePagerBottomView() {
        ImagePagerBottomView imagePagerBottomView = EditorDrawerBottomController.get(mActivity).changeShowingLayout(
                ImagePagerBottomView.class);

        imagePagerBottomView.setPhonePictureSelectedListener(url -> {
            // Only GIFs are size-checked, and the match ignores case, so "IMG.GIF" also counts.
            if (url.toLowerCase().endsWith(".gif")) {
                File file = new File(url);
                // GIF_MAX_SIZE is 5 * 1024 * 1024 = 5,242,880 bytes. The check is strict, so a
                // file of exactly 5,242,880 bytes passes and one of 5,242,881 bytes is rejected. A
                // path with no existing file skips the check and is passed on.
                if (file.exists() && file.length() > GIF_MAX_SIZE) {
                    ToastUtil.showNormalMessage("Gif图片过大");

                    return;
                }
            }

            //手机照片
            uploadLocalPicture(url);
        });

        //我的图片pager
        imagePagerBottomView.setOnMyImageSelectedListener(url -> {
            // The selected value is turned into a URL with buildImageUrl(url, 0). If that URI is
            // not remote, its path serves as the local file and its string as the element URL.
            final Uri loadUri = Uri.parse(ApiUrl.buildImageUrl(url, 0));
            if (!EditorHelper.isRemoteUri(loadUri)) {
                //本地图片
                AddElementHelper.addNewImage(EditorHelper.get(mActivity), loadUri.getPath(),  loadUri
                        .toString(), true);
                return;
            }
            final DialogUtil dialogUtil = new DialogUtil(mActivity);
            // Remote images are downloaded first so addNewImage gets a local file path, while the
            // remote URI string is kept as the element's URL.
            ProjectFilesManager.loadFile(loadUri.toString()).subscribe(new Observer<File>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mLoadMineDisposable = d;
                    dialogUtil.showProgressDialog(dialog -> {
                        dialog.dismiss();
                        RxUtil.unSubscribe(mLoadMineDisposable);
                    });
                }

                @Override
                public void onNext(File file) {
                    dialogUtil.hideProgressDialog();
                    // 拿到本地路径去显示
                    AddElementHelper.addNewImage(EditorHelper.get(mActivity), file.getPath(), loadUri
                            .toString(), true);
                }

                @Override
                public void onError(Throwable e) {
                    dialogUtil.hideProgressDialog();
                    ToastUtil.showFailMessage(R.string.text_image_donwload_failed);
                }

                @Override
                public void onComplete() {

                }
            });
        });

        //图库图片pager
        imagePagerBottomView.setOnCatePictureSelectedListener(url -> {
            // Gallery values are parsed as given, without buildImageUrl, unlike the ids from the
            // my-images pager.
            final Uri loadUri = Uri.parse(url);
            if (!EditorHelper.isRemoteUri(loadUri)) {
                EditorController controller = EditorHelper.get(mActivity);
                //本地图片
                AddElementHelper.addNewImage(controller, loadUri.getPath(), loadUri
                        .toString(), true);
                return;
            }
            //远程图片先下载到本地
            final DialogUtil dialogUtil = new DialogUtil(mActivity);
            ProjectFilesManager.loadFile(url).subscribe(new Observer<File>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mLoadCateDisposable = d;
                    dialogUtil.showProgressDialog(dialog -> {
                        dialog.dismiss();
                        RxUtil.unSubscribe(mLoadCateDisposable);
                    });
                }

                @Override
                public void onNext(File file) {
                    dialogUtil.hideProgressDialog();
                    // 拿到本地路径去显示
                    AddElementHelper.addNewImage(EditorHelper.get(mActivity), file.getPath(), loadUri
                            .toString(), true);
                }

                @Override
                public void onError(Throwable e) {
                    // Unlike the my-images flow, a failed gallery download only hides the dialog
                    // and shows no message.
                    dialogUtil.hideProgressDialog();
                }

                @Override
                public void onComplete() {

                }
            });
        });
    }
}
