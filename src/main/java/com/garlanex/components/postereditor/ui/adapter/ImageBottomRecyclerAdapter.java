/*
 * Shows the user's images in a four-column vlayout grid of square cells, with an optional manage
 * mode for multi-selection. The constructor works out the cell side from the screen width.
 * onBindViewHolder loads a URL sized to that width, marks GIFs, shows the selection tick from
 * mSelectedSet, and asks for more data when the last cell is bound. A click toggles membership in
 * mSelectedSet while isManager is true and reports the new selected count; otherwise it reports
 * -1. setManager(false) empties the set.
 */
package com.garlanex.components.postereditor.ui.adapter;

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
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.garlanex.components.R;
import com.garlanex.components.common.imageloader.ImageLoaderManager;
import com.garlanex.components.common.platform.images.UserImageManager;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.editor.bg.FolderImageAdapter;
import com.garlanex.components.util.color.MakaColor;
import com.garlanex.components.util.system.ScreenUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ImageBottomRecyclerAdapter extends DelegateAdapter.Adapter<ImageBottomRecyclerAdapter.ViewHolder> {

    private Context mContext;
    private OnItemClickListener mItemClickListener;
    private List<UserImageManager.UserImage> mList;
    /**
     * Side length in pixels of each square cell, fixed at construction.
     */
    private int mWidth;

    /**
     * 选择过的图片
     * */
    private Set<UserImageManager.UserImage> mSelectedSet = new HashSet<>();
    /**
     * The 5 is only an initial value; the constructor replaces it with 5dp converted to pixels,
     * which is also the grid gap.
     */
    private int itemPadding = 5;
    private FolderImageAdapter.OnLoadMoreListener mOnLoadMoreListener;
    /**
     * True while the grid is in manage (multi-select) mode.
     */
    private boolean isManager;

    public ImageBottomRecyclerAdapter(Context context, List<UserImageManager.UserImage> list) {
        mContext = context;
        mList = list;
        itemPadding = ScreenUtil.dpToPx(5);
        // Three gaps separate four columns. For example, a 1080 px screen with a 15 px gap gives
        // (1080 - 45) / 4 = 258 px.
        mWidth = (ScreenUtil.getWidthPixels() - itemPadding * 3) / 4;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bottom_manage_image, parent, false);
        // Forces each cell to be square at the computed side.
        view.getLayoutParams().height = mWidth;
        view.getLayoutParams().width = mWidth;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserImageManager.UserImage model = mList.get(position);
        holder.mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A random colour fills the cell as a placeholder until the image loads.
        holder.mImageView.setBackgroundColor(MakaColor.getRandow());
        ImageLoaderManager.getImageLoader(mContext).loadImage(ApiUrl.buildImageUrl(model.url, mWidth), holder.mImageView);
        // The suffix check is case-sensitive, so a URL ending in ".GIF" gets no GIF marker.
        if (model.url.endsWith(".gif")) {
            holder.gifTargetView.setVisibility(View.VISIBLE);
        } else {
            holder.gifTargetView.setVisibility(View.GONE);
        }
        // The tag lets the click listener get the holder back from the clicked view.
        holder.itemView.setTag(holder);
        // Fires only when the last item is bound and the list size is a multiple of four. For
        // example, 20 items trigger it at position 19, while a list of 18 never does.
        if (mOnLoadMoreListener != null && position == mList.size() - 1 && mList.size() % 4 == 0 && mList.size() != 0) {
            mOnLoadMoreListener.onLoadMore();
        }

        // Membership relies on UserImage's equals and hashCode, because the set is a HashSet.
        if (mSelectedSet.contains(model)) {
            holder.mSelect.setVisibility(View.VISIBLE);
        } else {
            holder.mSelect.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener( v -> {
            ViewHolder holder1 = (ViewHolder) v.getTag();
            if (isManager) {
                // Uses the position captured when the cell was bound, not the holder's current
                // position.
                UserImageManager.UserImage model1 = mList.get(position);
                if (mSelectedSet.contains(model1)) {
                    mSelectedSet.remove(model1);
                    holder1.mSelect.setVisibility(View.GONE);
                } else {
                    mSelectedSet.add(model1);
                    holder1.mSelect.setVisibility(View.VISIBLE);
                }
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position, mSelectedSet.size());
                }
            } else {
                if (mItemClickListener != null) {
                    // -1 tells the listener the grid is not in manage mode.
                    mItemClickListener.onItemClick(position, -1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null? 0 : mList.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Four columns, matching the divide-by-four used for mWidth.
        GridLayoutHelper gl = new GridLayoutHelper(4);
        gl.setGap(itemPadding);
        // With auto-expand off, cells in a short last row keep the computed width instead of
        // stretching.
        gl.setAutoExpand(false);
        return gl;
    }

    public Set<UserImageManager.UserImage> getSelecteds() {
        // Returns the live set itself, so changes made by the caller affect which ticks show on
        // the next bind.
        return mSelectedSet;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setmOnLoadMoreListener(FolderImageAdapter.OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        // 用于标识当前图片是否是选中状态的图片
        ImageView mSelect;
        TextView gifTargetView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_image);
            mSelect = itemView.findViewById(R.id.iv_select);
            // Hidden at creation; onBindViewHolder sets it again for every bind anyway.
            mSelect.setVisibility(View.GONE);
            gifTargetView = itemView.findViewById(R.id.gif);
        }
    }

    public interface OnItemClickListener {

        /**
         * @param position      选中的图片位置
         * @param selectedCount 选中的图片数量
         */
        void onItemClick(int position, int selectedCount);

    }

    /**
     * Leaving manage mode empties the selection. Entering it keeps whatever is already in the set.
     */
    public void setManager(boolean manager) {
        this.isManager = manager;
        if (!manager) {
            mSelectedSet.clear();
        }
    }
}
