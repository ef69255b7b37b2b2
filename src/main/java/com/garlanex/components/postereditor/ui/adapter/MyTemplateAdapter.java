/*
 * Lists saved templates as vlayout rows, each with a name and a horizontal strip of capture
 * images. Row i reads its name from myTemplateName and its captures from myTemplateList at the
 * same index, while the row count comes from the name list alone. Every bind gives the row's inner
 * RecyclerView a new layout manager and a new TemplateItemAdapter, and tags it with the row index.
 * An inner tap reads that tag back, so the listener receives both the row and the image index.
 */
package com.garlanex.components.postereditor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.common.imageloader.ImageLoader;
import com.garlanex.components.R;
import com.garlanex.components.common.imageloader.glide.tranform.CropCornerTransformation;
import com.garlanex.components.h5editor.interfaces.OnAdapterItemClickListener;
import com.garlanex.components.h5editor.model.FormatLibModel;
import com.garlanex.components.materialstore.model.GetNameInterface;
import com.garlanex.components.materialstore.model.MaterialsModel;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.utils.ValueUtil;
import com.garlanex.components.store.base.adapter.base.ViewHolder;
import com.garlanex.components.util.system.ScreenUtil;

import java.util.List;

public class MyTemplateAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    private List<GetNameInterface> myTemplateName;
    private List<FormatLibModel> myTemplateList;
    private OnMyTemplateItemClickListener onMyTemplateItemClickListener;
    /**
     * width is the size of one capture cell in the inner strips; height is the height of a whole
     * row.
     */
    private float width, height;

    public void setOnMyTemplateItemClickListener(OnMyTemplateItemClickListener itemClickListener){
        this.onMyTemplateItemClickListener = itemClickListener;
    }
    public MyTemplateAdapter(List<GetNameInterface> myTemplateName, List<FormatLibModel> myTemplateList){
        this.myTemplateName = myTemplateName;
        this.myTemplateList = myTemplateList;
        // For example, on a 1080 px screen where 42dp is 126 px, width is 954 / 3 = 318. height is
        // 318 * 101 / 64 ≈ 501.8 plus 49dp (147 px) ≈ 648.8, and the int cast in
        // onCreateViewHolder makes it 648.
        width = (ScreenUtil.getWidthPixels() - ScreenUtil.dpToPx(42.0F))/3f;
        height = (width * 101f / 64) + ScreenUtil.dpToPx(49.0F);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        int padding = ScreenUtil.dpToPx(15.0F);
        helper.setPaddingTop(padding);
        return helper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_template, parent, false);
        view.getLayoutParams().height = (int)height;
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setText(R.id.name, myTemplateName.get(position).getName());
        FormatLibModel formatLibModel = myTemplateList.get(position);
        RecyclerView recyclerView = holder.getView(R.id.recycler);
        // A new manager and a new adapter are made on every bind, so a recycled row never shows
        // the images of the row it held before.
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));

        recyclerView.setAdapter(new TemplateItemAdapter(formatLibModel.getCaptures(), holder.itemView.getContext()));
        // The click handler in TemplateItemAdapter reads this tag from the clicked cell's parent
        // to learn the row index.
        recyclerView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return myTemplateName.size();
    }

    public class TemplateItemAdapter extends RecyclerView.Adapter<TemplateItemAdapter.ViewHolder>{
        private Context mContext;
        private List<String> mImageList;
        private List<MaterialsModel> mList;
        private boolean mIsLib;
        private boolean mShowVipFlag;
        private OnAdapterItemClickListener mOnAdapterItemClickListener;
        int marginRight = 6;
        /**
         * Only the image list is set here; mList stays null and mIsLib false, so cells use the
         * image-URL branch and hide the price.
         */
        public TemplateItemAdapter(List<String> imageUrls, Context context) {
            this.mContext = context;
            mImageList = imageUrls;
            mList = null;
            mIsLib = false;
            // Overwrites the 6dp field default with the result of ScreenUtil.dpToPx.
            this.marginRight = ScreenUtil.dpToPx(marginRight);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_format, parent, false);
            ViewGroup.LayoutParams parenrLp = itemView.getLayoutParams();
            ((RecyclerView.LayoutParams)parenrLp).width = (int) width;
            ((RecyclerView.LayoutParams)parenrLp).rightMargin = marginRight;
            // mIsLib decides, once at creation, whether the price text is shown.
            return new ViewHolder(itemView, mIsLib);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Only the first cell gets an extra left margin of 45, set directly in pixels.
            if (position == 0) {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                ((RecyclerView.LayoutParams)layoutParams).leftMargin = 45;
            }
            if (mList != null) {
                MaterialsModel materialsModel = mList.get(position);
                ImageLoader.with(mContext).load(ApiUrl.buildImageUrl(materialsModel.getPreviewImage(), 0))
                        .apply(new CropCornerTransformation(4))
                        .into(holder.mImage);
                // A real price that parses to more than zero is shown as the currency sign plus
                // the display price; any other value shows a fixed label.
                holder.mPrice.setText(ValueUtil.parseInt(materialsModel.getRealPrice()) > 0 ? "￥" + materialsModel.getShowPrice() : "免费");
                showVip("1".equals(materialsModel.getEnableLease()), holder);
            } else if (mImageList != null) {
                ImageLoader.with(mContext).load(ApiUrl.buildImageUrl(mImageList.get(position), 0))
                        .apply(new CropCornerTransformation(4))
                        .into(holder.mImage);
                // mShowVipFlag is false unless setShowVipFlag was called before this bind.
                showVip(mShowVipFlag, holder);
            }
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(v -> {
                // A cell's parent is the inner RecyclerView, whose tag was set to the row index in
                // the outer bind; the cast unboxes that Integer.
                RecyclerView parent = (RecyclerView) v.getParent();
                Object tag = parent.getTag();
                int parentPosition = (int) (tag);
                onMyTemplateItemClickListener.OnMyTemplateItemClick(parentPosition, position);
            });
        }

        /**
         * mVipFlag is hidden in both branches; only mVipNew follows isVip.
         */
        private void showVip(boolean isVip, ViewHolder holder) {
            if (isVip) {
                holder.mVipNew.setVisibility(View.VISIBLE);
                holder.mVipFlag.setVisibility(View.GONE);
            }else {
                holder.mVipFlag.setVisibility(View.GONE);
                holder.mVipNew.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // When mList is null the count comes from mImageList, so the image list must not be
            // null.
            return mList == null ? mImageList.size() : mList.size();
        }

        public void setShowVipFlag(boolean showVipFlag) {
            // Takes effect only for cells bound after this call; cells already on screen keep
            // their badge until they are bound again.
            mShowVipFlag = showVipFlag;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView mImage, mVipFlag, mVipNew;
            TextView mPrice;

            public ViewHolder(View itemView, boolean isLib) {
                super(itemView);
                mImage = itemView.findViewById(R.id.iv_format_image);
                mVipFlag = itemView.findViewById(R.id.iv_vip);
                mPrice = itemView.findViewById(R.id.tv_format_price);
                // Price visibility is fixed here, when the holder is created, and bind does not
                // change it.
                mPrice.setVisibility(isLib?View.VISIBLE:View.GONE);

                mVipNew = itemView.findViewById(R.id.iv_vip_new);
            }
        }
    }

    /**
     * parentPosition is the template row; position is the image within that row's strip.
     */
    public interface OnMyTemplateItemClickListener{
        void OnMyTemplateItemClick(int parentPosition, int position);
    }
}
