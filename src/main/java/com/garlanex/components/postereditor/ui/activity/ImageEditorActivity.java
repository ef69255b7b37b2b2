/*
 * Loads an image given by Uri in the launching Intent and lets the user choose either a
 * rectangular aspect crop or, when enabled, a shape mask followed by an edge-blur step. Decoding
 * runs in an AsyncTask at about screen size; remote http(s) images are downloaded first. mType
 * holds the current mode (cutout, shape or blur), and it decides what the toolbar's right button
 * does, how back is handled and which fragment's result is returned. A rectangular crop returns
 * only rectangles and sizes. A shape or blur result is written as a PNG, uploaded, and returned
 * with its local Uri and upload key. Every result is a copy of the launching Intent with some
 * extras overwritten.
 */
package com.garlanex.components.postereditor.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.garlanex.components.CrashReport;
import com.garlanex.components.R;
import com.garlanex.components.base.BaseActivity;
import com.garlanex.components.common.imagecrop.ImageLoader;
import com.garlanex.components.common.platform.oss.UploadParam;
import com.garlanex.components.common.platform.oss.UploadService;
import com.garlanex.components.postereditor.resource.ProjectFilesManager;
import com.garlanex.components.postereditor.resource.PublicResource;
import com.garlanex.components.postereditor.resource.loader.ResourceCallback;
import com.garlanex.components.postereditor.ui.fragment.BlurImageFragment;
import com.garlanex.components.postereditor.ui.fragment.CutoutImageFragment;
import com.garlanex.components.postereditor.ui.fragment.ShapeImageFragment;
import com.garlanex.components.postereditor.utils.ValueUtil;
import com.garlanex.components.store.ui.view.MakaToolbar;
import com.garlanex.components.util.DialogUtil;
import com.garlanex.components.util.SensorsTrackUtil;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.rx.RxSchedulers;
import com.garlanex.components.util.rx.RxUtil;
import com.garlanex.components.util.utils.log.Lg;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 选择图片编辑目标区域
 */
public class ImageEditorActivity extends BaseActivity {
    /**
     * Key for a bare shape id. It is read in initView only as a fallback when no ShapeCrop
     * parcelable was passed, and if present the editor opens in shape mode.
     */
    public static final String EXTRA_SHAPE_CROP_ID = "shapeCrop_shapeId";
    /**
     * 图片远程地址
     */
    public static final String EXTRA_REMOTE_PATH = "remote_path";
    /**
     * 图片的Uri。http地址会先下载到本地。
     */
    public static final String EXTRA_SOURCE_URI = "sourceUri";
    /**
     * 图片宽度
     */
    public static final String EXTRA_IMAGE_WIDTH = "imageWidth";
    /**
     * 图片高度
     */
    public static final String EXTRA_IMAGE_HEIGHT = "imageHeight";
    /**
     * 图片显示的矩形区域（裁剪）。
     */
    public static final String EXTRA_IMAGE_RECT = "imageRect";
    /**
     * 镂空的位置和大小，可以不设置。
     */
    public static final String EXTRA_CROP_RECT = "cropRect";
    /**
     * 固定裁剪比例，大于0时优先于cropRect。
     */
    public static final String EXTRA_CROP_RATIO = "cropRatio";

