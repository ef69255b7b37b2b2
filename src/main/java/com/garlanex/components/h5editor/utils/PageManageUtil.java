/*
 * Builds quarter-scale preview screenshots of editor pages and stores them as image files whose
 * paths are written back into each PageData. Every entry point follows the same order: delete the
 * previous preview file, draw the page view into an RGB_565 bitmap with createScreenBitmap, then
 * write it with saveBitmapToSDCard, which also recycles the bitmap. The sync variant writes the
 * file on the caller's thread. The two async variants draw first and defer only the write to the
 * schedulers set by RxSchedulers.applyObservableAsync. In those variants the boolean under
 * TAG_DIRTY in the page's editor data decides whether regeneration happens, and it is cleared only
 * once a save yields a path.
 */
package com.garlanex.components.h5editor.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.render.PageRender;
import com.garlanex.components.util.file.FileUtil;
import com.garlanex.components.util.file.ImageUtil;
import com.garlanex.components.util.rx.RxSchedulers;
import com.garlanex.components.util.system.SystemUtil;
import com.garlanex.components.util.utils.log.Lg;
import com.garlanex.components.view.createproject.util.MakaUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Date;

public class PageManageUtil {
    /**
     * Key of the boolean in the page's editor data; true asks for the preview to be regenerated,
     * and the async methods set it back to false only after a new file path has been stored.
     */
    public static final String TAG_DIRTY = "dirty";
    private static final String TAG = PageManageUtil.class.getSimpleName();

    public interface PageScreenshotCallback {
        void onComplete();
    }

    /**
     * 为页面创建预览图
     *
     * @param pageData   pageData
     * @param pageRender pageRender
     */
    public static void createBitmapForPage(PageData pageData, PageRender pageRender) {
        // Same dirty-gated async regeneration as the three-argument form, with no completion
        // action.
        createBitmapForPage(pageData, pageRender, null);
    }

    /**
     * Regenerates the preview unconditionally on the calling thread, neither reading nor clearing
     * the dirty flag; returns true only when a bitmap was drawn and saved to a non-empty path.
     */
    public static boolean createBitmapForPageSync(PageData pageData, PageRender pageRender) {
        //开始保存图片到本地

        //1、获取pageData的预览图路径，如果有值则先把原有的删除
        String shotPicPath = pageData.getShotPath();
        if (!TextUtils.isEmpty(shotPicPath)) {
            //删除
            FileUtil.deleteFile(shotPicPath);
        }
        //2、重新创建图片
        Bitmap bitmap = createScreenBitmap(pageRender);
        // No drawable size: the old file is already deleted at this point and the stored shot path
        // keeps its previous value.
        if (bitmap == null) {
            return false;
        }
        //3、把图片保存到本地
        shotPicPath = saveBitmapToSDCard(bitmap);
        //4、给pageData赋值
        if (!TextUtils.isEmpty(shotPicPath)) {
            pageData.setShotPath(shotPicPath);
            return true;
        } else {
            // Reached both when no SD card is available (null) and when no save directory is
            // configured (empty string).
            return false;
        }
    }

