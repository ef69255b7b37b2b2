/*
 * Runs the three cut-out jobs of the cut-out screen off the main thread and reports back through
 * IView. A manual cut runs OpenCV grabCut on a computation thread, an online cut uploads the
 * picture as base64 and returns a result URL, and a save writes a result to the album. Every job
 * shows a DialogProgress first and dismisses it in both its success and error callbacks, and all
 * subscriptions go into one CompositeDisposable. destroy must be called when the screen goes away:
 * it cancels pending jobs, drops the dialog and nulls view, which is why every callback checks
 * view for null.
 */
package com.garlanex.opencut.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garlanex.opencut.bean.Dot;
import com.garlanex.opencut.data.MattingApi2;
import com.garlanex.opencut.dialog.DialogProgress;
import com.garlanex.opencut.dialog.DialogSaveSuccess;
import com.garlanex.opencut.utils.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import maka.components.network.RetrofitClient;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

/**
 * Description: 抠图：手动（OpenCV grabCut）、智能（抠图服务 v5/ai/img_body_seg）与保存到相册
 */
public class GrabCutPresenter {

    private static final String TAG = "GrabCutPresenter";

    /**
     * 保存智能抠图结果消耗的羊毛数，与 DialogSave.newInstance(1) 所示一致；手动抠图保存免费
     */
    private static final int USE_WOOL_INTELLIGENCE = 1;

