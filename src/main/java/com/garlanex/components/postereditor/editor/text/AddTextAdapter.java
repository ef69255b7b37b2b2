/*
 * Supplies a single-row section, laid out as a linear list, to a vlayout DelegateAdapter; the
 * row's add_text view forwards taps to a click listener set from outside.
 */
package com.garlanex.components.postereditor.editor.text;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.garlanex.components.R;
import com.garlanex.components.store.base.adapter.base.ViewHolder;

/**
 * The "add text" button at the head of the text panel: one row whose tap goes to the listener.
 */
public class AddTextAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    private View.OnClickListener mOnClickListener;

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_text, parent, false);
        return new ViewHolder(parent.getContext(), v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listener is read when the tap happens, so setting or changing it after binding still
        // takes effect; with none set the tap does nothing.
        holder.setOnClickListener(R.id.add_text, v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The section always has one row, with no data behind it.
        return 1;
    }
}