    /**
     * 为页面创建预览图
     * 仅当页面带有dirty标识时，删除原有预览图并异步重新生成
     *
     * @param pageData       pageData
     * @param pageRender     pageRender
     * @param complateAction 操作执行完毕
     */
    public static void createBitmapForPage(final PageData pageData, final PageRender pageRender, final Runnable complateAction) {
        if (pageData == null || pageRender == null) {
            return;
        }
        //1、预览图生成标识（boolean dirty）
        boolean dirty = pageData.getEditorData().getBoolean(TAG_DIRTY);
        //dirty 为true表示需要重新生成预览图
        if (dirty) {
            //2、pageData的预览图路径，判空并删除
            String shotPicPath = pageData.getShotPath();
            if (!TextUtils.isEmpty(shotPicPath)) {
                //删除
                FileUtil.deleteFile(shotPicPath);
            }
            //3、重新创建，返回bitmap
            final Bitmap bitmap = createScreenBitmap(pageRender);
            // When drawing fails the dirty flag stays true, so a later call tries again, but the
            // previous preview file has already been deleted.
            if (bitmap == null) {
                return;
            }
            //异步任务
            Observable.just(bitmap).map(new Function<Bitmap, String>() {
                @Override
                public String apply(Bitmap bitmap) throws Exception {
                    String savedPath = saveBitmapToSDCard(bitmap);
                    // RxJava's map may not emit null, so the no-SD-card result is turned into an
                    // empty string, which the subscriber then skips.
                    return savedPath == null ? "" : savedPath;
                }
            })
                    .compose(RxSchedulers.<String>applyObservableAsync())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String shotPicPath) throws Exception {
                            // An empty result means no save directory or no SD card;
                            // either way the flag stays dirty and complateAction is not run.
                            if (!TextUtils.isEmpty(shotPicPath)) {
                                //4、给pageData赋值
                                try {
                                    // Any exception from storing the path, clearing the flag or
                                    // running complateAction is logged and swallowed, so the
                                    // action may not have run even though the path was updated.
                                    pageData.setShotPath(shotPicPath);
                                    //5、清除dirty标识
                                    pageData.getEditorData().putBoolean(TAG_DIRTY, false);
                                    if (complateAction != null) {
                                        complateAction.run();
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    Lg.w(TAG, "截图失败", e);
                                }
                            }
                        }
                    });

        }
    }


    /**
     * 为页面创建预览图
     * 当预览图文件不存在，或文件存在且页面带有dirty标识时，异步重新生成
     *
     * @param pageData       pageData
     * @param pageRender     pageRender
     * @param complateAction 操作执行完毕
     */
    public static void createBitmapForPageIfNull(final PageData pageData, final PageRender pageRender, final Runnable complateAction) {
        if (pageData == null || pageRender == null) {
            return;
        }
        //1、预览图生成标识（boolean dirty）
        String shortPath = pageData.getShotPath();
        boolean dirty = pageData.getEditorData().getBoolean(PageManageUtil.TAG_DIRTY);
        // An existing preview is kept unless the page is dirty; a missing file is regenerated
        // whatever the flag says, e.g. a path to a deleted file with dirty false is still redrawn.
        if (FileUtil.checkFileIsExits(shortPath)) {
            if (TextUtils.isEmpty(shortPath) || !dirty) {
                return;
            } else {
                //2、删除原有预览图
                FileUtil.deleteFile(shortPath);
            }
        }
        //3、重新创建，返回bitmap
        final Bitmap bitmap = createScreenBitmap(pageRender);
        if (bitmap == null) {
            return;
        }
        //异步任务
        Observable.just(bitmap).map(new Function<Bitmap, String>() {
            @Override
            public String apply(Bitmap bitmap) throws Exception {
                String savedPath = saveBitmapToSDCard(bitmap);
                // Null becomes empty for the same RxJava null rule; the subscriber below matches
                // the dirty-gated variant, including clearing the flag after a successful save.
                return savedPath == null ? "" : savedPath;
            }
        })
                .compose(RxSchedulers.<String>applyObservableAsync())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String shotPicPath) throws Exception {
                        if (!TextUtils.isEmpty(shotPicPath)) {
                            //4、给pageData赋值
                            try {
                                pageData.setShotPath(shotPicPath);
                                //5、清除dirty标识
                                pageData.getEditorData().putBoolean(TAG_DIRTY, false);
                                if (complateAction != null) {
                                    complateAction.run();
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                Lg.w(TAG, "截图失败", e);
                            }
                        }
                    }
                });
    }


    //view转换为bitmap
    public static Bitmap createScreenBitmap(PageRender view) {
        if (view == null) {
            return null;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return null;
        }
        int width = params.width;
        int height = params.height;
        // Explicit layout sizes win; non-positive values such as MATCH_PARENT (-1) or WRAP_CONTENT
        // (-2) fall back to the render's own page size.
        if (width <= 0 || height <= 0) {
            width = view.getPageWidth();
            height = view.getPageHeight();
            if (width <= 0 || height <= 0) {
                return null;
            }
        }
        // Example: 1080x1920 gives scaleValue 0.5625, bitmapHeight 480 and bitmapWidth 270, and
        // the 0.25 canvas scale maps the full page onto that bitmap. Width is derived from the
        // truncated height, so it can end up a pixel short of width/4.
        double scaleValue = width * 1.0 / height * 1.0;
        //为了加快绘画速度,截图比例缩小为四分之一大小
        int bitmapHeight = (int) (height / 4.0);
        int bitmapWidth = (int) (bitmapHeight * scaleValue);
        // RGB_565 uses two bytes per pixel and has no alpha channel; a height under 4 yields zero
        // rows, which Bitmap.createBitmap rejects with an exception.
        Bitmap bmp = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        canvas.scale(0.25f, 0.25f);
        view.draw(canvas);
        return bmp;
    }

    //view转换为bitmap
    public static Bitmap createScreenBitmap(View view) {
        if (view == null) {
            return null;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return null;
        }
        int width = params.width;
        int height = params.height;
        // Unlike the PageRender overload there is no page-size fallback, so a view laid out with
        // MATCH_PARENT or WRAP_CONTENT yields null.
        if (width <= 0 || height <= 0) {
            return null;
        }
        double scaleValue = width * 1.0 / height * 1.0;
        //为了加快绘画速度,截图比例缩小为四分之一大小
        int bitmapHeight = (int) (height / 4.0);
        int bitmapWidth = (int) (bitmapHeight * scaleValue);
        Bitmap bmp = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        canvas.scale(0.25f, 0.25f);
        view.draw(canvas);
        return bmp;
    }


    /**
     * Writes into the directory from MakaUtil.getEditScreenPath, names the file by the current
     * millisecond timestamp, and returns directory and name concatenated with no separator added.
     * Returns null without an SD card and empty when no directory is set; only the saving branch
     * recycles the bitmap, so callers must not reuse it after a non-empty result.
     */
    public static String saveBitmapToSDCard(Bitmap bitmap) {
        if (SystemUtil.checkSDCardAvailable()) {
            String path = MakaUtil.getEditScreenPath();
            if (TextUtils.isEmpty(path)) {
                return "";
            }
            //以当前时间戳作为文件名
            String imageName = String.valueOf(new Date().getTime());
            FileUtil.saveBitmapInFile(path, imageName, bitmap);
            //释放资源
            ImageUtil.recycle(bitmap);
            return path + imageName;
        } else {
            return null;
        }
    }
}
