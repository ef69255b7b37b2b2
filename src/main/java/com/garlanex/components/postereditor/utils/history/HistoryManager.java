/*
 * Records edits on an undo stack, with the newest on top. undo pops the top action and, if it
 * undoes itself, moves it to the redo stack; redo moves it back the same way. push adds a new
 * edit, dropping the oldest once MAX_UNDO_SIZE is reached, and may fold it into the previous edit
 * when both share a class and are under mMergeInterval milliseconds apart. Each non-merged push
 * clears the redo branch and records a "type/target" label with the performance tracker. Stack
 * size changes are reported through the optional listener.
 */
package com.garlanex.components.postereditor.utils.history;

import com.garlanex.components.h5editor.utils.PathAndPerformanceTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 操作历史管理
 */
public class HistoryManager implements ChangeAction {

    /**
     * 合并时间间隔
     */
    private int mMergeInterval = 1000;

    /**
     * 最大步骤数
     */
    private static final int MAX_UNDO_SIZE = 1000;

    /**
     * Index 0 holds the oldest action, which push removes once the size reaches MAX_UNDO_SIZE.
     */
    private Stack<ChangeAction> mUndoStack = new Stack<>();

    /**
     * Filled only by undo and emptied by push, so redo is possible only directly after undoes.
     */
    private Stack<ChangeAction> mRedoStack = new Stack<>();

    private OnHistoryChangedListener mOnHistoryChangedListener;

    public OnHistoryChangedListener getOnHistoryChangedListener() {
        return mOnHistoryChangedListener;
    }

    public void setOnHistoryChangedListener(OnHistoryChangedListener onHistoryChangedListener) {
        this.mOnHistoryChangedListener = onHistoryChangedListener;
    }

    @Override
    public boolean redo() {
        if (!canRedo()) {
            return false;
        } else {
            ChangeAction h = mRedoStack.pop();
            if (h.redo()) {
                mUndoStack.push(h);
                onUndoRedo(h, true);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean undo() {
        if (!canUndo()) {
            return false;
        } else {
            ChangeAction h = mUndoStack.pop();
            if (h.undo()) {
                mRedoStack.push(h);
                onUndoRedo(h, false);
                return true;
            }
        }
        return false;
    }


    /**
     * The listener gets the action first, then the new stack sizes.
     */
    private void onUndoRedo(ChangeAction h, boolean isRedo) {
        if (mOnHistoryChangedListener != null) {
            mOnHistoryChangedListener.onUndoRedo(h, isRedo);
        }
        if (mOnHistoryChangedListener != null) {
            mOnHistoryChangedListener.onHistoryChanged(mUndoStack.size(), mRedoStack.size());
        }
    }

    @Override
    public boolean canUndo() {
        return mUndoStack.size() > 0;
    }

    @Override
    public boolean canRedo() {
        return mRedoStack.size() > 0;
    }

    public void clear() {
        mUndoStack.clear();
        mRedoStack.clear();
        // Reports 0/0 even when both stacks were already empty.
        if (mOnHistoryChangedListener != null) {
            mOnHistoryChangedListener.onHistoryChanged(0, 0);
        }
    }


    public HistoryManager push(ChangeAction h) {
        // This runs before the merge attempt, so at 1000 entries the oldest is dropped even if the
        // new action then merges; otherwise 1000 becomes 999 and the push brings it back to 1000.
        if (mUndoStack.size() == MAX_UNDO_SIZE) {
            mUndoStack.remove(0);
        }
        if (mUndoStack.size() > 0) {
            // peek leaves the previous action on the stack. With the 1000 ms interval, an action
            // at t=5400 after one at t=4700 (700 ms) is offered to merge, while one at t=5800
            // (1100 ms) is pushed separately.
            ChangeAction h2 = mUndoStack.peek();
            //在可合并时长内，如果是相同的类型，则执行merge，成功了不再记录当前的。
            if (h2.getClass() == h.getClass() && h.getActionTime() - h2.getActionTime() < mMergeInterval && h2.merge(h)) {
                // A merged action is not pushed, but it still discards the redo branch.
                if (mRedoStack.size() > 0) {
                    mRedoStack.clear();
                    if (mOnHistoryChangedListener != null) {
                        mOnHistoryChangedListener.onHistoryChanged(mUndoStack.size(), mRedoStack.size());
                    }
                }
                return this;
            }
        }

        mUndoStack.push(h);
        if (mRedoStack.size() > 0) {
            mRedoStack.clear();
        }
        // Notified on every non-merged push; at the size cap the undo size stays at 1000 but the
        // call still happens.
        if (mOnHistoryChangedListener != null) {
            mOnHistoryChangedListener.onHistoryChanged(mUndoStack.size(), mRedoStack.size());
        }
        // The label keeps the slash and leaves a null side empty: type A with a null target is
        // recorded as "A/".
        if (h != null) {
            StringBuilder sb = new StringBuilder();
            if (h.actionType() != null) {
                sb.append(h.actionType());
            }
            sb.append("/");
            if (h.actionTargetName() != null) {
                sb.append(h.actionTargetName());
            }
            PathAndPerformanceTrack.getInstance().recordRecentOperation(sb.toString());
        }
        return this;
    }

    @Override
    public boolean merge(ChangeAction c) {
        if (!(c instanceof HistoryManager)) {
            return false;
        }
        return false;
    }

    @Override
    public long getActionTime() {
        return 0;
    }

    @Override
    public void dump(StringBuilder sb) {
        dumpUndoStack(sb);
        dumpRedoStack(sb);
    }

    public int redoSize() {
        return mRedoStack.size();
    }

    public int undoSize() {
        return mUndoStack.size();
    }

    /**
     * Walks oldest first; each line is "#undo# " and the class name, followed directly by that
     * action's own dump.
     */
    public void dumpUndoStack(StringBuilder sb) {
        List<ChangeAction> stack = new ArrayList<>(mUndoStack);
        for (ChangeAction h : stack) {
            sb.append("#undo# ");
            sb.append(h.getClass().getName());
            h.dump(sb);
            sb.append('\n');
        }
    }

    /**
     * Unlike the undo dump, the action's own dump starts on a new line after the class name.
     */
    public void dumpRedoStack(StringBuilder sb) {
        List<ChangeAction> stack = new ArrayList<>(mRedoStack);
        for (ChangeAction h : stack) {
            sb.append("#redo# ");
            sb.append(h.getClass().getName());
            sb.append('\n');
            h.dump(sb);
            sb.append('\n');
        }
    }

    @Override
    public String actionTargetName() {
        return "";
    }

    @Override
    public String actionType() {
        return "";
    }

    /**
     * push and clear call only onHistoryChanged; a successful undo or redo calls onUndoRedo, then
     * onHistoryChanged.
     */
    public interface OnHistoryChangedListener {
        void onHistoryChanged(int undoSize, int redoSize);

        void onUndoRedo(ChangeAction history, boolean isRedo);
    }
}
