/*
 * Wraps a vote element's JSON for the poster editor base class. On construction it fills in a
 * missing vote option id from the element id. When the element is resized, it also scales the
 * vote-specific sizes of the picture, the vote, ticket and button options. When it writes JSON, it
 * turns any stored crop rectangle into the picture's inner placement rectangle.
 */
package com.garlanex.components.h5editor.data;

import android.graphics.RectF;
import android.text.TextUtils;

import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.JSONData;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.util.json.JSONObject;

public class VoteElementData extends ElementData {

    public VoteElementData(JSONObject jsonObject) {
        super(jsonObject);
        // A null object gets no id handling; the superclass constructor still receives it.
        if (jsonObject != null) {
            try {
                String voteOption_id = jsonObject.optString("voteOptionId");
                // TextUtils.isEmpty is true for both null and "", so either result makes the
                // element's "id" stand in as the vote option id.
                if (TextUtils.isEmpty(voteOption_id)) {
                    jsonObject.putOpt("voteOptionId", jsonObject.opt("id"));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onScaleAttribute(float scale) {
        super.onScaleAttribute(scale);
        DataAttrs attrs = getAttrs();
        // These keys are scaled on top of whatever the superclass scales, so a new size or offset
        // attribute must be added here or it keeps its old value after a resize.
        scaleAttribute(attrs, scale,
                "pic.w", "pic.h", "pic.inw", "pic.inh", "pic.inleft", "pic.intop",
                "voteOption.ftsize", "voteOption.w", "voteOption.h", "voteOption.top",
                "ticketOption.ftsize", "ticketOption.w", "ticketOption.h", "ticketOption.top",
                "btnOption.w", "btnOption.h", "btnOption.top", "btnOption.ftsize", "btnOption.borderRadius"
        );
    }

    @Override
    protected void writeJson(JSONObject jProperties, float scale) {
        super.writeJson(jProperties, scale);
        // 计算图像位置
        JSONData.JSONAttrSet attrSet = new JSONData.JSONAttrSet(jProperties);
        // Missing crop keys default to 0, which gives an empty rectangle.
        float cropLeft = attrSet.getFloat("pic.cropData.left", 0);
        float cropTop = attrSet.getFloat("pic.cropData.top", 0);
        float cropWidth = attrSet.getFloat("pic.cropData.width", 0);
        float cropHeight = attrSet.getFloat("pic.cropData.height", 0);
        RectF cropData = new RectF(cropLeft, cropTop, cropLeft + cropWidth, cropTop + cropHeight);
        // RectF.isEmpty is true when width or height is zero or negative. For example, left 10 and
        // width 0 give left == right, so no inner rectangle is written.
        if (!cropData.isEmpty()) {
            float orgWidth = attrSet.getFloat("orgWidth", 0);
            float orgHeight = attrSet.getFloat("orgHeight", 0);
            float elementWidth = attrSet.getFloat("pic.w");
            float elementHeight = attrSet.getFloat("pic.h");
            RectF inRect = EditorHelper.cropData2InRect(orgWidth, orgHeight, elementWidth, elementHeight, cropData);
            // The same rectangle is written both at the top level and under "pic.", so readers of
            // either key set see matching values.
            attrSet.set("inleft", inRect.left);
            attrSet.set("intop", inRect.top);
            attrSet.set("inw", inRect.width());
            attrSet.set("inh", inRect.height());

            attrSet.set("pic.inleft", inRect.left);
            attrSet.set("pic.intop", inRect.top);
            attrSet.set("pic.inw", inRect.width());
            attrSet.set("pic.inh", inRect.height());
        }
    }
}
