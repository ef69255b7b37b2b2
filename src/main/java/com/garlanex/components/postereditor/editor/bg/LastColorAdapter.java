/*
 * A one-row section that shows up to eight recent colors as PageBgColorView swatches from one
 * inflated layout. Swatch i takes entry i of the list, and swatches past the end of the list are
 * hidden. setCurrentColor marks the swatch whose string equals the current color and rebinds.
 * Tapping a swatch hands its color string to the listener.
 */
package com.garlanex.components.postereditor.editor.bg;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.garlanex.components.R;
import com.garlanex.components.store.base.adapter.base.ViewHolder;

import java.util.List;

public class LastColorAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    /**
     * Keeps the caller's list; entries beyond the eighth are never shown.
     */
    public LastColorAdapter(List<String> list) {
        this.mData = list;
    }

    private List<String> mData;

    /**
     * 当前选中的颜色
     */
    private String mCurrentColor;

    /**
     * 背景颜色跳转监听
     */
    private OnLastColorClickListener mListener;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_last_color, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The layout holds eight swatches, so the loop covers all of them on every bind.
        for (int i = 0; i < 8; i++) {
            // Relies on the ids from bg_color0 onward being consecutive in R, so bg_color0 + i
            // addresses the i-th swatch.
            PageBgColorView colorView = (PageBgColorView) holder.getView(R.id.bg_color0 + i);
            if (i < mData.size()) {
                String color = mData.get(i);
                colorView.setVisibility(View.VISIBLE);
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so every entry must be in a form it accepts, such as "#FF0000".
                colorView.setColor(Color.parseColor(color));
                colorView.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.OnLastColorClick(color);
                    }
                });
                // The match is an exact string compare, so "#ff0000" does not mark a swatch
                // holding "#FF0000".
                if (mCurrentColor != null && mCurrentColor.equals(color)) {
                    colorView.setChecked(true);
                } else {
                    colorView.setChecked(false);
                }
            } else {
                // INVISIBLE rather than GONE, so the remaining swatches keep their positions.
                colorView.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Rebinds the row so the checked ring moves to the matching swatch.
     */
    public void setCurrentColor(String currentColor) {
        mCurrentColor = currentColor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always one row, even when the list is empty; the swatches are then all hidden.
        return 1;
    }


    public void setOnLastColorClickListener(OnLastColorClickListener onLastColorClickListener) {
        mListener = onLastColorClickListener;
    }

    public interface OnLastColorClickListener {
        void OnLastColorClick(String color);
    }
}