    /**
     * When false, the mode tabs stay hidden and the shape fragment never receives the decoded
     * bitmap.
     */
    public static final String EXTRA_ENABLE_SHAPE_CROP = "enableShapeCrop";
    /**
     * On input, a ShapeCrop whose shapeId preselects the mask and whose presence starts shape
     * mode. On output it carries the shape fragment's crop with picId set to the remote path, and
     * the rectangular-crop result removes it.
     */
    public static final String EXTRA_SHAPE_CROP = "shapeCrop";
    private static final String TAG = "ImageEditorActivity";
    /**
     * Values of mType. It starts at 0, which is TYPE_CUTOUT, until initView picks the initial
     * mode.
     */
    private static final int TYPE_CUTOUT = 0;
    private static final int TYPE_SHAPE = 1;
    private static final int TYPE_BLUR = 2;
    /**
     * 是否能编辑形状裁剪（图片镂空）
     */
    private boolean mEnableShapeCrop;
    private int mType;
    @Nullable
    private Uri mSorceUri;
    /**
     * Crop rectangle from the Intent. The cutout fragment uses it only when no fixed ratio is
     * given, and the shape fragment uses it only if shape mode is active when decoding finishes.
     */
    private RectF mCropRect = null;
    private CutoutImageFragment mCutoutFragment;
    private ShapeImageFragment mShapeImageFragment;
    private BlurImageFragment mBlurImageFragment;
    private MakaToolbar mToolbar;
    private View mCutoutTypeTabLayout;
    private View mTabShape;
    private View mTabAspact;
    private View mTabBlur;
    private View mTabIndicator;
    /**
     * Holds -1 when the extra is absent, so only a positive value counts as a fixed ratio.
     */
    private float mFixedCropRatio;
    /**
     * Original image size taken from the decoded bounds. It stays 0 until LoadBitmapTask finishes.
     */
    private int mImageWidth;
    private int mImageHeight;
    @Nullable
    private AlertDialog mAlertDialog;
    /**
     * Subscription of the pending shape save, disposed in onDestroy.
     */
    private Disposable mDisposable;
    private DialogUtil mDialogUtil;
    /**
     * Copied into ShapeCrop.picId when a shape result is built.
     */
    @Nullable private String mRemotePath;

    /**
     * Launches with a caller-built Intent. A requestCode of 0 means the caller wants no result, so
     * startActivity is used instead of startActivityForResult.
     */
    public static void open(Activity context, Intent intent, int requestCode) {
        intent.setClass(context, ImageEditorActivity.class);
        if (requestCode == 0) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
    }


