/*
 * Runs the page-background panel of the poster editor. It has four tabs (image, video,
 * colour/opacity settings, texture), and exactly one tab's child panel is visible at a time. Every
 * choice becomes a write of paired name/value arrays through the EditorController from
 * EditorHelper.get(getContext()). Local or captured images are first uploaded by onSelectImage;
 * the URL that comes back goes to onPictureSelect, which computes a centred page-aspect crop.
 * Camera launches store their output Uri in a field before starting, and the photo result returns
 * only through the public onActivityResult, which reads that field.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.garlanex.components.R;
import com.garlanex.components.common.platform.images.UserImageManager;
import com.garlanex.components.materialstore.model.Material;
import com.garlanex.components.permision.grant.PermissionsManager;
import com.garlanex.components.permision.grant.PermissionsResultAction;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.editor.image.ImageEditorConfigView;
import com.garlanex.components.postereditor.resource.ProjectFilesManager;
import com.garlanex.components.postereditor.resource.loader.ResourceCallback;
import com.garlanex.components.postereditor.ui.activity.PosterEditorActivity;
import com.garlanex.components.postereditor.utils.BitmapUtils;
import com.garlanex.components.postereditor.utils.ColorUtil;
import com.garlanex.components.util.DialogUtil;
import com.garlanex.components.util.EditorTrackUtil;
import com.garlanex.components.util.model.BaseDataModel;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.rx.RxUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Receives the colour picker's opacity and colour callbacks directly, so the settings tab writes
 * page attributes without an extra listener object.
 */
public class BgBottomView extends ConstraintLayout implements TextColorPickerBottomView.OnAlphaChangedListener, TextColorPickerBottomView.OnColorPickedListener {

    private TabTextView mTabImage;
    private TabTextView mTabVideo;
    private TabTextView mTabSetting;
    private TabTextView mTabTexture;

    private BgImageBottomView mImageBgView;
    private BgImageBottomView mVideoView;
    private TextColorPickerBottomView mColorView;
    private MaterialItemBottomView mTextureView;

    private List<Material> mImageInitial;
    /**
     * Handle of the running remote video download. Both download callbacks set it to null, so the
     * progress dialog's cancel only cancels a download still in flight.
     */
    private AsyncTask mLoadRemoteFile;

    /**
     * Subscription of the current image upload. It is stored so that both cancelling the progress
     * dialog and detaching from the window can dispose it.
     */
    private Disposable mAddPhotoD;
    /**
     * File Uri chosen before a photo capture. onActivityResult uses its getPath() as a filesystem
     * path, which works because getCameraOut builds it with Uri.fromFile.
     */
    private Uri mCameraOut;
    /**
     * Output Uri for a video capture: a file Uri below API 24 and a FileProvider content Uri from
     * API 24 on.
     */
    private Uri mVideoCameraOut;

    /**
     * All three constructors end in init, so the panels and listeners are ready whichever
     * constructor the layout inflater uses.
     */
    public BgBottomView(Context context) {
        super(context);
        init();
    }

    public BgBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BgBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout must be inflated into this view before the findViewById calls, which cast to
        // the panel types the layout ids are expected to hold.
        inflate(getContext(), R.layout.layout_bg_bottom, this);
        mTabImage = (TabTextView) findViewById(R.id.tv_image);
        mTabVideo = (TabTextView) findViewById(R.id.tv_video);
        mTabSetting = (TabTextView) findViewById(R.id.tv_setting);
        mTabTexture = (TabTextView) findViewById(R.id.tv_texture);

        mImageBgView = (BgImageBottomView) findViewById(R.id.layout_image_bg);
        mVideoView = (BgImageBottomView) findViewById(R.id.layout_video_bg);
        mColorView = (TextColorPickerBottomView) findViewById(R.id.layout_setting);
        mTextureView = (MaterialItemBottomView) findViewById(R.id.layout_texture);

        mTabImage.setOnClickListener(mOnClickListener);
        mTabVideo.setOnClickListener(mOnClickListener);
        mTabSetting.setOnClickListener(mOnClickListener);
        mTabTexture.setOnClickListener(mOnClickListener);

        int showColor = ContextCompat.getColor(getContext(), R.color.light_blue);
        mTabImage.setOnShowColor(showColor);
        mTabVideo.setOnShowColor(showColor);
        mTabSetting.setOnShowColor(showColor);
        mTabTexture.setOnShowColor(showColor);