    private IView view;
    /**
     * Holds every running job so that destroy can cancel them with one clear; the container stays
     * usable for later jobs.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private DialogProgress dialogProgress;

    public GrabCutPresenter(IView view) {
        this.view = view;
    }

    /**
     * 手动抠图：矩形外为背景，矩形内为可能的前景，蓝线（前景）与红线（背景）按画笔半径写入 mask，
     * 交给 grabCut；结果的背景透明。
     */
    public void grabCutInteractive(Activity activity, Bitmap bitmap, Rect rect, List<Dot> fgdPointList, List<Dot> bgdPointList) {
        showProgress(activity);
        // The bitmap and point lists are read on the computation thread, so the caller must not
        // recycle or change them until the result or error arrives.
        disposables.add(Observable.fromCallable(() -> grabCut(bitmap, rect, fgdPointList, bgdPointList))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideProgress();
                    if (view != null) {
                        view.setGrapCutResult(result);
                    }
                }, throwable -> {
                    Log.e(TAG, "grabCutInteractive: ", throwable);
                    hideProgress();
                    ToastUtils.showShort("抠图失败");
                }));
    }

    /**
     * Builds an initial mask, runs five grabCut iterations seeded from it, and copies the RGBA
     * pixels the mask ends up marking as foreground into an all-zero image of the same size.
     */
    private static Bitmap grabCut(Bitmap bitmap, Rect rect, List<Dot> fgdPointList, List<Dot> bgdPointList) {
        Mat rgba = new Mat();
        Utils.bitmapToMat(bitmap, rgba);
        Mat rgb = new Mat();
        // grabCut accepts only 8-bit three-channel images, so alpha is dropped for the
        // segmentation while the RGBA copy is kept for the output.
        Imgproc.cvtColor(rgba, rgb, Imgproc.COLOR_RGBA2RGB);
        // the rectangle is kept inside the picture
        int x = Math.max(0, rect.x);
        int y = Math.max(0, rect.y);
        // Width and height are clipped at the right and bottom edges; a 1000 x 800 picture with
        // rect (900, 700, 300, 300) gives roi (900, 700, 100, 100).
        Rect roi = new Rect(x, y, Math.min(rect.width, rgb.cols() - x), Math.min(rect.height, rgb.rows() - y));

        // The mask starts as sure background everywhere; the rectangle is then marked probable
        // foreground, and the strokes override both.
        Mat mask = new Mat(rgb.size(), CvType.CV_8UC1, new Scalar(Imgproc.GC_BGD));
        Mat roiMask = mask.submat(roi);
        roiMask.setTo(new Scalar(Imgproc.GC_PR_FGD));
        roiMask.release();
        // Background strokes are drawn after foreground ones, so where they overlap the pixel ends
        // as sure background.
        for (Dot dot : fgdPointList) {
            // A thickness of -1 fills the circle, so each dot marks a disc of radius r around its
            // point.
            Imgproc.circle(mask, dot.point, dot.r, new Scalar(Imgproc.GC_FGD), -1);
        }
        for (Dot dot : bgdPointList) {
            Imgproc.circle(mask, dot.point, dot.r, new Scalar(Imgproc.GC_BGD), -1);
        }
        // With GC_INIT_WITH_MASK the mask is both input and output, and the two empty Mats are the
        // model buffers grabCut fills.
        Imgproc.grabCut(rgb, mask, roi, new Mat(), new Mat(), 5, Imgproc.GC_INIT_WITH_MASK);

        // pixels marked GC_FGD or GC_PR_FGD keep their colour, the rest becomes transparent
        Mat fgd = new Mat();
        Core.compare(mask, new Scalar(Imgproc.GC_FGD), fgd, Core.CMP_EQ);
        Mat prFgd = new Mat();
        Core.compare(mask, new Scalar(Imgproc.GC_PR_FGD), prFgd, Core.CMP_EQ);
        Mat foreground = new Mat();
        Core.bitwise_or(fgd, prFgd, foreground);
        Mat cut = Mat.zeros(rgba.size(), rgba.type());
        rgba.copyTo(cut, foreground);
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(cut, result);
        // Mats hold native memory that the Java heap does not track, so each is released once the
        // bitmap holds the result.
        rgba.release();
        rgb.release();
        mask.release();
        fgd.release();
        prFgd.release();
        foreground.release();
        cut.release();
        return result;
    }

    /**
     * 智能抠图：图片以 base64 提交抠图服务，返回结果图的 url。showRemaining 为 true 时提示剩余次数。
     */
    public void grabCutIntelligence(Activity activity, String srcPath, boolean showRemaining) {
        showProgress(activity);
        // The file is read and base64-encoded on the io scheduler; NO_WRAP leaves out line breaks,
        // so the image is sent as a single line.
        disposables.add(Observable.fromCallable(() -> Base64.encodeToString(FileIOUtils.readFile2BytesByStream(srcPath), Base64.NO_WRAP))
                .subscribeOn(Schedulers.io())
                .flatMap(image -> RetrofitClient.create(MattingApi2.class).mattingImg(image))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideProgress();
                    // A response counts as success only when it reports success and carries data;
                    // otherwise the service's error text is shown, or a generic message when that
                    // text is empty.
                    if (response.isSuccessful() && response.getData() != null) {
                        if (showRemaining) {
                            // The remaining count is total minus used; total 10 and used 3 shows
                            // 7.
                            ToastUtils.showShort("剩余智能抠图次数：" + (response.getData().getTotal() - response.getData().getUsed()));
                        }
                        if (view != null) {
                            view.setIntelligenceResult(response.getData().getUrl());
                        }
                    } else {
                        ToastUtils.showShort(TextUtils.isEmpty(response.getError()) ? "智能抠图失败" : response.getError());
                        if (view != null) {
                            view.setIntelligenceError();
                        }
                    }
                }, throwable -> {
                    // Transport and parsing failures land here rather than in the else branch
                    // above, hence the message about the network.
                    Log.e(TAG, "grabCutIntelligence: ", throwable);
                    hideProgress();
                    ToastUtils.showShort("智能抠图失败，请检查网络");
                    if (view != null) {
                        view.setIntelligenceError();
                    }
                }));
    }

    /**
     * 保存到相册：手动结果是本地文件，智能结果先下载；保存后弹出保存成功（智能结果此时扣羊毛）并可分享。
     */
    public void saveToLocal(Activity activity, String result, boolean isLocalFile) {
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showShort("还没有抠图结果");
            return;
        }
        showProgress(activity);
        disposables.add(Observable.fromCallable(() -> {
                    // A local result is a file path and an online result is a URL fetched with
                    // download; both end as a Bitmap for saveToAlbum.
                    Bitmap bitmap = isLocalFile ? BitmapFactory.decodeFile(result) : download(result);
                    return saveToAlbum(activity, bitmap);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    hideProgress();
                    // The success dialog needs a FragmentActivity's fragment manager, so it is
                    // skipped when the activity is of another kind or has finished during the
                    // save.
                    if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
                        return;
                    }
                    // The third argument is the wool cost shown, 0 for a manual result and
                    // USE_WOOL_INTELLIGENCE for an online one; the positive button finishes the
                    // activity.
                    DialogSaveSuccess.newInstance(path, true, isLocalFile ? 0 : USE_WOOL_INTELLIGENCE, "完成", "继续抠图")
                            .setOnPositiveClickListener(activity::finish)
                            .show(((FragmentActivity) activity).getSupportFragmentManager(), "DialogSaveSuccess");
                }, throwable -> {
                    Log.e(TAG, "saveToLocal: ", throwable);
                    hideProgress();
                    ToastUtils.showShort("保存失败");
                }));
    }

    /**
     * Writes the bitmap as a PNG (keeping its transparency) into the app's pictures, for sharing, and
     * into the album's Pictures; returns the app's copy.
     */
    private static String saveToAlbum(Activity activity, Bitmap bitmap) throws IOException {
        // Falls back to the cache directory when getExternalFilesDir returns null because shared
        // storage is unavailable.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir != null ? dir : activity.getCacheDir(), "grab_cut_" + System.currentTimeMillis() + ".png");
        if (BitmapUtils.bitmap2Path(bitmap, file.getAbsolutePath()) == null) {
            throw new IOException("not written: " + file);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // From Android 10 the album location is given as a relative path; older versions need the
        // absolute file path in DATA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        } else {
            values.put(MediaStore.Images.Media.DATA, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), file.getName()).getAbsolutePath());
        }
        ContentResolver resolver = activity.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("no album entry for " + file);
        }
        // The album entry gets its own PNG encoding of the same bitmap rather than a copy of the
        // file written above; a null stream or a failed compress aborts the save.
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null || !bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("not written to the album: " + uri);
            }
        }
        return file.getAbsolutePath();
    }

    private static Bitmap download(String url) throws Exception {
        // Runs synchronously on the calling thread, so it must stay off the main thread;
        // try-with-resources closes the response and its body.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("download " + url + ": " + response.code());
            }
            byte[] bytes = response.body().bytes();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
    }

    private void showProgress(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        hideProgress();
        dialogProgress = DialogProgress.newInstance();
        dialogProgress.show(((FragmentActivity) activity).getSupportFragmentManager(), "DialogProgress");
    }

    private void hideProgress() {
        if (dialogProgress != null) {
            // Allows dismissal after the activity has saved its state, since callbacks can arrive
            // while it is in the background.
            dialogProgress.dismissAllowingStateLoss();
            dialogProgress = null;
        }
    }

    public void destroy() {
        // clear disposes the running jobs so their callbacks never run, yet the presenter can
        // still start new jobs afterwards.
        disposables.clear();
        hideProgress();
        view = null;
    }

    public interface IView {
        /**
         * 手动抠图结果，背景透明
         */
        void setGrapCutResult(Bitmap bitmap);

        /**
         * 智能抠图结果图的 url
         */
        void setIntelligenceResult(String url);

        void setIntelligenceError();
    }
}
