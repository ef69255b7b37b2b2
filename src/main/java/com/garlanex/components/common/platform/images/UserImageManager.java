/*
 * Adds local images to the user's image library and converts vector drawables into PNG files.
 * addImage names each file by its content MD5 and re-encodes every image except GIFs into the
 * editor resource directory via compressImage. It then uploads the file through UploadService and
 * registers the uploaded key with the images API in sendToList, whose returned UserImage carries
 * the local path. addImage blocks, so two async wrappers run it off the main thread: an AsyncTask
 * that reports to a callback, and an Observable that emits on the main thread. A second path
 * renders a PictureDrawable into a bitmap and writes it out as a PNG.
 */
package com.garlanex.components.common.platform.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.PictureDrawable;
import android.os.AsyncTask;
import android.os.Environment;

import com.blankj.utilcode.util.FileUtils;
import com.common.base.utils.SLSUtil;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.garlanex.components.common.platform.oss.UploadParam;
import com.garlanex.components.common.platform.oss.UploadService;
import com.garlanex.components.postereditor.api.EditorApi;
import com.garlanex.components.util.utils.file.IOUtils;
import com.garlanex.components.postereditor.utils.JpegCompressUtil;
import com.garlanex.components.postereditor.utils.ValueUtil;
import im.zebra.user.UserManager;
import com.garlanex.components.util.gson.GsonUtil;
import com.garlanex.components.util.http.OkHttpUtil;
import com.garlanex.components.util.model.BaseDataModel;
import com.garlanex.components.util.secret.MD5Util;
import com.garlanex.components.util.utils.log.Lg;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @describe 添加用户图片
 */
public class UserImageManager {
    /**
     * Lazily created; addImageAsync with a callback is the only instance method.
     */
    private static UserImageManager sInstance;

    /**
     * First %s is a path prefix and second the user id: "v5/" and 42 give
     * "v5/api/v1/users/42/images".
     */
    public static final String URL_IMAGES = "%sapi/v1/users/%s/images";
    /**
     * Target for the shorter side when compressImage chooses a decode sample size.
     */
    public static final int MIN_IMAGE_WIDTH = 1080;//最小宽度

