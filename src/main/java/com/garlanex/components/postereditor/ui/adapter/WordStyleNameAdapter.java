/*
 * Vertical list of style names, each shown as a small, centred, grey TextView built in code, with
 * the row at selectedPosition coloured blue. Clicks are forwarded by position to an
 * OnItemClickListener, and the owner decides which row becomes selected.
 */
package com.garlanex.components.postereditor.ui.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.postereditor.ui.view.editor.OnItemClickListener;
import com.garlanex.components.store.base.adapter.base.ViewHolder;
import com.garlanex.components.util.system.ScreenUtil;

import java.util.List;

public class WordStyleNameAdapter extends RecyclerView.Adapter<ViewHolder> {

    private OnItemClickListener onItemClickListener;
    private List<String> names;
    /**
     * These sizes start as dp numbers and are converted through ScreenUtil.dpToPx in the
     * constructor.
     */
    private int width = 20;
    private int marginTop = 12;
    private int marginLeft = 16;
    private int selectedPosition = 0;

    public WordStyleNameAdapter(List<String> names) {
        this.names = names;
        width = ScreenUtil.dpToPx(20);
        marginTop = ScreenUtil.dpToPx(marginTop);
        marginLeft = ScreenUtil.dpToPx(marginLeft);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT
                , RecyclerView.LayoutParams.WRAP_CONTENT);
        // marginTop pads both the top and the bottom, so each row is as tall as its text plus
        // twice that value.
        textView.setPadding(0, marginTop, 0, marginTop);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.setTextColor(Color.DKGRAY);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(layoutParams);
        return new ViewHolder(parent.getContext(), textView);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        TextView textView = (TextView) holder.itemView;
        textView.setText(names.get(position));
        // The lambda captures the position from this bind. setOnItemClickListener must be called
        // before the first click.
        holder.itemView.setOnClickListener(v -> {
            onItemClickListener.onItemClick(position);
        });
        // The colour is set on every bind in both branches because a recycled TextView keeps the
        // colour of its previous row.
        if (position == selectedPosition) {
            textView.setTextColor(Color.parseColor("#187CEA"));
        } else {
            textView.setTextColor(Color.DKGRAY);
        }
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only stores the index. Rows recolour on their next bind, so the caller has to notify the
     * adapter for the change to show.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
