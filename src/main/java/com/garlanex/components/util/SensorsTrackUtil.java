/*
 * Collects tracking properties for an editor session into a JSONObject, built either from an
 * EditorModel and a source page or from a JSON string such as one returned by getParamsJson. Each
 * successful constructor registers the new instance in a static weak reference, so
 * sendEditorTrackOnCurrentContext reaches the most recently built tracker without keeping it
 * alive.
 */
package com.garlanex.components.util;

import com.common.base.template.bean.MyProjectModel;
import com.garlanex.components.postereditor.model.EditorModel;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策埋点上报,有些字段需要从那些地方传过来,所以自定义这么一个工具
 * 神策的字段需要单独设置属性,而且这个不是静态工具
 */
public class SensorsTrackUtil {

    public static String FROM_MY_WORK = "我的作品";
    public static String FROM_MY_TEMPLATE = "我的模版";
    public static String FROM_STORE_USE = "商城_模版使用";

    /**
     * Null when the JSON constructor fails to parse its input, in which case getParamsJson returns
     * an empty string.
     */
    private JSONObject origin_params;


    /**
     * @param fromPage 来源,为 null 时使用"商城_模版使用"
     */
    public SensorsTrackUtil(EditorModel model, String fromPage) {
        origin_params = new JSONObject();
        try {
            origin_params.put(TEMPLATE_ID, model.getTemplateId());
            origin_params.put(TEMPLATE_NAME, model.getTemplateId());
            origin_params.put(WORK_ID, model.getEventId());

            origin_params.put(SECOND_CATEGORY, MyProjectModel.secondCategoryId2Type(model.getSecondCategory()));
            origin_params.put(THIRD_CATEGORY, "");

            origin_params.put(FORWARD_SOURCE, fromPage == null ? "商城_模版使用" : fromPage);
            // Set only after every put succeeds; a JSONException leaves the previous tracker
            // registered and origin_params partly filled.
            sCurrentTrackerWeakRef = new WeakReference<>(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public SensorsTrackUtil(String json) {
        try {
            origin_params = new JSONObject(json);
            sCurrentTrackerWeakRef = new WeakReference<>(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getParamsJson() {
        return origin_params != null ? origin_params.toString() : "";
    }

    public JSONObject getOriginParams() {
        return origin_params;
    }

    /**
     * These keys are instance initializers, so they are assigned before any constructor body runs
     * even though they are declared below the constructors.
     */
    private String VIP_TYPE = "vip_type";
    private String WORK_ID = "work_id";
    private String TEMPLATE_ID = "template_id";
    private String TEMPLATE_NAME = "template_name";
    private String SECOND_CATEGORY = "second_category";
    private String THIRD_CATEGORY = "third_category";
    private String FORWARD_SOURCE = "forward_source";
    private String OP_PAGE_NAME = "op_page_name";
    private String EVENT = "_event";

    public void sendEditorTrack(String op_page_name, String event) {
        try {
            // Copies through a string round trip, so the added op_page_name and _event keys stay
            // out of origin_params for later calls.
            JSONObject jobj = new JSONObject(origin_params.toString());
            jobj.put(OP_PAGE_NAME, op_page_name);
            jobj.put(EVENT, event);
        } catch (JSONException e) {
        }
    }

    private static WeakReference<SensorsTrackUtil> sCurrentTrackerWeakRef;

    public static void sendEditorTrackOnCurrentContext(String op_page_name, String event) {
        // Reads the static field once, so the null check and get act on the same reference.
        WeakReference<SensorsTrackUtil> currentTrackerRef = sCurrentTrackerWeakRef;
        if (currentTrackerRef == null) {
            return;
        }
        SensorsTrackUtil tracker = currentTrackerRef.get();
        if (tracker != null) {
            tracker.sendEditorTrack(op_page_name, event);
        }
    }

}
