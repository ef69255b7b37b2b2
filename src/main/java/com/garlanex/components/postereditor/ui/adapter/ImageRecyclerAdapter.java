/*
 * Lists user images in a RecyclerView as square cells one third of the screen wide, with an edit
 * mode that adds a radio button to each cell for multi-selection. onBindViewHolder sizes the
 * image, loads its URL, and checks the radio button when the item is in mSelectPicList. The
 * adapter itself is the click listener for every cell and finds the holder through the view tag.
 * In edit mode a click toggles the item in mSelectPicList, and the listener then gets the position
 * and the current selection count. setEdit clears the selection and rebinds every row.
 */
package com.garlanex.components.postereditor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.R;
import com.garlanex.components.common.imageloader.ImageLoaderManager;
import com.garlanex.components.common.platform.images.UserImageManager;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.util.color.MakaColor;
import com.garlanex.components.util.system.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageRecyclerAdapter extends RecyclerView.Adapter<ImageRecyclerAdapter.ViewHolder> implements View.OnClickListener{

    private Context mContext;
    private OnItemClickListener mItemClickListener;
    private List<UserImageManager.UserImage> mList;
    private List<UserImageManager.UserImage> mSelectPicList = new ArrayList<>();
    private boolean mIsEdit;
    private int mWidth;

    /**
     * The only view type this adapter reports, for every position.
     */
    private static final int ITEM_VIEW_TYPE = 10;

    public ImageRecyclerAdapter(Context context, List<UserImageManager.UserImage> list) {
        mContext = context;
        mList = list;
        // For example, a 1080 px wide screen gives 360 px cells.
        mWidth = ScreenUtil.getWidthPixels() / 3;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image, parent, false);
        ViewHolder holder  = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserImageManager.UserImage model = mList.get(position);
        holder.mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.mImageView.getLayoutParams().height = mWidth;
        holder.mImageView.getLayoutParams().width = mWidth;
        // A random colour shows as a placeholder until the image loads.
        holder.mImageView.setBackgroundColor(MakaColor.getRandow());
        ImageLoaderManager.getImageLoader(mContext).loadImage(ApiUrl.buildImageUrl(mList.get(position).url, mWidth), holder.mImageView);
        // The radio button appears only in edit mode.
        holder.mRadioButton.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
        // The lookup uses UserImage's equals, so an equal copy in the list also counts as
        // selected.
        if (mSelectPicList.contains(model)) {
            holder.mRadioButton.setChecked(true);
        } else {
            holder.mRadioButton.setChecked(false);
        }
        // One listener object serves every cell, and the tag set next lets onClick get the holder
        // back.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return mList == null? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE;
    }

    @Override
    public void onClick(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // The holder's current position, which is -1 (NO_POSITION) while the holder is being
        // removed.
        int position = holder.getAdapterPosition();
        if (mIsEdit) {
            // In edit mode, an out-of-range position returns before the listener is called.
            if (position >= 0 && position < mList.size()) {
                UserImageManager.UserImage model = mList.get(position);
                // The radio button is flipped first, and the list is then synced to its new
                // checked state.
                holder.mRadioButton.setChecked(!holder.mRadioButton.isChecked());
                if (mList != null) {
                    if (holder.mRadioButton.isChecked()) {
                        mSelectPicList.add(model);
                    } else {
                        mSelectPicList.remove(model);
                    }
                }
            } else {
                return;
            }
        }
        if (mItemClickListener != null) {
            // Outside edit mode the position is passed on without the range check, and the count
            // is 0 when nothing is selected.
            mItemClickListener.onItemClick(position, (mSelectPicList != null && mSelectPicList.size() > 0)? mSelectPicList.size() : 0);
        }
    }

    public void setEdit(boolean mIsEdit) {
        this.mIsEdit = mIsEdit;
        // The selection is cleared both when entering and when leaving edit mode.
        if (mSelectPicList != null && mSelectPicList.size() > 0) {
            mSelectPicList.clear();
        }
        notifyDataSetChanged();
    }

    public List<UserImageManager.UserImage> getSelectRentList() {
        // Returns the live list, not a copy.
        return mSelectPicList;
    }

    public void setSelectRentList(List<UserImageManager.UserImage> selectRentList) {
        // The given list becomes the backing selection, with no refresh. It must not be null,
        // because onBindViewHolder calls contains on it.
        this.mSelectPicList = selectRentList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        RadioButton mRadioButton;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_image);
            mRadioButton = itemView.findViewById(R.id.rb_item_select);
        }
    }

    public interface OnItemClickListener {

        /**
         * @param position                      选中的图片位置
         * @param selectedCount                 选中的图片数量
         */
        void onItemClick(int position, int selectedCount);

    }
}
