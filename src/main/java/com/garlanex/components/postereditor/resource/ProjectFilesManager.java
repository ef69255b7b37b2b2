/*
 * Manages the files of one editor project: a per-project folder under the editor directory that
 * holds images, draft.json, data.json and info.json, plus a shared public image folder that serves
 * as a download cache. The constructor creates and checks the project folder. Instance methods
 * then save, move, replace and delete images there, and several of them mark the project model as
 * not uploaded and save it to the database. Image loading turns a url into a local file with
 * getImageFile, then either decodes that file in the background or first downloads it with
 * ImageDownloadTask, and hands the bitmap to a ResourceCallback on the main thread. Static helpers
 * normalize urls, map extensions to compress formats and keep per-file upload records in the
 * UserFile table.
 */
package com.garlanex.components.postereditor.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.common.base.template.bean.Font;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ColumnsValue;
import com.garlanex.components.CrashReport;
import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.postereditor.EditorConfig;
import com.garlanex.components.postereditor.api.Api;
import com.garlanex.components.postereditor.api.EditorApi;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.model.EditorModel;
import com.garlanex.components.postereditor.resource.loader.ResourceCallback;
import com.garlanex.components.postereditor.resource.loader.TypefaceLoader;
import com.garlanex.components.postereditor.utils.BitmapUtils;
import com.garlanex.components.util.utils.file.IOUtils;
import com.garlanex.components.postereditor.utils.ValueUtil;
import com.garlanex.components.util.gson.GsonUtil;
import com.garlanex.components.util.http.OkHttpStringCallBack;
import com.garlanex.components.util.http.OkHttpUtil;
import com.garlanex.components.util.http.WebUtil;
import com.garlanex.components.util.secret.MD5Util;
import com.garlanex.components.util.utils.log.Lg;
import com.garlanex.components.view.ResPathUtil;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONObject;

public class ProjectFilesManager {


    /**
     * Names threads "ProjectFilesManager #1", "#2" and so on, using one AtomicInteger counter that
     * starts at 1 and is shared by every thread this factory creates.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "ProjectFilesManager #" + mCount.getAndIncrement());
        }
    };
    private static final BlockingQueue<Runnable> sPoolWorkQueue =new LinkedBlockingQueue<Runnable>(128);
    private static Executor sExecutor = Executors.newSingleThreadExecutor(sThreadFactory);

    private List<Call> mTasks = new ArrayList<>();
    public static final String TAG = "ProjectFiles";

    public static final String DATA_JSON = "data.json";

    public static final String DRAFT_JSON = "draft.json";



    private TypefaceLoader mTypefaceLoader;

    /**
     * The per-project working folder, set once in the constructor. Every relative picId used by
     * the instance methods resolves against it.
     */
    private File mProjectFolder;
    private File mDraftFile;

    /**
     * The shared resource directory "image", the same directory the static mImageFolder points to.
     * It is the second and third place getImageFile looks, and ImageDownloadTask writes into it.
     */
    private File mPublicImageFolder;

    /**
     * Fonts whose file addTypeface could turn into a Typeface. getTypeface returns a typeface only
     * for fonts in this set.
     */
    private Set<Font> mBoughtFonts = new HashSet<>();


    /**
     * release sets this to null, so it is only valid between construction and release.
     */
    private EditorModel mProjectModel;

    private EditorController mEditorController;

    private File mJsonDataFile;


    /**
     * Delegates by local id. The result is null when EditorApi has no editor directory.
     */
    public static File getProjectDir(EditorModel project){
        return getProjectDir( project.getLocalId());
    }

    public EditorController getEditorController() {
        return mEditorController;
    }

    public EditorModel getProjectModel() {
        return mProjectModel;
    }

    /**
     * Builds editorDir/localId; for example localId "abc" gives <editorDir>/abc. Returns null when
     * there is no editor directory, which the constructor turns into an exception.
     */
    public static File getProjectDir(String localId){
        File editorDir = EditorApi.getInstance().getEditorDir();
        if(editorDir == null) return null;
        return new File(editorDir, localId);
    }

    /**
     * 删除数据库表中相关 fileName
     * @param picId
     */
    public static void deleteRecord (String picId) {

        // A null or empty id returns without touching the database. markRecordUpdated has no such
        // guard.
        if (TextUtils.isEmpty(picId)) {
            return;
        }
        // Removes every UserFile row whose filename column equals picId.
        Api.getDatabase().delete(new WhereBuilder(EditorModel.UserFile.class).where("filename=?", picId));
    }

    /**
     * 将数据库表中相关 fileName 标记为已上传
     * @param picId
     */
    public static void markRecordUpdated (String picId) {
        Api.getDatabase().update(new WhereBuilder(EditorModel.UserFile.class).where("filename=?", picId),
                new ColumnsValue(new String[]{EditorModel.UserFile.UPLOAED}, new Object[]{true}), null);
    }

