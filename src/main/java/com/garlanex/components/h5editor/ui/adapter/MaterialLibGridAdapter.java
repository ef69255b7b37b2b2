/*
 * Shows the material library as a grid that mixes image tiles with section dividers, built from
 * the Data list the caller passes in; the adapter keeps that list reference. The isDivider flag on
 * each row picks the view type, and with it the layout and which ViewHolder fields get filled. A
 * divider row shows either a title, optionally with a VIP tag drawable, or a renew banner whose
 * fixed flag text is recolored. Tapping an image tile does not call a listener; it posts a
 * SelectDataEvent on the RxBus singleton.
 */
package com.garlanex.components.h5editor.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garlanex.components.R;
import com.garlanex.components.util.rx.RxBus;

import java.util.List;

/**
 * 素材库主页列表适配器
 *
 */
public class MaterialLibGridAdapter extends RecyclerView.Adapter<MaterialLibGridAdapter.ViewHolder> {


    /**
     * View type codes returned by getItemViewType; onCreateViewHolder inflates a different layout
     * for each code.
     */
    private static final int TYPE_MATERIAL = 0;

    private static final int TYPE_DIVIDER = 1;

    /**
     * The same list instance the caller passed in, so later edits to it show only after the caller
     * notifies the adapter.
     */
    private List<Data> mData;

    public MaterialLibGridAdapter(List<Data> data) {
        mData = data;
    }

    @Override
    public int getItemViewType(int position) {
        Data data = mData.get(position);
        if (data.isDivider()) {
            return TYPE_DIVIDER;
        }
        return TYPE_MATERIAL;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each branch looks up only the views of its own layout. A divider holder leaves image,
        // tvFree and imageVip null, and a tile holder leaves the divider fields null, so
        // onBindViewHolder must branch on the same isDivider test.
        if (viewType == TYPE_DIVIDER) {
            ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_material_lib_divider, parent, false));
            holder.tvDivider = holder.itemView.findViewById(R.id.tv_divider);
            holder.layoutVipRenew = holder.itemView.findViewById(R.id.layout_vip_renew);
            holder.tvVipRenew = holder.itemView.findViewById(R.id.tv_vip_renew);
            return holder;
        } else {
            ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_material_lib, parent, false));
            holder.image = holder.itemView.findViewById(R.id.image_source);
            holder.tvFree = holder.itemView.findViewById(R.id.tv_free_use);
            holder.imageVip = holder.itemView.findViewById(R.id.image_vip);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Data data = mData.get(position);
        if (data.isDivider()) {

            // The renew banner takes precedence: when isVipRenewDivider is set, dividerTitle and
            // isShowDividerVipTag are ignored.
            if (data.isVipRenewDivider) {
                holder.tvDivider.setVisibility(View.GONE);
                holder.layoutVipRenew.setVisibility(View.VISIBLE);
                holder.layoutVipRenew.setOnClickListener(v -> v.getContext());

                // The title is read back from the TextView's current text, so the colored range is
                // computed from whatever text that view already holds.
                String vipRenewTitle = holder.tvVipRenew.getText().toString();

                SpannableString span = new SpannableString(vipRenewTitle);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(holder.itemView.getContext(),
                        R.color.text_color_FFBA40));
                String vipRenewFlag = "续费会员";
                // Only the first occurrence of the flag text is colored, from that index for the
                // flag's length.
                int start = vipRenewTitle.indexOf(vipRenewFlag);
                span.setSpan(colorSpan, start, start + vipRenewFlag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvVipRenew.setText(span);
            } else {
                holder.tvDivider.setVisibility(View.VISIBLE);
                holder.layoutVipRenew.setVisibility(View.GONE);
                holder.tvDivider.setText(data.dividerTitle);
                // A title divider has no click action.
                holder.itemView.setOnClickListener(null);

                if (data.isShowDividerVipTag) {
                    Drawable vipTag = ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.ic_material_tag_vip);
                    if (vipTag != null) {
                        // setCompoundDrawables draws a drawable only within its bounds, so the
                        // bounds are first set to its intrinsic size.
                        vipTag.setBounds(0, 0, vipTag.getIntrinsicWidth(), vipTag.getIntrinsicHeight());
                    }
                    holder.tvDivider.setCompoundDrawables(null, null, vipTag, null);
                } else {
                    // The tag is cleared explicitly because a recycled holder may last have shown
                    // it.
                    holder.tvDivider.setCompoundDrawables(null, null, null, null);
                }
            }

        } else {
            Glide.with(holder.itemView.getContext()).load(data.imageUrl).into(holder.image);
            // When tags are on, a VIP item shows the VIP badge and hides the free label, and a
            // non-VIP item shows the free label with freeText. When tags are off, both are hidden.
            if (data.isShowTag) {
                holder.tvFree.setText(data.freeText);
                holder.tvFree.setVisibility(data.isVip ? View.GONE : View.VISIBLE);
                holder.imageVip.setVisibility(data.isVip ? View.VISIBLE : View.GONE);
            } else {
                holder.tvFree.setVisibility(View.GONE);
                holder.imageVip.setVisibility(View.GONE);
            }

            // Subscribers to SelectDataEvent on the RxBus get this tile's imageUrl and materialId;
            // no position is sent.
            holder.itemView.setOnClickListener(v -> {
                RxBus.getInstance().post(new SelectDataEvent(data.imageUrl, data.materialId));
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Declared here but not used by this adapter; tile taps go through the RxBus.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * One grid row. A divider (isDivider true) uses dividerTitle, isShowDividerVipTag and
     * isVipRenewDivider, while a tile uses imageUrl, freeText, materialId, isVip and isShowTag.
     * Only setters are public; the enclosing adapter reads the private fields directly.
     */
    public static class Data {
        private String imageUrl;
        private String freeText;
        private boolean isDivider = false;
        private String dividerTitle;
        private String materialId;
        private boolean isVip;
        private boolean isShowTag;
        private boolean isShowDividerVipTag;
        private boolean isVipRenewDivider = false;

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setFreeText(String freeText) {
            this.freeText = freeText;
        }

        public void setDivider(boolean divider) {
            isDivider = divider;
        }

        public boolean isDivider() {
            return isDivider;
        }

        public void setDividerTitle(String dividerTitle) {
            this.dividerTitle = dividerTitle;
        }

        public void setMaterialId(String materialId) {
            this.materialId = materialId;
        }

        public void setVip(boolean vip) {
            isVip = vip;
        }

        public void setShowTag(boolean showTag) {
            isShowTag = showTag;
        }

        public void setShowDividerVipTag(boolean showDividerVipTag) {
            isShowDividerVipTag = showDividerVipTag;
        }

        public void setVipRenewDivider(boolean vipRenewDivider) {
            isVipRenewDivider = vipRenewDivider;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView tvFree;
        TextView tvDivider;
        ImageView imageVip;
        View layoutVipRenew;
        TextView tvVipRenew;


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    //使用RxBus来传递回调
    public static class SelectDataEvent {
        private String imageUrl;
        private String materialId;

        /**
         * Payload posted on the RxBus when a material tile is tapped, carrying that tile's image
         * URL and material id.
         */
        public SelectDataEvent(String imageUrl, String materialId) {
            this.imageUrl = imageUrl;
            this.materialId = materialId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getMaterialId() {
            return materialId;
        }
    }

}
