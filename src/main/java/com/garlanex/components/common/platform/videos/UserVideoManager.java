/*
 * Uploads local video files and their frame images to object storage and turns the stored keys
 * into HTTP URLs. Each sync method builds an UploadParam with the key, a video or image content
 * type and overwrite off, then hands it to the UploadService singleton. On success it resolves the
 * key through getHttpAbsolutePath; on failure it logs and returns null or an empty string.
 */
package com.garlanex.components.common.platform.videos;

import android.text.TextUtils;

import com.garlanex.components.common.platform.images.UserImageManager;
import com.garlanex.components.common.platform.oss.OssUpload;
import com.garlanex.components.common.platform.oss.UploadParam;
import com.garlanex.components.common.platform.oss.UploadService;
import com.garlanex.components.postereditor.utils.ValueUtil;
import com.garlanex.components.util.secret.MD5Util;
import com.garlanex.components.util.utils.log.Lg;
import com.garlanex.components.view.ResPathUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserVideoManager {

    /**
     * Runs uploadVideoSync on an RxJava IO thread and delivers the result on the Android main
     * thread. RxJava 2 rejects null from map, so a failed upload or an empty videoPath reaches
     * subscribers as onError with a NullPointerException, not as a null item.
     */
    public static Observable<UserVideo> addVideoAsync(String videoPath, String framePath, long folderId) {
        return Observable.just(1)
                .subscribeOn(Schedulers.io())
                .map(integer -> UserVideoManager.uploadVideoSync(videoPath, framePath, folderId))
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * videos/md5示例
     */
    private static String createMD5VideoName(String file, String exName) {
        // Keys by a hash of the file's content, so identical files map to one key; for a hash h
        // and exName mp4 the key is videos/h.mp4.
        return String.format("videos/%s.%s", MD5Util.file(file), exName);
    }

    /**
     *  video/workId/workId_v版本.mp4 路径示例
     * @param videoFile 视频文件
     */
    public static String uploadVideoSync(String videoFile, String workId, int version, OssUpload.ProgressCallback callback) {
        if(TextUtils.isEmpty(videoFile)) return null;

        ValueUtil.startTime();
        String exName = videoFile.toLowerCase().endsWith(".mp4") ? "mp4" : "mp4";
        // Example: workId w1 and version 3 give video/w1/w1_v3.mp4, so each version gets its own
        // key.
        String filename = String.format("video/%s/%s_v%s.%s",workId, workId, version ,exName);
        ValueUtil.endTime("createMD5VideoName");

        if(TextUtils.isEmpty(filename)) return null;
        UploadParam thumbParam = new UploadParam(filename, videoFile);
        thumbParam.contentType = "video/*";
        thumbParam.overwrite = false;

        // The outcome comes back as a return value, so callers run this off the main thread, as
        // addVideoAsync does for the three-argument overload; callback receives progress.
        boolean uploadData = UploadService.getInstance().uploadData(thumbParam, callback);
        if(uploadData) {
            return getHttpAbsolutePath(thumbParam.key);
        } else {
            Lg.e("UserVideoManager", "addVideo:上传失败:" + videoFile, new Throwable());
            return null;
        }
    }

    public static String uploadVideoSync(String videoFile) {
        if(TextUtils.isEmpty(videoFile)) return null;

        ValueUtil.startTime();
        String exName = videoFile.toLowerCase().endsWith(".mp4") ? "mp4" : "mp4";
        String filename = createMD5VideoName(videoFile, exName);
        ValueUtil.endTime("createMD5VideoName");

        if(TextUtils.isEmpty(filename)) return null;
        UploadParam thumbParam = new UploadParam(filename, videoFile);
        thumbParam.contentType = "video/*";
        thumbParam.overwrite = false;

        boolean uploadData = UploadService.getInstance().uploadData(thumbParam, null);
        if(uploadData) {
            return getHttpAbsolutePath(thumbParam.key);
        } else {
            Lg.e("UserVideoManager", "addVideo:上传失败:" + videoFile, new Throwable());
            return null;
        }
    }


    public static UserVideo uploadVideoSync(String videoFile, String frameFile, long folderId) {
        if (TextUtils.isEmpty(videoFile)) return null;

        ValueUtil.startTime();
        String exName = videoFile.toLowerCase().endsWith(".mp4") ? "mp4" : "mp4";
        String filename = createMD5VideoName(videoFile, exName);
        ValueUtil.endTime("createMD5VideoName");

        if(TextUtils.isEmpty(filename)) return null;
        UploadParam thumbParam = new UploadParam(filename, videoFile);
        thumbParam.contentType = "video/*";
        thumbParam.overwrite = false;

        boolean uploadData = UploadService.getInstance().uploadData(thumbParam, null);
        if(uploadData) {
            UserVideo data = new UserVideo();
            data.folderId = folderId;
            data.localPath = videoFile;
            // id is not assigned here and stays 0.
            data.url = getHttpAbsolutePath(thumbParam.key);

            // The frame is uploaded only after the video succeeds. frameUrl then holds addImage's
            // result: null when frameFile is null, empty on failure. getFrameUrl reports both as
            // an empty string.
            String frame = addImage(frameFile);
            if(!TextUtils.isEmpty(filename)) data.frameUrl = frame;
            return data;
        } else {
            Lg.e("UserVideoManager", "addVideo:上传失败:" + videoFile, new Throwable());
            return null;
        }
    }

    /**
     * Returns null for a null path, but an empty string for an empty name, an empty path or a
     * failed upload, so callers must check both.
     */
    public static String addImage(String imageFile) {
        if (imageFile == null) return null;
        ValueUtil.startTime();
        String exName = imageFile.toLowerCase().endsWith(".png") ? "png" : "jpg";
        String fileName = UserImageManager.createMD5ImageName(imageFile, exName);
        ValueUtil.endTime("createMD5ImageName");
        if(TextUtils.isEmpty(fileName)) return "";

        String path = imageFile;
        if(TextUtils.isEmpty(path)) return "";

        UploadParam param = UploadParam.fromJPGFile(fileName, path);
        // Replaces the factory's image/jpg so a .png file is sent as image/png.
        param.contentType = "image/" + exName;
        param.overwrite = false;
        boolean b = UploadService.getInstance().uploadData(param, null);
        if(b) {
            String url = param.key;
            return getHttpAbsolutePath(url);
        } else {
            Lg.e("UserImageManager", "addImage:上传失败:" + imageFile, new Throwable());
        }
        return "";
    }
    private static String getHttpAbsolutePath(String id) {
        if (id == null) return null;

        if(id.matches("http[s]?://.*")) return id;
        return ResPathUtil.getPictureUrl() + id;
    }

}
