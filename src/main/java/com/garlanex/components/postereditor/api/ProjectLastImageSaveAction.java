/*
 * Saves an editor project to the server in a fixed sequence of stages and reports progress to a
 * listener after each stage. The sequence loads or creates the project record and increments its
 * version, then rewrites and uploads the local JSON data file, then updates the record. It then
 * makes snapshot images, uploads a cover image and updates the record a second time. save() runs
 * all of this synchronously, and run() calls it so the same work can be queued on another thread.
 * A failure up to and including the first update calls onFailed, keeps its code and message and
 * returns false; later snapshot, image and second-update problems are tracked but the save still
 * finishes. State shared between the steps is mProjectModel (version and URLs), mParam (extra
 * update fields) and jsonObject (the parsed data that uploadImage reads back).
 */
package com.garlanex.components.postereditor.api;

import android.text.TextUtils;

import com.common.base.template.bean.MyProjectModel;
import com.garlanex.components.CrashReport;
import com.garlanex.components.common.platform.oss.UploadParam;
import com.garlanex.components.common.platform.oss.UploadService;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.model.EditorModel;
import com.garlanex.components.postereditor.presenter.EditorSaveTrack;
import com.garlanex.components.postereditor.resource.ProjectFilesManager;
import com.garlanex.components.util.utils.file.IOUtils;
import com.garlanex.components.util.model.BaseDataModelV5;
import com.garlanex.components.util.string.StringUtil;
import com.garlanex.components.util.system.NetworkUtils;
import com.garlanex.components.util.utils.log.Lg;
import com.garlanex.components.view.ResPathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存作品：先上传数据并更新作品，最后生成并上传图片
 */
public class ProjectLastImageSaveAction implements Runnable {

    private static String TAG = "ProjectLastSaveAction";
    private EditorModel mEditorModel;

    /**
     * Left null by the three-argument constructor; save then skips snapshot creation, reports
     * CREATE_SNAP directly and passes an empty image list to uploadImage.
     */
    public EditorController mEditControl;

    private ProjectManager.ProjectSaveListener mProjectSaveListener;
    /**
     * Extra fields sent with both mManager.update calls; cleared at the start of each save, filled
     * by uploadJson (duration for video projects) and by ProjectManager.checkSpecialData.
     */
    private LinkedHashMap<String, String> mParam;
    private MyProjectModel mProjectModel;
    /**
     * Data file parsed by the latest uploadJson call, edited in place; uploadImage's video
     * branches read the first page's shotPath from it, so uploadJson has to run first.
     */
    private JSONObject jsonObject;
    private ProjectManager mManager;
    private boolean isMorePageType;

    /**
     * Stage names that onSuccess maps to progress; save reports them in this order: 20, 30, 40,
     * 60, 80, 95, 99, 100.
     */
    public static final String GET_PROJECT = "get_project";
    public static final String SAVE_JSON = "save_json";
    public static final String UPLOAD_JSON = "upload_json";
    public static final String UPDATE_PROJECT = "update_project";
    public static final String CREATE_SNAP = "create_snap";
    public static final String UPLOAD_SNAP = "upload_snap";
    public static final String UPDATE_SNAP = "update_snap";
    public static final String SAVE_SUCCESS = "save_success";

    /**
     * Code of the last onFailed call, reset to 0 when save starts; mMessage is not reset, so it
     * keeps the text of an earlier failure.
     */
    private int mCode;
    private String mMessage;

    public ProjectLastImageSaveAction(EditorModel editorModel, ProjectManager.ProjectSaveListener projectSaveListener, ProjectManager manager, EditorController editControl) {
        mEditorModel = editorModel;
        mEditControl = editControl;
        mProjectSaveListener = projectSaveListener;
        mParam = new LinkedHashMap<>();
        mManager = manager;
    }

    public ProjectLastImageSaveAction(EditorModel editorModel, ProjectManager.ProjectSaveListener projectSaveListener, ProjectManager manager) {
        mEditorModel = editorModel;
        mProjectSaveListener = projectSaveListener;
        mParam = new LinkedHashMap<>();
        mManager = manager;
    }

    public void setMorePageType(boolean morePageType) {
        isMorePageType = morePageType;
    }

    @Override
    public void run() {
        // The boolean result is dropped here; a caller that runs this on another thread reads
        // getCode and getMessage afterwards.
        save();
    }

