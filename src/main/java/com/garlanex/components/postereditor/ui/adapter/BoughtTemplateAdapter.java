/*
 * Shows purchased MaterialsModel templates as a three-column vlayout grid of rounded preview
 * images. Binding loads each preview through ApiUrl.buildImageUrl and shows the VIP flag only when
 * getEnableLease() equals ENABLE_USE. It also wires the image click to the OnItemClickListener
 * with the bound position, so that listener must be set before the user taps.
 */
package com.garlanex.components.postereditor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.common.imageloader.ImageLoader;
import com.garlanex.components.R;
import com.garlanex.components.common.imageloader.glide.tranform.CropCornerTransformation;
import com.garlanex.components.materialstore.model.MaterialsModel;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.ui.view.editor.OnItemClickListener;
import com.garlanex.components.util.system.ScreenUtil;

import java.util.List;

public class BoughtTemplateAdapter extends DelegateAdapter.Adapter<BoughtTemplateAdapter.ViewHolder> {

    /**
     * Compared with equals against the model value, so a null lease value simply hides the flag.
     */
    private static final String ENABLE_USE = "1";

    private OnItemClickListener onItemClickListener;
    private float width;
    private float height;
    private Context mContext;
    private List<MaterialsModel> modelList;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public BoughtTemplateAdapter(Context context, List<MaterialsModel> list) {
        mContext = context;
        modelList = list;
        width = ((float) ScreenUtil.getWidthPixels() - ScreenUtil.dpToPx(42f)) / 3f;
        height = width * 101 / 64;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_format, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MaterialsModel model = modelList.get(position);
        // The click is attached to the image view rather than the whole cell, and it reports the
        // position captured when this holder was bound.
        holder.mImage.setOnClickListener(v -> onItemClickListener.onItemClick(position));
        ImageLoader.with(mContext)
                .load(ApiUrl.buildImageUrl(model.getPreviewImage(), 0))
                .apply(new CropCornerTransformation(4))
                .into(holder.mImage);

        holder.mVipFlag.setVisibility(ENABLE_USE.equals(model.getEnableLease()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, since its size is read directly.
        return modelList.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Three columns with 6dp gaps in both directions and 15dp padding on the left, top and
        // right; no bottom padding is set.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(3);
        int padding = ScreenUtil.dpToPx(6f);
        int paddingLeft = ScreenUtil.dpToPx(15f);
        layoutHelper.setGap(padding);
        layoutHelper.setHGap(padding);
        layoutHelper.setPaddingLeft(paddingLeft);
        layoutHelper.setPaddingTop(paddingLeft);
        layoutHelper.setPaddingRight(paddingLeft);
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item reports the same view type, so all holders come from one pool.
        return 234;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        ImageView mVipFlag;

        public ViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.iv_format_image);
            mVipFlag = itemView.findViewById(R.id.iv_vip);
        }
    }
}
