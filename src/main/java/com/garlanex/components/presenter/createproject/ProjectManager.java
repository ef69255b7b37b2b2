/*
 * Creates and updates editor projects on the server. createProject posts the project fields,
 * uploads the page JSON wrapped as {code:200, data:{pdata:...}} to OSS under
 * "<workId>/<workId>_v<version>.json", then PUTs the uploaded key and version back to the new
 * project. updateProject does the same upload and PUT for an existing project, or only the PUT
 * when no page data is given. findNewFormData scans the pages for form elements, stamps save
 * metadata into pdata and returns form descriptions sent as new_form_data, alongside form_data.
 * Outcomes go to the ProjectCallback given to the constructor.
 */
package com.garlanex.components.presenter.createproject;

import android.text.TextUtils;
import android.util.Log;

import com.common.base.template.bean.MyProjectModel;
import com.common.base.template.bean.TemplateModel;
import com.google.gson.reflect.TypeToken;
import com.garlanex.components.MakaApplicationLike;
import im.zebra.user.UserManager;
import com.garlanex.components.util.http.AliOssUploadUtil;
import com.garlanex.components.util.http.OkHttpCallback;
import com.garlanex.components.util.http.OkHttpUtil;
import com.garlanex.components.util.http.OssUploadUtil;
import com.garlanex.components.util.model.BaseDataModel;
import com.garlanex.components.util.string.StringUtil;
import com.garlanex.components.util.system.SystemUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectManager {
    private static final String TAG = "ProjectManager";
    private ProjectCallback mProjectCallback;
    /**
     * Gson type for BaseDataModel<MyProjectModel> responses, built once and shared by every
     * request this class sends.
     */
    private Type mTypeToken;

    public interface ProjectCallback {
        void onCreateSuccess(MyProjectModel myProjectModel);

        void onCreateError();

        void onUpdateSuccess(MyProjectModel myProjectModel);

        void onUpdateError();
    }

    public ProjectManager(ProjectCallback projectCallback) {
        mProjectCallback = projectCallback;
        mTypeToken = new TypeToken<BaseDataModel<MyProjectModel>>() {
        }.getType();
    }

    /**
     * map is changed in place: editor_version is always set, and form_data is added when pData
     * holds a non-empty "form" array. Invalid pData is only logged here; the POST still goes out,
     * and parsing pData again in the success handler then ends in onCreateError.
     */
    public void createProject(final String pData, Map<String, String> map) {
        map.put("editor_version", "2");
        try {
            JSONObject object = new JSONObject(pData);
            Log.i(TAG, "pdata=" + pData);
            JSONArray array = object.optJSONArray("form");
            if (array != null && array.length() > 0) {
                Log.i(TAG, "form=" + array.toString());
                map.put("form_data", array.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The project has no work id yet, so null is passed in its place.
        String url = com.garlanex.components.postereditor.api.ProjectManager.buildUrl(null, UserManager.getInstance().getUserId());
        OkHttpUtil.getInstance().postData(mTypeToken, url, map, new OkHttpCallback<MyProjectModel>() {
            @Override
            public void onLoadSuccess(BaseDataModel<MyProjectModel> pageModelBaseDataModel) {
                try {
                    final MyProjectModel model = pageModelBaseDataModel.getData();
                    // The first file is one version past what the server returns; e.g. server
                    // version 3 gives "<workId>/<workId>_v4.json" and version=4 in the PUT.
                    final int version = model.getVersion() + 1;
                    String fileName = model.getWorkId() + File.separator + model.getWorkId() + "_v" + version + ".json";
                    final JSONObject pJson = new JSONObject(pData);
                    JSONObject dataObj = new JSONObject();
                    dataObj.put("code", 200);
                    JSONObject pdataObj = new JSONObject();
                    pdataObj.put("pdata", pJson);
                    dataObj.put("data", pdataObj);
                    AliOssUploadUtil.getInstance().addWorkTask(dataObj.toString(), fileName, new OssUploadUtil.UpLoadOver() {
                        @Override
                        public void onUpLoadOver(String key, int fileSize, int width, int height) {
                            Map<String, String> parameMap = new HashMap<String, String>();
                            parameMap.put("json_url", key);
                            parameMap.put("version", version + "");
                            // The upload string was built from pJson before this call, so the
                            // history fields it adds reach neither the file nor the request; only
                            // the returned forms and any "form" array it creates are sent.
                            JSONArray newFromDataArray = findNewFormData(pJson);
                            if (newFromDataArray != null && newFromDataArray.length() > 0) {
                                parameMap.put("new_form_data", newFromDataArray.toString());
                            }
                            JSONArray jsonArray = pJson.optJSONArray("form");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                Log.i(TAG, "form=" + jsonArray.toString());
                                parameMap.put("form_data", jsonArray.toString());
                            }
                            OkHttpUtil.getInstance().putData(mTypeToken, com.garlanex.components.postereditor.api.ProjectManager.buildUrl(model.getWorkId(), UserManager.getInstance().getUserId()), parameMap, new OkHttpCallback<MyProjectModel>() {
                                @Override
                                public void onLoadSuccess(BaseDataModel<MyProjectModel> pageModelBaseDataModel) {
                                    try {
                                        // The local model is raised to the stored version, e.g. 3
                                        // becomes 4; the PUT response body is not read.
                                        model.setmVersion(model.getVersion() + 1);
                                        mProjectCallback.onCreateSuccess(model);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        mProjectCallback.onCreateError();
                                    }
                                }
                            });
                        }

                        // Upload, key and data failures all end the create with onCreateError.
                        @Override
                        public void onUploadError() {
                            mProjectCallback.onCreateError();
                        }

                        @Override
                        public void onKeyError() {
                            mProjectCallback.onCreateError();
                        }

                        @Override
                        public void onDataError() {
                            mProjectCallback.onCreateError();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    mProjectCallback.onCreateError();
                }
            }
        });
    }

    /**
     * version is the project's current version. When StringUtil.isEmpty does not report pData
     * empty, the JSON is uploaded as version+1 before the PUT; otherwise map is PUT as given.
     */
    public void updateProject(final String projectId, final int version, String pData, final Map<String, String> map) {
        if (!StringUtil.isEmpty(pData)) {
            final int versionNew = version + 1;
            // E.g. projectId "p1" at version 2 gives "p1/p1_v3.json".
            String fileName = projectId + File.separator + projectId + "_v" + versionNew + ".json";
            JSONObject dataObj = null;
            try {
                JSONObject pJson = new JSONObject(pData);
                Log.i(TAG, "pdata=" + pData);
                // Called before "form" is read, so any "form" array created inside that call is
                // also sent in form_data.
                JSONArray newFormData = findNewFormData(pJson);
                if (newFormData != null && newFormData.length() > 0) {
                    map.put("new_form_data", newFormData.toString());
                }
                JSONArray formJson = pJson.optJSONArray("form");
                if (formJson != null && formJson.length() > 0) {
                    Log.i(TAG, "form=" + formJson.toString());
                    map.put("form_data", formJson.toString());
                }
                // Unlike createProject, the wrapper is built after findNewFormData, so the
                // uploaded file carries its history block and any "form" array it added.
                dataObj = new JSONObject();
                dataObj.put("code", 200);
                JSONObject pdataObj = new JSONObject();
                pdataObj.put("pdata", pJson);
                dataObj.put("data", pdataObj);
            } catch (JSONException e) {
                e.printStackTrace();
                mProjectCallback.onUpdateError();
                return;
            }
            // If pData is not valid JSON, the update has already ended above.
            AliOssUploadUtil.getInstance().addWorkTask(dataObj.toString(), fileName, new OssUploadUtil.UpLoadOver() {
                @Override
                public void onUpLoadOver(String key, int fileSize, int width, int height) {
                    // The caller's map gains json_url and version, and that same map is PUT.
                    map.put("json_url", key);
                    map.put("version", versionNew + "");
                    updateData(projectId, map);
                }

                @Override
                public void onUploadError() {
                    mProjectCallback.onUpdateError();
                }

                @Override
                public void onKeyError() {
                    mProjectCallback.onUpdateError();
                }

                @Override
                public void onDataError() {
                    // Data errors share the upload-error path and end in onUpdateError.
                    onUploadError();
                }
            });
        } else {
            updateData(projectId, map);
        }
    }

    private void updateData(final String mWorkInfoId, final Map<String, String> mParams) {
        // Checked before the user id is read for the URL, so a missing user manager ends the
        // update with onUpdateError instead of sending a request.
        if (UserManager.getInstance() == null) {
            mProjectCallback.onUpdateError();
            return;
        }
        String url = com.garlanex.components.postereditor.api.ProjectManager.buildUrl(mWorkInfoId, UserManager.getInstance().getUserId());
        OkHttpUtil.getInstance().putData(mTypeToken, url, mParams,
                new OkHttpCallback<MyProjectModel>() {
                    @Override
                    public void onLoadSuccess(BaseDataModel<MyProjectModel> pageModelBaseDataModel) {
                        try {
                            // A response without data still counts as success, with null passed to
                            // onUpdateSuccess.
                            if (pageModelBaseDataModel.getData() != null) {
                                mProjectCallback.onUpdateSuccess(pageModelBaseDataModel.getData());
                            } else {
                                mProjectCallback.onUpdateSuccess(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mProjectCallback.onUpdateError();
                        }
                    }
                });
    }

    public static Map<String, String> getCreateParam(String id, TemplateModel dataModel, String firstImg) {
        Map<String, String> map = new HashMap<String, String>();
        if (dataModel != null) {
            map.put("title", dataModel.getTitle());
            map.put("content", dataModel.getDescription());
            map.put("industry_id", dataModel.getIndustryId() + "");
            map.put("function_id", dataModel.getFunctionId() + "");
            map.put("template_id", dataModel.getTemplateId());
            map.put("thumb", dataModel.getThumb());
        }
        if (id.startsWith("@")) {
            map.put("template_id", id.substring(1));
        } else {
            map.put("template_id", id);
        }
        if (!StringUtil.isEmpty(firstImg)) {
            map.put("first_img", firstImg);
        }
        Log.i(TAG, "param=" + map);
        return map;
    }


    private class PDataModel {
        JSONObject pdata;
    }

    /**
     * Returns null only when pdata has no "json" array; otherwise an array, possibly empty, of
     * newForm descriptions. pdata is changed in place: its history block is set and eleform items
     * are appended to its "form" array.
     */
    public static JSONArray findNewFormData(JSONObject pdata) {
        JSONArray jsonArray = pdata.optJSONArray("json");
        if (jsonArray == null) return null;
        JSONArray formList = pdata.optJSONArray("form");

        try {
            JSONObject history = pdata.optJSONObject("history");
            if (history == null) {
                history = new JSONObject();
                pdata.put("history", history);
            }
            // Each save overwrites saveTime, platform, version and browser; putOpt skips null
            // values, so a null version or device string leaves any earlier value in place.
            history.putOpt("saveTime", com.garlanex.components.postereditor.api.ProjectManager.SIMPLE_DATE_FORMAT.format(System.currentTimeMillis()));
            history.putOpt("platform", "android");
            history.putOpt("version", SystemUtil.getVersionName(MakaApplicationLike.getContext()));
            history.putOpt("browser", SystemUtil.getDeviceVersion());
        } catch (Throwable e) {
            // Catching Throwable keeps a metadata failure from stopping the form scan below.
            e.printStackTrace();
        }

        /**
         * 获取新表单列表
         */
        JSONArray listFormIds = new JSONArray();
        try {
            // Pages that are not objects or have no "content" key are skipped.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject page = jsonArray.optJSONObject(i);
                if (page == null) continue;
                if (!page.has("content")) continue;

                JSONArray contentArray = page.optJSONArray("content");
                for (int j = 0; j < contentArray.length(); j++) {
                    JSONObject item = contentArray.optJSONObject(j);
                    String type = item.optString("type");
                    // Each newForm item becomes a {title, form_id, modules} entry in the returned
                    // array, with title defaulting to an empty string.
                    if ("newForm".equals(type)) {
                        String formId = item.optString("formid");
                        String title = item.optString("title", "");
                        JSONArray fields = item.optJSONArray("inputs");

                        JSONObject formObject = new JSONObject();
                        formObject.putOpt("title", title);
                        formObject.putOpt("form_id", formId);

                        JSONArray fieldsArray = new JSONArray();
                        if (fields != null) {
                            for (int k = 0; k < fields.length(); k++) {
                                JSONObject fieldObj = fields.optJSONObject(k);
                                JSONObject field = new JSONObject();
                                field.put("title", fieldObj.optString("str"));
                                field.put("module_id", fieldObj.optString("moduleId"));

                                // module_type keeps oType, while module_alias prefers "Type" when
                                // it is non-empty: oType "x" with Type "y" gives module_type "x"
                                // and module_alias "y"; with Type empty both are "x".
                                String oType = fieldObj.optString("oType");
                                String type2 = fieldObj.optString("Type");
                                field.put("module_type", oType);
                                if (!TextUtils.isEmpty(type2)) {
                                    oType = type2;
                                }
                                field.put("module_alias", oType);
                                // Put at index k, so modules keep the order of the inputs.
                                fieldsArray.put(k, field);
                            }
                        }
                        formObject.putOpt("modules", fieldsArray);
                        listFormIds.put(formObject);

                    } else if ("eleform".equals(type)) {
                        // eleform items go into pdata's own "form" array, not the returned list; a
                        // missing array is created and attached to pdata, so callers reading
                        // "form" afterwards see it.
                        if (formList == null) {
                            formList = new JSONArray();
                            pdata.put("form", formList);
                        }
                        JSONArray qListArray = item.optJSONArray("qlist");

                        if (qListArray != null) {
                            JSONObject list = new JSONObject();
                            // The entry is added before it is filled; it is the same object, so
                            // the later puts still show up in formList.
                            formList.put(list);
                            String formId = item.optString("formid");
                            String title = item.optString("title", "");
                            list.put("formid", formId);
                            list.put("title", title);
                            JSONArray fields = new JSONArray();
                            list.put("fields", fields);
                            for (int k = 0; k < qListArray.length(); k++) {
                                JSONObject unit = qListArray.getJSONObject(k);
                                // Copies only id, name and type from each qlist entry; this
                                // constructor skips any of those names the entry lacks.
                                JSONObject field = new JSONObject(unit, new String[]{"id", "name", "type"});
                                fields.put(field);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the scan throws partway, the entries gathered so far are still returned.
        return listFormIds;
    }
}
