/*
 * Shows template previews in a two-column grid, either from server material models with a price
 * label and lease badge, or from a plain list of image paths with an optional badge. The
 * constructor used decides the mode: it fills one list, nulls the other, and sets mIsLib, which
 * the view holder uses to show or hide the price. Binding tags each item view with its holder and
 * routes clicks through the adapter. The adapter then reports the current adapter position to the
 * listener set by setOnAdapterItemClickListener.
 */
package com.garlanex.components.h5editor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.R;
import com.garlanex.components.common.imageloader.ImageLoaderManager;
import com.garlanex.components.h5editor.interfaces.OnAdapterItemClickListener;
import com.garlanex.components.materialstore.model.MaterialsModel;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.utils.ValueUtil;
import com.garlanex.components.util.color.MakaColor;
import com.garlanex.components.util.system.ScreenUtil;

import java.util.List;

/**
 * 版式库
 * @see FormatOptionAdapter
 */
public class FormatLibAdapter extends RecyclerView.Adapter<FormatLibAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<MaterialsModel> mList;
    private boolean mIsLib;//它区分加载数据类型写的
    private OnAdapterItemClickListener mOnAdapterItemClickListener;
    private List<String> mImageList;
    /**
     * Badge switch for the image-list mode only; server items take theirs from each model's lease
     * flag. It is read at bind time, so a change shows only on rows bound afterwards.
     */
    private boolean mShowVipFlag;

    public FormatLibAdapter(Context context, List<MaterialsModel> list) {
        this.mContext = context;
        this.mList = list;
        this.mImageList = null;
        mIsLib = true;
    }

    public FormatLibAdapter(List<String> imageList, Context context) {
        this.mImageList = imageList;
        this.mContext = context;
        this.mList = null;
        mIsLib = false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_format, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, mIsLib);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A new random background color is set on every bind, so a rebound cell gets a new color
        // rather than keeping its last one.
        holder.mImage.setBackgroundColor(MakaColor.getRandow());
        if (mList != null) {
            // 服务器数据模板（自己的）
            MaterialsModel model = mList.get(position);
            ImageLoaderManager.getImageLoader(mContext).loadImage(ApiUrl.buildImageUrl(model.getPreviewImage(), 0), holder.mImage);
            // The real price is parsed as an int to choose the label: "12" gives the currency sign
            // plus the show price, while "0" or any value not above zero gives the free label.
            holder.mPrice.setText(ValueUtil.parseInt(model.getRealPrice()) > 0 ? "￥" + model.getShowPrice() : "免费");
            // The lease badge shows only when the model's lease flag is exactly the string "1"; a
            // null flag compares false rather than throwing.
            showVip("1".equals(model.getEnableLease()),holder);
        } else if (mImageList != null) {
            // 本地模板
            ImageLoaderManager.getImageLoader(mContext).loadImage(mImageList.get(position),
                    holder.mImage);
            showVip(mShowVipFlag,holder);

        }
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(this);
    }


    /**
     * Shows the new badge when enableLease is true and hides both badges otherwise, so mVipFlag
     * ends hidden in both branches. Both views are set every time because holders are recycled.
     */
    private void showVip(boolean enableLease, ViewHolder holder) {
        if(enableLease){
            holder.mVipNew.setVisibility(View.VISIBLE);
            holder.mVipFlag.setVisibility(View.GONE);
        }else{
            holder.mVipFlag.setVisibility(View.GONE);
            holder.mVipNew.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Uses the image list only when mList is null, which is what the image-list constructor
        // sets up.
        List<?> list = mList == null ? mImageList : mList;
        return list.size();
    }

    public void setShowVipFlag(boolean showVipFlag){
        mShowVipFlag = showVipFlag;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        ImageView mVipFlag;
        TextView mPrice;
        ImageView mVipNew;

        public ViewHolder(View itemView, boolean isLib) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.iv_format_image);
            mVipFlag = (ImageView) itemView.findViewById(R.id.iv_vip);
            mPrice = ((TextView) itemView.findViewById(R.id.tv_format_price));
            mPrice.setVisibility(isLib ? View.VISIBLE : View.GONE);
            mVipNew = ((ImageView) itemView.findViewById(R.id.iv_vip_new));

            // 设置布局边距
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
            // Inflating with the parent gives the item layout params from the parent's layout
            // manager, so this cast requires the RecyclerView to use a GridLayoutManager.
            params.leftMargin = ScreenUtil.dpToPx(10);
            // Width is half of the screen width minus 130dp, so two cells fit per row; at a
            // density where 130dp is 390px on a 1080px screen, width is (1080 - 390) / 2 = 345px.
            int width = (int) ((ScreenUtil.getWidthPixels() - ScreenUtil.dpToPx(130)) / 2.0);
            mImage.getLayoutParams().width = width;
            // Height keeps the 640 by 1008 ratio: for width 345, height is (int)(345 * 1008 / 640)
            // = 543px.
            mImage.getLayoutParams().height = (int) (width * 1008f / 640);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnAdapterItemClickListener != null) {
            // The tag was set to the holder in onBindViewHolder, and getAdapterPosition is read at
            // click time so it reflects any moves since that bind.
            FormatLibAdapter.ViewHolder holder = (FormatLibAdapter.ViewHolder) v.getTag();
            mOnAdapterItemClickListener.onItemClick(holder.getAdapterPosition());
        }
    }

    public void setOnAdapterItemClickListener(OnAdapterItemClickListener onAdapterItemClickListener) {
        this.mOnAdapterItemClickListener = onAdapterItemClickListener;
    }
}
