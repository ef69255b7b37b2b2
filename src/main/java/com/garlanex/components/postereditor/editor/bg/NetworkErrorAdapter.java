/*
 * A one-row section that shows a no-network layout. Taps on its reload view are forwarded to an
 * OnReloadClickListener.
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

public class NetworkErrorAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    /**
     * Must be called before the row is bound: binding with no listener leaves the reload view
     * without a handler until the next rebind.
     */
    public void setOnReloadClickListener(OnReloadClickListener listener){
        this.mListener = listener;
    }

    /**
     * 重新加载点击监听
     */
    private OnReloadClickListener mListener;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_editor_no_network, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The lambda reads mListener when tapped, so replacing the listener after binding takes
        // effect.
        if (mListener != null) {
            View reload = holder.getView(R.id.reload);
            reload.setOnClickListener(v -> mListener.OnReloadClick());
        }
    }

    @Override
    public int getItemCount() {
        // Always exactly one row.
        return 1;
    }



    public interface OnReloadClickListener{
        void OnReloadClick();
    }
}
