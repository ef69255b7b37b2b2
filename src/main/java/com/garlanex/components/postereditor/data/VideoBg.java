/*
 * Wraps a single nested element, the video background, stored under "video_bg" in this element's
 * JSON. On initialization the nested object is turned into an ElementData and removed from the
 * JSON; writeJson puts its current state back. Each time the nested JSON is read or written, its
 * element_start and element_end feed onDurationChange, an empty hook for subclasses.
 */
package com.garlanex.components.postereditor.data;

import com.garlanex.components.util.json.JSONException;
import com.garlanex.components.util.json.JSONObject;

//视频背景
public class VideoBg extends ElementData {
    public static final String KEY_VIDEO_BG = "video_bg";
    private ElementData mData;

    public VideoBg(JSONObject data) {
        super(data);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        // The key is removed after parsing so mData holds the only copy until writeJson writes it
        // back.
        JSONObject videoBgJSONObject = getJSONObject().optJSONObject(KEY_VIDEO_BG);
        if (videoBgJSONObject != null) {
            mData = DataFactory.createElement(videoBgJSONObject);
            if (mData != null) {
                mData.setProjectData(getProjectData());
                updatePageDuration(mData.getJSONObject());
            }
        }
        getJSONObject().remove(KEY_VIDEO_BG);
    }

    @Override
    protected void writeJson(JSONObject jsonObject, float ratio) {
        super.writeJson(jsonObject, ratio);
        if (mData != null) {
            JSONObject data = mData.updateJSON(ratio);
            updatePageDuration(data);
            try {
                jsonObject.putOpt(KEY_VIDEO_BG, data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: element_start 1000000 and element_end 4000000 report 3000000; a missing or
     * non-numeric value makes getLong throw and 5000000 is reported instead.
     */
    private void updatePageDuration(JSONObject data) {
        try {
            long start = data.getLong("element_start");
            long end = data.getLong("element_end");
            long duration = end -start;
            onDurationChange(duration);
        } catch (Exception e) {
            onDurationChange(5000000);
        }
    }

    /**
     * Empty hook; subclasses override it to react to the computed duration.
     */
    protected  void onDurationChange(long duration) {
    }

    @Override
    protected void dispatchScale(float ratio) {
        super.dispatchScale(ratio);
        if (mData != null)
            mData.scale(ratio);
    }
    /**
     * When replacing an existing element with a non-null one, the new element is attached to this
     * page and registered with every observer of the old element; otherwise the field is only
     * assigned.
     */
    public void setData(ElementData data) {
        //旧的关联的witgetdata 需要新建并监听
        if (data != null && mData != null) {
            data.setPageData(getPageData());
            for (AttributeObserver observer : mData.getListeners()) {
                data.registerAttributeObserver(observer);
            }
        }
        mData = data;
    }

    public ElementData getData() {
        return mData;
    }
}