    /**
     * Blocking, and meant to run off the main thread since it uploads over the network; returns
     * false only when the project can't be loaded, the JSON upload fails or the first update
     * fails, otherwise true.
     */
    public boolean save() {
        // Without clearing, fields from a previous save of this action (such as a video duration)
        // would be sent again.
        mParam.clear();

        mCode = 0;
        EditorModel model = mEditorModel;
        // Reported before any work so the listener sees 20 first; mProjectModel is then cleared so
        // a failed load can't reuse the previous project.
        onSuccess(SAVE_JSON);
        mProjectModel = null;
        try {
            // A null result or a non-200 code ends the save here; the code and message from the
            // server are passed straight to onFailed.
            BaseDataModelV5<MyProjectModel> workDetailModel = mManager.createOrLoad(model);
            if (workDetailModel == null) {
                EditorSaveTrack.getInstance().saveFailTrack("get_work_detail_fail", "1002", "");
                onFailed(1, "获取作品详情失败");
                CrashReport.postCatchedException(new Exception("10001.2"));
                return false;
            }
            if (workDetailModel.getCode() != 200) {
                EditorSaveTrack.getInstance().saveFailTrack("get_work_detail_fail", "1002", workDetailModel.getMessage());
                onFailed(workDetailModel.getCode(), workDetailModel.getMessage());
                return false;
            }
            mProjectModel = workDetailModel.getData();

        } catch (Throwable e) {
            // A thrown load error is only logged; mProjectModel stays null, so the check below
            // fails the save with code 1.
            e.printStackTrace();
            EditorSaveTrack.getInstance().saveFailTrack("get_work_detail_fail", "1001", e.toString());
            Lg.i(TAG, "获取作品详情失败", e);
            CrashReport.postCatchedException(e);
        }
        if (mProjectModel == null) {
            onFailed(1, "获取作品详情失败");
            CrashReport.postCatchedException(new Exception("10001.3"));
            return false;
        }
        onSuccess(GET_PROJECT);
        // The version is incremented before any upload, e.g. 3 becomes 4, and copied into the
        // editor model below so the JSON and image keys carry v4.
        int newVersion = mProjectModel.getVersion() + 1;
        mProjectModel.setmVersion(newVersion);
        mProjectModel.setTemplateId(model.getTemplateId());
        if (!StringUtil.isEmpty(model.getTitle())) {
            mProjectModel.setTitle(model.getTitle());
        }

        // uploadJson and uploadImage build their keys from mEditorModel, so event id and version
        // must be copied here before either runs.
        model.setEventId(mProjectModel.getWorkId());
        model.setVersion(mProjectModel.getVersion());
        model.setShareUrl(mProjectModel.getViewerUrl());
        Api.getDatabase().save(model);
        // On success uploadJson has also set the project's JSON URL and may have added duration to
        // mParam, both used by the update below.
        if (!uploadJson(mProjectModel)) {
            onFailed(2, "上传数据失败");
            return false;
        }
        onSuccess(UPLOAD_JSON);
        // A thrown exception here is logged and fails the save, like a reported update failure.
        try {
            // A false result ends the save with code 0; the project's new version and JSON URL are
            // what this first update sends.
            if (!mManager.update(mProjectModel, mParam, mEditorModel)) {
                EditorSaveTrack.getInstance().saveFailTrack("update_work_detail_fail", "1001", "");
                onFailed(0,  "保存数据失败");
                return false;
            }
            onSuccess(UPDATE_PROJECT);
        } catch (Throwable e) {
            e.printStackTrace();
            EditorSaveTrack.getInstance().saveFailTrack("update_work_detail_fail", "2001", e.toString());
            Lg.w(TAG, "保存数据失败", e);
            CrashReport.postCatchedException(e);
            onFailed(0,  "保存数据失败");
            return false;
        }
        List<String> imagePaths = new ArrayList<>();
        try {
            // A snapshot that returns false reports onFailed(0, ...) to the listener, but the save
            // continues; an exception is only tracked and reported.
            if (mEditControl != null) {
                boolean snap = mEditControl.saveSnapshot(imagePaths);
                if (snap) {
                    onSuccess(CREATE_SNAP);
                } else {
                    onFailed(0, "生成图片失败");
                }
            } else {
                onSuccess(CREATE_SNAP);
            }
        } catch (Exception e) {
            e.printStackTrace();
            EditorSaveTrack.getInstance().saveFailTrack("upload_pic_fail", "2001", "snap_fail");
            CrashReport.postCatchedException(e);
        }
        // Image upload failure is only tracked; the project keeps whatever first image it had and
        // the save goes on.
        if (uploadImage(imagePaths, mProjectModel)) {
            onSuccess(UPLOAD_SNAP);
        } else {
            EditorSaveTrack.getInstance().saveFailTrack("upload_pic_fail", "1002", "upload_fail");
        }
        try {
            // Second update, sending the first image set by uploadImage; failure or an exception
            // is tracked and does not fail the save.
            if (!mManager.update(mProjectModel, mParam, mEditorModel)) {
                EditorSaveTrack.getInstance().saveFailTrack("update_work_detail_fail", "2001", "update_firstImg_fail");
            } else {
                onSuccess(UPDATE_SNAP);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            EditorSaveTrack.getInstance().saveFailTrack("update_work_detail_fail", "2001", "update_firstImg_fail");
            CrashReport.postCatchedException(e);
        }

        // The listener gets the finished project, then progress 100, even if the snapshot, image
        // or second-update stage failed.
        if (mProjectSaveListener != null) {
            mProjectSaveListener.onSaveSuccess(mProjectModel);
        }
        onSuccess(SAVE_SUCCESS);
        return true;
    }

    /**
     * Picks the upload by edit type; types other than the five checked upload nothing and return
     * true. For poster-like types, exactly one snapshot path means the editor model's share image
     * is uploaded instead, keyed /poster/<id>/<id>_v<ver>.jpg, or .gif when the path ends in .gif.
     * Otherwise each snapshot is keyed with its index: event id 12, version 4 and two jpg paths
     * give /poster/12/12_v4_0.jpg and /poster/12/12_v4_1.jpg, and index 0 becomes the first image.
     * An empty list returns true with the first image unchanged.
     */
    private boolean uploadImage(List<String> imagePaths, MyProjectModel projectModel) {
        if ("poster".equals(mEditorModel.getEditType()) || "weixinsucai".equals(mEditorModel.getEditType()) || "dianshangsucai".equals(mEditorModel.getEditType())) {
            if (imagePaths.size() == 1) {
                String shareImage = mEditorModel.getShareImage();
                String s = shareImage.toLowerCase().endsWith(".gif") ? "/poster/%s/%s_v%d.gif" : "/poster/%s/%s_v%d.jpg";
                String key = String.format(Locale.ENGLISH, s, mEditorModel.getEventId(), mEditorModel.getEventId(), mEditorModel.getVersion());
                UploadParam uploadParam = new UploadParam(key, shareImage);
                uploadParam.contentType = "image/jpeg";
                boolean result = UploadService.getInstance().uploadData(uploadParam, null);
                if (!result) {
                    return false;
                }
                // Stores the upload key as given, not an absolute URL as the new_video branch
                // does.
                projectModel.setFirstImage(uploadParam.key);
            } else {
                for (int i = 0; i < imagePaths.size(); i++) {
                    String shareImage = imagePaths.get(i);
                    String s = shareImage.toLowerCase().endsWith(".gif") ? "/poster/%s/%s_v%d_%d.gif" : "/poster/%s/%s_v%d_%d.jpg";
                    String key = String.format(Locale.ENGLISH, s, mEditorModel.getEventId(), mEditorModel.getEventId(), mEditorModel.getVersion(), i);
                    UploadParam uploadParam = new UploadParam(key, shareImage);
                    uploadParam.contentType = "image/jpeg";
                    boolean result = UploadService.getInstance().uploadData(uploadParam, null);
                    // Stops at the first failed upload; files uploaded before it stay uploaded and
                    // the first image may already be set.
                    if (!result) {
                        return false;
                    }
                    if (i == 0) {
                        projectModel.setFirstImage(uploadParam.key);
                    }
                }
            }
        } else if ("video".equals(mEditorModel.getEditType())) {
            // Uses the first page's shotPath from the parsed data; a missing data, pdata, json or
            // first page throws, which is caught and returns false.
            try {
                JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                JSONObject pData = dataJsonObject.optJSONObject("pdata");
                JSONArray jsonArray = pData.optJSONArray("json");
                JSONObject firstJsonObject = jsonArray.optJSONObject(0);
                String shotPath = firstJsonObject.optString("shotPath");
                String s = "/video/%s/%s_v%d.jpg";
                String key = String.format(Locale.ENGLISH, s, mEditorModel.getEventId(), mEditorModel.getEventId(), mEditorModel.getVersion());
                UploadParam uploadParam = new UploadParam(key, shotPath);
                uploadParam.contentType = "image/jpeg";
                boolean result = UploadService.getInstance().uploadData(uploadParam, null);
                if (!result) {
                    return false;
                }
                projectModel.setFirstImage(uploadParam.key);
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
                return false;
            }
        }else if("new_video".equals(mEditorModel.getEditType())){

            try {
                JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                JSONObject pData = dataJsonObject.optJSONObject("pdata");
                JSONArray jsonArray = pData.optJSONArray("json");
                JSONObject firstJsonObject = jsonArray.optJSONObject(0);
                String shotPath = firstJsonObject.optString("shotPath");
                String s = "/video/%s/%s_v%d.jpg";
                String key = String.format(Locale.ENGLISH, s, mEditorModel.getEventId(), mEditorModel.getEventId(), mEditorModel.getVersion());
                UploadParam uploadParam = new UploadParam(key, shotPath);
                uploadParam.contentType = "image/jpeg";
                boolean result = UploadService.getInstance().uploadData(uploadParam, null);
                if (!result) {
                    return false;
                }
                // Unlike the other branches, the first image is stored as a full URL built from
                // the key.
                projectModel.setFirstImage(getHttpAbsolutePath(uploadParam.key));
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
                return false;
            }
        }
        return true;
    }

    public static String getHttpAbsolutePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.matches("http[s]?://.*")) {
            return path;
        } else {
            return ResPathUtil.getPictureUrl() + path;
        }
    }

    /**
     * Reads the local data file, edits its pdata in place, writes it back, then uploads the file
     * by path. If any edit step throws, the error is tracked, the rest of the edits and the
     * write-back are skipped, but the upload still runs on the file as it stands. The cache then
     * receives jsonStr, which is "" if the read itself failed.
     */
    private boolean uploadJson(MyProjectModel json) {
        // Built from the version save already copied into the editor model, e.g.
        // event/12/12_v4.json.
        String key = String.format(Locale.ENGLISH, "event/%s/%s_v%d.json", mEditorModel.getEventId(), mEditorModel.getEventId(), mEditorModel.getVersion());
        File jsonDataFile = ProjectFilesManager.getJsonDataFile(mEditorModel);
        String path = jsonDataFile.getAbsolutePath();
        String jsonStr = "";
        try {
            jsonStr = IOUtils.readFileAsString(jsonDataFile);
            jsonObject = new JSONObject(jsonStr);
            JSONObject dataJsonObject = jsonObject.optJSONObject("data");
            JSONObject pData = dataJsonObject.optJSONObject("pdata");
            // The pdata, music and barrage objects must exist; if any is missing, a
            // NullPointerException goes to the outer catch and stops the edits.
            pData.put("video_version", 1);

            JSONObject musicJsonObject = pData.optJSONObject("music");
            int musicVersion = musicJsonObject.optInt("version");
            // optInt returns 0 when version is absent, so a missing or zero music version becomes
            // 1.
            if (musicVersion == 0) {
                musicJsonObject.put("version", 1);
            }
            String musicUrl;
            String musicName;
            String materialId;
            String type;
            String reportData;
            // Null fields become "" because JSONObject.put with a null value removes the key
            // instead of storing it.
            if(mEditorModel.getMusicUrl() == null){
                musicUrl = "";
            }else {
                musicUrl = mEditorModel.getMusicUrl();
            }
            if(mEditorModel.getMusicName() == null){
                musicName = "";
            }else {
                musicName = mEditorModel.getMusicName();
            }
            if(mEditorModel.getMaterialId() == null){
                materialId = "";
            }else {
                materialId = mEditorModel.getMaterialId();
            }
            if(mEditorModel.getMusicType() == null){
                type = "";
            }else {
                type = mEditorModel.getMusicType();
            }
            if(mEditorModel.getMusicReportData() == null){
                reportData = "";
            }else {
                reportData = mEditorModel.getMusicReportData();
            }

            musicJsonObject.put("name" , musicName);
            // The music URL is stored under id.
            musicJsonObject.put("id"   , musicUrl);
            musicJsonObject.put("material_id"   , materialId);
            musicJsonObject.put("type"   , type);
            musicJsonObject.put("reportData"   , reportData);
            musicJsonObject.put("volume",String.valueOf(mEditorModel.getMusicVolume()));
            // Once a music URL is set, any old url entry is removed.
            if(!TextUtils.isEmpty(musicUrl)){
                musicJsonObject.remove("url");
            }
            pData.put("music", musicJsonObject);

            JSONObject barrageJsonObject = pData.optJSONObject("barrage");
            barrageJsonObject.put("isUseBarrage", mEditorModel.isUseBarrage());
            barrageJsonObject.put("canUserSend", mEditorModel.isCanUserSend());
            String inputPlaceholder = barrageJsonObject.optString("inputPlaceholder");

            // An empty or missing placeholder gets the default prompt text.
            if(TextUtils.isEmpty(inputPlaceholder)){
                barrageJsonObject.put("inputPlaceholder" , "你想说些什么...");
            }
            pData.put("barrage", barrageJsonObject);
            JSONArray jsonArray = pData.optJSONArray("json");
            // Keys starting with "__" are stripped before checkSpecialData reads the pages.
            removeHideJsonPropertiesOnMaterial(jsonArray);
            ProjectManager.checkSpecialData(json.getType(), jsonArray, pData, mParam);
            if ("video".equals(json.getType())) {
                try {
                    // Every page's size is set to the spec width and height; a missing spec or
                    // page size stops the loop, so earlier pages keep the new size and the rest
                    // keep theirs.
                    JSONObject spec = pData.getJSONObject("spec");
                    int width = spec.getInt("width");
                    int height = spec.getInt("height");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject sliding = jsonArray.optJSONObject(i);
                        JSONObject size = sliding.getJSONObject("size");
                        size.put("width", width);
                        size.put("height", height);
                        sliding.put("size", size);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if ("video".equals(json.getType())) {
                // Duration is the sum of each page's stayTime, e.g. 3000 and 2000 give "5000"; it
                // goes into mParam for the update and onto the project.
                long videoTime = 0;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject sliding = jsonArray.optJSONObject(i);
                    if (sliding != null) {
                        videoTime += sliding.optLong("stayTime");
                    }
                }
                if ("video".equals(json.getType())) {
                    String duration = String.valueOf(videoTime);
                    mParam.put("duration", duration);
                    json.setDuration(duration);
                }
            }
            ProjectManager.setupFontUrl(jsonArray, json.getUid(), json.getWorkId());
            try {
                // History is created when absent and stamped with the save time; a failure here is
                // only logged and the save continues.
                JSONObject history = pData.optJSONObject("history");
                if (history == null) {
                    history = new JSONObject();
                    pData.put("history", history);
                }
                history.putOpt("saveTime", ProjectManager.SIMPLE_DATE_FORMAT.format(System.currentTimeMillis()));
            } catch (Throwable e) {
                e.printStackTrace();
                Lg.w(TAG, "添加历史数据失败", e);
                CrashReport.postCatchedException(e);
            }
            // Local-only fields are stripped and the text written back, so the uploaded file and
            // the cached string match.
            jsonStr = clearLocalData(jsonObject);
            IOUtils.writeToFile(jsonStr, jsonDataFile);
        } catch (Throwable e) {
            // The tracked code tells failures with a network connection (1002) from offline ones
            // (1001).
            if (NetworkUtils.isConnected()) {
                EditorSaveTrack.getInstance().saveFailTrack("upload_pic_fail", "1002", e.toString());
            } else {
                EditorSaveTrack.getInstance().saveFailTrack("upload_pic_fail", "1001", e.toString());
            }
            e.printStackTrace();
            Lg.w(TAG, "上传作品Json和image出错", e);
            CrashReport.postCatchedException(e);
        }

        // The upload reads the file at path rather than jsonStr; only on success is the JSON URL
        // set on the project and the text cached under the key.
        UploadParam uploadParam = new UploadParam(key, path);
        uploadParam.contentType = "application/json";
        if (UploadService.getInstance().uploadData(uploadParam, null)) {
            json.setJsonUrl(uploadParam.key);
            mManager.saveJsonToCache(uploadParam.key, jsonStr);
            return true;
        } else {
            EditorSaveTrack.getInstance().saveFailTrack("fe_upload_json_fail", "1002", "");
            return false;
        }
    }

    /**
     * Drops local frame and video paths and turns trimIn and trimOut into milliseconds, so 2
     * becomes 2000. Pages without a video_content array have no content entries to clean.
     */
    private String clearLocalData(JSONObject jsonObject) {
        // A missing data, pdata or json throws here; uploadJson catches it and skips the
        // write-back.
        JSONArray array = jsonObject.optJSONObject("data").optJSONObject("pdata").optJSONArray("json");
        for (int i = 0; i < array.length(); i++) {
            JSONObject page = array.optJSONObject(i);
            JSONObject video_bg = page.optJSONObject("video_bg");
            if (video_bg != null) {
                video_bg.remove("frame_path");
                video_bg.remove("video_path");

                try {
                    // optInt truncates, so a trimIn of 2.5 gives 2 and then 2000.
                    int video_clip_start = video_bg.optInt("trimIn") * 1000;
                    int video_clip_end = video_bg.optInt("trimOut") * 1000;
                    video_bg.put("video_clip_start" , video_clip_start);
                    video_bg.put("video_clip_end" , video_clip_end);
                }catch (Exception e){

                }

                // The seconds fields are dropped whether or not they were present, leaving only
                // the millisecond pair.
                video_bg.remove("trimIn");
                video_bg.remove("trimOut");
            }
            JSONArray video_content = page.optJSONArray("video_content");
            if (video_content == null) continue;
            for (int j = 0; j < video_content.length(); j++) {
                JSONObject jsonObject1 = video_content.optJSONObject(j);
                jsonObject1.remove("frame_path");
                jsonObject1.remove("video_path");

                try {
                    int video_clip_start = jsonObject1.optInt("trimIn") * 1000;
                    int video_clip_end = jsonObject1.optInt("trimOut") * 1000;
                    jsonObject1.put("video_clip_start" , video_clip_start);
                    jsonObject1.put("video_clip_end" , video_clip_end);
                }catch (Exception e){

                }

                jsonObject1.remove("trimIn");
                jsonObject1.remove("trimOut");
            }
        }
        return jsonObject.toString();
    }

    /**
     * 处理json列表中的隐藏字段
     */
    private void removeHideJsonPropertiesOnMaterial(JSONArray jsonArray) {
        // A null or empty page list is left unchanged.
        if (jsonArray == null || jsonArray.length() == 0) return;
        try {
            //页Json列表
            for (int i = 0; i < jsonArray.length(); i++) {
                //页json对象
                JSONObject pageJson = jsonArray.getJSONObject(i);
                //Content数组
                JSONArray contentsArr = pageJson.getJSONArray("content");
                for (int j = 0; j < contentsArr.length(); j++) {
                    JSONObject contentObj = contentsArr.getJSONObject(j);
                    //遍历Content json属性列表
                    Iterator<String> keys = contentObj.keys();
                    // Removing through the key iterator deletes the entry from contentObj while
                    // the iteration continues.
                    while (keys.hasNext()) {
                        //key字符串
                        String str = keys.next();
                        //是否属于隐藏属性(以"__"开头的属性)
                        if (str.startsWith("__")) {
                            //删除该属性
                            keys.remove();
                        }
                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 0 after a clean save; after a snapshot failure it is 0 as well, but getMessage then holds
     * the snapshot error text.
     */
    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * Records the failure for getCode and getMessage before notifying the listener, which may be
     * null.
     */
    private void onFailed(int code, String message) {
        this.mCode = code;
        this.mMessage = message;
        if (mProjectSaveListener != null) {
            mProjectSaveListener.onSaveFailed(code, message);
        }
    }

    private void onSuccess(String stage){
        // Unknown stage names fall back to 50.
        int progress = 50;
        switch (stage){
            case SAVE_JSON :
                progress = 20;
                break;
            case GET_PROJECT :
                progress = 30;
                break;
            case UPLOAD_JSON :
                progress = 40;
                break;
            case UPDATE_PROJECT :
                progress = 60;
                break;
            case CREATE_SNAP :
                progress = 80;
                break;
            case UPLOAD_SNAP :
                progress = 95;
                break;
            case UPDATE_SNAP :
                progress = 99;
                break;
            case SAVE_SUCCESS :
                progress = 100;
                break;
        }
        if (mProjectSaveListener != null){
            // The integer overload of onSaveSuccess carries progress; the overload taking the
            // project model signals completion in save.
            mProjectSaveListener.onSaveSuccess(progress);
        }
    }

    public MyProjectModel getProjectModel() {
        return mProjectModel;
    }
}
