/*
 * Adapter for a vlayout DelegateAdapter that shows a grid of preset background colors, each stored
 * as a color string. A tapped item becomes the single checked one, and the listener gets that
 * color's string. setCurrentColor marks the entry that matches an externally chosen color. Both
 * selection paths store an index in mCurrentPosition and rebind every item, so the check mark is
 * redrawn from that one field.
 */
package com.garlanex.components.postereditor.editor.bg;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.garlanex.components.R;

import java.util.List;

public class BgColorAdapter extends DelegateAdapter.Adapter<BgColorAdapter.BgColorViewHolder> {
    /**
     * Each entry must be a string that Color.parseColor accepts, or binding that item throws
     * IllegalArgumentException.
     */
    private List<String> mData;

    /**
     * Index of the checked item; -1 means none is checked, because no adapter position is
     * negative.
     */
    private int mCurrentPosition=-1;
    private OnColorItemSelectListener mListener;

    public BgColorAdapter(List<String> data) {
        this.mData = data;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Lays the items out with a span count of 8 and an item count of 24.
        GridLayoutHelper mHelper = new GridLayoutHelper(8,24);
        mHelper.setAutoExpand(false);
        return mHelper;
    }

    @Override
    public BgColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BgColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bg_color, parent, false));
    }

    @Override
    public void onBindViewHolder(BgColorViewHolder holder, int position) {
        holder.mView.setColor(Color.parseColor(mData.get(position)));

        // Every item is set either checked or unchecked, so a recycled holder never keeps the
        // check mark from the item it showed before.
        if (mCurrentPosition == position){
            holder.mView.setChecked(true);
        }else {
            holder.mView.setChecked(false);
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. Selecting first rebinds all items, so the
                // check mark has moved before the listener receives the color string.
                setCurrentPosition(position);
                if(mListener != null){
                    mListener.OnColorItemSelect(mData.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setCurrentPosition(int position){
        mCurrentPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Scans the whole list without breaking, so with duplicate entries the last match wins. With
     * no match the index stays -1 and nothing is checked. The color must be non-null, since equals
     * is called on it.
     */
    public void setCurrentColor(String color){
        mCurrentPosition = -1;
        for (int i=0;i<mData.size();i++){
            if (color.equals(mData.get(i))){
                mCurrentPosition = i;
            }
        }
        notifyDataSetChanged();
    }

    static class BgColorViewHolder extends RecyclerView.ViewHolder {
        PageBgColorView mView;
        public BgColorViewHolder(View itemView) {
            super(itemView);
            mView = itemView.findViewById(R.id.bg_color);
        }
    }

    public void setOnColorItemSelectListener(OnColorItemSelectListener listener){
        mListener = listener;
    }
    interface OnColorItemSelectListener{
        void OnColorItemSelect(String color);
    }
}
