/*
 * Holds attribute snapshots for several elements, keyed by element id: each map sends an id to the
 * attribute names and values to write. Redo applies the new map and undo the old one, element by
 * element, and an element with no entry is skipped. The constructor and both replays require one
 * map entry per element whose type is not "examGroup". On a mismatch the constructor throws and a
 * replay does nothing. mTarget is only reported, never written.
 */
package com.garlanex.components.postereditor.history;

import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.JSONData;
import com.garlanex.components.postereditor.utils.history.AbsChangeAction;

import java.util.Map;

/**
 * 批量修改属性
 */
public class MultiAttributesChangeAction extends AbsChangeAction implements ElementTargetChange {
    private static final String TAG = MultiAttributesChangeAction.class.getSimpleName();
    private ElementData mTarget;

    private ElementData[] elements;
    private Map<Integer, Map<String, Object>> mNewAttrs;
    private Map<Integer, Map<String, Object>> mOldAttrs;

    public MultiAttributesChangeAction(ElementData[] elements, Map<Integer, Map<String, Object>> newAttrs, Map<Integer, Map<String, Object>> oldAttrs, ElementData target) {
        mTarget = target;
        this.elements = elements;
        mOldAttrs = oldAttrs;
        mNewAttrs = newAttrs;
        if (isAttributesIllegal()) {
            throw new IllegalArgumentException("elements.length != oldAttrs.size or elements.length!=newAttrs.size");
        }
    }

    /**
     * Counts the elements that need entries. For example, 3 elements of which one is "examGroup"
     * need exactly 2 entries in each map.
     */
    private boolean isAttributesIllegal() {
        int size = 0;
        for (ElementData data : elements) {
            if (!"examGroup".equals(data.getType())) {
                size++;
            }
        }
        return elements == null || mNewAttrs == null || mOldAttrs == null || size != mOldAttrs.size() || size != mNewAttrs.size();

    }

    @Override
    protected void onRedo() {
        if (isAttributesIllegal()) {
            return;
        }
        for (ElementData e : elements) {
            // Looks up by element id, so an entry keyed by any other id is never applied, even
            // when the counts match.
            Map<String, Object> map = mNewAttrs.get(e.getId());
            if (map == null) {
                continue;
            }
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                e.setAttribute(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    protected void onUndo() {
        if (isAttributesIllegal()) {
            return;
        }
        for (ElementData e : elements) {
            Map<String, Object> map = mOldAttrs.get(e.getId());
            if (map == null) {
                continue;
            }
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                e.setAttribute(entry.getKey(), entry.getValue());
            }
        }
    }


    @Override
    public JSONData getTarget() {
        return mTarget;
    }

    @Override
    public String actionTargetName() {
        return mTarget == null ? "" : mTarget.getType();
    }

    @Override
    public String actionType() {
        return "m_attr";
    }


}
