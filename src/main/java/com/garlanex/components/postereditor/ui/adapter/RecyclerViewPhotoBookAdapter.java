/*
 * Binds each PhotoReader.PhotoBook in the list to a row inflated from view_photo_book_item,
 * reusing PhotoBookAdapter's ItemViewHolder to reach the cover, name and count views. The list is
 * held as given, so the owner must call a notify method after changing it for the rows to update.
 */
package com.garlanex.components.postereditor.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.R;
import com.garlanex.components.common.imageloader.ImageLoaderManager;
import com.garlanex.components.postereditor.utils.PhotoReader;

import java.util.List;

/**
 * The phone's albums for a RecyclerView, drawn as PhotoBookAdapter draws them (cover, name,
 * number of pictures); a tap gives the album's position in the list.
 */
public class RecyclerViewPhotoBookAdapter extends RecyclerView.Adapter<RecyclerViewPhotoBookAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * May be null, which getItemCount treats as an empty list.
     */
    private final List<PhotoReader.PhotoBook> mData;
    private OnItemClickListener mListener;

    public RecyclerViewPhotoBookAdapter(List<PhotoReader.PhotoBook> data) {
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_photo_book_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PhotoReader.PhotoBook item = mData.get(position);
        holder.book.textView.setText(item.name);
        // Appending "" turns the int count into text; passing the int itself would make setText
        // treat it as a string resource id.
        holder.book.mPhotoNum.setText(item.itemCount + "");
        // The thumb is a local path, so it is loaded as a file URI.
        ImageLoaderManager.getImageLoader(holder.itemView.getContext()).loadImage("file://" + item.thumb, holder.book.imageView);
        // Reading getAdapterPosition at tap time, not the bound position, keeps the index right
        // after items move; it can be NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The item views are found once per row, when the holder is created, not on every bind.
         */
        final PhotoBookAdapter.ItemViewHolder book;

        ViewHolder(View itemView) {
            super(itemView);
            book = new PhotoBookAdapter.ItemViewHolder(itemView);
        }
    }
}
