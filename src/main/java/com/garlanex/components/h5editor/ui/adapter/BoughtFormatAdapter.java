/*
 * Shows purchased formats as image tiles with an optional VIP mark, using MakaBaseAdapter's split
 * between newView and bindView. newView inflates the tile, sizes its image and stores a ViewHolder
 * as the tag. bindView reads that tag back and fills the image and the flag for the given
 * MaterialsModel.
 */
package com.garlanex.components.h5editor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.R;
import com.garlanex.components.adapter.MakaBaseAdapter;
import com.garlanex.components.common.imageloader.ImageLoaderManager;
import com.garlanex.components.materialstore.model.MaterialsModel;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.util.color.MakaColor;
import com.garlanex.components.util.system.ScreenUtil;

/**
 * 已购格式适配器类
 *
 */

public class BoughtFormatAdapter extends MakaBaseAdapter<MaterialsModel> {

    private Context mContext;

    // enableLease 为该值时显示 VIP 标记
    private static final String ENABLE_USE = "1";

    public BoughtFormatAdapter(Context context) {
        super(context);

        mContext = context;
    }

    @Override
    protected void bindView(View convertView, int position, MaterialsModel element) {
        // Relies on newView having set the tag; a view not made by newView would give a null
        // holder here.
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // 图片随机背景色
        holder.mImage.setBackgroundColor(MakaColor.getRandow());

        ImageLoaderManager.getImageLoader(mContext).loadImage(ApiUrl.buildImageUrl(element.getPreviewImage(), 0), holder.mImage);

        // Any value other than exactly "1", including null, hides the flag.
        holder.mVipFlag.setVisibility(ENABLE_USE.equals(element.getEnableLease()) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected View newView(int position, MaterialsModel element, ViewGroup parent) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_format, parent, false);

        ViewHolder holder = new ViewHolder(itemView);
        // Three tiles share the screen width less 40 dp. For example, on a 1080 px screen where
        // dpToPx(40) gives 120, each image is (1080 - 120) / 3 = 320 px wide. Integer division
        // drops any remainder.
        holder.mImage.getLayoutParams().width = (ScreenUtil.getWidthPixels() - ScreenUtil.dpToPx(40.0F)) / 3;

        itemView.setTag(holder);
        return itemView;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        ImageView mVipFlag;

        public ViewHolder(View itemView) {
            super(itemView);

            mImage = (ImageView) itemView.findViewById(R.id.iv_format_image);
            mVipFlag = (ImageView) itemView.findViewById(R.id.iv_vip);
        }
    }
}
