/*
 * Shows picture categories as square tiles, each a quarter of the screen width, with an optional
 * name and a color placeholder behind the image. Each bind picks a random background color and
 * then loads the image from the first source that is present. A tap passes only the position to
 * the OnItemClick listener, which starts as a no-op.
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

import com.bumptech.glide.Glide;
import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.R;
import com.garlanex.components.common.imageloader.ImageLoader;
import com.garlanex.components.common.imageloader.ImageLoaderManager;
import com.garlanex.components.model.createproject.PictureModel;
import com.garlanex.components.util.http.HttpUrl;
import com.garlanex.components.util.system.ScreenUtil;

import java.util.List;
import java.util.Random;

public class RecyclerViewPictureCateAdapter extends RecyclerView.Adapter<RecyclerViewPictureCateAdapter.ViewHolder> {

    /**
     * Computed once from the screen width when the adapter is built, so it does not change when
     * the screen is rotated.
     */
    private int mItemWidth = ScreenUtil.getWidthPixels() / 4;
    private final ImageLoader imageLoader;
    private List<PictureModel> mData;
    private OnItemClick mItemClick = (position) -> {
    };

    /**
     * Holds 16 entries, matching the bound of 16 used with mRandom in onBindViewHolder, so every
     * index drawn is valid.
     */
    public static final String[] Colors = new String[]{
            "#E2DCC3", "#CEDBC2", "#C3CFE2",
            "#DBC6C2", "#C3DBE2",
            "#D6C3E2", "#B3C5C3", "#B3C5C3",
            "#B3C5C3", "#B3C5C3",
            "#B3C5C3", "#B3C5C3",
            "#B3C5C3", "#B3C5C3",
            "#B3C5C3", "#B3C5C3",
    };
    /**
     * Shared by all instances. Because a new color is drawn on every bind, a tile's placeholder
     * color can change each time it is rebound.
     */
    public static Random mRandom = new Random();

    public RecyclerViewPictureCateAdapter(List<PictureModel> data) {
        this.mData = data;
        imageLoader = ImageLoaderManager.getImageLoader(MakaApplicationLike.getContext());
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.mItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_cate, parent, false);
        v.setLayoutParams(new ViewGroup.LayoutParams(mItemWidth, mItemWidth));
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        PictureModel pictureModel = mData.get(position);
        // Only a null name hides the label; an empty name still shows it, with no text.
        if (pictureModel.getmName() != null) {
            holder.mName.setVisibility(View.VISIBLE);
            holder.mName.setText(pictureModel.getmName());
        } else {
            holder.mName.setVisibility(View.GONE);
        }
        holder.mImage.setBackgroundColor(Color.parseColor(Colors[mRandom.nextInt(16)]));
        // The thumbnail goes through the shared ImageLoader and the thumb goes through Glide. When
        // both are empty the image is requested as PICTURE_URL followed by the picture id.
        if (pictureModel.getmThumbNail() != null && !"".equals(pictureModel.getmThumbNail())) {
            imageLoader.loadImage(pictureModel.getmThumbNail(), holder.mImage);
        } else if (pictureModel.getmThumb() != null && !"".equals(pictureModel.getmThumb())) {
            Glide.with(context).load(pictureModel.getmThumb()).into(holder.mImage);
        } else {
            imageLoader.loadImage(HttpUrl.PICTURE_URL + pictureModel.getmId(), holder.mImage);
        }
        // Only the position is reported, so the listener has to read the model from its own copy
        // of the list.
        holder.itemView.setOnClickListener(v -> mItemClick.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImage;
        private TextView mName;

        public ViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mName = itemView.findViewById(R.id.name);
        }
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }
}
