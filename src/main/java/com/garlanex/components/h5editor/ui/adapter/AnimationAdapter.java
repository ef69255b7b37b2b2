/*
 * Shows a list of animation names, with a check mark on the selected ones, and reports taps by
 * adapter position. The list is held by reference, so the caller changes the selection in it and
 * then notifies the adapter. Nothing here changes the selection.
 */
package com.garlanex.components.h5editor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.R;
import com.garlanex.components.h5editor.interfaces.OnAdapterItemClickListener;
import com.garlanex.components.h5editor.model.AnimationItemModel;

import java.util.List;

/**
 * 动画列表适配器类
 */
public class AnimationAdapter extends RecyclerView.Adapter<AnimationAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;

    private List<AnimationItemModel> mList;

    private OnAdapterItemClickListener mItemClickListener;

    public AnimationAdapter(Context context, List<AnimationItemModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_animation, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AnimationItemModel model = mList.get(position);
        holder.mName.setText(model.getName());
        // GONE rather than INVISIBLE, so an unselected row frees the check mark's space; both
        // states are set on each bind because holders are reused.
        holder.mCheck.setVisibility(model.isSelected() ? View.VISIBLE : View.GONE);

        // The holder is stored as the tag so the shared onClick can find which row was tapped;
        // this adapter is the single listener for every row.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            ViewHolder holder = (ViewHolder) v.getTag();
            // The position is read at click time, not captured at bind, so it stays right after
            // moves. It can be RecyclerView.NO_POSITION (-1), and it is passed on as is.
            int position = holder.getAdapterPosition();
            mItemClickListener.onItemClick(position);
        }
    }

    public void setItemClickListener(OnAdapterItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mName;
        ImageView mCheck;

        public ViewHolder(View itemView) {
            super(itemView);

            mName = (TextView) itemView.findViewById(R.id.tv_animation_name);
            mCheck = (ImageView) itemView.findViewById(R.id.iv_animation_check);
        }
    }
}
