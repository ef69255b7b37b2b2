/*
 * Sends editor analytics events: a shared map of work and template attributes is filled from the
 * current project, then merged into each event's own parameters before Track.track is called.
 * Callers are expected to call initData before tracking and to stamp a start time with initTime,
 * setIsPreview or initSaveTime before an event whose duration is measured from it. Every sender
 * except commonTrack also appends a short label to a five-entry history of recent operations. A
 * second group of start/finish pairs measures save, export and share durations and reports them
 * through SLSUtil with JSON-encoded parameters.
 */
package com.garlanex.components.h5editor.utils;

import android.text.TextUtils;

import com.common.base.template.bean.MyProjectModel;
import com.common.base.utils.SLSUtil;
import com.garlanex.components.Track;
import com.garlanex.components.postereditor.model.EditorModel;
import com.garlanex.components.util.gson.GsonUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 编辑器的路径与性能数据埋点
 */

public class PathAndPerformanceTrack {
    private static final String TAG = "EditorTrackUtil";
    public static String TRACK_FORWARD_EVENT_ID = "forward_event_id";
    public static String TRACK_USE_MODE = "use_mode";

    /**
     * 作品的唯一标识
     */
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
     * Created on the first getInstance call, with no locking around the check.
     */
    private static PathAndPerformanceTrack INSTANCE;
    /**
     * Baseline for the $event_duration of the three track overloads; set by initTime and
     * setIsPreview.
     */
    private long mTime = 0;
    /**
     * Baseline for the duration reported by trackPreview, set by initSaveTime.
     */
    private long mSaveTime = 0;
    /**
     * Lets trackPreview report at most once per setIsPreview call.
     */
    private boolean isPreview;

    /**
     * Start stamps and share target for the SLS finish methods; each stays 0 or null until its
     * start method runs.
     */
    String channel;
    long saveTime;
    long exportTime;
    long shareTime;


    /**
     * 使用LinkedList保存最近操作
     */
    private List<String> mRecentOperations = new LinkedList<>();

