/*
 * Callback that reports the position of a tapped item.
 */
package com.garlanex.components.postereditor.ui.view.editor;

public interface OnItemClickListener {
    void onItemClick(int position);
}
