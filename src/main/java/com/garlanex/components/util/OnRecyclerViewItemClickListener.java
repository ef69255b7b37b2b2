/*
 * Callback that receives the adapter position of a clicked RecyclerView item.
 */
package com.garlanex.components.util;

/**
 * Told which item of a RecyclerView was clicked.
 */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(int position);
}
