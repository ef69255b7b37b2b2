/*
 * A one-row vlayout section that shows the name of the open folder as a back header. setFolderName
 * replaces the text and triggers a rebind. A tap on the row is forwarded to an
 * OnFolderBackClickListener when one is set.
 */
package com.garlanex.components.postereditor.editor.bg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.garlanex.components.R;
import com.garlanex.components.store.base.adapter.base.ViewHolder;

public class FolderBackAdapter extends DelegateAdapter.Adapter<ViewHolder> {
    /**
     * Starts empty, so the header shows no text until setFolderName is called.
     */
    private String mFolderName = "";
    private OnFolderBackClickListener onFolderBackClickListener;

    /**
     * Rebinds the whole section so the new name shows at once.
     */
    public void setFolderName(String mFolderName) {
        this.mFolderName = mFolderName;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_floder_back, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextView folderName = (TextView) holder.getView(R.id.folder_name);
        folderName.setText(mFolderName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check runs at click time, so the listener can be set or replaced after the
                // row is bound.
                if (onFolderBackClickListener != null) {
                    onFolderBackClickListener.onFolderBackClick();
                }
            }
        });
    }

    public void setOnFolderBackClickListener(OnFolderBackClickListener onFolderBackClickListener) {
        this.onFolderBackClickListener = onFolderBackClickListener;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the folder name.
        return 1;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnFolderBackClickListener {
        void onFolderBackClick();
    }
}
