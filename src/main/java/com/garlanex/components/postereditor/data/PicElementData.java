/*
 * Image element that keeps an inner rectangle (inleft, intop, inw, inh) alongside the base
 * attributes. Scaling multiplies those four values along with the rest, and writing JSON
 * recomputes them from the crop data, the original image size and the current w and h.
 */
package com.garlanex.components.postereditor.data;

import android.graphics.RectF;

import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.util.json.JSONObject;

public class PicElementData extends ElementData {
    public PicElementData(JSONObject json) {
        super(json);
    }

    @Override
    protected void onScaleAttribute(float scale) {
        super.onScaleAttribute(scale);
        DataAttrs attrs = getAttrs();
        scaleAttribute(attrs, scale, "inleft", "intop", "inh", "inw");
    }

    @Override
    protected void writeJson(JSONObject jsonObject, float scale) {
        super.writeJson(jsonObject, scale);

        //更新旋转前裁剪框
        JSONData.JSONAttrSet attrSet = new JSONData.JSONAttrSet(jsonObject);

        RectF cropData = EditorHelper.getImageCropData(attrSet);
        // With an empty crop rectangle, the inner-rectangle values written by the base class are
        // kept unchanged.
        if (cropData.isEmpty()) return;
        float widthO = attrSet.getFloat("orgWidth", 0),
                heightO = attrSet.getFloat("orgHeight", 0);

        float width = attrSet.getFloat("w"),
                height = attrSet.getFloat("h");

        RectF inRect = EditorHelper.cropData2InRect(widthO, heightO, width, height, cropData);
        attrSet.set("inleft", inRect.left);
        attrSet.set("intop", inRect.top);
        attrSet.set("inw", inRect.width());
        attrSet.set("inh", inRect.height());
    }
}
