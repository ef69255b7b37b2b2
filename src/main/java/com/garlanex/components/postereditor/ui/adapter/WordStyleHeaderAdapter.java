/*
 * Single-row header for a vlayout DelegateAdapter that shows two toggle labels, person and
 * enterprise, whose selected state and colours follow the isPerson flag. A click only reports the
 * chosen side through OnIsPersonChangeListener. The flag itself changes only when the owner calls
 * setPerson and the row is bound again.
 */
package com.garlanex.components.postereditor.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.garlanex.components.R;
import com.garlanex.components.store.base.adapter.base.ViewHolder;

public class WordStyleHeaderAdapter extends DelegateAdapter.Adapter<ViewHolder> implements View.OnClickListener {
    private TextView mPersonTx;
    private TextView mEnterPriseTx;
    /**
     * Chosen side: true highlights the person label and false the enterprise label. It is read
     * only in onBindViewHolder.
     */
    private boolean isPerson;
    public WordStyleHeaderAdapter() {

    }

    public void setPerson(boolean person) {
        isPerson = person;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext())
                .inflate(R.layout.header_font_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        mPersonTx = holder.itemView.findViewById(R.id.person);
        mEnterPriseTx = holder.itemView.findViewById(R.id.enterprise);
        mPersonTx.setOnClickListener(this);
        mEnterPriseTx.setOnClickListener(this);
        // Exactly one label is selected at a time. The selected label gets white text and the
        // other grey, so with isPerson true the person label is white and the enterprise label
        // grey.
        mPersonTx.setSelected(isPerson);
        mEnterPriseTx.setSelected(!isPerson);
        mEnterPriseTx.setTextColor(isPerson ? 0xff666666 : 0xffffffff);
        mPersonTx.setTextColor(isPerson ? 0xffffffff : 0xff666666);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    private OnIsPersonChangeListener onIsPersonChangeListener;

    public void setOnIsPersonChangeListener(OnIsPersonChangeListener onIsPersonChangeListener) {
        this.onIsPersonChangeListener = onIsPersonChangeListener;
    }

    public interface OnIsPersonChangeListener {
        void onIsPersonChange(boolean isPerson);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A listener must be set before either label is clicked. The click does not change
        // isPerson itself.
        if (id == R.id.person) {
            this.onIsPersonChangeListener.onIsPersonChange(true);
        } else if (id == R.id.enterprise) {
            this.onIsPersonChangeListener.onIsPersonChange(false);
        }
    }
}