    /**
     * 获取作品中所有未上传的文件
     * @return
     */
    public static List<EditorModel.UserFile> getUserFiles (String eventId) {
        // The two equality tests are joined with AND, so only rows for this eventId whose uploaded
        // flag is false come back.
        return Api.getDatabase().query(new QueryBuilder(EditorModel.UserFile.class)
                .whereEquals("eventId", eventId)
                .whereAppendAnd()
                .whereEquals(EditorModel.UserFile.UPLOAED, false));
    }

    /**
     * 根据后缀名返回压缩格式。jpg 为 JPEG，webp 为 WEBP，其余为 PNG
     *
     * @param picId
     * @return
     */
    public static Bitmap.CompressFormat getCompressFormat(String picId) {
        // The argument is compared against bare extensions with no dot: "jpg" gives JPEG and
        // "webp" gives WEBP. Anything else gives PNG, including "jpeg", ".jpg" or a null value.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        if ("jpg".equals(picId)) {
            format = Bitmap.CompressFormat.JPEG;
        } else if ("webp".equals(picId)) {
            format = Bitmap.CompressFormat.WEBP;
        }
        return format;
    }

    /**
     * The result includes the dot, as in ".png"; a picId with no '.' has none, so it is "".
     */
    public static String getNewExtension(String picId){
        // Uses the last dot, so "a.b.png" gives ".png".
        int start =  picId.lastIndexOf(".");
        if (start < 0) return "";
        String exName =picId.substring(start);

        // With webp off, the extension is returned unchanged. With webp on, only ".png" is mapped
        // to ".webp", so "x.jpg" still gives ".jpg".
        if(!EditorConfig.useWebp) return exName;

        if (".png".equals(exName)) exName = ".webp";
        return exName;
    }

    public static File getPublicImageFile(String imgUrl){
        if(TextUtils.isEmpty(imgUrl)) return null;
        Uri uri = Uri.parse(imgUrl);
        List<String> segments = uri.getPathSegments();
        if(segments == null || segments.size() == 0)
            return null;
        String path = segments.get(segments.size() -1);
        File folder =EditorApi.getInstance().getResourceDir("image");
        File f = new File(folder, path);
        if (f.exists()) {
            return f;
        }

        f = new File(folder, MD5Util.hexdigest(imgUrl));
        return f;
    }
    /**
     * The order matters. The public image folder is created first, then the project folder. A
     * missing editor directory throws NullPointerException, and a folder that can't be created or
     * written throws IOException. The draft and data File objects are only built here; no file is
     * written.
     */
    public ProjectFilesManager(Context context, EditorModel project, EditorController controller) throws Exception {
        this.mProjectModel = project;
        this.mEditorController = controller;
        mPublicImageFolder = EditorApi.getInstance().getResourceDir("image");
        if (!mPublicImageFolder.exists()) {
            mPublicImageFolder.mkdirs();
        }

        mProjectFolder = getProjectDir(project);
        if(mProjectFolder == null){
            throw new NullPointerException("no working folder") ;
        }
        if(!mProjectFolder.exists()){
            mProjectFolder.mkdirs();
        }
        // The check is repeated after mkdirs because mkdirs reports failure only through its
        // return value, which is ignored above.
        if (!mProjectFolder.exists() || !mProjectFolder.canWrite()) {
            throw new IOException("Resource folder can't write:" + mProjectFolder.getAbsolutePath());
        }
        mDraftFile = new File(mProjectFolder, DRAFT_JSON);

        mJsonDataFile = new File(mProjectFolder, DATA_JSON);
        IOUtils.createNoMediaFile(mProjectFolder);
    }





    /**
     * 转换为 http 绝对路径
     *
     * @param imgUrl 传递过来可能的值 可能带有后缀 可能直接是链接
     * @return
     */
    public static String toHttpAbsolutePath(String imgUrl) {
        // The cases are tested in order. A full http or https url (matches tests the whole string)
        // is returned unchanged. A protocol-relative "//host/x" gets "http:" in front. Anything
        // else is appended to ResPathUtil.getPictureUrl(), so "a/b.png" becomes pictureUrl +
        // "a/b.png".
        if (imgUrl == null) {
            return null;
        }

        if (imgUrl.matches("http[s]?://.*")) {
            return imgUrl;
        }
        if (imgUrl.startsWith("//")) {
            return "http:" + imgUrl;
        }

        return ResPathUtil.getPictureUrl() + imgUrl;
    }



    /**
     * 获取 http 链接中去掉开头 / 的路径部分
     *
     * @param url
     * @return
     */
    public static String getHttpPath(String url) {

        if (url == null) {
            return null;
        }


        if (url.matches("http[s]?://.*")) {
            try {
                Uri uri = Uri.parse(url);
                return uri.getPath().substring(1);
            } catch (Exception e) {
                e.printStackTrace();
            }


            return url;
        }
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        return url;
    }

    /**
     * With no editor directory, dir is null, and new File(null, "data.json") resolves to the bare
     * relative path "data.json".
     */
    public static File getJsonDataFile(EditorModel model) {
        File dir = getProjectDir(model);
        return new File(dir, DATA_JSON);
    }

    public File getProjectFolder() {
        return mProjectFolder;
    }


    /**
     * The file must already exist in the project folder. If a row with picId as its id already
     * exists, this returns true without saving. Otherwise it saves a new UserFile and reports
     * success when save returns a positive count.
     */
    public boolean addRecord(String picId, String eventId) {
        String path = getImageAbsPath(picId);
        Lg.e(TAG,"addRecord: path="+path+", projectId="+eventId);
        if(!IOUtils.fileExists(path)){
            Lg.e(TAG,"addRecord: failed file not exists,path="+path);
            return false;
        }

        // 只判断记录是否已存在
        if (null != Api.getDatabase().queryById(picId, EditorModel.UserFile.class)) {
            return true;
        }
        EditorModel.UserFile model = new EditorModel.UserFile(picId, eventId);
        return Api.getDatabase().save(model) > 0;
    }

    /**
     * Moves a local file, taken from the uri's path, into the project folder under picId.
     * Extensions are compared without the dot. Moving "photo.jpg" to "id.png" from another folder
     * decodes the file and re-encodes it as PNG through the Bitmap overload, which does its own
     * bookkeeping and returns early. Otherwise the file is renamed, with copy-then-delete as the
     * fallback, so the source never stays in place on success.
     */
    public boolean addImage(String picId, Uri uri) {

        File dst = new File(mProjectFolder, picId);
        boolean copyed = false;
        File imgFile = new File(uri.getPath());
        // Files already in the project folder are always renamed, even when their extensions
        // differ, so they are never re-encoded.
        boolean sameFolder = dst.getParentFile().equals(imgFile.getParentFile());
        String imgFileNameStr = imgFile.getName();
        int srcExNameIndex = imgFileNameStr.lastIndexOf('.');
        // For a source name with no dot, lastIndexOf is -1 and substring(0) gives the whole name,
        // so "photo" is compared as its own extension.
        String srcExName = imgFileNameStr.substring(srcExNameIndex + 1);
        String dstExName = picId.substring(picId.lastIndexOf(".") + 1);

        if (!sameFolder && !TextUtils.equals(srcExName, dstExName)) {
            // 后缀不同时重新编码保存
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                return addImage(picId, bitmap, getCompressFormat(dstExName)) != null;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            if (!mProjectFolder.exists()) mProjectFolder.mkdirs();
            // renameTo is a cheap move but fails across mount points, which is why the copy
            // fallback follows.
            copyed = imgFile.renameTo(dst);
            if (!copyed) {
                try {
                    IOUtils.copy(imgFile, dst);
                    // The source is deleted only after copy returns without an exception, so an
                    // IOException leaves the source untouched.
                    imgFile.delete();
                    copyed = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    copyed = false;
                }

            }
        }



        if (copyed) {
            addToList(picId);
            onImageAdded(picId, dst);
        }

        // Runs whether or not the move succeeded, so each call flags the project as having
        // resources left to upload.
        mProjectModel.setResourceUploaded(false);
        Api.getDatabase().save(mProjectModel);

        return copyed;
    }

    private void addToList(String picId) {
    }

    /**
     * A null bitmap quietly returns null, while an empty picId throws. Quality is fixed at 75;
     * Android ignores quality for lossless PNG.
     */
    public File addImage(final String picId, Bitmap bitmap, Bitmap.CompressFormat format) {

        if (bitmap == null) return null;
        if (TextUtils.isEmpty(picId)) throw new NullPointerException("addImage : name is null!");
        File outFile = saveImage(picId, bitmap, format, 75);

        if (outFile == null) {
            return null;
        }

        addToList(picId);
        onImageAdded(picId, outFile);

        mProjectModel.setResourceUploaded(false);
        Api.getDatabase().save(mProjectModel);


        return outFile;
    }

    // 图片添加后触发
    private void onImageAdded(String picId, File saved) {

        if (!WebUtil.isWifiConnected(MakaApplicationLike.getContext())) {
            return;
        }

    }

    /**
     * Uses full quality, 100, and skips the list and upload bookkeeping that addImage does.
     */
    public File saveImage(String picId, Bitmap bitmap, Bitmap.CompressFormat format) {
        return saveImage(picId,bitmap,format,100);
    }


    /**
     * Any existing file with that name is deleted first, so a failed save leaves no old copy
     * behind. Returns the file only when BitmapUtils reports success.
     */
    public File saveImage(String picId, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        boolean saved = false;

        if (!mProjectFolder.exists()) {
            mProjectFolder.mkdirs();
        }
        File outFile = new File(mProjectFolder, picId);
        if(outFile.exists()){
            outFile.delete();
        }
        FileOutputStream fo = null;
        try {
            // Opening the stream creates the file. A FileNotFoundException here leaves saved
            // false, so null is returned.
            fo = new FileOutputStream(outFile);
            saved =  BitmapUtils.saveBitmap(bitmap, outFile.getAbsolutePath(), format, quality);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } finally {
            IOUtils.close(fo);
        }

        if(!saved){
            return null;
        }
        return outFile;
    }


    /**
     * Writes nothing. It makes sure the folder exists and clears any earlier file with that name,
     * then returns the path for the caller to write the gif to.
     */
    public String getGifPath(String picId) {
        if (!mProjectFolder.exists()) {
            mProjectFolder.mkdirs();
        }
        File outFile = new File(mProjectFolder, picId);
        if (outFile.exists()) {
            outFile.delete();
        }

        return outFile.getAbsolutePath();
    }

    /**
     * Only changes the in-memory flag. The file is not deleted and the model is not saved to the
     * database here.
     */
    public void removeImage(String picId) {
        removeFromList(picId);
        mProjectModel.setResourceUploaded(false);
    }

    /**
     * picId goes through parseImageId first, so a url may become its MD5 hex or its last segment.
     * If a UserFile row with that id exists, the file is kept and false is returned. A file that
     * is already missing counts as success.
     */
    public boolean deleteImage(String picId){

        if(picId == null)
            return false;
        String id = parseImageId(picId);

        if (id == null) return false;

        EditorModel.UserFile model = Api.getDatabase().queryById(id, EditorModel.UserFile.class);
        if (null != model) return false;

        File file = getImageFile(id);
        if(file != null && file.exists()){
            return file.delete();
        }
        return true;
    }

    /**
     * The new id is a random uuid plus the old extension, mapped by getNewExtension. With webp on,
     * "a.png" becomes uuid + ".webp", so addImage sees "png" against "webp" for a file from
     * another folder and re-encodes it as WEBP. start > 0 means an id like ".png", with the dot
     * first, gets no extension.
     */
    public String replaceImage(String oldId, Uri uri) {
        int start =  oldId.lastIndexOf(".");
        String exName = getNewExtension(oldId);
        String newId = ValueUtil.uuid()+(start>0 ?  exName : "");
        boolean repalced =  addImage(newId,uri);
        if(repalced){
            removeFromList(oldId);
            mProjectModel.setResourceUploaded(false);
            return newId;
        }
        return null;
    }

    /**
     * The old image file is not touched; only the list and the flag change. Returns the new id, or
     * null when saving the bitmap failed.
     */
    public String replaceImage(String oldId, Bitmap bitmap) {
        int start =  oldId.lastIndexOf(".");
        String exName = getNewExtension(oldId);
        String newId = ValueUtil.uuid()+(start>0 ? exName : "");
        Bitmap.CompressFormat format = getCompressFormat(exName);
        File outFile = addImage(newId, bitmap,format);

        boolean repalced = outFile != null;
        if(repalced){
            removeFromList(oldId);
            mProjectModel.setResourceUploaded(false);
            return newId;

        }
        return null;
    }

    private void removeFromList(String picId) {

    }


    /**
     * The url is rewritten by fitOldImage (which throws on null) and made absolute before lookup.
     * When a local file exists, decoding starts and null is returned. Otherwise the download task
     * is returned so the caller can cancel it.
     */
    public  AsyncTask<String,Integer,Bitmap>  loadImage(String url, int maxW, Rect crop, ResourceCallback<Bitmap> callback) {
        url = fitOldImage(url);

        url = toHttpAbsolutePath(url);

        Lg.i(TAG,"----loadImage, image url : " + url);
        // The id becomes the file name ImageDownloadTask writes in the public folder. That matches
        // a later getImageFile lookup: a last-segment id is found on the second try, and an MD5 id
        // is found on the MD5 fallback when the url has two or more segments.
        String id = parseImageId(url);
        File imageFile = getImageFile(url);
        AsyncTask<String, Integer, Bitmap> async = null;
        if (imageFile != null && imageFile.exists()) {
            loadLocalImage(url, imageFile, maxW, crop, callback);
        } else {
            async = loadRemoteImage(id, url, maxW, crop, callback);
        }

        return async;
    }


    /**
     * The cache file comes from getImageFile, so an existing copy in the project folder is
     * returned as is. execute uses AsyncTask's default serial executor, and the callback runs on
     * the main thread, receiving null on failure.
     */
    public AsyncTask loadRemoteFile(String url,final ResourceCallback<File> callback){
        AsyncTask<String, Void, File> async  = new AsyncTask<String, Void, File>() {

            @Override
            protected File doInBackground(String... params) {
                String url = params[0];
                // The gif conversion query is appended before the cache lookup, so the cached file
                // name comes from the modified url. On a download error the partial file is
                // deleted and null is returned.
                if (url.endsWith(".gif")) {
                    url = url + "?x-oss-process=image/format,png";
                }

                File outFile = getImageFile(url);
                if (outFile == null)
                    return null;
                if (outFile.exists()) {
                    return outFile;
                } else {
                    try {
                        InputStream is = WebUtil.getStream(url, 30);
                        FileOutputStream out = new FileOutputStream(outFile);
                        IOUtils.writeStream(is, out);
                    } catch (Throwable e) {
                        e.printStackTrace();

                        Lg.i(TAG,"loadRemoteFile 加载网络图片出错");
                        CrashReport.postCatchedException(e);
                        outFile.delete();
                        return null;
                    }
                    return outFile;
                }
            }

            @Override
            protected void onPostExecute(File file) {
                callback.onComplete(file);
            }
        };

        async.execute(url);
        return async;
    }

    /**
     * The Observable is cold: nothing is downloaded until someone subscribes. Work runs on the io
     * scheduler and the result arrives on the main thread. In RxJava 2, a null returned from map
     * is signalled as a NullPointerException to onError, so failures arrive as errors, not as null
     * items.
     */
    public  static Observable<File> loadFile(String url){
        Observable<File> flowable =Observable.just(url).subscribeOn(Schedulers.io())
                .map(new Function<String,File>(){
                    @Override
                    public File apply(String urlTmp) throws Exception {
                        String url = urlTmp;
                        if (url.endsWith(".gif")) {
                            url = url + "?x-oss-process=image/format,png";
                        }

                        // Unlike loadRemoteFile, this looks only in the static public image
                        // folder, never in a project folder.
                        File outFile = getImageFolder(url);
                        if (outFile == null)
                            return null;
                        if (outFile.exists()) {
                            return outFile;
                        } else {
                            try {
                                InputStream is = WebUtil.getStream(url, 30);
                                FileOutputStream out = new FileOutputStream(outFile);
                                IOUtils.writeStream(is, out);
                            } catch (Throwable e) {
                                e.printStackTrace();

                                Lg.i(TAG,"loadFile 加载本地图片出错", e);
                                CrashReport.postCatchedException(e);
                                outFile.delete();
                                return null;
                            }
                            return outFile;
                        }


                    }
                }).observeOn(AndroidSchedulers.mainThread());
        return flowable;

    }
    /**
     * Cancellable. isCancelled is checked before the download starts and again before the
     * callback. On failure the callback still gets a non-null File, so it must check exists().
     */
    public static AsyncTask loadFile(String url, final ResourceCallback<File> callback) {


        AsyncTask async = new AsyncTask<String, Void, File>() {
            @Override
            protected File doInBackground(String... params) {
                String url = params[0];
                if (url.endsWith(".gif")) {
                    url = url + "?x-oss-process=image/format,png";
                }

                File outFile = getImageFolder(url);
                if (outFile == null)
                    return null;
                if (outFile.exists()) {
                    return outFile;
                } else {
                    try {
                        if(isCancelled()) return null;
                        InputStream is = WebUtil.getStream(url, 30);
                        FileOutputStream out = new FileOutputStream(outFile);
                        IOUtils.writeStream(is, out);
                    } catch (Throwable e) {
                        e.printStackTrace();

                        Lg.i(TAG,"loadFile 加载本地图片出错", e);
                        CrashReport.postCatchedException(e);
                        // No partial file is kept; the callback gets the missing file, as when the
                        // download could not start.
                        outFile.delete();
                    }
                    return outFile;
                }
            }

            @Override
            protected void onPostExecute(File file) {
                if(isCancelled())return;
                callback.onComplete(file);
            }
        };

        async.execute(url);
        return async;
    }

    /**
     * Looks only in the public image folder. A name ending in "jpeg" gets an extra ".jpeg", so
     * "a.jpeg" becomes "a.jpeg.jpeg". The MD5 fallback applies only when the url has at least two
     * path segments and keeps that ".jpeg" suffix. A single-segment url returns the first
     * candidate even when it is missing.
     */
    public static File getImageFolder(String path) {
        if (TextUtils.isEmpty(path))
            return null;

        Uri uri = Uri.parse(path);
        List<String> segments = uri.getPathSegments();
        if (segments == null || segments.size() == 0)
            return null;
        String name = segments.get(segments.size() - 1);
        if (name.endsWith("jpeg")) {
            name = name + ".jpeg";
        }
        // mImageFolder is filled in during static initialization, so EditorApi must be ready
        // before this class is first loaded.
        File outFile = new File(mImageFolder, name);
        if (!outFile.exists() && segments.size() >= 2) {
            String name2 = MD5Util.hexdigest(path) +(name.endsWith("jpeg")?".jpeg":"");
            outFile = new File(mImageFolder, name2);
        }
        return outFile;
    }

    public String parseImageId(final String url) {

        if (mProjectModel != null && (TextUtils.isEmpty(mProjectModel.getEventId())
                || !url.contains(mProjectModel.getEventId()))) {
            return MD5Util.hexdigest(url);
        }

        int index = url.lastIndexOf('/');
        if (index < 0) return url;
        return url.substring(index + 1);
    }

    private static File mImageFolder = EditorApi.getInstance().getResourceDir("image");

    /**
     * super.onPostExecute sets mFinished before the callback runs. A failed download still reaches
     * onComplete, with a null bitmap, whereas loadLocalImage reports failures through onError.
     */
    private AsyncTask<String,Integer,Bitmap> loadRemoteImage(String picId, String url, int maxW, Rect crop, final ResourceCallback<Bitmap> callback) {

        ImageDownloadTask asyncTask = new ImageDownloadTask() {
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                callback.onComplete(bitmap);
            }
        };

        asyncTask.start(picId,url, maxW, crop);


        return asyncTask;

    }

    public void loadLocalImage(final String url, File imageFile, final int maxW, final Rect crop, final ResourceCallback<Bitmap> callback) {


        // Decoding runs on the serial AsyncTask executor, so it stays in order with other
        // AsyncTasks. A failed decode (null from getLocalImage) ends the flow with an error, which
        // goes to callback.onError.
        Flowable<Bitmap> bitmapFlowable =  Flowable.just(imageFile).map(new  Function<File,Bitmap>(){

            @Override
            public Bitmap apply(File file) throws Exception {
                return getLocalImage(url, file, maxW, crop);
            }
        }).subscribeOn(Schedulers.from(AsyncTask.SERIAL_EXECUTOR)).observeOn(AndroidSchedulers.mainThread());

        bitmapFlowable.subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {
                if (null != bitmap) {
                    callback.onComplete(bitmap);
                } else {
                    callback.onError("", 0);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callback.onError("", 0);
            }
        });

    }



    /**
     * Bitmaps decode as RGB_565, except the gif crop path, which switches to ARGB_8888. There are
     * three paths: a whole image, optionally downsampled to maxW; a gif cropped after a full
     * decode; and a region decode for other crops. Any Throwable is logged and reported, and null
     * is returned.
     */
    public static Bitmap getLocalImage(final String url, File imageFile, final int maxW, final Rect crop) {
        Bitmap bitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        Lg.i(TAG,"----getLocalImage, url : " + url);

        try {
            String filePath = imageFile.getAbsolutePath();
            if (crop == null) {
                if (maxW > 0) {
                    // The first pass fills only outWidth and outHeight, so the sample size can be
                    // chosen before the real decode allocates pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    int sampleSize = BitmapUtils.calculateInsampleSize(options, maxW, maxW);
                    options.inSampleSize = sampleSize;
                }
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(filePath, options);

            } else {
                // gif 图片单独解码后裁剪
                if (!TextUtils.isEmpty(url) && url.toLowerCase().endsWith(".gif")) {
                    bitmap = decodeGifBitmap(imageFile, crop, options);
                } else {
                    Lg.i(TAG,"----getLocalImage, crop rect left : " + crop.left +
                            ", top : " + crop.top + ", right : " + crop.right +
                            ", bottom : " + crop.bottom);
                    Lg.i(TAG,"----getLocalImage, width : " + maxW);

                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    // A crop lying wholly outside the image gives null; for example, with a 100x80
                    // image, a crop with left 120 or bottom 0 returns null before any region is
                    // decoded.
                    if (crop.right <= 0 || crop.bottom <= 0 || crop.left >= options.outWidth || crop.top >= options.outHeight)
                        return null;
                    options.inJustDecodeBounds = false;
                    BitmapRegionDecoder decoder = null;
                    decoder = BitmapRegionDecoder.newInstance(filePath, false);
                    if (maxW > 0 && crop.width() > maxW) {
                        // The sample size is only set when the crop is wider than maxW, so it is
                        // at least 1. A crop 1000 wide with maxW 300 gives floor(3.33) = 3, for
                        // about 333 pixels of width.
                        options.inSampleSize = (int) Math.floor(crop.width() / (maxW * 1.0f));
                    }
                    bitmap = decoder.decodeRegion(crop, options);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();

            Lg.i(TAG, crop == null ? "getLocalImage cropRect == null, 加载图片出错" : "getLocalImage 加载图片出错", e);
            CrashReport.postCatchedException(e);
        }
        return bitmap;
    }

    /**
     * Decodes the whole gif, its first frame, then clamps the crop before cutting. With a 200-wide
     * bitmap, crop left 50 and width 180 reaches 230, so width becomes 130 and the cut ends at
     * 180. With left 0 and width 250, width is clamped to 200. Any exception, including a null
     * decode, is caught by getLocalImage, which returns null.
     */
    private static Bitmap decodeGifBitmap(File imageFile, Rect crop, BitmapFactory.Options options) {
        String filePath;
        Bitmap bitmap;
        filePath = imageFile.getAbsolutePath();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bitmap = BitmapFactory.decodeFile(filePath, options);
        int width = crop.width();
        int height = crop.height();

        Lg.i(TAG,"-----decodeGifBitmap, crop rect left : " + crop.left +
                ", top : " + crop.top + ", width : " + width + ", height : " + height);
        Lg.i(TAG,"-----decodeGifBitmap, bitmap width : " + bitmap.getWidth() +
                ", bitmap height : " + bitmap.getHeight());

        if (crop.left + width > bitmap.getWidth()) {
            width = width - crop.left;
        }

        if (crop.top + height > bitmap.getHeight()) {
            height = height - crop.top;
        }

        if (crop.left == 0 && width > bitmap.getWidth()) {
            width = bitmap.getWidth();
        }

        if (crop.top == 0 && height > bitmap.getHeight()) {
            height = bitmap.getHeight();
        }

        return Bitmap.createBitmap(bitmap, crop.left, crop.top, width, height);
    }

    /**
     * Resolves the url with getImageFile's three-step lookup. Returns null and logs when no file
     * exists.
     */
    public Bitmap getLocalImage(String url, int maxW, Rect crop) {
        Lg.i(TAG,"getLocalImage:"+url);
        File imageFile = getImageFile(url);
        if (imageFile != null && imageFile.exists()) {
            return getLocalImage(url, imageFile, maxW, crop);
        } else {
            Lg.e(TAG,"getLocalImage:"+url+",not exists");
        }
        return null;
    }


    /**
     * Drops the model reference and clears the call list. Files on disk are left as they are.
     */
    public void release() {
        if(mTasks != null){
            mTasks.clear();
        }
        mProjectModel = null;
    }


    public File getImageFile(String path) {
        if (TextUtils.isEmpty(path))
            return null;

        Uri uri = Uri.parse(path);
        List<String> segments = uri.getPathSegments();
        if (segments == null || segments.size() == 0)
            return null;
        String name = segments.get(segments.size() - 1);
        File outFile = new File(this.mProjectFolder, name);
        if (!outFile.exists()) {
            outFile = new File(mPublicImageFolder, name);
        }
        if (!outFile.exists() && segments.size() >= 2) {
            String name2 = MD5Util.hexdigest(path);
            outFile = new File(mPublicImageFolder, name2);
        }
        return outFile;
    }

    /**
     * Plain concatenation with "/"; the id is not checked, so it may name a missing file.
     */
    public String getImageAbsPath(String id) {
        return mProjectFolder.getAbsolutePath() + "/" + id;
    }

    /**
     * Builds the storage key "user/<uid>/event/<eventId>/<id>" from the project model.
     */
    public String getRemotePath(String id) {
        return "user/" + mProjectModel.getUid() + "/event/" + mProjectModel.getEventId() + "/" + id;
    }

    /**
     * The name is resolved inside the project folder; read errors propagate to the caller.
     */
    public String readContent(String name) throws IOException {
        File file = new File(mProjectFolder, name);
        return IOUtils.readFileAsString(file);
    }

    public void writeContent(String name, String content) throws IOException {
        File file = new File(mProjectFolder, name);
        IOUtils.writeToFile(content, file);

    }

    /**
     * Returns null both when draft.json is absent and when reading it fails; the failure is only
     * logged.
     */
    public String getDraftJson() {
        if (mDraftFile.exists()) {
            try {
                return IOUtils.readFileAsString(mDraftFile);
            } catch (IOException e) {
                Log.e(TAG, "getDraftJson", e);
            }
        }

        return null;
    }




    public String getJsonData() {
        if (mJsonDataFile.exists()) {
            try {
                return IOUtils.readFileAsString(mJsonDataFile);
            } catch (IOException e) {
                Log.e(TAG, "getJsonData", e);
            }
        }

        return null;
    }

    /**
     * Overwrites draft.json with the given text; IOException propagates.
     */
    public void saveDraft(String content) throws IOException {

        IOUtils.writeToFile(content, mDraftFile);
    }

    public void saveJsonData(String content) throws IOException {
        IOUtils.writeToFile(content, mJsonDataFile);
    }


    /**
     * Serializes the whole model with Gson into info.json. Does nothing after release.
     */
    public void saveInfo() throws IOException {
        if (mProjectModel != null) {
            String json = GsonUtil.getDefault().toJson(mProjectModel);
            writeContent("info.json", json);
        }
    }





    /**
     * The font is recorded and DownloadService is notified only when its file exists and
     * Typeface.createFromFile succeeds. A parse failure is swallowed and the font stays
     * unregistered.
     */
    public void addTypeface(Font font) {
        File fontFile = PublicResource.getFontFile(font);
        if (fontFile != null && fontFile.exists()) {
            Typeface typeface = null;
            try {
                typeface = Typeface.createFromFile(fontFile);
            } catch (Exception e) {

            }
            if (typeface == null) return;
            mBoughtFonts.add(font);
            //通知
            DownloadService.getInstance().notifyFontDownloaded(font, typeface);
        }
    }


    /**
     * Builds a fresh Typeface from the file on each call. Returns null for fonts never registered
     * by addTypeface, for missing files and for parse errors.
     */
    public Typeface getTypeface(Font font) {
        if (mBoughtFonts.contains(font)) {

            File fontFile = PublicResource.getFontFile(font);
            if (fontFile != null && fontFile.exists()) {
                try {
                    return Typeface.createFromFile(fontFile);
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        }

        return null;
    }
    /**
     * Appends an image-info query to the absolute url and expects JSON with ImageWidth.value and
     * ImageHeight.value. A reply of width 640 and height 480 gives Rect(0, 0, 640, 480). Any
     * missing key or parse error calls onError("0", 0).
     */
    public static void  loadImageSize(String url, final ResourceCallback<Rect> callback){

        url = toHttpAbsolutePath(fitOldImage(url));
        url+="?x-oss-process=image/info";

        OkHttpUtil.getInstance().getOriginString(url, new OkHttpStringCallBack() {
            @Override
            public void onLoadSuccess(String result) {
                try {
                    JSONObject jsonObject =new JSONObject(result);
                    JSONObject height =jsonObject.getJSONObject("ImageHeight");
                    int h = height.getInt("value");
                    JSONObject width =jsonObject.getJSONObject("ImageWidth");
                    int w = width.getInt("value");
                    callback.onComplete(new Rect(0,0,w,h));
                } catch (Exception e) {
                    callback.onError("0",0);
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Rewrites a path containing "id/" plus up to 40 upper-case letters or digits to just that id.
     * Example: "x/id/AB12/y.png" becomes "AB12.png". The first extension match anywhere in the url
     * is appended. A url with no match is returned unchanged. A null url throws from the matcher.
     */
    private static String fitOldImage(String url){
        String result=url;
        String reg="id\\/[A-Z0-9]{0,40}";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()){
            // This pattern is searched across the whole url, not only after the id. In
            // "x/id/AB12/y.jpeg", the alternation fails ".jpg" at ".jpe" and then matches ".jpeg",
            // giving "AB12.jpeg". Matching is case-sensitive, so ".JPG" adds nothing.
            String reg1="\\.jpg|\\.png|\\.jpeg|\\.gif";
            result = matcher.group();
            // Drops the three characters "id/", leaving just the id.
            result= result.substring(3,result.length());
            Pattern pattern1 = Pattern.compile(reg1);
            Matcher matcher1 = pattern1.matcher(url);
            if (matcher1.find()) {
                String group = matcher1.group();
                result+=group;
            }

        }
        Log.i(TAG,"-result="+result);
        return  result;
    }






    /**
     * An inner class, so it can write into the instance's mPublicImageFolder. params[0] is the url
     * and params[1] is the file name. start must be used rather than execute, because start stores
     * the crop and width first.
     */
    private class ImageDownloadTask extends AsyncTask<String, Integer, Bitmap> {


        int mMaxW;
        int mMaxH;
        private Rect mCrop;
        boolean mFinished;

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            try {
                // Gif 图片由服务器转换为 png 后再加载
                String url = params[0];
                if (url.endsWith(".gif")) {
                    url = url + "?x-oss-process=image/format,png";
                }

                Lg.i(TAG,"ImageDownloadTask: url=" + url);
                HttpURLConnection connection = WebUtil.getHttpURLConnection(url, 30000);
                // Any status below 300 counts as success. Otherwise no file is written and the
                // bitmap stays null.
                if (connection.getResponseCode() < 300) {
                    String fileName = params[1];
                    File outFile = new File(mPublicImageFolder, fileName);
                    // The body is streamed into a ".temp" file and renamed afterwards, so a file
                    // under the final name appears only after the whole stream is written.
                    File tmpfile = new File(mPublicImageFolder, fileName + ".temp");
                    FileOutputStream os = new FileOutputStream(tmpfile);
                    IOUtils.writeStream(connection.getInputStream(), os);
                    tmpfile.renameTo(outFile);
                    // Decoding uses the url with the query appended, so a ".gif" url no longer
                    // ends in ".gif" here. getLocalImage therefore skips its gif branch and treats
                    // the server's PNG output as an ordinary image.
                    bitmap = ProjectFilesManager.getLocalImage(url, outFile, mMaxW, mCrop);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }


            return bitmap;
        }

        /**
         * Fields are set before execute, and AsyncTask makes them visible to doInBackground. An
         * AsyncTask may be executed only once, so each task object serves one download.
         */
        public void start(String id, String url, int maxW, Rect crop) {
            this.mCrop = crop;
            this.mMaxW = maxW;
            execute(url, id);
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Set on the main thread once the result is delivered.
            mFinished = true;
        }
    }
}
