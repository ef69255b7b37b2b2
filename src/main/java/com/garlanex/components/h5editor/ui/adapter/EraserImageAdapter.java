/*
 * Shows a grid of images from a list of URL strings and reports the tapped position through its
 * own OnItemClickListener. Each URL goes through ApiUrl.buildImageUrl before the shared image
 * loader puts it into a square MakaBgImage. Taps are resolved through the holder stored as the
 * item's tag.
 */
package com.garlanex.components.h5editor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.R;
import com.garlanex.components.common.imageloader.ImageLoaderManager;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.view.createproject.view.MakaBgImage;

import java.util.List;

/**
 * 抠图页面分类图片列表适配器
 *
 */

public class EraserImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    
    private Context mContext;
    
    private List<String> mList;

    private OnItemClickListener mOnItemClickListener;

    public EraserImageAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_image_group_normal, parent, false);
        NormalViewHolder holder = new NormalViewHolder(itemView);
        holder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Width and height are both a third of the screen width, set once per holder; on a 1080 px
        // screen each tile is 360 by 360 px.
        holder.mImage.getLayoutParams().width = holder.mImage.getLayoutParams().height = ScreenUtil.getWidthPixels() / 3;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NormalViewHolder viewHolder = (NormalViewHolder) holder;
        String url = mList.get(position);
        String imageUrl = ApiUrl.buildImageUrl(url, 0);
        ImageLoaderManager.getImageLoader(mContext).loadImage(imageUrl, viewHolder.mImage);

        // The tag lets the single shared onClick recover the holder.
        viewHolder.itemView.setTag(viewHolder);
        viewHolder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; onBindViewHolder still expects a non-null list whenever
        // this returns more than zero.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onClick(View v) {
        // The holder is read before the listener check. The position comes from getAdapterPosition
        // at tap time and can be RecyclerView.NO_POSITION (-1), which the listener has to allow
        // for.
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(holder.getAdapterPosition());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private class NormalViewHolder extends RecyclerView.ViewHolder {
        MakaBgImage mImage;
        NormalViewHolder(View itemView) {
            super(itemView);
            mImage = (MakaBgImage) itemView.findViewById(R.id.iv_image_group);
        }
    }
}
