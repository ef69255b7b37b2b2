/*
 * Records several attributes set together on one JSONData element, pairing name[i] with
 * oldValue[i] and newValue[i] by position. Redo and undo walk the shorter of the name array and
 * the value array they use, so surplus entries on either side are ignored. Merge replaces the new
 * values when the incoming action has the same target and the same names in the same order.
 */
package com.garlanex.components.postereditor.history;

import com.garlanex.components.postereditor.data.JSONData;
import com.garlanex.components.postereditor.utils.history.AbsChangeAction;
import com.garlanex.components.postereditor.utils.history.ChangeAction;

import java.util.Arrays;

public class AttributesChangeAction extends AbsChangeAction implements ElementTargetChange {
    private JSONData mTarget;

    private String[] name;
    private Object[] oldValue;
    private Object[] newValue;

    public AttributesChangeAction(JSONData target, String[] name, Object[] oldValue, Object[] newValue) {
        mTarget = target;

        this.name = name;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    @Override
    protected void onRedo() {
        if (name == null || mTarget == null) {
            return;
        }
        // The shorter array sets the bound: with 3 names and 2 new values, only the first two
        // attributes are written.
        int length = Math.min(name.length, newValue.length);
        for (int i = 0; i < length; i++) {
            mTarget.setAttribute(name[i], newValue[i]);
        }
    }

    @Override
    protected void onUndo() {
        if (name == null || mTarget == null) {
            return;
        }
        int length = Math.min(name.length, oldValue.length);
        for (int i = 0; i < length; i++) {
            mTarget.setAttribute(name[i], oldValue[i]);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("AttributesChange:{");
        // Loops over name alone, so oldValue and newValue must be at least as long as name. Every
        // entry gets a trailing comma, giving output such as "AttributesChange:{w:1=>2,}".
        for (int i = 0; i < name.length; i++) {
            builder.append(name[i]).append(":").append(oldValue[i]).append("=>").append(newValue[i]).append(",");
        }
        builder.append('}');
        return builder.toString();
    }


    @Override
    public JSONData getTarget() {
        return mTarget;
    }

    public Object[] getNewValue() {
        return newValue;
    }

    public Object[] getOldValue() {
        return oldValue;
    }

    public String[] getName() {
        return name;
    }

    @Override
    public boolean merge(ChangeAction change) {
        if (!(change instanceof AttributesChangeAction)) {
            return false;
        }
        AttributesChangeAction aca = (AttributesChangeAction) change;
        // Arrays.equals needs equal length and order, so ["x","y"] does not merge with ["y","x"].
        // There is no Boolean or identity check here, and the old values kept are those of the
        // first action.
        if (mTarget == aca.getTarget() && Arrays.equals(aca.getName(), getName())) {
            newValue = aca.newValue;
        } else {
            return false;
        }
        super.merge(change);
        return true;
    }

    @Override
    public String actionTargetName() {
        if (mTarget != null && mTarget.getJSONObject() != null) {
            return mTarget.getJSONObject().optString("type");
        }
        return "";
    }

    @Override
    public String actionType() {
        return "attrs";
    }

}
