/*
 * Lists photo albums for a ListView: each row shows the album name, its photo count and a
 * thumbnail loaded from a local file path. The data list is null until add or setData is called,
 * and getCount treats null as empty. setData replaces the list and refreshes the view. clear and
 * add change the list without notifying, so notifyDataSetChanged must be called after them.
 */
package com.garlanex.components.postereditor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanex.components.R;
import com.garlanex.components.common.imageloader.ImageLoaderManager;
import com.garlanex.components.postereditor.utils.PhotoReader;

import java.util.ArrayList;
import java.util.List;

public class PhotoBookAdapter extends BaseAdapter {
    private Context mContext;
    private List<PhotoReader.PhotoBook> mData;

    public PhotoBookAdapter(Context context){
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public PhotoReader.PhotoBook getItem(int position) {
        // Returns null when there is no list; getView is called only for positions below getCount,
        // so it never gets null there.
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it is not tied to an album once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A row is inflated only when there is no view to reuse; its holder is stored as the
        // view's tag and read back on later calls, which skips the findViewById lookups.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_photo_book_item, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ItemViewHolder) convertView.getTag();
        }

        PhotoReader.PhotoBook item = getItem(position);
        holder.textView.setText(item.name);
        // Concatenating with "" turns the count into a String; setText with a bare int would treat
        // it as a string resource id.
        holder.mPhotoNum.setText(item.itemCount + "");
        ImageLoaderManager.getImageLoader(mContext).loadImage("file://" + item.thumb, holder.imageView);
        return convertView;
    }

    public void clear(){
        // Empties the current list in place and keeps the same instance.
        if(mData != null) {
            mData.clear();
        }
    }

    public void add(PhotoReader.PhotoBook photoBook){
        if(mData == null){
            mData = new ArrayList<PhotoReader.PhotoBook>();
        }
        mData.add(photoBook);
    }

    public void setData(List<PhotoReader.PhotoBook> data){
        // Keeps the list reference that was passed in, then refreshes the view.
        this.mData = data;
        notifyDataSetChanged();
    }

    public static class ItemViewHolder{
        View itemView;
        ImageView imageView;
        TextView textView, mPhotoNum;
        public ItemViewHolder(View itemView){
            this.itemView = itemView;
            imageView = (ImageView)itemView.findViewById(R.id.image);
            textView = (TextView)itemView.findViewById(R.id.text);
            mPhotoNum = (TextView) itemView.findViewById(R.id.tv_photo_num);
        }
    }
}