    public static UserImageManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserImageManager();
        }
        return sInstance;
    }

    public interface ResultCallback<T> {
        void onResult(T data);
    }

    /**
     * Filled by Gson from server JSON; localPath is set only on the client, in sendToList.
     */
    public static class UserImage {
        public long id;
        public String url;
        public long folderId;
        public String localPath;

        public UserImage() {
        }

        /**
         * 必须重写，否则 List.remove(UserImage) 没有可以的删除！！！
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            UserImage userImage = (UserImage) o;

            return id == userImage.id;
        }

        @Override
        public int hashCode() {
            // Consistent with equals, since equal ids give equal hashes; ids that differ only
            // above the low 32 bits share a hash.
            return (int) id;
        }

        @Override
        public String toString() {
            // Returns only the url, which may be null.
            return url;
        }
    }

    /**
     * 同步方法
     * 压缩图片（gif 除外）并上传，上传成功后保存到用户图片列表中
     *
     * @return 用户上传的图片对象
     */
    public static BaseDataModel<UserImage> addImage(String imageFile, long folderId) {
        // A null path returns null before any work is done.
        if (imageFile == null) {
            return null;
        }
        ValueUtil.startTime();
        // The extension check ignores case, so "A.PNG" gives png and "b.GIF" gives gif; every
        // other name is treated as jpg.
        String exName = "jpg";
        if (imageFile.toLowerCase().endsWith(".png")) {
            exName = "png";
        }
        if (imageFile.toLowerCase().endsWith(".gif")) {
            exName = "gif";
        }
        // Produces "image/<md5>.<ext>", so identical file contents map to the same remote key.
        String filename = createMD5ImageName(imageFile, exName);
        ValueUtil.endTime("createMD5ImageName");
        if (filename == null) {
            return null;
        }
        String path = imageFile;
        // GIFs are uploaded from the original file; every other type is re-encoded into the
        // resource directory and uploaded from there.
        if (!"gif".equals(exName)) {
            path = compressImage(imageFile, filename);
        }
        if (path == null) {
            return null;
        }

        // The content type set by fromJPGFile is replaced with "image/" + extension, so PNGs and
        // GIFs go up with their own type.
        UploadParam upload = UploadParam.fromJPGFile(filename, path);
        upload.contentType = "image/" + exName;
        upload.overwrite = false;

        boolean upOssSucceed = UploadService.getInstance().uploadData(upload, null);
        String ossUrl = upload.key;

        if (upOssSucceed) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            // A folderId of zero or less sends only url; for example, folderId 7 sends
            // folder_id=7, force_folder=1 and url, in that order.
            if (folderId > 0) {
                params.put("folder_id", String.valueOf(folderId));
                params.put("force_folder", "1");
            }
            params.put("url", upload.key);

            // For non-GIF images the path passed on is the compressed copy, so that becomes the
            // image's localPath.
            BaseDataModel<UserImage> re = sendToList(path, params);
            if (re != null) {
                return re;
            }
        } else {
            Lg.e("UserImageManager", "addImage:上传失败:" + imageFile, new Throwable());
        }

        return null;
    }

    /**
     * 图片上传埋点
     */
    private static void slsTrack(String imageFile, boolean succeed, String exName, String upTrack) {
        // The event payload holds the file name, format, size and upload route, serialized to JSON
        // and tracked as "pic_upload" together with the success flag.
        Map<String, String> eventInfo = new HashMap<>();
        eventInfo.put("图片名字", imageFile);
        eventInfo.put("图片格式", exName);
        eventInfo.put("图片大小", FileUtils.getSize(imageFile));
        eventInfo.put("上传途径", upTrack);
        String data = GsonUtil.getDefault().toJson(eventInfo);
        SLSUtil.track("pic_upload", succeed, 0, data, "图片上传");
    }

    public static BaseDataModel<UserImage> sendToList(String imageFile, Map<String, String> params) {
        String uid = UserManager.getInstance().getUserId();

        String serverUrl = String.format(Locale.ENGLISH, URL_IMAGES, "v5/", uid);
        Call call = OkHttpUtil.getInstance().sendData(serverUrl, "POST", params);
        try {
            // A blocking request; the whole body is parsed as BaseDataModel<UserImage>.
            Response response = call.execute();

            String json = response.body().string();
            Type type = new TypeToken<BaseDataModel<UserImage>>() {
            }.getType();
            BaseDataModel<UserImage> result = GsonUtil.getDefault().fromJson(json, type);
            if (result != null) {
                UserImage data = result.getData();
                if (data != null) {
                    // Stores the local file on the returned image so that callers can show it
                    // without downloading.
                    data.localPath = imageFile;
                }
                return result;
            }
        } catch (JsonSyntaxException e) {
            Lg.e("UserImageManager", "addImage:添加图片失败：" + params, e);
        } catch (Exception e) {
            Lg.e("UserImageManager", "addImage:添加图片接口调用出错：" + params, e);
        }
        return null;
    }

    private static String compressImage(String imageFile, String filename) {
        File dir = EditorApi.getInstance().getResourceDir();
        if (dir == null) {
            return null;
        }
        String dstPath = dir.getAbsolutePath() + "/" + filename;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile, options);

        int bitWidth = options.outWidth;
        int bitHeight = options.outHeight;
        //最短边
        int scale = Math.min(bitWidth, bitHeight);
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // For example, a 4000x3000 image has a shorter side of 3000, and ceil(3000 / 1080) = 3;
        // Android rounds sample sizes down to a power of two, so it decodes at 2000x1500. A
        // shorter side of 1080 or less gives 1, which means full size.
        options.inSampleSize = (int) Math.ceil(scale * 1.0 / MIN_IMAGE_WIDTH);
        options.inJustDecodeBounds = false;
        Bitmap src = BitmapFactory.decodeFile(imageFile, options);


        // A file the decoder cannot read gives null here, so addImage stops before uploading.
        if (src == null) {
            return null;
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        // Because RGB_565 was requested, PNG is chosen only when the decoder still returns an
        // ARGB_8888 bitmap; every other config is written as JPEG.
        if (src.getConfig() == Bitmap.Config.ARGB_8888) {
            format = Bitmap.CompressFormat.PNG;
        }
        boolean succeed = false;
        if (Bitmap.CompressFormat.JPEG == format) {
            // JPEG output goes through JpegCompressUtil at quality 80; other formats use the
            // platform encoder with the same quality value.
            succeed = JpegCompressUtil.compressBitmap(src, 80, dstPath, false);
        } else {
            FileOutputStream os = null;
            try {
                os = new FileOutputStream(dstPath);
                succeed = src.compress(format, 80, os);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                IOUtils.close(os);
            }
        }
        // Any encoding or file failure returns null, which stops addImage.
        if (!succeed) {
            return null;
        }
        return dstPath;
    }

    private static String getUid() {
        UserManager userManager = UserManager.getInstance();
        if (userManager == null) {
            return null;
        }
        // Returns null when there is no UserManager instance.
        return userManager.getUserId();
    }

    public static String createMD5ImageName(String imageFile, String imageType) {
        String md5 = MD5Util.file(imageFile);
        String filename = String.format("image/%s.%s", md5, imageType);
        return filename;
    }

    /**
     * Runs addImage on an AsyncTask thread and calls the callback with the UserImage, or with null
     * on failure; a cancelled task never calls the callback.
     */
    public AsyncTask<String, Integer, BaseDataModel<UserImage>> addImageAsync(final String imageFile, final long folderId, final ResultCallback<UserImage> callback) {
        return new AsyncTask<String, Integer, BaseDataModel<UserImage>>() {
            @Override
            protected BaseDataModel<UserImage> doInBackground(String... params) {
                return addImage(params[0], folderId);
            }

            @Override
            protected void onPostExecute(BaseDataModel<UserImage> dataModel) {
                if (!isCancelled()) {
                    if (dataModel == null) {
                        callback.onResult(null);
                    } else {
                        callback.onResult(dataModel.getData());
                    }
                }
            }
        }.execute(imageFile);
    }

    public static Observable<BaseDataModel<UserImage>> addImageAsync(final String imagePath, final long folderId) {
        // The emitted 1 is ignored; addImage runs on the io scheduler and the result is delivered
        // on the main thread. RxJava 2 treats a null from map as an error, so failures arrive
        // through onError.
        return Observable.just(1).subscribeOn(Schedulers.io()).map(integer -> addImage(imagePath, folderId))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static File pictureDrawableToFile(PictureDrawable pictureDrawable, String args) {
        Bitmap bitmap = pictureDrawableToBitmap(pictureDrawable);
        // Writes under "Maka/svgtoPng" in external storage, creating the folder if needed; args is
        // used as the file name.
        File fileDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Maka/svgtoPng");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // Android ignores the quality value for PNG, because that format is lossless.
        return bitmapToFile(fileDir, args,
                bitmap, Bitmap.CompressFormat.PNG, 100);

    }

    /**
     * Returns the File even when writing fails, since exceptions are only printed, so callers must
     * check the file themselves.
     */
    public static File bitmapToFile(File fileDir, String fileName, Bitmap bm, Bitmap.CompressFormat format, int quality) {

        File file = new File(fileDir, fileName);

        FileOutputStream fos = null;
        try {
            if (!file.exists())
                file.createNewFile();
            fos = new FileOutputStream(file);
            // 不管是否成功,都要关闭流
            bm.compress(format, quality, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    public static Bitmap pictureDrawableToBitmap(PictureDrawable pd) {
        // The bitmap takes the drawable's intrinsic size, and ARGB_8888 keeps transparency; the
        // picture is drawn at the origin without scaling.
        Bitmap bm = Bitmap.createBitmap(pd.getIntrinsicWidth(),
                pd.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        canvas.drawPicture(pd.getPicture());
        return bm;
    }
}
