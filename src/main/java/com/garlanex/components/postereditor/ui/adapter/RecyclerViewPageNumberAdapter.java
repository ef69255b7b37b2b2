/*
 * Shows one square numbered cell per page and keeps exactly one of them marked as selected. The
 * cell count comes from the constructor or setPageCount, and the selected index can be read or set
 * from outside. A tap moves the selection, refreshes the old and new cells, and then calls a
 * no-argument listener, which can read getSelectedPosition to learn the new page.
 */
package com.garlanex.components.postereditor.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.R;
import com.garlanex.components.util.system.ScreenUtil;

public class RecyclerViewPageNumberAdapter extends RecyclerView.Adapter<RecyclerViewPageNumberAdapter.ViewHolder> {

    private OnItemClickListener mItemClickListener = () -> {
    };
    /**
     * Starts at 0, so the first page is highlighted before any tap or setSelectedPosition call.
     */
    private int mSelectPosition;
    private int mPageCount;
    private int mItemSide;

    public RecyclerViewPageNumberAdapter(int pageCount) {
        this.mPageCount = pageCount;
        this.mItemSide = ScreenUtil.dpToPx(44);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setPageCount(int pageCount) {
        this.mPageCount = pageCount;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        TextView page = new TextView(context);
        // Cells are built in code as 44dp squares with 7dp margins on the left and right only.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(mItemSide, mItemSide);
        int margin = ScreenUtil.dpToPx(7);
        params.setMargins(margin, 0, margin, 0);
        page.setLayoutParams(params);
        page.setGravity(Gravity.CENTER);
        page.setTextColor(Color.parseColor("#ff111111"));
        page.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        page.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_page_number));
        return new ViewHolder(page);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextView page = (TextView) holder.itemView;
        // Positions start at zero, so the label is position + 1; position 0 shows "1".
        page.setText(String.valueOf(position + 1));
        holder.itemView.setSelected(position == mSelectPosition);
        holder.itemView.setOnClickListener(v -> {
            // The state is updated before the listener runs, so getSelectedPosition already
            // returns the tapped page when the listener is called.
            int lastPosition = mSelectPosition;
            mSelectPosition = position;
            notifyItemChanged(lastPosition);
            notifyItemChanged(position);
            mItemClickListener.onItemClick();
        });
    }

    public int getSelectedPosition() {
        return mSelectPosition;
    }

    /**
     * Rebinds every cell, because the adapter does not keep track of which cell was highlighted
     * before.
     */
    public void setSelectedPosition(int position) {
        mSelectPosition = position;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mPageCount;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
