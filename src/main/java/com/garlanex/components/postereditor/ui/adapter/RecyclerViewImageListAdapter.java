/*
 * Shows a grid of square image tiles, a quarter of the screen wide, whose first tile is a camera
 * icon. Position 0 shows the icon at its own size on white and never reads the list; every other
 * position loads its file, fills the cell and shows a GIF label when the path ends in ".gif". Each
 * bind resets the sizes, label and background that the two kinds of tile set differently. Taps
 * report the position to the listener, which starts as a no-op.
 */
package com.garlanex.components.postereditor.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.garlanex.components.R;
import com.garlanex.components.common.imageloader.ImageLoaderManager;
import com.garlanex.components.postereditor.utils.PhotoReader;

import java.util.List;

public class RecyclerViewImageListAdapter extends RecyclerView.Adapter<RecyclerViewImageListAdapter.ViewHolder>{
    /**
     * Starts as an empty lambda, so a tap before setOnItemClickListener is called does nothing.
     */
    private ItemClickListener mOnItemClick = (position)->{};
    private int mImageWidth;
    private int mImageHeight;
    private List<PhotoReader.ImageFile> mData;
    private String mSelectData;

    public RecyclerViewImageListAdapter(Context context, List<PhotoReader.ImageFile> data) {
        // Integer quarter of the screen width in pixels, with an equal height, so every tile is
        // square; for example, 1080 px gives 270 by 270.
        this.mImageWidth = context.getResources().getDisplayMetrics().widthPixels / 4;
        this.mImageHeight = mImageWidth;
        this.mData = data;

    }

    public void setOnItemClickListener(ItemClickListener itemlisterner){
        this.mOnItemClick = itemlisterner;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_photo_list_item, parent, false);
        view.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(mImageWidth, mImageHeight));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
        // Index 0 is the camera tile: the list's entry at 0 is never read here, but it still
        // counts in getItemCount.
        if(position == 0){
            // -2 is WRAP_CONTENT, so the camera icon keeps its own size.
            layoutParams.width = -2;
            layoutParams.height = -2;
            holder.imageView.setImageResource(R.mipmap.ic_camera_bottom);
            holder.imageView.setLayoutParams(layoutParams);
            holder.itemView.setBackgroundColor(Color.WHITE);
        }else {

            // The entry's toString() is used as the file path, both for loading and for the GIF
            // check below.
            String data = mData.get(position).toString();
            ImageLoaderManager.getImageLoader(context).loadImage("file://" + data, holder.imageView, mImageWidth
                    ,mImageHeight);
            // -1 is MATCH_PARENT. This puts back full size on a holder last used for the camera
            // tile, and calls setLayoutParams only when the size actually changes.
            if(layoutParams.width != -1 || layoutParams.height != -1){
                layoutParams.width = -1;
                layoutParams.height = -1;
                holder.imageView.setLayoutParams(layoutParams);
            }

            // The suffix check is case-sensitive, so a path ending in ".GIF" does not show the
            // label.
            if (data.endsWith(".gif")) {
                holder.gifTargetView.setVisibility(View.VISIBLE);
            } else {
                holder.gifTargetView.setVisibility(View.GONE);
            }
            // Clears the white background a recycled holder may keep from the camera tile.
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The position is captured at bind time; for example, a tap on the camera tile reports 0.
        holder.itemView.setOnClickListener(v -> mOnItemClick.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        // The count includes index 0, the camera tile.
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView gifTargetView;
        ImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            gifTargetView = itemView.findViewById(R.id.gif);
        }
    }

    public interface ItemClickListener{
        void onItemClick(int position);
    }
}
