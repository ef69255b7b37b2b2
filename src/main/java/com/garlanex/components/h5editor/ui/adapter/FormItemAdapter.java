/*
 * Lists form fields as rows showing each field's name and a readable name for its type, and
 * reports taps by position. Each item is a JSONObject: "name" gives the title, and
 * FormItemFactory.getFormTypeName turns "oType" into the type label.
 */
package com.garlanex.components.h5editor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.R;
import com.garlanex.components.h5editor.data.FormItemFactory;
import com.garlanex.components.h5editor.interfaces.OnAdapterItemClickListener;
import com.garlanex.components.util.json.JSONObject;

import java.util.List;

/**
 * 表单字段设置类型列表项适配器类
 *
 */

public class FormItemAdapter extends RecyclerView.Adapter<FormItemAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;

    private List<JSONObject> mList;

    private OnAdapterItemClickListener mListener;

    public FormItemAdapter(Context context, List<JSONObject> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_form_item_edit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JSONObject data = mList.get(position);

        holder.mTitle.setText(data.optString("name"));

        holder.mDes.setText(FormItemFactory.getFormTypeName(data.optString("oType")));

        // The holder is kept as the tag so onClick can read the row's current position.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onClick(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        int position = holder.getAdapterPosition();

        // Drops taps that have no current position (RecyclerView.NO_POSITION, -1) or a position no
        // longer in the list, such as 5 after the list shrank to five items. Only 0 to size - 1
        // reach the listener.
        if (position < 0 || position >= mList.size()) {
            return;
        }

        // Without a listener, a tap does nothing.
        if (mListener != null) {
            mListener.onItemClick(position);
        }
    }

    public void setOnItemClickListener(OnAdapterItemClickListener listener) {
        this.mListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTitle;
        TextView mDes;

        public ViewHolder(View itemView) {
            super(itemView);

            mTitle = (TextView) itemView.findViewById(R.id.tv_form_title);
            mDes = (TextView) itemView.findViewById(R.id.tv_form_des);
        }
    }
}
