/*
 * Shows a grid of square cells for the material library, either filter tags or materials from one
 * mixed list, and reports taps to two replaceable listeners. getItemViewType picks the layout and
 * binding for each position from the object's type. Tapping any cell moves a single highlight
 * through setSelectedItem, which refreshes only the old and new cells with a payload so the
 * partial bind just toggles the selected state. A material tap reaches mMaterialSelectedListener
 * only when canUse allows it, which depends on price, the project's edit type and the login state
 * read once in the constructor.
 */
package com.garlanex.components.postereditor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garlanex.components.R;
import com.garlanex.components.common.imageloader.ImageLoader;
import com.garlanex.components.common.imageloader.ImageLoaderManager;
import com.garlanex.components.materialstore.model.Material;
import com.garlanex.components.materialstore.model.MaterialRecommendResult;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.ui.view.editor.MaterialLibBottomView;
import com.garlanex.components.util.http.HttpUrl;
import com.garlanex.components.util.system.ScreenUtil;

import im.zebra.user.UserManager;

import java.text.DecimalFormat;
import java.util.List;

public class RecyclerViewMaterialLibFilterAdapter extends RecyclerView.Adapter<RecyclerViewMaterialLibFilterAdapter.ViewHolder> {

    /**
     * View type for MaterialRecommendResult.Item entries; every other object in mData gets
     * MATERIAL and is cast to Material when bound.
     */
    private static final int ITEM = 1;
    public static final int MATERIAL = 2;
    private int mItemSideLength;
    private List<Object> mData;
    /**
     * -1 means no cell is highlighted yet, so setSelectedItem has no previous cell to refresh.
     */
    private int mSelectedPostion = -1;
    /**
     * Both listeners start as no-ops so a tap before a setter is called does nothing instead of
     * failing.
     */
    private OnFilterClickListener mFilterClick = (item) -> {
    };
    private MaterialLibBottomView.OnMaterialSelectedListener mMaterialSelectedListener = (url, materialId) -> {
    };
    /**
     * Becomes true only if the user is logged in when the adapter is built; it is not updated
     * after that.
     */
    private boolean mEnableMaterial;// 是否启用VIP素材

    public RecyclerViewMaterialLibFilterAdapter(List<Object> data,
                                                int itemSideLength) {
        this.mData = data;
        this.mItemSideLength = itemSideLength;
        // Must run in the constructor because canUse reads mEnableMaterial on every material tap.
        getVipInfo();
    }

    public void setOnMaterialSelectedListener(MaterialLibBottomView.OnMaterialSelectedListener listener) {
        mMaterialSelectedListener = listener;
    }

