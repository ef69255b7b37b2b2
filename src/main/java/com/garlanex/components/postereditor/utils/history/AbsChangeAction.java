/*
 * Base for undoable edits that tracks with one flag whether the action is applied, starting as
 * applied. undo runs onUndo only while applied, and redo runs onRedo only after an undo, so
 * successful calls must alternate.
 */
package com.garlanex.components.postereditor.utils.history;

public abstract class AbsChangeAction implements ChangeAction {
    private boolean mCanUndo = true;

    protected long actionTime = System.currentTimeMillis();

    public final boolean redo() {
        if (canRedo()) {
            onRedo();
            mCanUndo = true;
            return true;
        }
        return false;
    }

    protected abstract void onRedo();

    protected abstract void onUndo();

    public final boolean undo() {
        if (canUndo()) {
            onUndo();
            mCanUndo = false;
            return true;
        }
        return false;
    }

    @Override
    public final boolean canRedo() {
        return !mCanUndo;
    }

    @Override
    public final boolean canUndo() {
        return mCanUndo;
    }

    public long getActionTime() {
        return actionTime;
    }

    @Override
    public void dump(StringBuilder sb) {
        //ignore
    }

    @Override
    public boolean merge(ChangeAction c) {
        // The incoming action's time is copied even though the base refuses the merge, so a
        // subclass calling this moves its own time forward to the newer action.
        this.actionTime = c.getActionTime();
        return false;
    }
}
