package com.garlanex.components.postereditor.api;

import android.text.TextUtils;
import android.util.Log;

import com.common.base.template.bean.MyProjectModel;
import com.common.base.template.bean.TemplateModel;
import com.google.gson.reflect.TypeToken;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.garlanex.components.CrashReport;
import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.common.platform.oss.UploadParam;
import com.garlanex.components.common.platform.oss.UploadService;
import com.garlanex.components.h5editor.data.Spec;
import com.garlanex.components.h5editor.data.SpecDetail;
import com.garlanex.components.h5editor.utils.PathAndPerformanceTrack;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.model.EditorModel;
import com.garlanex.components.postereditor.presenter.EditorSaveTrack;
import com.garlanex.components.postereditor.resource.ProjectFilesManager;
import com.garlanex.components.postereditor.resource.PublicResource;
import com.garlanex.components.util.utils.file.IOUtils;
import com.garlanex.components.util.EditorTrackUtil;
import com.garlanex.components.util.gson.GsonUtil;
import com.garlanex.components.util.http.HttpAction;
import com.garlanex.components.util.http.OkHttpUtil;
import com.garlanex.components.util.model.BaseDataModelV5;
import com.garlanex.components.util.preference.PreferenceUtil;
import com.garlanex.components.util.string.StringUtil;
import com.garlanex.components.util.system.NetworkUtils;
import com.garlanex.components.util.system.TimeUtil;
import com.garlanex.components.util.utils.log.Lg;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作品保存
 */
public class ProjectManager {
    public static final String KEY_TYPE = "type";
    /**
     * Formats the time written into pdata.history under KEY_SAVE_TIME during uploads; it is built
     * without an explicit locale, so it uses the device default.
     */
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final String TAG = "ProjectManager";
    /**
     * Preference file name and key under which the local id of the poster being edited is stored
     * by setEditingLocalId and read by getEditingLocalId.
     */
    private static final String SP_EDITOR = "editor";
    private static final String KEY_EDITING_POSTER_LOCAL_ID = "editing_poster_local_id";
    /**
     * Path templates for buildUrl: the first %s takes the uid and, in the update form, the second
     * takes the event id.
     */
    private static final String PATH_CREATE_EVENTS = "api/v1/users/%s/events";
    private static final String PATH_UPDATE_EVENTS = "api/v1/users/%s/events/%s";
    /**
     * Counts failed image uploads across all save actions, because it lives on the singleton.
     * While it is below 2, a failed upload makes uploadJsonAndImage return false and adds one;
     * after two failures, later failures are passed over. It goes back to 0 only when
     * uploadJsonAndImage reaches its end.
     */
    public int mSaveTimes;
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static ProjectManager sInstance = new ProjectManager();

    public static ProjectManager getInstance() {
        return sInstance;
    }

    /**
     * Rebuilds an editor model from a work the server returned. The first database row whose
     * event_id matches the work id is reused, otherwise a new model is made, and most fields are
     * then overwritten from projectModel. Returns null when the work's pdata can't be written to
     * local storage.
     */
    public static EditorModel getPosterModel(MyProjectModel projectModel) {
        // A null or empty query result leads to a new model; if several rows match, only the first
        // one is used.
        List<EditorModel> models = Api.getDatabase().query(new QueryBuilder<EditorModel>(EditorModel.class).where("event_id=?", projectModel.getWorkId()));
        EditorModel model;
        if (models != null && models.size() > 0) {
            model = models.get(0);
        } else {
            model = new EditorModel();
        }

        model.setEventId(projectModel.getWorkId());
        model.setUid(projectModel.getUid());
        model.getExtraData().put("template_id", projectModel.getTemplateId());
        model.setJsonUrl(projectModel.getJsonUrl());
        model.getExtraData().put("json_url", projectModel.getJsonUrl());
        model.setVersion(projectModel.getVersion());
        Lg.i(TAG, "get editor model, event id : " + projectModel.getWorkId());
        Lg.i(TAG, "get editor model, template id : " + projectModel.getTemplateId());
        Lg.i(TAG, "get editor model, json url : " + projectModel.getJsonUrl());
        Lg.i(TAG, "get editor model, current version : " + projectModel.getVersion());
        // Default page size by type: "maka" gives 640x1008 and every other type gives 720x1280.
        // Example: type "poster" with no page size stored on the work ends up at 720x1280.
        if ("maka".equals(projectModel.getType())) {
            model.setPageWidth(640);
            model.setPageHeight(1008);
        } else {
            model.setPageWidth(720);
            model.setPageHeight(1280);
        }
        // Both dimensions must be positive to replace the default. Example: 800x0 keeps the
        // default, while 800x600 replaces it.
        if (projectModel.getPageHeight() > 0 && projectModel.getPageWidth() > 0) {
            model.setPageWidth(projectModel.getPageWidth());
            model.setPageHeight(projectModel.getPageHeight());
        }
        model.setTitle(projectModel.getTitle());
        model.setType(projectModel.getType());
        model.setContent(projectModel.getDescription());
        model.setImageUrl(projectModel.getThumb());
        model.setShareUrl(projectModel.getViewerUrl());
        model.setUpdateTime(projectModel.getUpdateTime());
        model.getExtraData().put("price", "");
        model.getExtraData().put("preview_image", projectModel.getFirstImage());
        model.getExtraData().put("enableLease", projectModel.getEnableLease());
        model.setMusicName(projectModel.getMusicName());
        model.setMusicUrl(projectModel.getMusicUrl());
        model.setMusicType(projectModel.getMusicType());
        model.setMusicReportData(projectModel.getMusicReportData());
        model.setUseBarrage(projectModel.isUseBarrage());
        model.setCanUserSend(projectModel.isCanUserSend());
        model.getExtraData().put("captures", projectModel.getCaptures());
        model.setSecondCategory(projectModel.getSecondaryCategoryId());
        model.setHideLogo(projectModel.isHideLogo());
        // Writing pdata happens last, so a failure throws away the fully filled model and the
        // caller gets null.
        if (!saveJsonData(projectModel, model)) {
            return null;
        }
        return model;
    }

    /**
     * Same as the one-argument overload, but the page size comes from the spec. The type-based
     * default is used only when the spec gives 0x0. spec must be non-null, because its getters are
     * called without a check.
     */
    public static EditorModel getPosterModel(MyProjectModel projectModel, Spec spec) {
        List<EditorModel> models = Api.getDatabase().query(new QueryBuilder<EditorModel>(EditorModel.class).where("event_id=?", projectModel.getWorkId()));
        EditorModel model;
        if (models != null && models.size() > 0) {
            model = models.get(0);
        } else {
            model = new EditorModel();
        }

        model.setTitle(projectModel.getTitle());
        model.setTemplateId(projectModel.getTemplateId());
        model.setEventId(projectModel.getWorkId());
        model.setUid(projectModel.getUid());
        model.getExtraData().put("template_id", projectModel.getTemplateId());
        model.setJsonUrl(projectModel.getJsonUrl());
        model.getExtraData().put("json_url", projectModel.getJsonUrl());
        model.setVersion(projectModel.getVersion());
        Lg.i(TAG, "get editor model, event id : " + projectModel.getWorkId());
        Lg.i(TAG, "get editor model, template id : " + projectModel.getTemplateId());
        Lg.i(TAG, "get editor model, json url : " + projectModel.getJsonUrl());
        Lg.i(TAG, "get editor model, current version : " + projectModel.getVersion());
        model.setSpec(spec.getId());
        model.setPageWidth(spec.getPxWidth());
        model.setPageHeight(spec.getPxHeight());
        model.setSpecDetail(spec);
        model.setAlias(projectModel.getAlias());
        model.setStoreCategoryId(projectModel.getStore_category_id());
        // The type tested here is whatever the model already holds (from the reused database row,
        // or unset on a new model), because setType from projectModel runs further down. With no
        // type set, a 0x0 spec falls back to 720x1280.
        if (model.getPageHeight() == 0 && model.getPageWidth() == 0) {
            if ("maka".equals(model.getType())) {
                model.setPageWidth(640);
                model.setPageHeight(1008);
            } else {
                model.setPageWidth(720);
                model.setPageHeight(1280);
            }
        }
        model.setTitle(projectModel.getTitle());
        model.setType(projectModel.getType());
        model.setContent(projectModel.getDescription());
        model.setImageUrl(projectModel.getThumb());
        model.setShareUrl(projectModel.getViewerUrl());
        model.setUpdateTime(projectModel.getUpdateTime());
        model.getExtraData().put("price", "");
        model.getExtraData().put("preview_image", projectModel.getFirstImage());
        model.getExtraData().put("enableLease", projectModel.getEnableLease());
        model.setMusicName(projectModel.getMusicName());
        model.setMusicUrl(projectModel.getMusicUrl());
        model.setMusicType(projectModel.getMusicType());
        model.setMusicReportData(projectModel.getMusicReportData());
        model.setUseBarrage(projectModel.isUseBarrage());
        model.setCanUserSend(projectModel.isCanUserSend());
        model.getExtraData().put("captures", projectModel.getCaptures());
        model.setSecondCategory(projectModel.getSecondaryCategoryId());
        model.setHideLogo(projectModel.isHideLogo());
        // Returns null on the same write failure as the other overload.
        if (!saveJsonData(projectModel, model)) {
            return null;
        }
        return model;
    }