    public void setOnFilterClickListener(OnFilterClickListener itemClickListener) {
        this.mFilterClick = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mData.get(position);
        if (item instanceof MaterialRecommendResult.Item) {
            return ITEM;
        }
        return MATERIAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v;
        if (viewType == ITEM)
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_material_lib_filter, parent, false);
        else
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_materil_bottom, parent, false);
        // Both layouts become a square of mItemSideLength with a 3dp margin on every side; the
        // cast works because inflating against the parent gives the view RecyclerView layout
        // params.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) v.getLayoutParams();
        params.width = mItemSideLength;
        params.height = mItemSideLength;
        int margins = ScreenUtil.dpToPx(3f);
        params.setMargins(margins, margins, margins, margins);
        v.setLayoutParams(params);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final int itemViewType = getItemViewType(position);
        final Context context = holder.itemView.getContext();
        if (itemViewType == ITEM) {
            final MaterialRecommendResult.Item item = (MaterialRecommendResult.Item) mData.get(position);
            holder.textView.setText(item.getTagName());
            // Restores the highlight on recycled views; without this a reused cell would keep the
            // previous row's state.
            holder.itemView.setSelected(position == mSelectedPostion);
            ImageLoader imageLoader = ImageLoaderManager.getImageLoader(context);
            imageLoader.loadImage(item.getIcon(), holder.imageView);
            // The tap highlights the cell first and then passes the tag item to the filter
            // listener.
            holder.itemView.setOnClickListener(v -> {
                setSelectedItem(position);
                mFilterClick.onFilterClick(item);
            });
        } else {
            Material material = (Material) mData.get(position);
            String thumb = material.getThumb();
            String preview = material.getPreview();
            String path = material.getPath();
            String url = null;
            // The image source is the thumb if set, otherwise the preview, otherwise the path,
            // always prefixed with PICTURE_URL; this same url is handed on when the material is
            // selected.
            if (!TextUtils.isEmpty(thumb)) {
                url = HttpUrl.PICTURE_URL + thumb;
            } else if (!TextUtils.isEmpty(preview)) {
                url = HttpUrl.PICTURE_URL + preview;
            } else {
                url = HttpUrl.PICTURE_URL + path;
            }
            Glide.with(holder.itemView.getContext())
                    .load(url)
                    .into(holder.image);
            float price = 0f;
            // getPrice is divided by 100 for display, so "1990" becomes 19.9. A value that cannot
            // be parsed leaves price at 0, which hides the label.
            try {
                price = Float.valueOf(material.getPrice()) / 100f;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The price label appears only for a non-zero price on a material that is not
            // VIP-free. For example, 19.9 is shown as "￥19.9" with one decimal place.
            if (price != 0 && !material.isVipFree()) {
                DecimalFormat df = new DecimalFormat("0.0");
                String priceStr = "￥" + df.format(price);
                holder.tvFree.setVisibility(View.VISIBLE);
                holder.tvFree.setText(priceStr);
            } else {
                holder.tvFree.setVisibility(View.GONE);
            }
            holder.imageVip.setVisibility(material.isVipFree() ? View.VISIBLE : View.GONE);
            // The click listener is given the adapter, position, material, context and resolved
            // url so a tap can reach onItemClick.
            holder.itemView.setOnClickListener(new MaterialLibItemClickListener(this, position, material, context, url));
        }
    }

    /**
     * A tap on a material: selects it and hands it on when the user may use it.
     */
    void onItemClick(int position, Material material, Context context, String url, View v) {
        // The highlight moves even when canUse refuses the material, so a cell can look selected
        // without the listener having been told.
        setSelectedItem(position);
        if (canUse(material, context)) {
            mMaterialSelectedListener.onSelected(url, material.getMaterialId());
        }
    }

    private void getVipInfo() {
        if (UserManager.INSTANCE.isLogin()) {
            mEnableMaterial = true;
        }
    }

    /**
     * 免费素材均可使用；收费素材仅在 maka 或 video 项目中、
     * 已登录且素材为VIP免费时可用
     */
    private boolean canUse(Material material, Context context) {
        // The raw price string is compared with zero, unlike the display, which divides it by 100.
        // Any non-zero price needs a "maka" or "video" project, a login at construction time and a
        // VIP-free material.
        float price = Float.valueOf(material.getPrice());
        if (price == 0f) { // 免费素材直接可用
            return true;
        } else {// 收费素材需登录且为VIP免费素材
            EditorController editorController = EditorHelper.get(context);
            if ("maka".equals(editorController.getProject().getEditType())) {
                return mEnableMaterial && material.isVipFree();
            } else if ("video".equals(editorController.getProject().getEditType())) {
                return mEnableMaterial && material.isVipFree();
            } else {
                return false;
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // The payload from setSelectedItem triggers a partial bind that only updates the selected
        // state; a bind without a payload falls back to the full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.itemView.setSelected(position == mSelectedPostion);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;
        private TextView tvFree;
        private ImageView imageVip;
        private ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            textView = itemView.findViewById(R.id.tv_name);
            tvFree = itemView.findViewById(R.id.tv_free_use);
            imageVip = itemView.findViewById(R.id.image_vip);
            image = itemView.findViewById(R.id.image_source);
        }
    }


    /**
     * Refreshes both the old and the new cell with payload 1, so only their highlight changes;
     * selecting the same position again refreshes that one cell twice.
     */
    private void setSelectedItem(int position) {
        int lastPosition = this.mSelectedPostion;
        this.mSelectedPostion = position;
        if (lastPosition != -1) {
            notifyItemChanged(lastPosition, 1);
        }
        notifyItemChanged(position, 1);
    }

    public interface OnFilterClickListener {
        void onFilterClick(MaterialRecommendResult.Item item);
    }
}
