/*
 * ItemTouchHelper calls these hooks during a drag: onMove for each step and clearView when the row
 * is dropped. The class remembers where the drag began and where it last moved to. It reports both
 * once in clearView and then resets for the next drag.
 */
package com.garlanex.components.h5editor.interfaces;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-reorder for a list: a long press lifts a row, each step over another row is reported
 * through itemTouchOnMove, and the drop through ItemDragStop with the row's first and last
 * positions. Rows are not swiped away.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final CallbackItemTouch mCallback;
    private int mDragFrom = RecyclerView.NO_POSITION;
    private int mDragTo = RecyclerView.NO_POSITION;

    public ItemTouchHelperCallback(CallbackItemTouch callback) {
        mCallback = callback;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // All four directions are allowed so rows can move in grids as well as lists; a swipe flag
        // of 0 turns swiping off.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Only the first step of a drag sets the start. Example: dragging row 2 to row 5 calls
        // onMove(2,3), (3,4) and (4,5); itemTouchOnMove sees each step, and ItemDragStop gets
        // (2,5).
        if (mDragFrom == RecyclerView.NO_POSITION) {
            mDragFrom = from;
        }
        mDragTo = to;
        mCallback.itemTouchOnMove(from, to);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // A row lifted and dropped without crossing another row never reached onMove, so no stop
        // is reported.
        if (mDragFrom != RecyclerView.NO_POSITION && mDragTo != RecyclerView.NO_POSITION) {
            mCallback.ItemDragStop(mDragFrom, mDragTo);
        }
        mDragFrom = RecyclerView.NO_POSITION;
        mDragTo = RecyclerView.NO_POSITION;
    }
}