    public static PathAndPerformanceTrack getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PathAndPerformanceTrack();
        }
        return INSTANCE;
    }

    /**
     * Attributes copied into every event. Each initData clears it first, so keys from a previous
     * project, such as designer_id or is_vip_free, never linger into the next one.
     */
    private static Map<String, Object> COMMON_PARAMS;

    public void initData(EditorModel editorModel) {
        if (editorModel == null) {
            return;
        }
        if (COMMON_PARAMS == null) {
            COMMON_PARAMS = new HashMap<>();
        }
        //先清空一遍
        COMMON_PARAMS.clear();
        //给公共参数集合填充数据

        COMMON_PARAMS.put(TRACK_WORK_ID, checkStringNull(editorModel.getEventId()));
        COMMON_PARAMS.put(TRACK_WORK_TYPE, checkStringNull(editorModel.getEditType()));
        // Spec name falls back to empty when the model has no spec detail.
        COMMON_PARAMS.put(TRACK_SPEC_NAME, editorModel.getSpecDetail() == null ? "" : checkStringNull(editorModel.getSpecDetail().getSpec()));
        COMMON_PARAMS.put(TRACK_TEMPLATE_ID, checkStringNull(editorModel.getTemplateId()));
        COMMON_PARAMS.put(TRACK_TEMPLATE_NAME, checkStringNull(editorModel.getTitle()));
        COMMON_PARAMS.put(TRACK_FIRST_TEMPLATE, checkStringNull(editorModel.getCategory()));
        COMMON_PARAMS.put(TRACK_SECOND_TEMPLATE, checkStringNull(editorModel.getSecondCategory()));
        COMMON_PARAMS.put(TRACK_PRICE_PER_COMMODITY, editorModel.getFloatPrice());
        if (editorModel.getDesignerInfo() != null) {
            COMMON_PARAMS.put(TRACK_DESIGNER_ID, checkStringNull(editorModel.getDesignerInfo().getId()));
            COMMON_PARAMS.put(TRACK_DESIGNER_NAME, checkStringNull(editorModel.getDesignerInfo().getNickname()));
        }
        // is_free is true only for the exact string "1"; the key is left out when the lease value
        // is null or empty.
        if (!TextUtils.isEmpty(editorModel.getEnableLease())) {
            COMMON_PARAMS.put(TRACK_IS_FREE, editorModel.getEnableLease().equals("1"));
        }
    }

    public void initData(MyProjectModel model) {
        if (model == null) {
            return;
        }
        if (COMMON_PARAMS == null) {
            COMMON_PARAMS = new HashMap<>();
        }
        //先清空一遍
        COMMON_PARAMS.clear();
        //给公共参数集合填充数据
        COMMON_PARAMS.put(TRACK_WORK_ID, checkStringNull(model.getWorkId()));
        COMMON_PARAMS.put(TRACK_WORK_TYPE, checkStringNull(MyProjectModel.getEditTypeFromSpec(model.getSpec())));
        COMMON_PARAMS.put(TRACK_SPEC_NAME, checkStringNull(model.getSpecName()));
        COMMON_PARAMS.put(TRACK_TEMPLATE_ID, checkStringNull(model.getTemplateId()));
        COMMON_PARAMS.put(TRACK_TEMPLATE_NAME, checkStringNull(model.getTitle()));
        COMMON_PARAMS.put(TRACK_FIRST_TEMPLATE, checkStringNull(model.getCategoryId()));
        COMMON_PARAMS.put(TRACK_SECOND_TEMPLATE, checkStringNull(model.getSecondaryCategoryId()));
        // This model carries no price or designer info: price is fixed at 0 and the designer keys
        // are never set, while is_vip_free is sent only from this variant.
        COMMON_PARAMS.put(TRACK_PRICE_PER_COMMODITY, 0);
        COMMON_PARAMS.put(TRACK_IS_VIP_FREE,model.isVipFree());
        if (!TextUtils.isEmpty(model.getEnableLease())) {
            COMMON_PARAMS.put(TRACK_IS_FREE, model.getEnableLease().equals("1"));
        }

    }

    public void initTime() {
        mTime = System.currentTimeMillis();
    }

    public void setIsPreview() {
        isPreview = true;
        mTime = System.currentTimeMillis();
    }

    public void initSaveTime() {
        mSaveTime = System.currentTimeMillis();
    }

    private String checkStringNull(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }

    public void track(String trackEvent, long eventTime, String error, String event) {
        // Common parameters go in first, so event-specific keys such as error override any entry
        // of the same name.
        Map<String, Object> paramsMap = new HashMap<>();
        if (COMMON_PARAMS != null) {
            paramsMap.putAll(COMMON_PARAMS);
        }
        // A non-positive eventTime skips the duration; otherwise it is eventTime minus mTime, sent
        // as a string, e.g. initTime at 1000 and an event stamped 2500 give "1500". With mTime
        // never set the value is the full timestamp.
        if (eventTime > 0) {
            String time = String.valueOf(eventTime - mTime);
            paramsMap.put("$event_duration", time);
        }
        paramsMap.put("error", checkStringNull(error));
        if (!TextUtils.isEmpty(event)) {
            paramsMap.put("_event", event);
        }
        Track.track(trackEvent, paramsMap);
        recordRecentOperation(trackEvent);
    }

    /**
     * 将用户的操作置入缓存,以便获得用户的路径数据
     */
    public void track(String trackEvent, long eventTime, String error, String event, String forward_event_id) {
        Map<String, Object> paramsMap = new HashMap<>();
        if (COMMON_PARAMS != null) {
            paramsMap.putAll(COMMON_PARAMS);
        }
        if (eventTime > 0) {
            String time = String.valueOf(eventTime - mTime);
            paramsMap.put("$event_duration", time);
        }
        paramsMap.put("error", checkStringNull(error));
        // A missing forward id is sent as an empty string rather than left out.
        paramsMap.put("forward_event_id", checkStringNull(forward_event_id));
        if (!TextUtils.isEmpty(event)) {
            paramsMap.put("_event", event);
        }
        Track.track(trackEvent, paramsMap);
        recordRecentOperation(trackEvent);
    }

    /**
     * 将用户的操作置入缓存,以便获得用户的路径数据
     */
    public void track(String trackEvent, long eventTime, String error) {
        Map<String, Object> paramsMap = new HashMap<>();
        if (COMMON_PARAMS != null) {
            paramsMap.putAll(COMMON_PARAMS);
        }
        // Same duration rule as the other overloads; this one sends neither _event nor a forward
        // id.
        if (eventTime > 0) {
            String time = String.valueOf(eventTime - mTime);
            paramsMap.put("$event_duration", time);
        }
        paramsMap.put("error", checkStringNull(error));
        Track.track(trackEvent, paramsMap);
        recordRecentOperation(trackEvent);
    }

    public void trackPreview() {
        if (!isPreview) {
            return;
        }
        // Clearing the flag before sending makes repeated calls report nothing until setIsPreview
        // runs again.
        isPreview = false;
        Map<String, Object> paramsMap = new HashMap<>();
        if (COMMON_PARAMS != null) {
            paramsMap.putAll(COMMON_PARAMS);
        }
        // Measured from mSaveTime, not from the mTime that setIsPreview sets; if initSaveTime
        // never ran, the value is the whole epoch millisecond count.
        String time = String.valueOf(System.currentTimeMillis() - mSaveTime);
        paramsMap.put("$event_duration", time);
        Track.track("work_preview_click", paramsMap);
        // The history gets the short label preview_click, not the event name.
        recordRecentOperation("preview_click");
    }

    public void templateSave(long eventTime, String forward_event_id, boolean save_result, String error, boolean is_newwork) {
        Map<String, Object> paramsMap = new HashMap<>();
        if (COMMON_PARAMS != null) {
            paramsMap.putAll(COMMON_PARAMS);
        }
        paramsMap.put("forward_event_id", checkStringNull(forward_event_id));
        paramsMap.put("save_result", save_result);
        paramsMap.put("is_newwork", is_newwork);
        // Here eventTime is the start stamp and the duration is now minus it, sent as a number
        // rather than the string used by track.
        paramsMap.put("$event_duration", System.currentTimeMillis() - eventTime);
        paramsMap.put("error", checkStringNull(error));
        Track.track("template_save", paramsMap);
        recordRecentOperation("save");
    }

    public void vipBtn(String button_type, String info_type) {
        Map<String, Object> paramsMap = new HashMap<>();
        if (COMMON_PARAMS != null) {
            paramsMap.putAll(COMMON_PARAMS);
        }
        paramsMap.put("button_type", checkStringNull(button_type));
        paramsMap.put("info_type", checkStringNull(info_type));
        Track.track("editor_vip_btn", paramsMap);
        recordRecentOperation("vip_btn");
    }

    /**
     * Caller params are added after the common ones so they override them; unlike the other
     * senders this one adds nothing to the recent-operation history.
     */
    public void commonTrack(String trackName, HashMap<String, Object> params) {
        Map<String, Object> paramsMap = new HashMap<>();
        if (COMMON_PARAMS != null) {
            paramsMap.putAll(COMMON_PARAMS);
        }
        if (params != null) {
            paramsMap.putAll(params);
        }
        Track.track(trackName, paramsMap);
    }


    /**
     * Keeps only the five newest labels: adding a sixth drops index 0, so after a, b, c, d, e, f
     * the list holds b, c, d, e, f. Null names are ignored.
     */
    public void recordRecentOperation(String operationName) {
        if (operationName != null) {
            mRecentOperations.add(operationName);
            if (mRecentOperations.size() > 5) {
                mRecentOperations.remove(0);//移除表头,即最老的数据
            }
        }
    }

    /**
     * 获得最近用户操作
     */
    public List<String> fetchRecentOperations() {
        // Returns the live list, not a copy, so later operations show up in it and changes made by
        // the caller alter the history.
        return mRecentOperations;
    }


    public void startTrack() {
        saveTime = System.currentTimeMillis();
    }

    /**
     * Sets exportTime, the baseline that exportFinish subtracts from.
     */
    public void startImport() {
        exportTime = System.currentTimeMillis();
    }

    public void startShare(String to) {
        shareTime = System.currentTimeMillis();
        // Stored for shareFinish, which sends it as share_type.
        channel = to;
    }

    public void saveFinish(EditorModel mEditorData, String resultCode, boolean isSuccess, SLSUtil.Level level) {
        // mEditorData must be non-null. Without a prior startTrack, saveTime is 0 and the duration
        // becomes the current epoch time; the same holds for the other finish methods and their
        // start stamps.
        long duration = System.currentTimeMillis() - saveTime;
        Map<String, Object> params = new HashMap<>();
        params.put("work_type", mEditorData.getEditType());
        params.put("pid", mEditorData.getEventId());
        SLSUtil.track("work_save", isSuccess, duration, GsonUtil.getDefault().toJson(params), resultCode, level);
    }

    public void exportFinish(String type, String pid, boolean isSuccess) {
        long duration = System.currentTimeMillis() - exportTime;
        Map<String, Object> params = new HashMap<>();
        params.put("work_type", type);
        params.put("pid", pid);
        // Uses the SLSUtil.track form without a level, passing null as the trailing message.
        SLSUtil.track("work_export", isSuccess, duration, GsonUtil.getDefault().toJson(params), null);
    }

    public void shareFinish(String type, String pid, boolean isSuccess, String message) {
        long duration = System.currentTimeMillis() - shareTime;
        Map<String, Object> params = new HashMap<>();
        params.put("work_type", type);
        params.put("pid", pid);
        // channel is whatever the last startShare set, or null if it never ran.
        params.put("share_type", channel);
        SLSUtil.track("work_share", isSuccess, duration, GsonUtil.getDefault().toJson(params), message);
    }
}