    /**
     * Writes the work's pdata to the model's local JSON file. Empty or null pdata writes nothing
     * and still counts as success. Any parse or write failure is caught and reported as false.
     */
    public static boolean saveJsonData(MyProjectModel projectModel, EditorModel editorModel) {
        if (TextUtils.isEmpty(projectModel.getPdata())) {
            Lg.i(TAG, "saveJsonData: is empty");
            return true;
        }
        try {
            // The manager is bound to editorModel, so the file goes to that model's project
            // directory, which is the same file uploadJsonAndImage reads back later.
            ProjectFilesManager manager = new ProjectFilesManager(MakaApplicationLike.getContext(), editorModel, null);
            String data = projectModel.getPdata();
            JSONObject jsonObject = new JSONObject(data);
            // 兼容更新
            if (!jsonObject.has("data")) {
                JSONObject object = new JSONObject();
                JSONObject dataObject = new JSONObject();
                dataObject.put("pdata", jsonObject);
                object.put("data", dataObject);
                object.put("code", 200);
                data = object.toString();
            }
            manager.saveJsonData(data);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null when the model can't be built. When requireDataPath is true, it also fills in
     * the local paths of the share image and the cover image.
     */
    public static EditorModel getPosterModel(MyProjectModel projectModel, boolean requireDataPath) {
        EditorModel editorModel = getPosterModel(projectModel);
        if (editorModel != null && requireDataPath) {
            editorModel.setHideLogo(projectModel.isHideLogo());
            setupPosterImageFile(editorModel);
        }
        return editorModel;
    }

    /**
     * Picks the first-page image files in the project directory. A hidden logo selects the
     * "-nologo" variants, so the share JPG and the cover PNG always match the logo setting.
     */
    private static void setupPosterImageFile(EditorModel editorModel) {
        File dataPathFile = ProjectFilesManager.getProjectDir(editorModel);
        File imageFile, coverFile;
        if (editorModel.isHideLogo()) {
            imageFile = new File(dataPathFile, "page-0-nologo.jpg");
            coverFile = new File(dataPathFile, "page-0-nologo.png");
        } else {
            imageFile = new File(dataPathFile, "page-0.jpg");
            coverFile = new File(dataPathFile, "page-0.png");
        }
        editorModel.setShareImage(imageFile.getAbsolutePath());
        editorModel.setLocalCoverImage(coverFile.getAbsolutePath());
    }

    /**
     * Builds a new, unsaved model for a template. It has no event id, so the first save creates
     * the work on the server. A null template leaves only uid and type set. This overload takes
     * the template id from getId and the purchase state from isOwner.
     */
    public EditorModel createEditorModel(String uid, String type, TemplateModel baseTemplate) {
        EditorModel editorModel = new EditorModel();
        editorModel.setUid(uid);
        editorModel.setType(type);
        if (baseTemplate != null) {
            editorModel.setTitle(baseTemplate.getTitle());
            String templateId = baseTemplate.getId();
            editorModel.setTemplateId(templateId);
            editorModel.getExtraData().put("template_id", templateId);
            editorModel.setJsonUrl(baseTemplate.getJsonUrl());
            editorModel.getExtraData().put("json_url", baseTemplate.getJsonUrl());
            editorModel.getExtraData().put("price", baseTemplate.getPrice());
            editorModel.setBought(baseTemplate.isOwner());
            editorModel.setDesignerInfo(baseTemplate.getDesignerInfo());
            editorModel.setThumb(baseTemplate.getThumb());
            editorModel.setFirstImage(baseTemplate.getFirstImg());
            editorModel.setCategory(baseTemplate.getCategory());
            // Concatenating with "" turns the store category id into its string form for the
            // String setter.
            editorModel.setStoreCategoryId(baseTemplate.getStoreCategoryId() + "");
            editorModel.setSecondCategory(baseTemplate.getSecondaryCategory());
            editorModel.setSecondCategoryId(baseTemplate.getSecondaryCategoryId());
            // Type default first, then the template's own size if both of its dimensions are
            // positive. Example: "maka" with a 1080x1920 template ends at 1080x1920.
            if ("maka".equals(type)) {
                editorModel.setPageWidth(640);
                editorModel.setPageHeight(1008);
            } else {
                editorModel.setPageWidth(720);
                editorModel.setPageHeight(1280);
            }
            if (baseTemplate.getPageHeight() > 0 && baseTemplate.getPageWidth() > 0) {
                editorModel.setPageWidth(baseTemplate.getPageWidth());
                editorModel.setPageHeight(baseTemplate.getPageHeight());
            }
            editorModel.getExtraData().put("preview_image", baseTemplate.getFirstImg());
            editorModel.getExtraData().put("enableLease", baseTemplate.getEnable_lease());
            editorModel.setMusicName(baseTemplate.getMusicName());
            editorModel.setMusicUrl(baseTemplate.getMusicUrl());
            editorModel.setMusicType(baseTemplate.getMusicType());
            editorModel.setMusicReportData(baseTemplate.getMusicReportData());
            editorModel.setUseBarrage(baseTemplate.isUseBarrage());
            editorModel.setCanUserSend(baseTemplate.isCanUserSend());
            editorModel.getExtraData().put("captures", baseTemplate.getCaptures());
            editorModel.setSize(baseTemplate.getSize());
            editorModel.setHideLogo(baseTemplate.isHideLogo());
            Lg.i(TAG, "create editor model, template id : " + baseTemplate.getId());
            Lg.i(TAG, "crate editor model, json url : " + baseTemplate.getJsonUrl());
        }
        return editorModel;
    }

    /**
     * Spec-based version of createEditorModel. The typed template id comes from getTemplateId
     * while extra data "template_id" gets getId, and the purchase state comes from isBuy. Page
     * size comes from the spec, then from the size of the template's first page, and falls back to
     * the type default only when both are still 0.
     */
    public EditorModel createEditorModel(String uid, String type, TemplateModel baseTemplate, SpecDetail specDetail) {
        EditorModel editorModel = new EditorModel();
        editorModel.setUid(uid);
        editorModel.setType(type);
        if (baseTemplate != null) {
            editorModel.setTitle(baseTemplate.getTitle());
            String templateId = baseTemplate.getTemplateId();
            editorModel.setTemplateId(templateId);
            editorModel.getExtraData().put("template_id", baseTemplate.getId());
            editorModel.setJsonUrl(baseTemplate.getJsonUrl());
            editorModel.getExtraData().put("json_url", baseTemplate.getJsonUrl());
            editorModel.getExtraData().put("price", baseTemplate.getPrice());
            editorModel.setBought(baseTemplate.isBuy());
            editorModel.setDesignerInfo(baseTemplate.getDesignerInfo());
            editorModel.setThumb(baseTemplate.getThumb());
            editorModel.setFirstImage(baseTemplate.getFirstImg());
            editorModel.setCategory(baseTemplate.getCategory());
            editorModel.setStoreCategoryId(baseTemplate.getStoreCategoryId() + "");
            editorModel.setSecondCategory(baseTemplate.getSecondaryCategory());
            editorModel.setSecondCategoryId(baseTemplate.getSecondaryCategoryId());
            // specDetail and its spec must be non-null; the getters are called without a check.
            editorModel.setPageWidth(specDetail.getSpec().getPxWidth());
            editorModel.setSpec(specDetail.getSpec().getId());
            editorModel.setPageHeight(specDetail.getSpec().getPxHeight());
            editorModel.setSpecDetail(specDetail.getSpec());
            // Runs after the spec size is set, so a valid size on the template's first page wins
            // over the spec.
            checkPageWidthAndHeight(editorModel, baseTemplate.getPdata());
            // The type tested here is the type argument, already set on the model, so "maka"
            // yields 640x1008 and any other type yields 720x1280.
            if (editorModel.getPageHeight() == 0 && editorModel.getPageWidth() == 0) {
                if ("maka".equals(editorModel.getType())) {
                    editorModel.setPageWidth(640);
                    editorModel.setPageHeight(1008);
                } else {
                    editorModel.setPageWidth(720);
                    editorModel.setPageHeight(1280);
                }

            }
            editorModel.getExtraData().put("preview_image", baseTemplate.getFirstImg());
            editorModel.getExtraData().put("enableLease", baseTemplate.getEnableLease());
            editorModel.setMusicName(baseTemplate.getMusicName());
            editorModel.setMusicUrl(baseTemplate.getMusicUrl());
            editorModel.setMusicType(baseTemplate.getMusicType());
            editorModel.setMusicReportData(baseTemplate.getMusicReportData());
            editorModel.setUseBarrage(baseTemplate.isUseBarrage());
            editorModel.setCanUserSend(baseTemplate.isCanUserSend());
            editorModel.getExtraData().put("captures", baseTemplate.getCaptures());
            editorModel.setSize(baseTemplate.getSize());
            editorModel.setHideLogo(baseTemplate.isHideLogo());
            Lg.i(TAG, "create editor model, template id : " + baseTemplate.getId());
            Lg.i(TAG, "crate editor model, json url : " + baseTemplate.getJsonUrl());
        }
        return editorModel;
    }

    /**
     * Reads json[0].size from the template pdata and, unless both values are 0, copies it into the
     * model. Width is truncated and height is rounded up: 720.6 x 1280.2 becomes 720 x 1281. A
     * missing width or height throws a JSONException, which is caught, so the model keeps its
     * earlier size.
     */
    private void checkPageWidthAndHeight(EditorModel editorModel, String pdata) {
        try {
            JSONObject json = new JSONObject(pdata);
            JSONArray ja = json.optJSONArray("json");
            // A missing "json" array or first page throws a NullPointerException, which the catch
            // below also handles.
            JSONObject sizeObject = ja.optJSONObject(0).optJSONObject("size");
            if (sizeObject != null) {
                double width = sizeObject.getDouble("width");
                double height = sizeObject.getDouble("height");
                if (width == 0 && height == 0) {
                    return;
                }
                int pageWidth = (int) width;
                int pageHeight = (int) Math.ceil(height);
                editorModel.setPageWidth(pageWidth);
                editorModel.setPageHeight(pageHeight);
            }
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
        }
    }

// --------------------------------- 创建作品请求和保存作品请求start -----------------------------------------------------

    // 创建作品接口
    private BaseDataModelV5<MyProjectModel> createInternal(String type, String templateId, String secondCategory, int pageWidth,
                                                           int pageHeight, int size, int spec_id) throws Exception {
        /* spec_id : spec_id -> 规格 id
         * size_id : size_id -> 尺寸 id
         * editor_version : 编辑器版本*/
        HashMap<String, String> param = new HashMap<>();
        // Builds the form parameters for the create-work POST. The forward event id from the
        // editor's tracking parameters is added only when it is a String, and any other type is
        // left out.
        Object forwardId = EditorHelper.getTrackExtraParams().get(EditorTrackUtil.TRACK_FORWARD_EVENT_ID);
        if (forwardId instanceof String) {
            param.put(EditorTrackUtil.TRACK_FORWARD_EVENT_ID, (String) forwardId);
        }
        param.put("category", type);
        param.put("template_id", templateId);
        param.put("secondary_category", secondCategory);
        param.put("page_width", String.valueOf(pageWidth));
        param.put("page_height", String.valueOf(pageHeight));
        param.put("spec_id", String.valueOf(spec_id));
        param.put("size_id", String.valueOf(size));
        // The same editor version "3" is sent by update, so create, load and save all speak the
        // same editor protocol.
        param.put("editor_version", "3");
        String url = HttpAction.API_ADD_WORK;
        // execute() runs the request synchronously, so this whole method blocks. Because Android
        // forbids network calls on the main thread, callers must run it on a worker thread, as
        // ProjectSaveAction does through Runnable.
        Call okCall = OkHttpUtil.getInstance().sendData(url, "POST", param);
        Response response = okCall.execute();
        String body = response.body().string();
        Type type_ = new TypeToken<BaseDataModelV5<MyProjectModel>>() {
        }.getType();
        // The body is parsed first, then code, success and message are overwritten from the HTTP
        // status. Example: HTTP 200 gives code 200 and success 1, and HTTP 500 gives code 500 and
        // success 0. An empty body parses to null, and the next call throws.
        BaseDataModelV5<MyProjectModel> myProjectModel = GsonUtil.getDefault().fromJson(body, type_);
        myProjectModel.setCode(response.code());
        myProjectModel.setSuccess(response.code() == 200 ? 1 : 0);
        myProjectModel.setMessage(response.message());
        return myProjectModel;
    }

    // 获取作品详情
    private BaseDataModelV5<MyProjectModel> loadInternal(String projectId, String uid) throws Exception {
        /**
         * works_id : 作品id
         * uid ：用户id
         */
        HashMap<String, String> param = new HashMap<>();
        // Loads an existing work by id for the given user. Synchronous like createInternal, and
        // the response status is copied onto the parsed model in the same way.
        param.put("works_id", projectId);
        param.put("uid", uid);
        String url = HttpAction.API_LOAD_WORK;
        Call okCall = OkHttpUtil.getInstance().sendData(url, "POST", param);
        Response response = okCall.execute();
        String body = response.body().string();
        Type type = new TypeToken<BaseDataModelV5<MyProjectModel>>() {
        }.getType();
        BaseDataModelV5<MyProjectModel> myProjectModel = GsonUtil.getDefault().fromJson(body, type);
        myProjectModel.setCode(response.code());
        myProjectModel.setMessage(response.message());
        myProjectModel.setSuccess(response.code() == 200 ? 1 : 0);
        return myProjectModel;
    }

    /**
     * Chooses between load and create. A non-empty event id loads that work. Otherwise a new work
     * is created from the model's category, template, page size, size and spec. Exceptions from
     * either request reach the caller.
     */
    public BaseDataModelV5<MyProjectModel> createOrLoad(EditorModel editorModel) throws Exception {
        BaseDataModelV5<MyProjectModel> response;
        if (!TextUtils.isEmpty(editorModel.getEventId())) {
            response = loadInternal(editorModel.getEventId(), editorModel.getUid());
        } else {
            // The secondary category id is sent as a string and also mapped to the top-level
            // category through MyProjectModel.secondCategory2category.
            String secondCategory = String.valueOf(editorModel.getSecondCategoryId());
            response = createInternal(MyProjectModel.secondCategory2category(secondCategory), editorModel.getTemplateId(), secondCategory, editorModel.getPageWidth(), editorModel.getPageHeight(), editorModel.getSize(), editorModel.getSpec());

        }
        if (response == null) {
            CrashReport.postCatchedException(new Exception("10001.1"));
            String secondCategory = String.valueOf(editorModel.getSecondCategoryId());
            response = createInternal(MyProjectModel.secondCategory2category(secondCategory), editorModel.getTemplateId(), secondCategory, editorModel.getPageWidth(), editorModel.getPageHeight(), editorModel.getSize(), editorModel.getSpec());

        }
        if (response != null) {
            // Copying the returned work id and version back means the next createOrLoad on this
            // model loads this work instead of creating another one.
            MyProjectModel model = response.getData();
            if (model != null) {
                editorModel.setEventId(model.getWorkId());
                editorModel.setVersion(model.getVersion());
            }
        }
        return response;
    }


    // 保存数据
    public boolean update(MyProjectModel projectModel, Map<String, String> param, EditorModel editorModel) throws Exception {

        // Adds the work id, version and editor version to the caller's map. In save() that map
        // already holds the form, vote, duration and other parameters collected during
        // uploadJsonAndImage, so those go out in the same request.
        param.put("works_id", projectModel.getWorkId());
        param.put("version", String.valueOf(projectModel.getVersion()));
        param.put("editor_version", "3");
        // Only the "poster" edit type sends thumbnail parameters, and both thumb and first_img
        // come from the work's first image.
        if ("poster".equals(editorModel.getEditType())) {
            // 只有海报才添加
            param.put("thumb", projectModel.getFirstImage());
            param.put("first_img", projectModel.getFirstImage());
        }
        // The check looks at the work's page size, but the values sent are the editor model's own
        // page size.
        if (projectModel.getPageWidth() > 0 && projectModel.getPageHeight() > 0) {
            param.put("page_width", String.valueOf(editorModel.getPageWidth()));
            param.put("page_height", String.valueOf(editorModel.getPageHeight()));
        }

        // The URL is the edit endpoint followed by the model's event id. The Retrofit call is
        // executed synchronously on the calling thread.
        String url = HttpAction.API_EDIT_WORK + editorModel.getEventId();
        retrofit2.Call<ResponseBody> obj = MakaApplicationLike.getHttpApi().putAsyncData(url, param);
        retrofit2.Response<ResponseBody> execute = obj.execute();
        ResponseBody body = execute.body();
        String strJson = body.string();
        BaseDataModelV5 baseDataModelV5 = GsonUtil.getDefault().fromJson(strJson, BaseDataModelV5.class);
        // Success here means the parsed body has code 0, unlike createOrLoad, which relies on HTTP
        // status 200. Because Retrofit gives a null body for unsuccessful HTTP statuses,
        // body.string() then throws, and save() turns that into a failure.
        return baseDataModelV5.getCode() == 0;
    }

// --------------------------------- 创建作品请求和保存作品请求end ---------------------------------

    public static String buildUrl(String id, String uid) {
        // A null id picks the create path with only the uid. Any other id, including an empty
        // string, picks the update path with the uid first and the id second.
        if (id == null) {
            return ApiUrl.buildV5(PATH_CREATE_EVENTS, uid);
        } else {
            return ApiUrl.buildV5(PATH_UPDATE_EVENTS, uid, id);
        }
    }

    /**
     * ProjectSaveAction is an inner class, so save actions are made through the singleton and
     * share its mSaveTimes counter.
     */
    public ProjectSaveAction createSaveAction(EditorModel editorModel, ProjectSaveListener listener) {
        return new ProjectSaveAction(editorModel, listener);
    }

    /**
     * The paths are local page images. uploadJsonAndImage uploads them one by one only when the
     * action is also marked as a multi-page type.
     */
    public ProjectSaveAction createSaveAction(EditorModel editorModel, ProjectSaveListener listener, String... path) {
        return new ProjectSaveAction(editorModel, listener, path);
    }

    /**
     * Forgets which poster was being edited by removing the stored local id.
     */
    public static void removeEditing() {
        PreferenceUtil.removeKey(SP_EDITOR, MakaApplicationLike.getContext(), KEY_EDITING_POSTER_LOCAL_ID);
    }

    public static void setEditingLocalId(String localId) {
        PreferenceUtil.setValue(SP_EDITOR, MakaApplicationLike.getContext(), KEY_EDITING_POSTER_LOCAL_ID, localId);
    }

    public static String getEditingLocalId() {
        // Returns null when no local id has been stored.
        return PreferenceUtil.getValue(SP_EDITOR, MakaApplicationLike.getContext(), KEY_EDITING_POSTER_LOCAL_ID, (String) null);
    }

    /**
     * Parses a full response-shaped JSON text, fills fontUrl into its text elements through
     * data.pdata.json, and returns the result re-serialized. If the text isn't valid JSON, it is
     * returned unchanged. If the path is missing, the parsed object is re-serialized without font
     * changes.
     */
    public static String setupFontUrl(String jsonText, String uid, String eventId) {
        JSONObject result = null;
        try {
            result = new JSONObject(jsonText);
            JSONArray jsonArray = result.optJSONObject("data").optJSONObject("pdata").optJSONArray("json");
            setupFontUrl(jsonArray, uid, eventId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result == null ? jsonText : result.toString();
    }

    /**
     * 按字体包裁剪字体，并为文字元素填充字体包地址
     */
    static void setupFontUrl(JSONArray jsonArray, String uid, String eventId) {
        // 生成相同 FontNo 的组 idnx -> list<content>
        HashMap<String, List<JSONObject>> fontIdNoGroup = new HashMap<>();
        // First pass over every page: groups text elements by fontTag, skipping non-text types,
        // empty tags, empty text and the tag "default". Each page must have a "content" array,
        // otherwise the loop throws to the caller.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject page = jsonArray.optJSONObject(i);
            PathAndPerformanceTrack.getInstance().initTime();
            JSONArray content = page.optJSONArray("content");
            for (int j = 0; j < content.length(); j++) {
                JSONObject element = content.optJSONObject(j);

                String type = element.optString("type");
                if (!EditorHelper.isText(type)) {
                    continue;
                }
                String fontIdNo = element.optString("fontTag");
                String text = element.optString("con");
                if (TextUtils.isEmpty(fontIdNo) || TextUtils.isEmpty(text) || "default".equals(fontIdNo)) {
                    continue;
                }
                // The same list object is put back each time, so every element with one fontTag
                // lands in one group, from whichever page it comes.
                List<JSONObject> elements = fontIdNoGroup.get(fontIdNo);
                if (elements == null) {
                    elements = new ArrayList<>();
                }
                elements.add(element);
                fontIdNoGroup.put(fontIdNo, elements);
            }
        }
        // 遍历字体包，生成字体及文字组合，依次请求
        for (String fontIdNo : fontIdNoGroup.keySet()) {
            List<JSONObject> elements = fontIdNoGroup.get(fontIdNo);
            String text = "";
            for (JSONObject element : elements) {
                text += element.optString("con");
            }
            HashMap<String, String> param = new HashMap<>();
            param.put("fontIdNo", fontIdNo);
            param.put("str", text);
            param.put("uid", uid);
            param.put("pid", eventId);
            String json = "";
            try {
                Lg.i(TAG, "uploadJsonAndImage: 字体包裁剪:" + param);
                // The uid and work id are passed explicitly as "uid" and "pid"; the request is
                // synchronous.
                Call okCall = OkHttpUtil.getInstance().sendDataNoUid("https://fontservice.example/min_ttf", "POST", param);
                Response response = okCall.execute();
                json = response.body().string();
                Lg.i(TAG, "uploadJsonAndImage: 字体包裁剪结果：" + json);
                // A response without "data" throws a NullPointerException, which the catch below
                // records. A "data" object without "url" gives an empty string, which is still
                // written to each element.
                String url = new JSONObject(json).optJSONObject("data").optString("url");
                // 遍历 group 填充字体包地址
                for (JSONObject element : elements) {
                    element.put("fontUrl", url);
                }
            } catch (Throwable e) {
                // Parse and null failures record the raw response body, and other failures record
                // the exception text. One font's failure doesn't stop the other groups, and the
                // save itself goes on.
                if (e instanceof JSONException || e instanceof NullPointerException) {
                    EditorSaveTrack.getInstance().saveFailTrack("font_cut_fail", "4001", json);
                } else {
                    EditorSaveTrack.getInstance().saveFailTrack("font_cut_fail", "4001", e.toString());
                }
                Lg.w(TAG, "uploadJsonAndImage: 字体包裁剪失败：", e);
                CrashReport.postCatchedException(e);
            }
        }
    }

    /**
     * Adds parameters for interactive components, but only for type "maka", and mutates pdata as
     * it goes. New-form data must be gathered first because that step can add "eleform" entries to
     * pdata's "form" array, which is read right after.
     */
    public static void checkSpecialData(String type, JSONArray jsonArray, JSONObject pdata, LinkedHashMap<String, String> param) {
        if ("maka".equals(type)) {
            JSONArray newFormData = findNewFormDataAndCheckOldFormData(pdata);
            // A non-null result is always sent, even when no form was found and it serializes as
            // "[]".
            if (newFormData != null) {
                param.put(PARAM_NEW_FORM_DATA, newFormData.toString());
            }
            // Only a non-empty old-style form array is sent, and it already includes any entries
            // added by the call above.
            JSONArray formJson = pdata.optJSONArray("form");
            if (formJson != null && formJson.length() > 0) {
                Log.i("SaveAction", "form=" + formJson.toString());
                param.put("form_data", formJson.toString());
            }
            Map<String, JSONObject> map = findUploadData(pdata);

            JSONObject voteJson = map.get(PARAM_VOTE_DATA);
            // vote_data is sent only when at least one vote element exists, since findUploadData
            // adds vote_option only in that case.
            if (voteJson != null && voteJson.has("vote_option")) {
                param.put(PARAM_VOTE_DATA, voteJson.toString());
            }

            JSONObject relayData = map.get(PARAM_RELAY_DATA);
            // Relay and lottery data are sent only when their objects received at least one key,
            // so pages without those components add nothing.
            if (relayData != null && relayData.names() != null
                    && relayData.names().length() > 0) {
                param.put(PARAM_RELAY_DATA, relayData.toString());
            }

            JSONObject lotteryData = map.get(PARAM_LOTTERY_DATA);
            if (lotteryData != null && lotteryData.names() != null
                    && lotteryData.names().length() > 0) {
                param.put(PARAM_LOTTERY_DATA, lotteryData.toString());
            }

        }

    }

    /**
     * Writes the uploaded JSON into the local cache file derived from its remote key, so a later
     * read of that key can use the local copy. An empty key skips the write, and I/O failures are
     * only printed.
     */
    void saveJsonToCache(String json_url, String data) {
        try {
            if (TextUtils.isEmpty(json_url)) {
                return;
            }
            File dataFile = PublicResource.getJsonCacheFile(json_url);
            IOUtils.writeToFile(data, dataFile);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 查找新表单数据，并补全旧表单数据
     */
    private static JSONArray findNewFormDataAndCheckOldFormData(JSONObject data) {
        // Collects forms from the "new-form" and "newForm" elements of every page into a new
        // array, and appends "eleform" elements to pdata's old "form" array, creating that array
        // in data when needed. Returns null only when pdata has no "json" array.
        JSONArray json = data.optJSONArray("json");
        if (json == null) {
            return null;
        }
        JSONArray oldForm = data.optJSONArray("form");
        JSONArray result = new JSONArray();
        try {
            for (int i = 0; i < json.length(); i++) {
                JSONObject page = json.optJSONObject(i);
                if (page == null || !page.has("content")) {
                    continue;
                }

                // A "content" value that isn't an array gives null here. The resulting exception
                // is caught below and ends the scan, leaving the forms found so far.
                JSONArray contents = page.optJSONArray("content");
                for (int j = 0; j < contents.length(); j++) {
                    JSONObject item = contents.optJSONObject(j);
                    String type = item.optString("type");
                    if ("new-form".equals(type)) {
                        String oType;
                        String tType;
                        // "new-form" items get an empty title and their modules from
                        // EditorHelper.getFormItems; null entries in that list are skipped.
                        String formId = item.optString("formId");
                        JSONArray modules = new JSONArray();
                        JSONObject mkModel = new JSONObject();
                        mkModel.putOpt("title", "");
                        mkModel.putOpt("form_id", formId);
                        mkModel.putOpt("modules", modules);

                        // 表单控件
                        List<JSONObject> list = EditorHelper.getFormItems(item);
                        for (JSONObject moduleItem : list) {
                            if (moduleItem == null) {
                                continue;
                            }
                            JSONObject module = new JSONObject();
                            module.put("title", moduleItem.optString("name"));
                            module.put("module_id", moduleItem.optString("moduleId"));
                            oType = moduleItem.optString("oType");
                            tType = moduleItem.optString("Type");
                            module.put("module_type", oType);
                            // The alias falls back to the original type. Example: oType "phone"
                            // with an empty Type gives module_type and module_alias both "phone".
                            module.put("module_alias", TextUtils.isEmpty(tType) ? oType : tType);
                            modules.put(module);
                        }
                        // 微信信息
                        JSONObject wxInfo = item.optJSONObject("weixinInfo");
                        if (wxInfo != null) {
                            JSONObject module = new JSONObject();
                            module.put("title", "微信用户");
                            module.put("module_id", wxInfo.optString("nicknameAndthumb"));
                            module.put("module_type", "weixin_nicknameAndthumb");
                            module.put("module_alias", "weixin_nickname");
                            modules.put(module);

                            module = new JSONObject();
                            module.put("title", "微信城市");
                            module.put("module_id", wxInfo.optString("city"));
                            module.put("module_type", "weixin_city");
                            module.put("module_alias", "weixin_city");
                            modules.put(module);
                        }
                        result.put(mkModel);
                    } else if ("newForm".equals(type)) {
                        // "newForm" items use the lowercase "formid" key and store each input's
                        // "str" as the module title. modules.put(k, ...) places each module at its
                        // input's index.
                        String formId = item.optString("formid");
                        String title = item.optString("title", "");
                        JSONArray inputs = item.optJSONArray("inputs");
                        JSONObject mkModel = new JSONObject();
                        mkModel.putOpt("title", title);
                        mkModel.putOpt("form_id", formId);
                        JSONArray modules = new JSONArray();
                        if (inputs != null) {
                            for (int k = 0; k < inputs.length(); k++) {
                                JSONObject itemInput = inputs.optJSONObject(k);
                                JSONObject module = new JSONObject();
                                module.put("title", itemInput.optString("str"));
                                module.put("module_id", itemInput.optString("moduleId"));
                                String oType = itemInput.optString("oType");
                                String tType = itemInput.optString("Type");
                                module.put("module_type", oType);
                                module.put("module_alias", TextUtils.isEmpty(tType) ? oType : tType);
                                modules.put(k, module);
                            }
                        }
                        mkModel.putOpt("modules", modules);
                        result.put(mkModel);
                    } else if ("eleform".equals(type)) {
                        // Creating the "form" array inside data here is what lets checkSpecialData
                        // send form_data even when pdata had none before.
                        if (oldForm == null) {
                            oldForm = new JSONArray();
                            data.put("form", oldForm);
                        }
                        JSONArray qlist = item.optJSONArray("qlist");
                        if (qlist != null) {
                            JSONObject oldFormItem = new JSONObject();
                            oldForm.put(oldFormItem);
                            String formId = item.optString("formid");
                            String title = item.optString("title", "");
                            oldFormItem.put("formid", formId);
                            oldFormItem.put("title", title);
                            JSONArray fields = new JSONArray();
                            oldFormItem.put("fields", fields);
                            // Only the "id", "name" and "type" keys of each question are copied
                            // into the field; getJSONObject throws if a question isn't an object.
                            for (int k = 0; k < qlist.length(); k++) {
                                JSONObject qitem = qlist.getJSONObject(k);
                                JSONObject flied = new JSONObject(qitem, new String[]{
                                        "id",
                                        "name",
                                        "type",
                                });
                                fields.put(flied);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Lg.w(TAG, "查找表单数据失败", e);
            CrashReport.postCatchedException(e);
        }
        return result;
    }

    /**
     * Gathers vote, relay and lottery settings from every page into three objects keyed by
     * parameter name. Returns an empty map when there is no "json" array or when scanning throws,
     * because the map is filled only at the very end.
     */
    private static Map<String, JSONObject> findUploadData(JSONObject data) {
        JSONArray json = data.optJSONArray("json");
        Map<String, JSONObject> result = new HashMap<>();
        if (json == null) {
            return result;
        }

        JSONObject voteData = new JSONObject();
        JSONArray voteOption = null;
        boolean hasSetupVoteData = false;
        JSONObject relayData = new JSONObject();
        JSONObject lotteryData = new JSONObject();

        try {
            for (int i = 0; i < json.length(); i++) {
                JSONObject page = json.optJSONObject(i);
                if (page == null || !page.has("content")) {
                    continue;
                }

                JSONArray contents = page.optJSONArray("content");
                for (int j = 0; j < contents.length(); j++) {
                    JSONObject item = contents.optJSONObject(j);
                    String type = item.optString("type");
                    if ("vote".equals(type)) {
                        // 投票数据
                        // vote_id, vote_option: [], vote_per_people, vote_limit, end_time
                        JSONObject voteSetting = item.optJSONObject("voteSetting");
                        // Vote-wide settings come from the first vote element that has
                        // voteSetting; later elements only add options.
                        if (!hasSetupVoteData && voteSetting != null) {
                            voteData.putOpt("vote_id", voteSetting.opt("voteId"));
                            voteData.putOpt("vote_per_people", voteSetting.opt("votePerPeople"));
                            voteData.putOpt("vote_limit", voteSetting.opt("voteLimit"));
                            voteData.putOpt("end_time", voteSetting.opt("endTime"));
                            hasSetupVoteData = true;
                        }
                        if (voteOption == null) {
                            voteOption = new JSONArray();
                        }
                        // vote_option: vote_option_title, vote_option_id, vote_option_sum, vote_option_setting
                        JSONObject voteOptionData = item.optJSONObject("voteOption");
                        JSONObject e = new JSONObject();
                        String title = "";
                        if (voteOptionData != null) {
                            title = voteOptionData.optString("str");
                        }
                        e.putOpt("vote_option_title", title);
                        Object voteOptionId;
                        // When the element has voteOptionId, that value is also written into the
                        // element's "id". This changes the page JSON that is uploaded later, so
                        // option id and element id agree.
                        if (item.has("voteOptionId")) {
                            voteOptionId = item.opt("voteOptionId");
                            // voteOptionId 同步写入 id
                            item.putOpt("id", voteOptionId);
                        } else {
                            voteOptionId = item.opt("id");
                        }
                        e.putOpt("vote_option_id", voteOptionId);
                        // Each option starts with a sum of 0 and carries its own element's
                        // voteSetting, which may be null and is then omitted by putOpt.
                        e.putOpt("vote_option_sum", 0);
                        e.putOpt("vote_option_setting", voteSetting);
                        voteOption.put(e);
                    }
                    // This is a separate if rather than an else, but each element has one type, so
                    // only one branch applies. With several relay elements, the last one's values
                    // win.
                    if ("relay".equals(type)) {
                        // 接力数据
                        // relay_id, init_people_num, dynamic_share_title
                        relayData.putOpt("relay_id", item.opt("relayId"));
                        relayData.putOpt("init_people_num", item.opt("initPeopleNum"));
                        relayData.putOpt("dynamic_share_title", item.opt("shareTitle"));
                    }
                    // 获取活动数据
                    if ("lotteryScratch".equals(type) || "lotteryTiger".equals(type)) {
                        // lottery_id, play_times_per_day, total_times_per_people, end_time, show_play_times, show_records
                        lotteryData.putOpt("lottery_id", item.opt("lotteryId"));
                        // deadlineTime is read as a long and is 0 when missing. Each lottery
                        // element overwrites the previous one's keys, so the last one wins.
                        lotteryData.putOpt("end_time", TimeUtil.stampToTime(item.optLong("deadlineTime"), "yyyy-MM-dd HH:mm:ss"));
                        lotteryData.putOpt("show_play_times", item.opt("showTimes"));
                        lotteryData.putOpt("show_records", item.opt("showWinners"));

                        lotteryData.putOpt("play_times_per_day", item.opt("todayTimes"));
                        lotteryData.putOpt("total_times_per_people", item.opt("allTimes"));

                        // lite 版本活动
                        lotteryData.putOpt("type", "lotteryScratch".equals(type) ? "lottery-scratch" : "lottery-tiger");
                        lotteryData.putOpt("is_lite", 1);
                    }
                }
            }
            if (voteOption != null) {
                voteData.putOpt("vote_option", voteOption);
            }

            // All three keys are present after a successful scan, even if their objects are empty;
            // checkSpecialData then decides what to send.
            result.put(PARAM_VOTE_DATA, voteData);
            result.put(PARAM_RELAY_DATA, relayData);
            result.put(PARAM_LOTTERY_DATA, lotteryData);

        } catch (Throwable e) {
            e.printStackTrace();
            Lg.w(TAG, "查找特殊组件数据失败", e);
            CrashReport.postCatchedException(e);
        }
        return result;
    }

    /**
     * Parameter names shared by checkSpecialData and findUploadData when adding component data to
     * the save request.
     */
    private static final String PARAM_VOTE_DATA = "vote_data";
    private static final String PARAM_NEW_FORM_DATA = "new_form_data";
    private static final String PARAM_FORM_DATA = "form_data";
    private static final String KEY_SAVE_TIME = "saveTime";
    private static final String KEY_EDITOR_VERSION = "editor_version";
    private static final String PARAM_RELAY_DATA = "relay_data";

    private static final String PARAM_LOTTERY_DATA = "lottery_data";

    /**
     * One save of one editor model, run on the calling thread (directly or as a Runnable). The
     * same instance can run again, because save() resets its parameters, code and project model at
     * the start.
     */
    public class ProjectSaveAction implements Runnable {
        /**
         * Request parameters collected during uploadJsonAndImage and then sent by update;
         * LinkedHashMap keeps them in insertion order.
         */
        private LinkedHashMap<String, String> mParam;
        private EditorModel mEditorModel;
        private ProjectSaveListener mProjectSaveListener;
        /**
         * Local image paths for multi-page posters; they are used only when isMorePageType is
         * true.
         */
        private String[] mPaths;
        private MyProjectModel mProjectModel;
        /**
         * Last failure code and message, set through onFailed. save() resets the code but not the
         * message.
         */
        private int mCode;
        private String mMessage;
        /**
         * When true, a "video" save skips uploading its cover image.
         */
        private boolean ignoreImage;

        public ProjectSaveAction(EditorModel editorModel, ProjectSaveListener listener) {
            mEditorModel = editorModel;
            mProjectSaveListener = listener;
            mParam = new LinkedHashMap<>();
        }

        public ProjectSaveAction(EditorModel editorModel, ProjectSaveListener listener, String... path) {
            mEditorModel = editorModel;
            mProjectSaveListener = listener;
            mParam = new LinkedHashMap<>();
            mPaths = path;
        }

        private boolean isMorePageType;

        public void setMorePageType(boolean isMorePageType){
            this.isMorePageType=isMorePageType;
        }
        public void setIgnoreImage(boolean ignore) {
            this.ignoreImage = ignore;
        }

        @Override
        public void run() {
            save();
        }

        /**
         * Runs the steps in order: get or create the work, store the model locally, upload JSON
         * and images, then update the work. Each failure calls onFailed and returns false. Success
         * is reported to the listener and returned only after the update succeeds.
         */
        public boolean save() {
            // Clears parameters from an earlier run so they aren't sent again with this save.
            mParam.clear();
            mCode = 0;
            EditorModel model = mEditorModel;
            mProjectModel = null;
            try {
                // An exception here is caught below and leaves mProjectModel null, so it ends up
                // in the shared null check.
                BaseDataModelV5<MyProjectModel> response = createOrLoad(model);

                if (response == null) {
                    EditorSaveTrack.getInstance().saveFailTrack("get_work_detail_fail", "1002", "");
                    onFailed(1, "获取作品详情失败");
                    CrashReport.postCatchedException(new Exception("10001.2"));
                    return false;
                } else if (response.getCode() != 200) {
                    EditorSaveTrack.getInstance().saveFailTrack("get_work_detail_fail", "1002", response.getMessage());
                    onFailed(response.getCode(), response.getMessage());
                    return false;
                }
                mProjectModel = response.getData();
            } catch (Throwable e) {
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
            // setmVersion gets the server version plus one (for example 4 gives 5). The editor
            // model then takes getVersion(), and that version names the uploaded files.
            mProjectModel.setmVersion(mProjectModel.getVersion() + 1);
            mProjectModel.setTemplateId(model.getTemplateId());
            // The local title replaces the server title only when it isn't empty.
            if (!StringUtil.isEmpty(model.getTitle())) {
                mProjectModel.setTitle(model.getTitle());
            }
            // The model is saved with the server's event id before any upload, so a later retry
            // loads this work instead of creating a new one.
            model.setEventId(mProjectModel.getWorkId());
            model.setVersion(mProjectModel.getVersion());
            model.setShareUrl(mProjectModel.getViewerUrl());
            Api.getDatabase().save(model);
            boolean uploadJsonResult = uploadJsonAndImage(mProjectModel);
            if (!uploadJsonResult) {
                // Upload failures report code 2. This includes the early exits while mSaveTimes is
                // still below 2.
                onFailed(2, "上传数据失败");
                return false;
            }
            try {
                // Sends the collected mParam. A false result or an exception both report code 0.
                uploadJsonResult = ProjectManager.this.update(mProjectModel, mParam, mEditorModel);
                if (!uploadJsonResult) {
                    EditorSaveTrack.getInstance().saveFailTrack("update_work_detail_fail", "1001", "");
                    onFailed(0, "保存数据失败");
                    return false;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                EditorSaveTrack.getInstance().saveFailTrack("update_work_detail_fail", "2001", e.toString());
                Lg.w(TAG, "保存数据失败", e);
                CrashReport.postCatchedException(e);
                onFailed(0, "保存数据失败");
                return false;
            }
            // The listener gets success only after update() reports success.
            if (mProjectSaveListener != null) {
                mProjectSaveListener.onSaveSuccess(mProjectModel);
            }

            return true;
        }

        /**
         * Removes keys starting with "__" from every element of every page. Example:
         * {"type":"text","__sel":true} becomes {"type":"text"}. A page without a "content" array
         * throws a JSONException, which stops the pass and leaves later pages untouched.
         */
        private void removeHideJsonPropertiesOnMaterial(JSONArray pdata) {
            if (pdata == null || pdata.length() == 0) {
                return;
            }

            try {
                for (int i = 0; i < pdata.length(); i++) {
                    JSONObject pageJSONObject = pdata.getJSONObject(i);
                    JSONArray contentJSONArr = pageJSONObject.getJSONArray("content");
                    for (int j = 0; j < contentJSONArr.length(); j++) {
                        JSONObject contentJSONObject = contentJSONArr.getJSONObject(j);
                        Iterator<String> keys = contentJSONObject.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            if (key.startsWith("__")) {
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
         * Applies the same music, barrage, cleanup, special-data, duration and history edits as
         * uploadJsonAndImage, but without images or fonts and without writing the local file. The
         * result goes to a fixed key, overwriting it. If the edits fail, the text as read is
         * uploaded, or an empty string if the read itself failed. The upload result is ignored.
         */
        public void uploadJsonToTemp(String type) {

            String key = "event/cache_android.json";
            File dataFile = ProjectFilesManager.getJsonDataFile(mEditorModel);
            dataFile.getAbsolutePath();
            String dataJson = "";
            try {
                dataJson = IOUtils.readFileAsString(dataFile);
                JSONObject rootJson = new JSONObject(dataJson);
                JSONObject pdata = rootJson.optJSONObject("data").optJSONObject("pdata");

                JSONObject musicJson = pdata.optJSONObject("music");
                // A missing "music" object throws, which ends the edits through the outer catch. A
                // version of 0 or missing is raised to 1.
                int musicVersion = musicJson.optInt("version");
                if (musicVersion == 0) {
                    musicJson.put("version", 1);
                }

                musicJson.put("name", mEditorModel.getMusicName() == null ? "" : mEditorModel.getMusicName());
                musicJson.put("id", mEditorModel.getMusicUrl() == null ? "" : mEditorModel.getMusicUrl());
                musicJson.put("material_id", mEditorModel.getMaterialId() == null ? "" : mEditorModel.getMaterialId());
                musicJson.put("type", mEditorModel.getMusicType() == null ? "" : mEditorModel.getMusicType());
                musicJson.put("reportData", mEditorModel.getMusicReportData() == null ? "" : mEditorModel.getMusicReportData());
                String musicUrl = mEditorModel.getMusicUrl() == null ? "" : mEditorModel.getMusicUrl();
                // When a music id is present, the stored url is dropped, so the id is the only
                // reference to the track.
                if (!TextUtils.isEmpty(musicUrl)) {
                    // 删除 url
                    musicJson.remove("url");
                }


                pdata.put("music", musicJson);

                JSONObject barrageJson = pdata.optJSONObject("barrage");
                barrageJson.put("isUseBarrage", mEditorModel.isUseBarrage());
                barrageJson.put("canUserSend", mEditorModel.isCanUserSend());

                // An empty or missing barrage placeholder is replaced with a fixed default text.
                String placeholder = barrageJson.optString("inputPlaceholder");
                if (TextUtils.isEmpty(placeholder)) {
                    barrageJson.put("inputPlaceholder", "你想说些下什么...");
                }
                pdata.put("barrage", barrageJson);

                JSONArray pageArray = pdata.optJSONArray("json");
                removeHideJsonPropertiesOnMaterial(pageArray);

                // Touches only the first page, and any failure there is reported without ending
                // the edits.
                try {
                    pageArray.optJSONObject(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }

                checkSpecialData(type, pageArray, pdata, mParam);

                // Adds up every page's stayTime, but sends a duration only for "video". Example:
                // pages of 3000 and 2000 give "5000". For "maka" the sum isn't used.
                if ("video".equals(type) || "maka".equals(type)) {
                    long long_duration = 0;
                    for (int i = 0; i < pageArray.length(); i++) {
                        JSONObject page = pageArray.optJSONObject(i);
                        if (page == null) {
                            continue;
                        }
                        long stayTime = page.optLong("stayTime");
                        long_duration += stayTime;
                    }
                    if ("video".equals(type)) {
                        String duration = String.valueOf(long_duration);
                        mParam.put("duration", duration);
                    }
                }

                try {
                    JSONObject history = pdata.optJSONObject("history");
                    if (history == null) {
                        history = new JSONObject();
                        pdata.put("history", history);
                    }
                    // Stamps the save time with the shared formatter. A failure here is logged
                    // without stopping the edits.
                    history.putOpt(KEY_SAVE_TIME, SIMPLE_DATE_FORMAT.format(System.currentTimeMillis()));
                } catch (Throwable e) {
                    e.printStackTrace();
                    Lg.w(TAG, "添加历史数据失败", e);
                    CrashReport.postCatchedException(e);
                }

                dataJson = rootJson.toString();
            } catch (Throwable e) {
                e.printStackTrace();
                Lg.w(TAG, "上传作品Json和image出错", e);
                CrashReport.postCatchedException(e);
            }
            UploadParam uploadParam = new UploadParam(key, dataJson.getBytes());
            uploadParam.overwrite = true;
            UploadService.getInstance().uploadData(uploadParam, null);

        }

        /**
         * Uploads the work's JSON and images. Returns false when the JSON upload fails, or on an
         * image failure while mSaveTimes is below 2. The JSON key is versioned: event id "e9" at
         * version 3 gives "event/e9/e9_v3.json".
         */
        private boolean uploadJsonAndImage(MyProjectModel model) {
            String key = String.format(Locale.ENGLISH, "event/%s/%s_v%d.json",
                    mEditorModel.getEventId(),
                    mEditorModel.getEventId(),
                    mEditorModel.getVersion());
            File dataFile = ProjectFilesManager.getJsonDataFile(mEditorModel);
            String jsonPath = dataFile.getAbsolutePath();
            String dataJson = "";
            String firstImageFile = null;
            String firstImageUrl = null;
            try {

                dataJson = IOUtils.readFileAsString(dataFile);
                JSONObject rootJson = new JSONObject(dataJson);
                // The file must have the envelope written by saveJsonData; a missing data.pdata
                // throws here and skips all edits.
                JSONObject pdata = rootJson.optJSONObject("data").optJSONObject("pdata");

                JSONObject musicJson = pdata.optJSONObject("music");
                int musicVersion = musicJson.optInt("version");
                if (musicVersion == 0) {
                    musicJson.put("version", 1);
                }

                musicJson.put("name", mEditorModel.getMusicName() == null ? "" : mEditorModel.getMusicName());
                musicJson.put("id", mEditorModel.getMusicUrl() == null ? "" : mEditorModel.getMusicUrl());
                musicJson.put("material_id", mEditorModel.getMaterialId() == null ? "" : mEditorModel.getMaterialId());
                musicJson.put("type", mEditorModel.getMusicType() == null ? "" : mEditorModel.getMusicType());
                musicJson.put("reportData", mEditorModel.getMusicReportData() == null ? "" : mEditorModel.getMusicReportData());
                String musicUrl = mEditorModel.getMusicUrl() == null ? "" : mEditorModel.getMusicUrl();
                if (!TextUtils.isEmpty(musicUrl)) {
                    // 删除 url
                    musicJson.remove("url");
                }


                pdata.put("music", musicJson);

                JSONObject barrageJson = pdata.optJSONObject("barrage");
                barrageJson.put("isUseBarrage", mEditorModel.isUseBarrage());
                barrageJson.put("canUserSend", mEditorModel.isCanUserSend());

                String placeholder = barrageJson.optString("inputPlaceholder");
                if (TextUtils.isEmpty(placeholder)) {
                    barrageJson.put("inputPlaceholder", "你想说些什么...");
                }
                pdata.put("barrage", barrageJson);

                JSONArray pageArray = pdata.optJSONArray("json");
                removeHideJsonPropertiesOnMaterial(pageArray);

                try {
                    JSONObject firstPageJson = pageArray.optJSONObject(0);
                    // Remembers the first page's screenshot path and thumbnail as they are in the
                    // file, before any page upload below changes them.
                    firstImageFile = firstPageJson.optString("shotPath");
                    firstImageUrl = firstPageJson.optString("thumbnail");
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }

                // Adds form, vote, relay and lottery parameters to mParam, and may add "form"
                // entries to pdata before it is serialized.
                checkSpecialData(model.getType(), pageArray, pdata, mParam);

                if ("video".equals(model.getType())) {
                    try {
                        // For "video", every page size is set to the spec size. A missing spec or
                        // page size stops this loop but not the save.
                        JSONObject spec = pdata.getJSONObject("spec");
                        int width = spec.getInt("width");
                        int height = spec.getInt("height");
                        for (int i = 0; i < pageArray.length(); i++) {
                            JSONObject page = pageArray.optJSONObject(i);
                            JSONObject sizeJson = page.getJSONObject("size");
                            sizeJson.put("width", width);
                            sizeJson.put("height", height);
                            page.put("size", sizeJson);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // For "video" and "maka", each page's screenshot is uploaded under a random name
                // "image/<uuid>.jpg". On success the local shotPath is replaced by the uploaded
                // key as the page thumbnail. Pages without an existing screenshot file are
                // skipped.
                if ("video".equals(model.getType()) || "maka".equals(model.getType())) {
                    long long_duration = 0;
                    for (int i = 0; i < pageArray.length(); i++) {
                        JSONObject page = pageArray.optJSONObject(i);
                        if (page == null) {
                            continue;
                        }
                        long stayTime = page.optLong("stayTime");
                        long_duration += stayTime;

                        // 上传页面截图
                        String shotPath = page.optString("shotPath");
                        if (shotPath == null) {
                            continue;
                        }
                        File file = new File(shotPath);
                        if (!file.exists()) {
                            continue;
                        }
                        String name = UUID.randomUUID() + "." + "jpg";
                        String uploadKey = String.format(Locale.ENGLISH, "image/%s", name);
                        String picturePath = file.getAbsolutePath();
                        UploadParam imageParam = new UploadParam(uploadKey, picturePath);
                        imageParam.contentType = "image/jpeg";
                        boolean result = UploadService.getInstance().uploadData(imageParam, null);

                        // A failed screenshot is recorded as connected or offline. The first two
                        // failures across all actions end the upload with false; after that the
                        // page keeps its local path and the loop goes on.
                        if (result) {
                            page.remove("shotPath");
                            page.put("thumbnail", imageParam.key);
                        } else {
                            if (NetworkUtils.isConnected()) {
                                EditorSaveTrack.getInstance().saveFailTrack("upload_pic_fail", "1002", "");
                            } else {
                                EditorSaveTrack.getInstance().saveFailTrack("upload_pic_fail", "1001", "");
                            }
                            // 上传失败，重试 2 次
                            if (mSaveTimes < 2) {
                                mSaveTimes++;
                                return false;
                            }
                        }
                    }
                    // For "video", the duration goes into both the parameters and the work. The
                    // first image comes from the thumbnail read before this loop, not from a key
                    // uploaded above.
                    if ("video".equals(model.getType())) {
                        String duration = String.valueOf(long_duration);
                        mParam.put("duration", duration);
                        model.setDuration(duration);
                        if (!TextUtils.isEmpty(firstImageUrl)) {
                            model.setFirstImage(firstImageUrl);
                        }
                    }
                }
                // Fonts are subset after screenshots, so fontUrl lands in the same JSON that is
                // written back just below.
                setupFontUrl(pageArray, model.getUid(), model.getWorkId());

                try {
                    JSONObject history = pdata.optJSONObject("history");
                    if (history == null) {
                        history = new JSONObject();
                        pdata.put("history", history);
                    }
                    history.putOpt(KEY_SAVE_TIME, SIMPLE_DATE_FORMAT.format(System.currentTimeMillis()));
                } catch (Throwable e) {
                    e.printStackTrace();
                    Lg.w(TAG, "添加历史数据失败", e);
                    CrashReport.postCatchedException(e);
                }

                dataJson = rootJson.toString();
                // The file is written back because the JSON upload below reads from the file path,
                // not from dataJson.
                IOUtils.writeToFile(dataJson, dataFile);
            } catch (Throwable e) {
                // Any failure in the edits is recorded and reported, but the method goes on to
                // upload the file. In that case the file still holds its earlier content.
                if (NetworkUtils.isConnected()) {
                    EditorSaveTrack.getInstance().saveFailTrack("upload_pic_fail", "1002", e.toString());
                } else {
                    EditorSaveTrack.getInstance().saveFailTrack("upload_pic_fail", "1001", e.toString());
                }
                e.printStackTrace();
                Lg.w(TAG, "上传作品Json和image出错", e);
                CrashReport.postCatchedException(e);
            }
            UploadParam dataParam = new UploadParam(key, jsonPath);
            boolean s = UploadService.getInstance().uploadData(dataParam, null);

            // 上传失败，不继续
            if (!s) {
                EditorSaveTrack.getInstance().saveFailTrack("fe_upload_json_fail", "1002", "");
                return false;
            }
            // The uploaded key becomes the work's JSON url, and the same text is cached locally
            // under that key.
            model.setJsonUrl(dataParam.key);
            ProjectManager.this.saveJsonToCache(dataParam.key, dataJson);
            boolean success = true;
            // Poster-like types upload their images under "/poster/<id>/<id>_v<version>...".
            // Multi-page actions upload each given path with an index suffix, and the others
            // upload the model's single share image.
            if ("poster".equals(model.getType()) || "weixinsucai".equals(model.getType()) ||
                    "dianshangsucai".equals(model.getType())) {
                if (mPaths != null && isMorePageType) {
                    for (int i = 0; i < mPaths.length; i++) {
                        String picturePath;
                        String path = mPaths[i];
                        // The extension test ignores case: "a.GIF" is stored as .gif and
                        // everything else as .jpg.
                        if (path.toLowerCase().endsWith(".gif")) {
                            picturePath = String.format(Locale.ENGLISH, "/poster/%s/%s_v%d_%d.gif",
                                    mEditorModel.getEventId(),
                                    mEditorModel.getEventId(),
                                    mEditorModel.getVersion(),
                                    i);
                        } else {
                            picturePath = String.format(Locale.ENGLISH, "/poster/%s/%s_v%d_%d.jpg",
                                    mEditorModel.getEventId(),
                                    mEditorModel.getEventId(),
                                    mEditorModel.getVersion(),
                                    i);
                        }

                        UploadParam imageParam = new UploadParam(picturePath, path);
                        imageParam.contentType = "image/jpeg";
                        // success holds the last image's result. Once mSaveTimes has reached 2, a
                        // failed image makes the method return false at the end instead of exiting
                        // early.
                        success = UploadService.getInstance().uploadData(imageParam, null);

                        if (success) {
                            if (i == 0) {
                                // Only a successful upload of the page at index 0 sets the work's
                                // first image.
                                model.setFirstImage(imageParam.key);
                            }
                        } else {
                            EditorSaveTrack.getInstance().saveFailTrack("upload_pic_fail", "1002", "");
                            //上传失败重试2次
                            if (mSaveTimes < 2) {
                                mSaveTimes++;
                                return false;
                            }
                        }
                    }
                } else {
                    // The share image path must be non-null, since it is lower-cased without a
                    // check; setupPosterImageFile is what fills it in.
                    String path = mEditorModel.getShareImage();
                    String picturePath;
                    if (path.toLowerCase().endsWith(".gif")) {
                        picturePath = String.format(Locale.ENGLISH, "/poster/%s/%s_v%d.gif",
                                mEditorModel.getEventId(),
                                mEditorModel.getEventId(),
                                mEditorModel.getVersion());
                    } else {
                        picturePath = String.format(Locale.ENGLISH, "/poster/%s/%s_v%d.jpg",
                                mEditorModel.getEventId(),
                                mEditorModel.getEventId(),
                                mEditorModel.getVersion());
                    }

                    UploadParam imageParam = new UploadParam(picturePath, path);
                    imageParam.contentType = "image/jpeg";
                    success = UploadService.getInstance().uploadData(imageParam, null);
                    if (success) {
                        model.setFirstImage(imageParam.key);
                    } else {
                        EditorSaveTrack.getInstance().saveFailTrack("upload_pic_fail", "1002", "");
                        //上传失败重试2次
                        if (mSaveTimes < 2) {
                            mSaveTimes++;
                            return false;
                        }
                    }
                }
            } else if ("video".equals(model.getType()) && !ignoreImage) {
                String picturePath = String.format(Locale.ENGLISH, "/video/%s/%s_v%d.jpg",
                        mEditorModel.getEventId(),
                        mEditorModel.getEventId(),
                        mEditorModel.getVersion());

                UploadParam imageParam = new UploadParam(picturePath, firstImageFile);
                imageParam.contentType = "image/jpeg";
                boolean imageResult = UploadService.getInstance().uploadData(imageParam, null);
                if (imageResult) {
                    model.setFirstImage(imageParam.key);
                } else {
                    EditorSaveTrack.getInstance().saveFailTrack("upload_pic_fail", "1002", "");
                }
            }
            // Resets the shared failure counter whenever this point is reached, even when the last
            // poster image failed.
            mSaveTimes = 0;
            return success;
        }

        /**
         * Returns 0 both after a success and after an update failure, so the code alone doesn't
         * tell the two apart.
         */
        public int getCode() {
            return mCode;
        }

        public String getMessage() {
            return mMessage;
        }

        /**
         * Records the failure and passes it to the listener. Codes used by save() are 1 for
         * work-detail failures, 2 for upload failures, 0 for update failures, or the server's HTTP
         * status.
         */
        private void onFailed(int code, String message) {
            mCode = code;
            mMessage = message;
            if (mProjectSaveListener != null) {
                mProjectSaveListener.onSaveFailed(code, message);
            }
        }

        /**
         * Null when the work's details couldn't be loaded or created in the last save.
         */
        public MyProjectModel getProjectModel() {
            return mProjectModel;
        }
    }

    /**
     * save() calls the MyProjectModel success callback and onSaveFailed; the int-progress callback
     * isn't called by this class.
     */
    public interface ProjectSaveListener {
        void onSaveSuccess(int progress);

        void onSaveSuccess(MyProjectModel response);

        void onSaveFailed(int code, String message);
    }
}
