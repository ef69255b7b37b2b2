/*
 * Single callback giving the position of a clicked adapter item.
 */
package com.garlanex.components.h5editor.interfaces;

public interface OnAdapterItemClickListener {
    void onItemClick(int position);
}
