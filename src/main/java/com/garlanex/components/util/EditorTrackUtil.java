/*
 * Builds analytics event payloads for the poster editor. Two private builders turn an EditorModel
 * or a MyProjectModel into a map of shared work and template fields. Each public event method adds
 * its own keys to that map and passes it to Track.track under a fixed event name. When the
 * EditorModel builder gets a null project, it falls back to the editor's current project through
 * the static context, so that path works only between setContext and releaseContext. Null strings
 * are written as empty strings, and the JSON getters return the shared fields as text that the
 * string overload of editorKeyOperation can extend.
 */
package com.garlanex.components.util;

import android.content.Context;
import android.text.TextUtils;

import com.common.base.template.bean.MyProjectModel;
import com.garlanex.components.Track;
import com.garlanex.components.h5editor.data.Spec;
import com.garlanex.components.h5editor.utils.PathAndPerformanceTrack;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.model.EditorModel;
import com.garlanex.components.util.string.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorTrackUtil {

    /**
     * Read only when generateCommonParamsFromEditorModel receives a null project. While it is
     * null, that fallback returns an empty map.
     */
    private static Context CONTEXT;
    private static final String TAG = "EditorTrackUtil";

    private static final String TRACK_WORK_ID = "work_id";
    private static final String TRACK_WORK_TYPE = "work_type";
    private static final String TRACK_SPEC_NAME = "spec_name";
    private static final String TRACK_TEMPLATE_ID = "template_id";
    private static final String TRACK_TEMPLATE_NAME = "template_name";
    private static final String TRACK_FIRST_TEMPLATE = "first_template";
    private static final String TRACK_SECOND_TEMPLATE = "second_template";
    private static final String TRACK_PRICE_PER_COMMODITY = "pricePerCommodity";
    private static final String TRACK_DESIGNER_ID = "designer_id";
    private static final String TRACK_DESIGNER_NAME = "designer_name";
    private static final String TRACK_IS_FREE = "is_free";
    private static final String TRACK_IS_VIP_FREE = "is_vip_free";

    /**
     * These keys are public and not final, so a reassignment anywhere changes the key that every
     * later event uses.
     */
    public static String TRACK_FORWARD_EVENT_ID = "forward_event_id";
    public static String TRACK_USE_MODE = "use_mode";

    public static String TRACK_TOPIC_ID = "topic_id";

    public static String TRACK_TOPIC_NAME = "topic_name";

    public static String TRACK_MODULE_NAME = "module_name";

    public static String TRACK_SORT_ORDER = "sort_order";

    public static void setContext(Context context) {
        CONTEXT = context;
    }

    public static void releaseContext() {
        CONTEXT= null;
    }

    /**
     * Resolves the project first: the argument, then the EditorController found for CONTEXT. If
     * neither gives a project, it returns an empty map and no common fields are sent.
     */
    private static Map<String, Object> generateCommonParamsFromEditorModel(EditorModel project) {
        Map<String, Object> map = new HashMap<>();
        String specUtil = "";
        if (project== null) {
            if (CONTEXT == null) {
                return map;
            }
            EditorController controller = EditorHelper.get(CONTEXT);
            if (controller != null) {
                project = controller.getProject();
            }

            if (project== null) {
                return map;
            }
        }

        // The spec's export format is lowercased only to test for "gif". For example, "Gif"
        // becomes "gif", so work_type is "GIF". With no spec, specUtil stays "" and the project's
        // edit type is used.
        Spec spec = project.getSpecDetail();
        if (spec != null) {
            String tmp = project.getSpecDetail().getExportFormat();
            if (tmp == null) {
                tmp = "";
            }
            specUtil = tmp.toLowerCase();
        }

        map.put(TRACK_WORK_ID, checkStringNull(project.getEventId()));
        map.put(TRACK_WORK_TYPE, specUtil.contains("gif") ? "GIF" : checkStringNull(project.getEditType()));
        // Writes an empty spec name rather than leaving the key out when there is no spec detail.
        map.put(TRACK_SPEC_NAME, project.getSpecDetail() != null ? checkStringNull(project.getSpecDetail().getSpec()) : "");
        map.put(TRACK_TEMPLATE_ID, checkStringNull(project.getTemplateId()));
        map.put(TRACK_TEMPLATE_NAME, checkStringNull(project.getTitle()));
        map.put(TRACK_FIRST_TEMPLATE, checkStringNull(project.getCategory()));
        map.put(TRACK_SECOND_TEMPLATE, checkStringNull(project.getSecondCategory()));
        // The price goes in as returned, without the empty-string substitution used for the text
        // fields.
        map.put(TRACK_PRICE_PER_COMMODITY, project.getFloatPrice());
        // Without designer info, both designer keys are absent from the payload rather than empty.
        if (project.getDesignerInfo() != null) {
            map.put(TRACK_DESIGNER_ID, checkStringNull(project.getDesignerInfo().getId()));
            map.put(TRACK_DESIGNER_NAME, checkStringNull(project.getDesignerInfo().getNickname()));
        }
        // is_free is true only for exactly "1", so "0" or "true" give false. A null or empty value
        // leaves the key out entirely.
        if (!TextUtils.isEmpty(project.getEnableLease())) {
            map.put(TRACK_IS_FREE, project.getEnableLease().equals("1"));
        }
        return map;
    }

    /**
     * Unlike the EditorModel builder, a null project here always yields an empty map with no
     * context fallback. The work type is derived from the spec, the price is fixed at 0,
     * is_vip_free is added, and designer keys are never set.
     */
    private static Map<String, Object> generateCommonParamsFromMyProjectModel(MyProjectModel project) {
        Map<String, Object> map = new HashMap<>();
        if (project == null) {
            return map;
        }
        map.put(TRACK_WORK_ID, checkStringNull(project.getWorkId()));
        map.put(TRACK_WORK_TYPE, checkStringNull(MyProjectModel.getEditTypeFromSpec(project.getSpec())));
        map.put(TRACK_SPEC_NAME, checkStringNull(project.getSpecName()));
        map.put(TRACK_TEMPLATE_ID, checkStringNull(project.getTemplateId()));
        map.put(TRACK_TEMPLATE_NAME, checkStringNull(project.getTitle()));
        map.put(TRACK_FIRST_TEMPLATE, checkStringNull(project.getCategoryId()));
        map.put(TRACK_SECOND_TEMPLATE, checkStringNull(project.getSecondaryCategoryId()));
        // The literal 0 is boxed as an Integer, while the EditorModel path stores whatever
        // getFloatPrice returns.
        map.put(TRACK_PRICE_PER_COMMODITY, 0);
        map.put(TRACK_IS_VIP_FREE, project.isVipFree());
        if (!TextUtils.isEmpty(project.getEnableLease())) {
            map.put(TRACK_IS_FREE, project.getEnableLease().equals("1"));
        }
        return map;
    }

    /**
     * An empty map serialises to "{}", so a missing project still gives valid JSON.
     */
    public static String getCommonParamsJsonFromEditorModel(EditorModel project) {
        return new JSONObject(generateCommonParamsFromEditorModel(project)).toString();
    }

    /**
     * This overload takes a MyProjectModel despite its name, and is chosen by the argument's
     * static type.
     */
    public static String getCommonParamsJsonFromEditorModel(MyProjectModel project) {
        return new JSONObject(generateCommonParamsFromMyProjectModel(project)).toString();
    }

    /**
     * Keeps JSON values as strings instead of null, so the payload carries the key with an empty
     * value.
     */
    private static String checkStringNull(final String origin) {
        if (origin == null) {
            return "";
        }
        return origin;
    }


    /******
     * 以下都是各个埋点的方法
     * ****/
    public static void templateEdit(EditorModel project, String forwardEventId, String useMode, boolean isNewWork) {
        Map<String, Object> mps = generateCommonParamsFromEditorModel(project);
        mps.put(TRACK_FORWARD_EVENT_ID, checkStringNull(forwardEventId));
        mps.put(TRACK_USE_MODE, checkStringNull(useMode));
        // This flag is sent as the text "true" or "false", while save_result and material_status
        // are sent as booleans.
        mps.put("is_newwork", isNewWork ? "true" : "false");

        Track.track("template_edit",mps);
    }

    public static void stayTime(EditorModel project, String quitType, String stayTime) {
        Map<String, Object> mps = generateCommonParamsFromEditorModel(project);
        mps.put("quit_type", checkStringNull(quitType));
        mps.put("stay_time", checkStringNull(stayTime));
        // The recent operations are joined with commas, and the last one is also sent as the quit
        // operation. For example, ["crop","text"] gives info "crop,text" and quit_last_operate
        // "text". A null or empty list omits both keys.
        List<String> infoList = PathAndPerformanceTrack.getInstance().fetchRecentOperations();
        if (infoList != null && infoList.size() > 0) {
            mps.put("info", StringUtil.join(",", infoList));
            String quitOp = infoList.get(infoList.size() - 1);
            mps.put("quit_last_operate", quitOp);
        }

        Track.track("editor_stay_time",mps);
    }

    public static void templateSave(EditorModel project, String forwardEventId, boolean saveResult) {
        Map<String, Object> map = generateCommonParamsFromEditorModel(project);
        map.put(TRACK_FORWARD_EVENT_ID, checkStringNull(forwardEventId));
        // The result is stored as a boolean, not as text.
        map.put("save_result", saveResult);

        Track.track("template_save",map);
    }

    public static void editorSaveGotoPurchase(EditorModel project) {
        Map<String, Object> map = generateCommonParamsFromEditorModel(project);

        Track.track("editor_save_goto_purchase",map);
    }

    /**
     * Both workShare overloads send the same event with the same extra keys; they differ only in
     * which builder fills the common fields.
     */
    public static void workShare(EditorModel project, String shareMode, String forwardEventId, String shareChannel) {
        Map<String, Object> map = generateCommonParamsFromEditorModel(project);
        map.put("share_mode", checkStringNull(shareMode));
        map.put(TRACK_FORWARD_EVENT_ID, checkStringNull(forwardEventId));
        map.put("share_channel", checkStringNull(shareChannel));

        Track.track("work_share",map);
    }

    public static void workShare(MyProjectModel project, String shareMode, String forwardEventId, String shareChannel) {
        Map<String, Object> map = generateCommonParamsFromMyProjectModel(project);
        map.put("share_mode", checkStringNull(shareMode));
        map.put(TRACK_FORWARD_EVENT_ID, checkStringNull(forwardEventId));
        map.put("share_channel", checkStringNull(shareChannel));

        Track.track("work_share",map);
    }

    public static void templateSaveClick(EditorModel project, String event) {
        Map<String, Object> map = generateCommonParamsFromEditorModel(project);
        // The event value is stored as given, without the checkStringNull step the other string
        // parameters get.
        map.put("_event", event);

        Track.track("template_save_click",map);
    }

    public static void editorKeyOperation(EditorModel project, String key_operation) {
        Map<String, Object> map = generateCommonParamsFromEditorModel(project);
        // key_operation is stored as given, so a null argument becomes a null map value.
        map.put("key_operation", key_operation);
        Track.track("editor_key_operation",map);
    }

    /**
     * Same payload as the two-argument version, but the caller picks the event name.
     */
    public static void editorKeyOperation(EditorModel project, String name, String key_operation) {
        Map<String, Object> map = generateCommonParamsFromEditorModel(project);
        map.put("key_operation", key_operation);
        Track.track(name,map);
    }

    public static void editorKeyOperation(MyProjectModel project, String key_operation) {
        Map<String, Object> map = generateCommonParamsFromMyProjectModel(project);
        map.put("key_operation", key_operation);

        Track.track("editor_key_operation",map);
    }

    /**
     * Meant for strings produced by getCommonParamsJsonFromEditorModel, so the common fields can
     * be computed once and reused. If the text is not valid JSON, the stack trace is printed and
     * no event is sent.
     */
    public static void editorKeyOperation(String jsonStr, String key_operation) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            json.put("key_operation", key_operation);
            // Passes a JSONObject rather than a map, so Track.track must accept both forms.
            Track.track("editor_key_operation",json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void editorMaterialPanelShow(EditorModel project, String panel_type) {
        Map<String, Object> map = generateCommonParamsFromEditorModel(project);
        // panel_type is stored as given, without null substitution.
        map.put("panel_type", panel_type);

        Track.track("editor_material_panel_show",map);
    }

    public static void editorMaterialClick(EditorModel project, String material_group_type, String material_type, String material_id, float material_price, String material_from, boolean material_status, String material_size) {
        Map<String, Object> map = generateCommonParamsFromEditorModel(project);
        map.put("material_group_type", checkStringNull(material_group_type));
        map.put("material_type", checkStringNull(material_type));
        map.put("material_id", checkStringNull(material_id));
        // The price stays a float and the status a boolean, so they keep their numeric and boolean
        // JSON types.
        map.put("material_price", material_price);
        map.put("material_from", checkStringNull(material_from));
        map.put("material_status", material_status);
        map.put("material_size", checkStringNull(material_size));

        Track.track("editor_material_click",map);
    }

}