    /**
     * The ratio is stored only when positive. Otherwise initView falls back to its -1 default and
     * the cutout fragment gets the crop rect, here null.
     */
    public static void open(Activity context, Uri sourceUri,@Nullable String remotePath, float cropRatio, int requestCode) {
        Intent intent = new Intent(context, ImageEditorActivity.class);
        intent.putExtra(EXTRA_REMOTE_PATH, remotePath);
        intent.putExtra(EXTRA_SOURCE_URI, sourceUri);
        if (cropRatio > 0) {
            intent.putExtra(EXTRA_CROP_RATIO, cropRatio);
        }
        if (requestCode == 0) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * A null cropRect is simply not put in the Intent, so initView reads null for it.
     */
    public static void open(Activity context, Uri sourceUri,@Nullable  String remotePath, RectF cropRect, int requestCode) {
        Intent intent = new Intent(context, ImageEditorActivity.class);
        intent.putExtra(EXTRA_REMOTE_PATH, remotePath);
        intent.putExtra(EXTRA_SOURCE_URI, sourceUri);
        if (cropRect != null) {
            intent.putExtra(EXTRA_CROP_RECT, cropRect);
        }
        if (requestCode == 0) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
    }

    /**
     *
     * @param context
     * @param sourceUri 图片uri
     * @param remotePath 上传后的远程地址
     * @param cropRect 裁剪区域
     * @param enableShapeCrop 是否允许形状裁剪
     * @param requestCode
     */
    public static void open(Activity context, Uri sourceUri,@Nullable  String remotePath, RectF cropRect, boolean enableShapeCrop, int requestCode) {
        Intent intent = new Intent(context, ImageEditorActivity.class);
        intent.putExtra(EXTRA_REMOTE_PATH, remotePath);
        intent.putExtra(EXTRA_SOURCE_URI, sourceUri);
        intent.putExtra(EXTRA_ENABLE_SHAPE_CROP, enableShapeCrop);
        if (cropRect != null) {
            intent.putExtra(EXTRA_CROP_RECT, cropRect);
        }
        if (requestCode == 0) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Reopens an earlier shape edit. The ShapeCrop's picId becomes the remote path, and its
     * left/top/width/height become the crop rect: left 10, top 20, width 100, height 50 gives
     * RectF(10, 20, 110, 70).
     */
    public static void open(Activity context, Uri sourceUri, @NonNull ShapeImageFragment.ShapeCrop shapeCrop, int requestCode) {
        Intent intent = new Intent(context, ImageEditorActivity.class);
        intent.putExtra(EXTRA_REMOTE_PATH, shapeCrop.picId);
        intent.putExtra(EXTRA_SOURCE_URI, sourceUri);
        intent.putExtra(EXTRA_ENABLE_SHAPE_CROP, true);
        RectF cropRectF = new RectF(shapeCrop.cropLeft, shapeCrop.cropTop, shapeCrop.cropLeft + shapeCrop.cropWidth, shapeCrop.cropTop + shapeCrop.cropHeight);
        intent.putExtra(EXTRA_CROP_RECT, cropRectF);
        intent.putExtra(EXTRA_SHAPE_CROP, shapeCrop);
        if (requestCode == 0) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_editor;
    }

    /**
     * Reads the launch extras, finds the three fragments declared in the layout, starts loading
     * the image, then chooses the initial mode.
     */
    @Override
    protected void initView() {
        mDialogUtil = new DialogUtil(this);
        mToolbar = findViewById(R.id.toolbar);
        // In shape mode the right button advances to the blur step instead of finishing. In cutout
        // and blur modes it completes the edit.
        mToolbar.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == TYPE_SHAPE) {
                    showBlurFragment(true);
                } else {
                    onEditDone();
                }
            }
        });
        mToolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ShapeImageFragment.ShapeCrop shapeCrop = null;
        String shapeId = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mSorceUri = bundle.getParcelable(EXTRA_SOURCE_URI);
            mCropRect = bundle.getParcelable(EXTRA_CROP_RECT);
            mFixedCropRatio = bundle.getFloat(EXTRA_CROP_RATIO, -1);
            mEnableShapeCrop = bundle.getBoolean(EXTRA_ENABLE_SHAPE_CROP, false);
            mRemotePath = bundle.getString(EXTRA_REMOTE_PATH);
            shapeCrop = (ShapeImageFragment.ShapeCrop) bundle.getParcelable(EXTRA_SHAPE_CROP);
            shapeId = bundle.getString(EXTRA_SHAPE_CROP_ID);
        }
        mCutoutFragment = (CutoutImageFragment) getSupportFragmentManager().findFragmentById(R.id.frag_cutout_image);
        mShapeImageFragment = (ShapeImageFragment) getSupportFragmentManager().findFragmentById(R.id.frag_shape_image);
        mBlurImageFragment = (BlurImageFragment) getSupportFragmentManager().findFragmentById(R.id.frag_blur_image);
        // Decoding finishes on a later main-thread callback, so onPostExecute sees the mode chosen
        // further down in this method.
        setImageUri(mSorceUri);
        mTabShape = findViewById(R.id.btnShapeCutout);
        mTabAspact = findViewById(R.id.btnAspectCutout);
        mTabBlur = findViewById(R.id.btnBlurEdge);
        mCutoutTypeTabLayout = findViewById(R.id.cutoutTypeLayout);
        mCutoutTypeTabLayout.setVisibility(mEnableShapeCrop ? View.VISIBLE : View.GONE);
        // These clicks are routed to this activity's onClick override.
        mTabShape.setOnClickListener(this);
        mTabAspact.setOnClickListener(this);
        mTabIndicator = findViewById(R.id.tabIndicator);
        // Shape mode starts if either a ShapeCrop or a bare shape id arrived. The ShapeCrop's own
        // shapeId takes precedence.
        if(shapeCrop != null || shapeId != null){
            mShapeImageFragment.setMaskId(shapeCrop == null ? shapeId : shapeCrop.shapeId);
            setShapeType();
        }else{
            setCutoutType();
        }
        // Hides the blur fragment and shows the type group. In shape mode it also reapplies the
        // shape tab state.
        showBlurFragment(false);
    }

    /**
     * Handles only the two mode tabs and returns early for them. Any other view falls through to
     * the base class.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if(vId == R.id.btnShapeCutout){
            setShapeType();
            return;
        }
        if(vId == R.id.btnAspectCutout){
            setCutoutType();
            return;
        }
        super.onClick(v);
    }

    /**
     * Shows the rectangular cutout fragment, hides the shape one, and updates tabs, toolbar text
     * and tracking to match.
     */
    private void setCutoutType() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(mCutoutFragment);
        transaction.hide(mShapeImageFragment);
        transaction.commitAllowingStateLoss();
        mType = TYPE_CUTOUT;
        mTabAspact.setSelected(true);
        mTabShape.setSelected(false);
        mTabBlur.setVisibility(View.GONE);
        // Posted so that it runs after layout, when getLeft and getWidth are real. It centres the
        // indicator under the tab: left 100, width 200 and indicator width 40 give 100 + 100 - 20
        // = 180.
        mTabIndicator.post(new Runnable() {
            @Override
            public void run() {
                mTabIndicator.setTranslationX(mTabAspact.getLeft() + mTabAspact.getWidth() / 2 - mTabIndicator.getWidth() / 2);
            }
        });
        mToolbar.setRightText(getResources().getString(R.string.text_edit_done));
        SensorsTrackUtil.sendEditorTrackOnCurrentContext("图片裁剪", "比例裁剪");

    }

    private void setShapeType() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(mCutoutFragment);
        transaction.show(mShapeImageFragment);
        transaction.commitAllowingStateLoss();
        mType = TYPE_SHAPE;
        setupShapeTypeUI();
        SensorsTrackUtil.sendEditorTrackOnCurrentContext("图片裁剪", "形状裁剪");
    }

    /**
     * Kept separate from setShapeType so that showBlurFragment(false) can restore the shape tab
     * state without another fragment transaction or tracking event.
     */
    private void setupShapeTypeUI() {
        mTabShape.setSelected(true);
        mTabAspact.setSelected(false);
        mTabBlur.setVisibility(View.GONE);
        mToolbar.setRightText(getString(R.string.text_edit_next));
        mTabIndicator.post(new Runnable() {
            @Override
            public void run() {
                mTabIndicator.setTranslationX(mTabShape.getLeft() + mTabShape.getWidth() / 2 - mTabIndicator.getWidth() / 2);
            }
        });
    }

    /**
     * Toggles the blur step. Both branches share one transaction, committed once below.
     */
    private void showBlurFragment(boolean show) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (show) {
            // Renders the current shape result and hands it to the blur fragment. If rendering
            // yields null, the blur fragment keeps whatever bitmap it already had.
            Bitmap bitmap = mShapeImageFragment.getResultImage(0);
            if (bitmap != null) {
                mBlurImageFragment.setBitmap(bitmap);
            }
            transaction.show(mBlurImageFragment);
            mType = TYPE_BLUR;
            mTabBlur.setVisibility(View.VISIBLE);
            mTabBlur.setSelected(true);
            findViewById(R.id.cutoutTypeGroup).setVisibility(View.GONE);
            mToolbar.setRightText(getResources().getString(R.string.text_edit_done));
            // Centres the indicator in the tab layout directly, with no post, because this branch
            // runs only after the user has pressed the toolbar. Both halves use integer division.
            mTabIndicator.setTranslationX(mCutoutTypeTabLayout.getWidth() / 2 - mTabIndicator.getWidth() / 2);
        } else {
            transaction.hide(mBlurImageFragment);
            findViewById(R.id.cutoutTypeGroup).setVisibility(View.VISIBLE);
            if (mType == TYPE_SHAPE) {
                setupShapeTypeUI();
            }
        }
        transaction.commitAllowingStateLoss();
        if (show) {
            SensorsTrackUtil.sendEditorTrackOnCurrentContext("图片裁剪", "边缘模糊");

        }
    }

    /**
     * A null Uri shows a message dialog instead of loading. A string starting with "http" (this
     * also matches https) is downloaded to a local file first. Any other Uri is decoded directly.
     */
    private void setImageUri(@Nullable final Uri uri) {
        if (uri == null) {
            cannotLoadImage("Uri is null");
            return;
        }
        Lg.i(TAG, "setImageUri: " + uri);
        if (uri.toString().startsWith("http")) {
            Lg.i(TAG, "setImageUri: is remove url");
            mDialogUtil.showProgressDialog(null);
            ProjectFilesManager.loadFile(uri.toString(), new ResourceCallback<File>() {
                @Override
                public void onComplete(File data) {
                    mDialogUtil.hideProgressDialog();
                    if (data == null) {
                        // A missing file is treated as a failure: this call runs the same cancel,
                        // toast and finish path as onError.
                        onError("",0);
                        return;
                    }
                    LoadBitmapTask loadBitmapTask = new LoadBitmapTask();
                    Uri fileUri = Uri.fromFile(data);
                    // Records the downloaded path on the launching Intent. Results are built by
                    // copying getIntent(), so this "file" extra also reaches the caller.
                    getIntent().putExtra("file", data.getAbsolutePath());
                    loadBitmapTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fileUri);
                }

                @Override
                public void onError(String msg, int code) {
                    mDialogUtil.hideProgressDialog();
                    Lg.i(TAG, "setImageUri:loadFile->onError:" + uri);
                    setResult(Activity.RESULT_CANCELED);
                    ToastUtil.showFailMessage(R.string.text_image_donwload_failed);
                    finish();
                }
            });
        } else {
            LoadBitmapTask loadBitmapTask = new LoadBitmapTask();
            loadBitmapTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uri);
        }
    }


    /**
     * Fields are initialised when the task is constructed on the main thread, so the screen size
     * and application context are captured before doInBackground runs.
     */
    private class LoadBitmapTask extends AsyncTask<Uri, Void, Bitmap> {

        int mBitmapSize = getScreenImageSize();
        Context mContext = getApplicationContext();
        Rect mOriginalBounds = new Rect();
        /**
         * Never changed inside this task, so both fragments always receive orientation 0.
         */
        int mOrientation = 0;

        public LoadBitmapTask() {
        }

        @Override
        protected Bitmap doInBackground(Uri... params) {
            Uri uri = params[0];
            // Decodes the image limited by the larger screen dimension. mOriginalBounds is passed
            // in and read afterwards as the source image bounds.
            Bitmap bitmap = ImageLoader.loadConstrainedBitmap(uri, mContext, mBitmapSize, mOriginalBounds, false);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                mImageWidth = mOriginalBounds.width();
                mImageHeight = mOriginalBounds.height();
                // A positive fixed ratio overrides any crop rectangle for the cutout fragment.
                if (mFixedCropRatio > 0) {
                    mCutoutFragment.setImageBitmap(mSorceUri, result, new RectF(mOriginalBounds), mOrientation, mFixedCropRatio);
                } else {
                    mCutoutFragment.setImageBitmap(mSorceUri, result, new RectF(mOriginalBounds), mOrientation, mCropRect);
                }
                if (mEnableShapeCrop) {
                    RectF cropRect = null;
                    if (mType == TYPE_SHAPE) {
                        cropRect = mCropRect;
                    }
                    // The crop rect is kept only if it lies fully inside the image after
                    // truncation to int. With bounds (0,0,1000,800), a rect whose right edge is
                    // 1200 is dropped and the shape fragment gets null.
                    if (cropRect != null && !mOriginalBounds.contains((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom)) {
                        cropRect = null;
                    }
                    mShapeImageFragment.setImageBitmap(mSorceUri, result, new RectF(mOriginalBounds), mOrientation, cropRect);
                }
            } else {
                // Decoding failed, so the activity shows a toast and finishes without setting a
                // result explicitly.
                ToastUtil.showNormalMessage(getString(R.string.text_get_image_fail));
                finish();
            }
        }
    }

    /**
     * Builds the dialog only once, then re-shows it with the latest message.
     */
    private void cannotLoadImage(String message) {
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(this).setMessage(message).show();
        }
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.dismiss();
        mAlertDialog.setMessage(message);
        mAlertDialog.show();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Produces the result for the current mode. Cutout finishes immediately, while shape and blur
     * go through the asynchronous save and upload.
     */
    private void onEditDone() {
        if (mType == TYPE_CUTOUT) {
            SensorsTrackUtil.sendEditorTrackOnCurrentContext("图片裁剪", "完成比例裁剪");

            RectF imageRect = mCutoutFragment.getImageRect();
            RectF cropRect = mCutoutFragment.getCropRect();
            if (cropRect != null) {
                // Moves the image rectangle so it is relative to the crop origin. Image
                // (0,0,1000,800) with a crop at left 100, top 50 becomes (-100,-50,900,750).
                imageRect.offset(-cropRect.left, -cropRect.top);
            }
            // Copies the launching Intent so that extras such as the remote path and "file" are
            // kept, then drops the ShapeCrop so the caller sees a plain rectangular result.
            Intent intent = new Intent(getIntent());
            intent.removeExtra(EXTRA_SHAPE_CROP);
            intent.putExtra(EXTRA_IMAGE_RECT, imageRect);
            intent.putExtra(EXTRA_CROP_RECT, cropRect);
            intent.putExtra(EXTRA_SOURCE_URI, mSorceUri);
            intent.putExtra(EXTRA_IMAGE_WIDTH, mImageWidth);
            intent.putExtra(EXTRA_IMAGE_HEIGHT, mImageHeight);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (mType == TYPE_SHAPE) {
            Bitmap bitmap = mShapeImageFragment.getResultImage(0);
            saveShapeCutoutImage(bitmap);

            SensorsTrackUtil.sendEditorTrackOnCurrentContext("图片裁剪", "完成形状裁剪");

        } else if (mType == TYPE_BLUR) {
            Bitmap bitmap = mBlurImageFragment.getResultImage(0);
            saveShapeCutoutImage(bitmap);

            SensorsTrackUtil.sendEditorTrackOnCurrentContext("图片裁剪", "完成形状裁剪");
        }
    }


    /**
     * Builds the result Intent first, then compresses, writes and uploads the bitmap in an Rx
     * chain. The Activity finishes only after a path comes back.
     */
    private void saveShapeCutoutImage(Bitmap bitmap) {
        final Intent intent = new Intent(getIntent());
        // Both rectangles cover the whole bitmap: a 600x400 result gives (0,0,600,400) for image
        // and crop, with width 600 and height 400.
        RectF imageRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        intent.putExtra(EXTRA_IMAGE_RECT, imageRect);
        intent.putExtra(EXTRA_CROP_RECT, new RectF(imageRect));
        intent.putExtra(EXTRA_IMAGE_WIDTH, (int) imageRect.width());
        intent.putExtra(EXTRA_IMAGE_HEIGHT, (int) imageRect.height());
        ShapeImageFragment.ShapeCrop shapeCrop = mShapeImageFragment.getShapeCrop();
        // Mutates the ShapeCrop returned by the fragment before it is parcelled into the Intent.
        shapeCrop.picId = mRemotePath;
        intent.putExtra(EXTRA_SHAPE_CROP, shapeCrop);

        Observable.just(bitmap).map(new Function<Bitmap, String>() {
            @Override
            public String apply(Bitmap o) throws Exception {
                File resourceDir = PublicResource.getResourceDir("image");
                String fileName = ValueUtil.uuid() + ".png";
                File file = new File(resourceDir, fileName);
                // The source Uri is set before the file is written. The Intent reaches setResult
                // only when a path is returned.
                intent.putExtra(EXTRA_SOURCE_URI, Uri.fromFile(file));
                boolean res;
                // try-with-resources closes the stream even if compress throws.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    res = o.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                if (res) {
                    // The upload key mirrors the local name under "image/". uploadData returns a
                    // boolean, and on success its key becomes the returned remote path.
                    UploadParam param = UploadParam.fromPNGFile("image/" + fileName, file.getAbsolutePath());
                    boolean result = UploadService.getInstance().uploadData(param, null);
                    if (result) {
                        intent.putExtra(EXTRA_REMOTE_PATH, param.key);
                        return file.getAbsolutePath();
                    } else {
                        Lg.i(TAG, "上传失败：");
                    }
                }

                return null;
            }
        }).compose(RxSchedulers.<String>applyObservableDoSubscribe()).doOnSubscribe(new Consumer<Disposable>() {
            // Shows a progress dialog when the chain is subscribed. Cancelling the dialog disposes
            // the subscription, which abandons the save.
            @Override
            public void accept(final Disposable disposable) throws Exception {
                mDialogUtil.showProgressDialog(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        RxUtil.unSubscribe(disposable);
                    }
                });
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so that onDestroy can dispose a save still in flight.
                mDisposable = d;
            }

            @Override
            public void onNext(String file) {
                Lg.e(TAG, "saveShapeCutoutImage$onNext:file=" + file);
                mDialogUtil.hideProgressDialog();
                // The result and finish happen only when a saved path was emitted. Otherwise the
                // user stays in the editor.
                if (file != null) {
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showFailMessage("保存图片失败！");
                }
            }

            @Override
            public void onError(Throwable e) {
                mDialogUtil.hideProgressDialog();
                ToastUtil.showFailMessage("保存图片失败");
                // The exception is reported and logged, and the activity stays open so the user
                // can try again.
                CrashReport.postCatchedException(e);
                Lg.e(TAG, "saveShapeCutoutImage", e);
            }

            @Override
            public void onComplete() {
                mDialogUtil.hideProgressDialog();
            }
        });
    }

    /**
     * From the blur step, back returns to shape mode instead of leaving. From the other modes it
     * sends a tracking event and falls through to the default behaviour, without setting a result
     * here.
     */
    @Override
    public void onBackPressed() {
        if (mType == TYPE_BLUR) {
            // mType is set before showBlurFragment(false) so that its shape branch restores the
            // shape tab UI.
            mType = TYPE_SHAPE;
            SensorsTrackUtil.sendEditorTrackOnCurrentContext("图片裁剪", "返回形状裁剪");

            showBlurFragment(false);
        } else {
            if (mType == TYPE_SHAPE) {
                SensorsTrackUtil.sendEditorTrackOnCurrentContext("图片裁剪", "取消形状裁剪");
            } else if (mType == TYPE_CUTOUT) {
                SensorsTrackUtil.sendEditorTrackOnCurrentContext("图片裁剪", "取消比例裁剪");

            }
            super.onBackPressed();
        }
    }

    /**
     * Returns the longer screen side, for example 2340 on a 1080x2340 display, so the decoded
     * bitmap fits either orientation.
     */
    private int getScreenImageSize() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        return Math.max(dm.heightPixels, dm.widthPixels);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes any pending save so its callbacks do not run against a destroyed activity.
        RxUtil.unSubscribe(mDisposable);
    }
}
