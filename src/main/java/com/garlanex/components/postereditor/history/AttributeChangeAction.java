/*
 * Records one attribute change on a JSONData element so the history can replay it. Redo writes
 * newValue under name and undo writes oldValue, and both do nothing when the target is null. Later
 * changes to the same attribute of the same target can fold into this record through merge. The
 * fold keeps the first old value and takes the latest new value, so a run of edits undoes in one
 * step.
 */
package com.garlanex.components.postereditor.history;

import android.text.TextUtils;

import com.garlanex.components.postereditor.data.JSONData;
import com.garlanex.components.postereditor.utils.history.AbsChangeAction;
import com.garlanex.components.postereditor.utils.history.ChangeAction;

public class AttributeChangeAction extends AbsChangeAction implements ElementTargetChange {
    private JSONData mTarget;

    private String name;
    private Object oldValue;
    private Object newValue;

    public AttributeChangeAction(JSONData target, String name, Object oldValue, Object newValue) {
        mTarget = target;
        this.name = name;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    @Override
    protected void onRedo() {
        if (mTarget == null) {
            return;
        }
        mTarget.setAttribute(name, newValue);
    }

    @Override
    protected void onUndo() {
        if (mTarget == null) {
            return;
        }
        mTarget.setAttribute(name, oldValue);
    }

    @Override
    public String toString() {
        return "AttributeChange:{" + name + ":" + oldValue + "=>" + newValue + "}";
    }


    @Override
    public void dump(StringBuilder sb) {
    }

    @Override
    public JSONData getTarget() {
        return mTarget;
    }

    public Object getNewValue() {
        return newValue;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean merge(ChangeAction change) {
        if (!(change instanceof AttributeChangeAction)) {
            return false;
        }
        AttributeChangeAction aca = (AttributeChangeAction) change;
        if (mTarget == aca.getTarget() && TextUtils.equals(aca.getName(), getName())) {
            if (newValue != aca.newValue && !(newValue instanceof Boolean)) {
                newValue = aca.newValue;
            } else {
                return false;
            }
        } else {
            return false;
        }
        // Delegates to the base merge only after the fold has succeeded; every refusal returns
        // false before this point.
        super.merge(change);
        return true;
    }

    @Override
    public String actionTargetName() {
        if (mTarget != null && mTarget.getJSONObject() != null) {
            // The name shown for the target is the "type" key of its JSON object; optString gives
            // "" when that key is absent.
            return mTarget.getJSONObject().optString("type");
        }
        return "";
    }

    @Override
    public String actionType() {
        return "attr";
    }

}
