/*
 * A one-row section that inflates a picture-permission prompt and forwards taps on its setting
 * view to an onSettingPermissionClickListener. The handler is attached on every bind and checks
 * for a listener only when tapped. The listener can therefore be set before or after the row
 * appears.
 */
package com.garlanex.components.postereditor.editor.bg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.garlanex.components.R;
import com.garlanex.components.store.base.adapter.base.ViewHolder;

public class PermissionAdapter extends DelegateAdapter.Adapter<ViewHolder>{

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(parent.getContext(),LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_promise_picture,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A new handler replaces the old one each time the row is bound.
        View view = holder.getView(R.id.setting);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.onSettingPermissionClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always exactly one row.
        return 1;
    }

    /**
     * Takes effect on the next tap without a rebind, because the handler reads the field when
     * tapped.
     */
    public void setOnSettingPermissionClickListener(onSettingPermissionClickListener listener){
        this.mListener = listener;
    }

    /**
     * 权限设置点击监听
     */
    private onSettingPermissionClickListener mListener;
    public interface onSettingPermissionClickListener{
        void onSettingPermissionClick();
    }
}