        mColorView.setAlphaChangedListener(this);
        mColorView.setColorPickedListener(this);
        // The opacity slider starts at the selected page's stored opacity, so the first
        // onAlphaChanged continues from the current value.
        mColorView.setOpacity(EditorHelper.get(getContext()).getSelectedPage().getOpacity());

        mImageInitial = new ArrayList<>();
        initTexture();
        initImage();
        initVideo();
        // The panels are set up before the visibility choice below, and initVideo already hides
        // the video tab when the page has no video background.
        mColorView.hideHeader();
        // Inside PosterEditorActivity the image tab is hidden and the settings tab starts
        // selected. Elsewhere the starting tab is video when the editor has a video background and
        // image otherwise.
        if (getContext() instanceof PosterEditorActivity) {
            mTabImage.setVisibility(GONE);
            mImageBgView.setVisibility(GONE);
            mTabSetting.setIsShow(true);
            mColorView.setVisibility(VISIBLE);
        } else {
            if (EditorHelper.get(getContext()).isVideoBg()) {
                mTabVideo.setIsShow(true);
                mVideoView.setVisibility(VISIBLE);
                mImageBgView.setVisibility(GONE);
                mColorView.setVisibility(GONE);
                mTextureView.setVisibility(GONE);
            } else {
                mTabImage.setIsShow(true);
                mVideoView.setVisibility(GONE);
                mImageBgView.setVisibility(VISIBLE);
                mColorView.setVisibility(GONE);
                mTextureView.setVisibility(GONE);
            }
        }
    }

    private void initTexture() {
        mTextureView.setData(3, 35);
        mTextureView.setOnMaterialSelectedListener(item -> {
            String url = item.getPath();
            // Names and values are paired by index. A texture zeroes the four crop fields, stores
            // its path as bgpic with type "texture", empties bgcolor and sets opacity to 1.
            String[] names = new String[]{"bgpicleft", "bgpictop", "bgpicwidth", "bgpicheight", "bgpictype", "bgpic", "bgcolor", "opacity"};
            Object[] values = new Object[]{0, 0, 0, 0, "texture", url, "", 1};
            EditorController controller = EditorHelper.get(getContext());
            // The video background is cleared before the texture attributes are written, so the
            // texture replaces any video.
            controller.clearVideoBg();
            controller.setPageAttributes(names, values);
        });
    }

    private void initVideo() {
        // The video tab and its item listener exist only for a video-background editor; otherwise
        // the tab stays GONE.
        if (EditorHelper.get(getContext()).isVideoBg()) {
            mTabVideo.setVisibility(VISIBLE);
            mVideoView.setData(true);
            mVideoView.setOnImageItemClickListener(new BgImageBottomView.OnImageItemClickListener() {
                @Override
                public void OnImageItemClick(String path, boolean isLocal) {
                    // The item path "camera" marks the capture tile rather than a real file. A
                    // local path goes to onSelectVideo, and any other path is downloaded first.
                    if ("camera".equals(path)) {
                        mVideoCameraOut = getVideoCameraOut();
                        openCamera(true);
                    } else {
                        if (isLocal) {
                            BgBottomView.this.onSelectVideo(path);
                        } else {
                            downloadVideo(path);
                        }
                    }
                }
            });
        } else {
            mTabVideo.setVisibility(GONE);
        }
    }

    private void initImage() {
        mImageBgView.setData(false);
        mImageBgView.setOnImageItemClickListener(new BgImageBottomView.OnImageItemClickListener() {
            @Override
            public void OnImageItemClick(String path, boolean isLocal) {
                // Same capture tile as in the video panel, but the camera opens only when
                // getCameraOut gives a Uri; it returns null when the DCIM folder cannot be
                // created.
                if ("camera".equals(path)) {
                    mCameraOut = getCameraOut();
                    if (mCameraOut != null) {
                        openCamera(false);
                    }
                } else {
                    // Local files go through onSelectImage to be uploaded first, while remote
                    // items already have a URL and go straight to onPictureSelect.
                    if (isLocal) {
                        BgBottomView.this.onSelectImage(path);
                    } else {
                        BgBottomView.this.onPictureSelect(path);
                    }
                }
            }
        });
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the four tab views switch panels; any other view passed in is ignored.
            if (v == mTabImage || v == mTabVideo || v == mTabSetting || v == mTabTexture) {
                BgBottomView.this.toggleView(v);
            }
        }
    };

    /**
     * Each flag is true for just the clicked tab, so exactly one tab is marked shown and only its
     * panel is VISIBLE.
     */
    private void toggleView(View view) {
        boolean isPhone = view == mTabImage;
        mTabImage.setIsShow(isPhone);
        mImageBgView.setVisibility(isPhone ? VISIBLE : GONE);
        boolean isVideo = view == mTabVideo;
        mTabVideo.setIsShow(isVideo);
        mVideoView.setVisibility(isVideo ? VISIBLE : GONE);
        boolean isSetting = view == mTabSetting;
        mTabSetting.setIsShow(isSetting);
        mColorView.setVisibility(isSetting ? VISIBLE : GONE);
        boolean isTexture = view == mTabTexture;
        mTabTexture.setIsShow(isTexture);
        mTextureView.setVisibility(isTexture ? VISIBLE : GONE);
    }

    private void onPictureSelect(String url) {
        // The image's pixel size is loaded asynchronously. The page attributes are written only in
        // onComplete, so if the size fails to load the page is left unchanged.
        ProjectFilesManager.loadImageSize(url, new ResourceCallback<Rect>() {
            @Override
            public void onComplete(Rect data) {
                float oScale = data.width() / (float) data.height();
                PageData p = EditorHelper.get(getContext()).getSelectedPage();
                float width = p.getPageWidth();
                float height = p.getPageHeight();
                float pScale = width / height;
                float t, l, w, h;
                // Picks the largest page-aspect rectangle inside the image and centres it. For a
                // 2000x1000 image on an 800x1200 page, oScale 2 is greater than pScale 0.667, so
                // scale = 1000/1200 ≈ 0.833, w ≈ 666.7, h = 1000, l = (2000 - 666.7)/2 ≈ 666.7 and
                // t = 0.
                if (oScale > pScale) {
                    float scale = data.height() / height;
                    l = (data.width() - scale * width) / 2F;
                    t = 0F;
                    w = scale * width;
                    h = data.height();
                } else {
                    float scale = data.width() / width;
                    t = (data.height() - scale * height) / 2F;
                    l = 0F;
                    w = data.width();
                    h = scale * height;
                }

                RectF cropData = new RectF(l, t, l + w, t + h);
                // The crop in image pixels is converted by EditorHelper.cropData2InRect into the
                // values stored as bgpicleft, bgpictop, bgpicwidth and bgpicheight.
                RectF inRectF = EditorHelper.cropData2InRect(data.width(), data.height(), width, height, cropData);
                String[] names = new String[]{"bgpicleft", "bgpictop", "bgpicwidth", "bgpicheight", "bgpictype", "bgpic", "bgcolor", "opacity"};
                // A picture background empties bgcolor and resets opacity to 1.
                Object[] values = new Object[]{inRectF.left, inRectF.top, inRectF.width(), inRectF.height(), "picture", url, "", 1};
                EditorController controller = EditorHelper.get(getContext());
                controller.setPageAttributes(names, values);
                controller.clearVideoBg();

                // Tracking events record the background use and the chosen image URL.
                EditorTrackUtil.editorKeyOperation(controller.getProject(), "使用背景");
                EditorTrackUtil.editorMaterialClick(EditorHelper.get(getContext()).getProject(), "背景", "图片", url, 0,  "", false, "");
            }

            @Override
            public void onError(String msg, int code) {
            }
        });
    }

    @Override
    public void onAlphaChanged(float alpha) {
        // Only opacity is written; the colour, picture and crop fields keep their values, though
        // any video background is still cleared.
        String[] names = new String[]{"opacity"};
        Object[] values = new Object[]{alpha};
        EditorController controller = EditorHelper.get(getContext());
        controller.clearVideoBg();
        controller.setPageAttributes(names, values);
    }

    @Override
    public void onColorPicked(int color) {
        String[] names = new String[]{"bgcolor", "bgpic", "bgpictype"};
        // The colour is stored as a hex string from ColorUtil.toHexString, and bgpic is emptied
        // with type "bgcolor". The crop fields are not touched.
        Object[] values = new Object[]{ColorUtil.toHexString(color), "", "bgcolor"};
        EditorController controller = EditorHelper.get(getContext());
        controller.clearVideoBg();
        controller.setPageAttributes(names, values);

        EditorTrackUtil.editorKeyOperation(controller.getProject(), "使用背景");
        EditorTrackUtil.editorMaterialClick(EditorHelper.get(getContext()).getProject(), "背景", "颜色", ColorUtil.toHexString(color), 0,  "", false, "");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Hands any pending upload subscription to RxUtil.unSubscribe, so upload callbacks do not
        // reach this view after it leaves the window.
        RxUtil.unSubscribe(mAddPhotoD);
    }

    private void openCamera(boolean isVideo) {
        // From API 23 both camera and external-write permission are checked at run time. Below 23
        // they are granted at install, so the camera opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int permissionCamera = getContext().checkSelfPermission(Manifest.permission.CAMERA);
            int permissionStorage = getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCamera == PackageManager.PERMISSION_GRANTED && permissionStorage == PackageManager.PERMISSION_GRANTED) {
                if (isVideo) {
                    openVideoCamera();
                } else {
                    open();
                }
            } else {
                // Casting the context to Activity requires this view to live in an Activity. The
                // capture starts only in onGranted; a denial does nothing.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((Activity) getContext(),
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                if (isVideo) {
                                    openVideoCamera();
                                } else {
                                    open();
                                }
                            }

                            @Override
                            public void onDenied(String permission) {
                            }
                        });
            }
        } else {
            if (isVideo) {
                openVideoCamera();
            } else {
                open();
            }
        }
    }

    public Uri getVideoCameraOut() {
        // The video file gets a millisecond-timestamp name in the public Downloads folder. Missing
        // parent folders are created, and an existing file of the same name is deleted first.
        String imagePaths = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator +
                System.currentTimeMillis() + ".mp4";
        File vFile = new File(imagePaths);
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }

        Uri uri;
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(vFile);
        } else {
            // From API 24 a FileProvider content Uri is used instead of a file Uri. The authority
            // string must match a provider declared in the app manifest.
            uri = FileProvider.getUriForFile(getContext(), "com.garlanex.app.fileprovider", vFile);
        }

        return uri;
    }

    public Uri getCameraOut() {
        // Uses the app-specific external DCIM folder. If that folder is missing and cannot be
        // created, a toast is shown and null is returned, which stops the camera launch.
        File parent = getContext().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (!parent.exists()) {
            if (!parent.mkdirs()) {
                ToastUtil.showNormalMessage("文件异常");
                return null;
            }
        }

        // The name has second resolution, so two captures within the same second map to the same
        // file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File out = new File(parent, "IMG_" + timeStamp + ".jpg");
        if (!out.exists()) {
            try {
                out.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // A file Uri is returned so that getPath() later gives the real path for EXIF reading and
        // decoding.
        return Uri.fromFile(out);
    }

    private void open() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Rather than passing mCameraOut itself, a MediaStore row whose DATA column is that file's
        // path is inserted, and the row's content Uri is given to the camera as EXTRA_OUTPUT.
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(MediaStore.Images.Media.DATA, mCameraOut.getPath());
        Uri contentUri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        // The result returns to the host Activity with REQUEST_CAMERA_BOTTOM_BG. Launch failures,
        // such as no camera app, are caught and only printed.
        try {
            ((Activity) getContext()).startActivityForResult(intent, ImageEditorConfigView.REQUEST_CAMERA_BOTTOM_BG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openVideoCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mVideoCameraOut);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Below API 21 the write flag on the intent is not applied to the EXTRA_OUTPUT Uri, so
            // read and write access is granted explicitly to every activity that can handle the
            // capture.
            if (Build.VERSION.SDK_INT < 21) {
                List<ResolveInfo> resInfoList = getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    getContext().grantUriPermission(packageName, mVideoCameraOut, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }
            ((Activity) getContext()).startActivityForResult(intent, ImageEditorConfigView.REQUEST_CAMERA_VIDEO_BOTTOM_BG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, Intent data) {
        // Handles only the photo request code. mCameraOut must still hold the Uri set before the
        // launch; if it is null, a failure toast is shown.
        if (requestCode == ImageEditorConfigView.REQUEST_CAMERA_BOTTOM_BG) {
            if (mCameraOut != null) {
                String path = mCameraOut.getPath();
                // The EXIF rotation decides the path. With 0 the file is used as is; with, say,
                // 90, it is decoded, rotated 90 degrees and written back over the same path on an
                // IO thread before use.
                int degree = BitmapUtils.readPictureDegree(path);
                if (path != null && degree != 0) {
                    DialogUtil util = new DialogUtil(getContext());
                    Disposable ds = Observable.just(path)
                            .subscribeOn(Schedulers.io())
                            .doOnNext(s -> {
                                Bitmap bitmap = BitmapFactory.decodeFile(path);
                                Bitmap bitmapRotate = BitmapUtils.rotatingBitmap(degree, bitmap);
                                BitmapUtils.saveBitmap(bitmapRotate, path, Bitmap.CompressFormat.PNG, 95);
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(s -> {
                                util.hideProgressDialog();
                                onSelectImage(path);
                            }, throwable -> {
                                util.hideProgressDialog();
                                onSelectImage(path);
                            });
                    // The progress dialog is shown after subscribing; cancelling it disposes the
                    // rotation so neither result handler runs.
                    util.showProgressDialog(dialog -> {
                        if (!ds.isDisposed()) {
                            ds.dispose();
                        }
                    });
                } else {
                    onSelectImage(path);
                }
            } else {
                ToastUtil.showFailMessage(R.string.msg_failed_get_image);
            }
        }
    }

    public void onSelectImage(String path) {
        // GIFs are recognised by a case-insensitive extension and rejected when larger than 5 *
        // 1024 * 1024 = 5,242,880 bytes. Other formats have no size check here.
        if (path.toLowerCase().endsWith(".gif")) {
            File file = new File(path);
            if (file.exists() && file.length() > 5 * 1024 * 1024) {
                ToastUtil.showNormalMessage("Gif图片过大");
                return;
            }
        }
        final DialogUtil dialogUtil = new DialogUtil(getContext());
        // Uploads the file into the image panel's background folder (0 if the panel is null). The
        // URL returned in the data model is then placed on the page by onPictureSelect.
        UserImageManager.addImageAsync(path, mImageBgView == null ? 0 : mImageBgView.getBgFolderId()).subscribe(new Observer<BaseDataModel<UserImageManager.UserImage>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is kept at subscribe time so that cancelling the dialog or
                // detaching the view can dispose the upload.
                mAddPhotoD = d;
                dialogUtil.showProgressDialog(dialog -> RxUtil.unSubscribe(mAddPhotoD));
            }

            @Override
            public void onNext(BaseDataModel<UserImageManager.UserImage> dataModel) {
                dialogUtil.hideProgressDialog();
                if (dataModel != null && dataModel.getData() != null) {
                    UserImageManager.UserImage result = dataModel.getData();
                    BgBottomView.this.onPictureSelect(result.url);
                }
                dialogUtil.hideProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                // An upload error only hides the dialog; the page is left unchanged.
                dialogUtil.hideProgressDialog();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void onSelectVideo(String path) {

    }

    private void downloadVideo(String path) {
        EditorController editorController = EditorHelper.get(getContext());
        // The video is fetched through the project's file manager from the URL built by
        // ApiUrl.buildVideoUrl. The returned task is kept so the progress dialog can cancel it.
        mLoadRemoteFile = editorController.getFileManager().loadRemoteFile(ApiUrl.buildVideoUrl(path), new ResourceCallback<File>() {
            @Override
            public void onComplete(File data) {
                mLoadRemoteFile = null;
                editorController.getEditorView().hideProgress();
                // A missing file or an empty path both count as a failed download and show the
                // same failure toast.
                if (data == null) {
                    ToastUtil.showFailMessage(R.string.text_video_donwload_failed);
                    return;
                }
                String path = data.getAbsolutePath();
                if (TextUtils.isEmpty(path)) {
                    ToastUtil.showFailMessage(R.string.text_video_donwload_failed);
                    return;
                }
                onSelectVideo(path);
            }

            @Override
            public void onError(String msg, int code) {
                // On error the task handle is dropped and the loader's message is shown as the
                // toast.
                mLoadRemoteFile = null;
                editorController.getEditorView().hideProgress();
                ToastUtil.showFailMessage(msg);
            }
        });
        // The progress dialog opens after the download has started. Cancelling it calls
        // cancel(true), which may interrupt the running task.
        editorController.getEditorView().showProgress(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mLoadRemoteFile != null) {
                    mLoadRemoteFile.cancel(true);
                }
            }
        });
    }
}
