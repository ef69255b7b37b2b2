/*
 * Scales, together with the base element's own attribute scaling, every picture entry in the
 * element's "picdata" attribute list by one horizontal factor. The width, height, position and
 * inner-offset fields of each entry are all multiplied by scaleX, vertical fields included.
 * writeJson adds nothing beyond the base class.
 */
package com.garlanex.components.h5editor.data;

import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.JSONData;
import com.garlanex.components.util.json.JSONObject;
import com.garlanex.components.util.utils.log.Lg;

import java.util.List;

public class CompareElementData extends ElementData{
    public CompareElementData(JSONObject json) {
        super(json);
    }

    @Override
    protected void onScaleAttribute(float scaleX) {
        super.onScaleAttribute(scaleX);
        // The whole loop runs inside one try block, so an exception on any entry ends it; entries
        // already processed stay scaled, later ones stay unchanged, and the error is only logged.
        try {
            List<JSONObject> picDataArray = (List<JSONObject>) getAttrs().getList("picdata");
            for(int i = 0; i < picDataArray.size(); i++) {
                JSONObject jsonObject = picDataArray.get(i);
                // Each entry's fields are read and set through a JSONAttrSet built on that entry's
                // JSON object.
                JSONData.JSONAttrSet jsonAttrSet = new JSONData.JSONAttrSet(jsonObject);
                float w = jsonAttrSet.getFloat("w");
                float width = jsonAttrSet.getFloat("width");
                float height = jsonAttrSet.getFloat("height");
                float h = jsonAttrSet.getFloat("h");
                float pictureLeft = jsonAttrSet.getFloat("left");
                float pictureTop = jsonAttrSet.getFloat("top");
                float pictureInLeft = jsonAttrSet.getFloat("inleft");
                float pictureInTop = jsonAttrSet.getFloat("intop");
                float pictureInW = jsonAttrSet.getFloat("inw");
                String pictureInHStr = jsonAttrSet.getStr("inh");
                // A field that reads as 0 is never written. Every numeric field that is written is
                // multiplied by scaleX, even height, h, top and intop; for example w 200 with
                // scaleX 1.5 becomes 300.
                if (w != 0) {
                    jsonAttrSet.set("w", w * scaleX);
                }
                if (width != 0) {
                    jsonAttrSet.set("width", width * scaleX);
                }
                if (height != 0) {
                    jsonAttrSet.set("height", height * scaleX);
                }
                if (h != 0) {
                    jsonAttrSet.set("h", h * scaleX);
                }

                if (pictureLeft != 0) {
                    jsonAttrSet.set("left", pictureLeft * scaleX);
                }
                if (pictureTop != 0) {
                    jsonAttrSet.set("top", pictureTop * scaleX);
                }
                if (pictureInLeft != 0) {
                    jsonAttrSet.set("inleft", pictureInLeft * scaleX);
                }
                if (pictureInTop != 0) {
                    jsonAttrSet.set("intop", pictureInTop * scaleX);
                }
                if (pictureInW != 0) {
                    jsonAttrSet.set("inw", pictureInW * scaleX);
                }
                // "inh" may hold "auto", which is kept as text, or be absent, which is left as it
                // was; any other value must parse as a float or the remaining entries are skipped
                // by the catch below.
                if (pictureInHStr != null && !pictureInHStr.isEmpty() && !"auto".equals(pictureInHStr)) {
                    float inH = Float.parseFloat(pictureInHStr);
                    if (inH != 0) {
                        jsonAttrSet.set("inh", inH * scaleX);
                    }
                }
            }
        } catch (Throwable th) {
            Lg.e("CompareElementData", "onScaleAttribute", th);
            th.printStackTrace();
        }
    }

    @Override
    protected void writeJson(JSONObject jsonObject, float scaleFactor) {
        // Entries scaled in onScaleAttribute are written only by the base class.
        super.writeJson(jsonObject, scaleFactor);
    }
}
