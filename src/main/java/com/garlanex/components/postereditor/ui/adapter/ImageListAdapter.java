/*
 * A generic BaseAdapter for a grid of local images, where each item's toString() is a file path or
 * the CAMERA marker. The constructors fix the cell size (by default a square one third of the
 * screen width) and then call the init() hook. getView creates or reuses a cell and lets a
 * subclass bind it fully through bindItem. Otherwise it loads the file image, shows the camera
 * placeholder for a CAMERA item, and shows the pick marker on the item equal to mSelectedData.
 * Subclasses change the layout by overriding newView, getImageView, getPickImage, getItemPadding
 * and bindImage.
 */
package com.garlanex.components.postereditor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garlanex.components.R;
import com.garlanex.components.common.imageloader.ImageLoaderManager;

import java.util.List;

public class ImageListAdapter<T> extends BaseAdapter{
    /**
     * An item whose toString() equals this value is drawn as the camera tile instead of an image.
     */
    public static final String CAMERA = "camera";
    protected int mImageWidth;
    protected int mImageHeight;
    Context mContext;
    List<T> mDatas;
    private T mSelectedData;

    public ImageListAdapter(Context context, int imageWidth, int imageHeight) {
        mContext = context;
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        // init() runs last so an override sees the sizes already set; subclass field initializers
        // have not run yet at this point.
        init();
    }

    public ImageListAdapter(Context context) {
        this.mContext = context;
        // This constructor makes mImageHeight equal to the width; init() can still set a
        // different height.
        mImageWidth = context.getResources().getDisplayMetrics().widthPixels/3;
        mImageHeight = mImageWidth;
        init();
    }

    public ImageListAdapter(Context context, int imageWidth) {
        mContext = context;
        mImageWidth = imageWidth;
        mImageHeight = imageWidth;
        init();
    }

    /**
     * The base adds no padding. A subclass returning p makes each cell 2p larger in both
     * directions.
     */
    public int getItemPadding() {
        return 0;
    }

    public Context getContext() {
        return mContext;
    }

    protected void init() {
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // Any position outside 0..count-1 returns null instead of throwing.
        if (position >= 0 && position <= getCount() - 1) {
            return mDatas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //在每次获取item bindview的时候会调用
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newView(parent);
            // Layout params are set only on new views. For example, a 360 px image with padding 4
            // gives a 368 px cell, and reused views keep their params.
            convertView.setLayoutParams(new AbsListView.LayoutParams(mImageWidth + getItemPadding() * 2, mImageHeight + getItemPadding() * 2));
        }
        ViewGroup parentView = (ViewGroup) convertView;
        final T item = getItem(position);

        // When a subclass's bindItem returns true, all of the default binding below is skipped.
        if (!bindItem(parentView, item)) {
            final ImageView imageView = getImageView(parentView);
            View pickImage = getPickImage(parentView);
            if (pickImage != null) {
                pickImage.setVisibility(isSelected(item) ? View.VISIBLE : View.GONE);
            }
            imageView.getLayoutParams().height = mImageHeight;
            imageView.getLayoutParams().width = mImageWidth;

            // The item must not be null here, since toString() is called on it. A position inside
            // the data range guarantees this.
            if (!CAMERA.equals(item.toString())) {
                parentView.findViewById(R.id.camera_view).setVisibility(View.GONE);
                bindImage(imageView, item);
                imageView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE instead of GONE keeps the image view's space, so the cell keeps its
                // size behind the camera view.
                imageView.setVisibility(View.INVISIBLE);
                parentView.findViewById(R.id.camera_view).setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    protected boolean isSelected(T item) {
        // Throws if item is null. Returns false while nothing is selected, because equals(null) is
        // false.
        return item.equals(getSelectedData());
    }

    protected View getPickImage(ViewGroup parentView) {
        // By default, child 1 of the cell layout is the pick marker and child 0 is the image.
        return parentView.getChildAt(1);
    }

    protected ImageView getImageView(ViewGroup parentView) {
        return (ImageView) parentView.getChildAt(0);
    }

    protected View newView(ViewGroup parent) {
        View item = LayoutInflater.from(mContext).inflate(R.layout.view_photo_list_item, parent, false);
        return item;
    }

    protected void bindImage(ImageView imageView, T item) {
        final String path = item.toString();
        // The item's path is prefixed with the file scheme and decoded at the cell size.
        ImageLoaderManager.getImageLoader(mContext).loadImage("file://"+path, imageView, mImageWidth, mImageHeight);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackground(null);
    }

    protected boolean bindItem(View parentView, T item) {
        return false;
    }

    public void setData(List<T> images) {
        mDatas = images;
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, unlike setData. When no list is set yet, the passed list
     * itself becomes the backing list, so later calls append into the caller's list.
     */
    public void addData(List<T> datas) {
        if (mDatas == null) {
            mDatas = datas;
            return;
        }

        mDatas.addAll(datas);
    }

    public T getSelectedData() {
        return mSelectedData;
    }

    public void setSelectedData(T selectedData) {
        // The full refresh moves the pick marker to the newly selected item.
        mSelectedData = selectedData;
        notifyDataSetChanged();
    }
}
