/*
 * Lists interaction tools as icons, each drawable found by name from the tool id. setList replaces
 * the list and rebinds everything. getItemCount and onViewAttachedToWindow read mList directly, so
 * the list must not be null. Under a StaggeredGridLayoutManager, rows at positions 0 and 1 whose
 * id contains "vote" are made full span as they attach. Taps on an icon report the adapter
 * position to onRecyclerViewItemClickListener.
 */
package com.garlanex.components.h5editor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.garlanex.components.R;
import com.garlanex.components.h5editor.model.Interaction;

import java.util.List;

public class InteractionContentAdapter extends RecyclerView.Adapter<InteractionContentAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<Interaction.InteractionId> mList;
    private onRecyclerViewItemClickListener mOnRecyclerViewItemClickListener = null;
    /**
     * Fixed pixel width forced onto every item view at bind time.
     */
    private int mItemWidth;

    public List<Interaction.InteractionId> getList() {
        return mList;
    }

    public void setList(List<Interaction.InteractionId> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public InteractionContentAdapter(Context context, List<Interaction.InteractionId> list, int itemWidth) {
        this.mContext = context;
        this.mList = list;
        this.mItemWidth = itemWidth;
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The guard skips positions outside the current list before any element is read.
        int position = holder.getLayoutPosition();
        if(position < 0 || position >= mList.size()){
            return;
        }
        // 投票工具模块，处理瀑布流型数据
        if(mList.get(position).id.contains("vote") && (position == 0 || position == 1)){
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Full span applies only under a staggered grid; any other layout params are left
            // alone.
            if(lp instanceof StaggeredGridLayoutManager.LayoutParams){
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_interaction, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (null != mList) {
            Interaction.InteractionId interactionId = mList.get(position);
            String str = "ic_editor_" + interactionId.getId();
            // The drawable is looked up by the name "ic_editor_" plus the id, and getIdentifier
            // returns 0 when no such drawable exists.
            int resId = mContext.getResources().getIdentifier(str, "drawable", mContext.getPackageName());
            holder.mImage.setImageResource(resId);
            // The cast requires the parent to supply MarginLayoutParams; the width is overwritten
            // on every bind.
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            param.width = mItemWidth;
        }
        holder.mImage.setTag(holder);
        // The listener is on the icon, not the whole row, so this adapter reports no taps outside
        // the image.
        holder.mImage.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;

        public ViewHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.image_interaction);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnRecyclerViewItemClickListener != null) {
            ViewHolder holder = (ViewHolder) v.getTag();
            mOnRecyclerViewItemClickListener.onContentItemClick(holder.getAdapterPosition());
        }
    }

    public void setOnRecyclerViewItemClickListener(onRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        mOnRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public interface onRecyclerViewItemClickListener {
        void onContentItemClick(int position);
    }
}
