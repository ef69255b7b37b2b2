/*
 * Element data whose attributes are grouped into nested parts such as dateDiv, timeDiv and
 * messageDiv. Scaling adds these nested sizes and positions to what the base class scales.
 * Attribute notification walks one level of nesting and reports each inner value under a dotted
 * "part.key" path.
 */
package com.garlanex.components.h5editor.data;

import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.JSONData;
import com.garlanex.components.util.json.JSONObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class PhoneLockData extends ElementData {
    public PhoneLockData(JSONObject jsonObject) {
        super(jsonObject);
    }

    // 缩放
    @Override
    protected void onScaleAttribute(float scaleW) {
        // The base scaling runs first; these dotted paths into the nested parts are then handed to
        // scaleAttribute with the same factor.
        super.onScaleAttribute(scaleW);
        DataAttrs attrs = getAttrs();
        scaleAttribute(attrs,scaleW,
                "dateDiv.top",
                "timeDiv.top",
                "messageDiv.message.top",
                "messageDiv.message.left",
                "messageDiv.message.right",
                "messageDiv.message.h",
                "messageDiv.message.ftsize",
                "messageDiv.inDiv.logo.left",
                "messageDiv.inDiv.logo.top",
                "messageDiv.inDiv.logo.w",
                "messageDiv.inDiv.logo.h",
                "messageDiv.inDiv.h",
                "messageDiv.inDiv.messageTitle.left",
                "messageDiv.inDiv.messageTitle.ftsize",
                "messageDiv.top",
                "messageDiv.left",
                "messageDiv.right",
                "messageDiv.height",
                "dateDiv.ftsize",
                "timeDiv.ftsize");
    }

    @Override
    protected boolean checkName(String key) {
        return super.checkName(key);
    }

    @Override
    public void notifyAttributeChanged(JSONData.AttributeObserver observer, String name) {
        // Locks the data object while walking it, and copies the top-level keys into a set first
        // so the loop does not run over the live key iterator. HashSet order is not insertion
        // order, so observers get their callbacks in no fixed order.
        JSONObject dataAttr = getJSONObject();
        if (dataAttr != null) {
            synchronized (dataAttr) {
                Iterator<String> keys = dataAttr.keys();
                Set<String> copys = new HashSet<String>();
                while (keys.hasNext()) {
                    copys.add(keys.next());
                }
                for (String id : copys) {
                    Object obj = dataAttr.opt(id);
                    if (obj instanceof JSONObject) {
                        JSONObject sub = (JSONObject) obj;
                        Iterator<String> keyStyle = sub.keys();
                        while (keyStyle.hasNext()) {
                            String key = keyStyle.next();
                            // name is matched against the inner key only, not the dotted path: for
                            // example, name "top" fires for both dateDiv.top and timeDiv.top, and
                            // null fires for every key. Only one level is expanded, so a deeper
                            // object such as messageDiv.message is reported as a single value.
                            if (name == null || name.equals(key)) {
                                Object value = sub.opt(key);
                                // The same value is passed as both arguments, whereas plain
                                // top-level values below get null as the second one.
                                observer.onAttributeChanged(getAttrs(), id + "." + key, value, value);
                            }
                        }
                    } else {
                        if (name == null || name.equals(id)) {
                            observer.onAttributeChanged(getAttrs(), id, obj, null);
                        }
                    }
                }
            }
        }
    }
}
