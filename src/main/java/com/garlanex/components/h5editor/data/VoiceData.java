/*
 * Element data with nested timeSrc, callerSrc, hangup and middle parts, whose positions, font
 * sizes and one width are scaled on top of the base scaling.
 */
package com.garlanex.components.h5editor.data;

import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.util.json.JSONObject;

/**
 * 录音数据
 */
public class VoiceData extends ElementData{



    /**
     * Builds an instance without a source JSONObject.
     */
    public VoiceData(){}

    public VoiceData(JSONObject object) {
        super(object);
    }

    /**
     * 缩放屏幕
     * @param scaleWH 缩放比例
     */
    @Override
    protected void onScaleAttribute(float scaleWH) {
        // The base scaling runs first, and then the listed nested paths are scaled by the same
        // factor.
        super.onScaleAttribute(scaleWH);
        DataAttrs attrs = getAttrs();
        scaleAttribute(attrs,scaleWH,
                "timeSrc.top",
                "callerSrc.top",
                "hangup.top",
                "middle.top",
                "callerSrc.ftsize",
                "timeSrc.ftsize",
                "middle.w");
    }
}
