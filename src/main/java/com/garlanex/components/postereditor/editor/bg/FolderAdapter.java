/*
 * Binds a list of photo folders (PhotoReader.PhotoBook entries) into a vertical vlayout section,
 * one row per folder. Each row shows the folder name, its item count and a rounded thumbnail
 * loaded from local storage. The constructor keeps the caller's list itself, so getItemCount and
 * binding read whatever it holds at that moment, and callers that change it must notify the
 * adapter. A click handler is attached only to rows bound while a listener is set, so set the
 * listener before the rows are bound.
 */
package com.garlanex.components.postereditor.editor.bg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.garlanex.components.R;
import com.garlanex.components.common.imageloader.ImageLoader;
import com.garlanex.components.common.imageloader.ImageLoaderManager;
import com.garlanex.components.common.imageloader.glide.tranform.CropCornerTransformation;
import com.garlanex.components.postereditor.utils.PhotoReader;
import com.garlanex.components.util.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 文件夹列表适配器
 */
public class FolderAdapter extends DelegateAdapter.Adapter<FolderAdapter.ItemViewHolder> {

    /**
     * Held by reference and never copied here; its size is the row count.
     */
    private final List<PhotoReader.PhotoBook> mDatas;
    //列表点击事件
    private OnRecyclerViewItemClickListener mListener;
    private Context mContext;

    /**
     * The context is used only to obtain the image loader; inflation uses the parent's context.
     */
    public FolderAdapter(List<PhotoReader.PhotoBook> data, Context context) {
        this.mDatas = data;
        mContext = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_photo_book_item, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
        final PhotoReader.PhotoBook data = mDatas.get(position);
        holder.textView.setText(data.name);
        // The count is turned into text by appending "", because passing a bare int to setText
        // would be read as a string resource id.
        holder.mPhotoNum.setText(data.itemCount + "");
        ImageLoader.Params mParams = new ImageLoader.Params();
        // The same transformation and argument are used for FolderImageAdapter's cells, so both
        // lists look alike.
        mParams.transformation = new CropCornerTransformation(3);
        mParams.url = "file://" + data.thumb;
        mParams.placeHolderRes = R.drawable.image_holder;
        ImageLoaderManager.getImageLoader(mContext).loadImage(holder.imageView, mParams);
        // The handler reads mListener when tapped, so a replaced listener takes effect, but rows
        // bound before any listener was set stay unclickable until they are rebound.
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured at bind time, not one looked up again at click
                    // time.
                    mListener.onItemClick(position);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 设置列表点击事件
     */
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mListener = listener;
    }


    /**
     * Looks up the three child views once per inflated row, so binding does not repeat the
     * findViewById calls.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        TextView textView;

        TextView mPhotoNum;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            textView = itemView.findViewById(R.id.text);
            mPhotoNum = itemView.findViewById(R.id.tv_photo_num);
        }
    }

}
