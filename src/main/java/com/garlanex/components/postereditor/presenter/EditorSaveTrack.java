/*
 * Sends editor save-failure tracking events, using shared parameters that are set once per save
 * and merged into each failure event. initParams replaces the shared source, work id, work type
 * and spec name. saveFailTrack copies them into a fresh map, adds the failure fields and records a
 * recent operation on PathAndPerformanceTrack.
 */
package com.garlanex.components.postereditor.presenter;

import com.garlanex.components.Track;
import com.garlanex.components.h5editor.utils.PathAndPerformanceTrack;
import com.garlanex.components.postereditor.model.EditorModel;
import com.garlanex.components.util.system.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑器保存track埋点类
 */

public class EditorSaveTrack {
    private static EditorSaveTrack INSTANCE;
    /**
     * Shared by every failure report until the next initParams clears it.
     */
    private static Map<String, Object> COMMON_PARAMS = new HashMap<>();

    public void initParams(EditorModel mEditorModel, String from) {
        COMMON_PARAMS.clear();

        COMMON_PARAMS.put("forward_event_id", from);
        COMMON_PARAMS.put("work_id", mEditorModel.getEventId());
        COMMON_PARAMS.put("work_type", mEditorModel.getEditType());
        // A missing spec detail gives an empty spec name.
        COMMON_PARAMS.put("spec_name", mEditorModel.getSpecDetail()==null?"":mEditorModel.getSpecDetail().getSpec());
    }

    public void saveFailTrack(String infoType, String infoCode, String info) {
        // A new map for each call keeps the failure fields out of the shared parameters.
        Map<String, Object> param = new HashMap<>();
        param.putAll(COMMON_PARAMS);
        if ("material_check_fail".equals(infoType)) {
            // Appended with no separator, so "用户自己取消" becomes "用户自己取消networkStatus:true" when the
            // device is connected.
            info +="networkStatus:"+NetworkUtils.isConnected();
        }
        param.put("info_type", infoType == null ? "" : infoType);
        param.put("info_code", infoCode == null ? "" : infoCode);
        param.put("info", info == null ? "" : info);
        Track.track("dev_editor_save_fail", param);
        PathAndPerformanceTrack.getInstance().recordRecentOperation("save_fail");
    }

    /**
     * Created lazily on the first call.
     */
    public static EditorSaveTrack getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EditorSaveTrack();
        }
        return INSTANCE;
    }
}
