/*
 * Runs an image-cropping screen: it reads the source image and crop geometry from the launching
 * intent, downloads remote images first, and decodes the image off the main thread at a size
 * bounded by the screen. It then shows the image in the crop view with an overlay locked to one
 * aspect ratio and returns the resulting image and crop rectangles to the caller. Control runs
 * from open, through initView and setImageUri, to LoadBitmapTask and then setImageBitmap.
 * Finishing goes through onEditDone or onBackPressed. The bitmap task fills mImageWidth,
 * mImageHeight and possibly mCropRect, and onEditDone later reads these fields.
 */
package com.garlanex.components.postereditor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanex.components.R;
import com.garlanex.components.R2;
import com.garlanex.components.common.imagecrop.ImageLoader;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.resource.ProjectFilesManager;
import com.garlanex.components.postereditor.ui.view.CanvasCropView;
import com.garlanex.components.postereditor.ui.view.CanvasOverlayView;
import com.garlanex.components.store.ui.view.MakaToolbar;
import com.garlanex.components.util.DialogUtil;
import com.garlanex.components.util.SensorsTrackUtil;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.rx.RxBus;
import com.garlanex.components.util.rx.RxUtil;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.util.utils.log.Lg;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class ImageCanvasEditorActivity extends AppCompatActivity {
    private static final String TAG = "ImageCanvasEditorActivity";
    public static final String EXTRA_CROP_ELEMENT_ID = "extra_crop_element_id";
    public static final String EXTRA_IN_RECT = "inRect";
    @BindView(R2.id.crop_view)
    CanvasCropView mCropView;
    @BindView(R2.id.overlay_view)
    CanvasOverlayView mOverlayView;

    @BindView(R2.id.layout)
    FrameLayout mLayout;

    private Uri mSorceUri;
    /**
     * Crop data from the "cropRect" extra; when it is absent but mInRect is given, LoadBitmapTask
     * derives it once the real image size is known.
     */
    private RectF mCropRect = null;
    private int mImageWidth;
    private int mImageHeight;
    private int mViewId;
    private RectF mInRect;
    private DialogUtil mDialogUtil;
    private RectF mShowRectF;
    @BindView(R2.id.toolbar)
    MakaToolbar mToolbar;
    private String mRemotePath;
    /**
     * Rotation in degrees applied to mLayout around the centre of mShowRectF.
     */
    private float mRotate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_canvas_editor);
        ButterKnife.bind(this);
        initView();
    }

    protected void initView() {
        initOverlayViewOptions();
        mDialogUtil = new DialogUtil(this);
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditDone();
            }
        });
        mToolbar.setTitle("图片裁剪");
        mToolbar.hideGrayLine();
        mToolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mSorceUri = extras.getParcelable("sourceUri");
            mCropRect = extras.getParcelable("cropRect");
            mInRect = extras.getParcelable(EXTRA_IN_RECT);
            mRemotePath = extras.getString("remote_path");

            mShowRectF = extras.getParcelable("SHOW_RECT");
            mRotate = extras.getFloat("SHOW_ROTATE");

            mViewId = extras.getInt(EXTRA_CROP_ELEMENT_ID);
        }
        // Tapping the crop view completes the edit just like the toolbar's right text.
        mCropView.setOnClickListener(v -> {
            onEditDone();
        });
        setImageUri(mSorceUri);
    }

    private void onEditDone() {
        SensorsTrackUtil.sendEditorTrackOnCurrentContext("图片裁剪", "完成比例裁剪");
        RectF imageRect = getImageRect();
        RectF cropRect = getCropRect();
        if (cropRect != null) {
            // make the image rect relative to the crop area
            imageRect.offset(-cropRect.left, -cropRect.top);
        }
        // The result is a copy of the launching intent, so any extras the caller sent, plus the
        // downloaded "file" path, travel back unless removed here.
        Intent intent = new Intent(getIntent());
        intent.removeExtra("shapeCrop");
        intent.putExtra("imageRect", imageRect);
        intent.putExtra("cropRect", cropRect);
        intent.putExtra("sourceUri", mSorceUri);
        intent.putExtra("imageWidth", mImageWidth);
        intent.putExtra("imageHeight", mImageHeight);
        intent.putExtra(EXTRA_CROP_ELEMENT_ID, mViewId);
        intent.putExtra("remote_path", getIntent().getStringExtra("remote_path"));

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Leaving by back still reports RESULT_OK with the launching extras and element id, but
        // without imageRect or cropRect.
        Intent data = new Intent(getIntent());
        data.putExtra(EXTRA_CROP_ELEMENT_ID, mViewId);
        setResult(RESULT_OK, data);
        finish();
    }

    private void setImageUri(Uri uri) {
        if (uri == null) {
            cannotLoadImage("Uri is null");
            return;
        }
        Lg.i(TAG, "setImageUri: " + uri);
        // Matches both http and https schemes; every other scheme is decoded directly by
        // LoadBitmapTask.
        if (uri.toString().startsWith("http")) {
            Lg.i(TAG, "setImageUri: is remove url");
            // download the remote image first, then decode the local file
            ProjectFilesManager.loadFile(uri.toString()).subscribe(new Observer<File>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mAddImageD = d;
                    // Cancelling the progress dialog disposes the download, so neither onNext nor
                    // onError runs afterwards.
                    mDialogUtil.showProgressDialog(dialog -> {
                        RxUtil.unSubscribe(mAddImageD);
                    });
                }

                @Override
                public void onNext(File data) {
                    mDialogUtil.hideProgressDialog();
                    if (data == null) {
                        return;
                    }
                    LoadBitmapTask task = new LoadBitmapTask();
                    Uri fileUri = Uri.fromFile(data);
                    // Stored on the activity's intent so the copy made in onEditDone or
                    // onBackPressed carries the local file path back.
                    getIntent().putExtra("file", data.getAbsolutePath());
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fileUri);
                }

                @Override
                public void onError(Throwable e) {
                    mDialogUtil.hideProgressDialog();
                    Lg.i(TAG, "setImageUri:loadFile->onError:" + uri);
                    setResult(RESULT_CANCELED);
                    finish();
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            LoadBitmapTask task = new LoadBitmapTask();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uri);
        }
    }

    private AlertDialog mAlertDialog;
    private Disposable mAddImageD;

    /**
     * Keeps a single dialog: it is built on the first call, then dismissed and shown again with
     * the new message on later calls.
     */
    private void cannotLoadImage(String msg) {
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(this)
                    .setMessage(msg)
                    .show();
        }
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.dismiss();
        mAlertDialog.setMessage(msg);
        mAlertDialog.show();
    }

    public void setImageBitmap(final Uri uri, Bitmap finalBitmap, RectF cropRect, int orientation, RectF inRect, RectF showRect, float showRotate) {
        // The event is posted before the null check, so listeners hear of it even if the views are
        // already unbound.
        RxBus.getInstance().post(new ImageCropLoaded());
        if (null == mCropView) {
            return;
        }
        mCropView.initialize(finalBitmap, cropRect, orientation);
        // The inRect parameter holds mCropRect from LoadBitmapTask. When it is set, showRect must
        // be non-null, because its centre becomes the pivot for rotating the whole layout.
        if (inRect != null) {

            mCropView.setShowRect(showRect);
            mOverlayView.setShowRect(showRect);
            mOverlayView.setShowRectRotate(showRotate);

            mLayout.setPivotX(showRect.centerX());
            mLayout.setPivotY(showRect.centerY());
            mLayout.setRotation(showRotate);

            float inWidth = inRect.right - inRect.left;
            float inHeight = inRect.bottom - inRect.top;
            // The overlay and crop view share one ratio, e.g. an inRect of 0,0,300,200 gives
            // 300/200 = 1.5.
            mOverlayView.setTargetAspectRatio(inWidth / inHeight);
            mCropView.setCropRatio(inWidth / inHeight);

            mCropView.setDefaultCropRect(inRect);

            return;
        }

        // Without crop data, cropRect is the full original bounds, so the ratio follows the image
        // itself, e.g. 4000x3000 gives 1.333.
        mOverlayView.setTargetAspectRatio(cropRect.width() / cropRect.height());
        mCropView.setCropRatio(cropRect.width() / cropRect.height());
    }

    private void initOverlayViewOptions() {
        mOverlayView.setFreestyleCropEnabled(false);
        mOverlayView.setDimmedColor(getResources().getColor(R.color.ucrop_color_default_dimmed));
        mOverlayView.setCircleDimmedLayer(false);
        mOverlayView.setShowCropFrame(true);
        mOverlayView.setCropFrameColor(Color.WHITE);
        mOverlayView.setCropFrameStrokeWidth(ScreenUtil.dpToPx(1.0f));
        mOverlayView.setShowCropGrid(false);
    }

    public RectF getImageRect() {
        return mCropView.getImageDisplayRect();
    }

    public RectF getCropRect() {
        return mCropView.getCropInScreen();
    }

    /**
     * Returns the longer screen side in pixels, e.g. 2340 on a 1080x2340 display, and
     * LoadBitmapTask uses it as the decode size bound.
     */
    private int getScreenImageSize() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return Math.max(outMetrics.heightPixels, outMetrics.widthPixels);
    }


    /**
     * Non-static, so its field initialisers run on the creating thread and onPostExecute writes
     * straight into the activity's fields on the main thread.
     */
    private class LoadBitmapTask extends AsyncTask<Uri, Void, Bitmap> {

        int mBitmapSize = getScreenImageSize();
        Context mContext;
        /**
         * Passed to the loader and read in onPostExecute as the original image size, which is
         * reported back as imageWidth and imageHeight.
         */
        Rect mOriginalBounds = new Rect();
        int mOrientation = 0;

        public LoadBitmapTask() {
            mContext = getApplicationContext();
        }

        @Override
        protected Bitmap doInBackground(Uri... params) {
            Uri uri = params[0];
            Bitmap bitmap = ImageLoader.loadConstrainedBitmap(uri, mContext, mBitmapSize, mOriginalBounds, false);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                mImageWidth = mOriginalBounds.width();
                mImageHeight = mOriginalBounds.height();
                // derive the crop rect from the in-rect once the real image size is known
                if (mCropRect == null && mInRect != null) {
                    // Needs mShowRectF, because its width and height are read here whenever an
                    // in-rect is given.
                    mCropRect = EditorHelper.inRect2CropData(mImageWidth, mImageHeight, mShowRectF.width(), mShowRectF.height(), mInRect.left, mInRect.top, mInRect.width(), mInRect.height());
                }
                // The full image bounds go in as cropRect and the stored crop data as inRect, and
                // orientation is always 0 here.
                setImageBitmap(mSorceUri, result, new RectF(mOriginalBounds), 0, mCropRect, mShowRectF, mRotate);
            } else {
                // A failed decode shows a toast and closes without setting a result.
                ToastUtil.showNormalMessage(getString(R.string.text_get_image_fail));
                finish();
            }
        }
    }

    /**
     * Empty marker event posted on RxBus each time a decoded bitmap reaches setImageBitmap.
     */
    public static class ImageCropLoaded {
    }

    /**
     * The inRect argument is stored as SHOW_RECT, not under EXTRA_IN_RECT, and cropPer is only
     * added when non-null. A requestCode of 0 starts the screen without expecting a result.
     */
    public static void open(AppCompatActivity activity, Uri sourceUri, String remotePath, RectF cropPer, RectF inRect, int requestCode, float showRotate, int elementId) {
        Intent intent = new Intent(activity, ImageCanvasEditorActivity.class);
        intent.putExtra("remote_path", remotePath);
        intent.putExtra("sourceUri", sourceUri);
        if (cropPer != null) {
            intent.putExtra("cropRect", cropPer);
        }
        intent.putExtra(EXTRA_CROP_ELEMENT_ID, elementId);
        intent.putExtra("SHOW_RECT", inRect);
        intent.putExtra("SHOW_ROTATE", showRotate);
        if (requestCode != 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Sends EXTRA_IN_RECT, so the crop data is derived after decoding. No element id is sent, so
     * mViewId reads as 0 and the source URI string doubles as remote_path.
     */
    public static void open(AppCompatActivity activity, Uri sourceUri, RectF inRect, RectF showRect, int requestCode, float showRotate) {
        Intent intent = new Intent(activity, ImageCanvasEditorActivity.class);
        intent.putExtra("sourceUri", sourceUri);

        if (inRect != null) {
            intent.putExtra(EXTRA_IN_RECT, inRect);
        }
        intent.putExtra("remote_path", sourceUri.toString());
        intent.putExtra("SHOW_RECT", showRect);
        intent.putExtra("SHOW_ROTATE", showRotate);
        if (requestCode != 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the transition when the screen closes.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops an in-flight download so its callbacks do not touch the destroyed activity.
        RxUtil.unSubscribe(mAddImageD);
    }
}
