/*
 * Callbacks for dragging list items, giving the start and target positions.
 */
package com.garlanex.components.h5editor.interfaces;

public interface CallbackItemTouch {
    /** 拖拽完成 */
    void ItemDragStop(int position, int newPosition);

    /** 移动中 */
    void itemTouchOnMove(int position, int newPosition);
}
