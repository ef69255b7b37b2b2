/*
 * Binds a list of ShowImageInterface items into a four-column vlayout grid of square cells for
 * picking a background image. getItemViewType splits the items into two kinds. A Material with a
 * positive drawable id becomes type 1: a labelled cell drawn from a local drawable, whose click
 * reports the CAMERA marker. Every other item becomes type 0: a thumbnail whose source depends on
 * its concrete class, and whose click reports the item read back from the view tag. Binding the
 * last item asks the optional load-more listener for the next page, and the click listener must be
 * set before any cell is tapped.
 */
package com.garlanex.components.postereditor.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.common.imageloader.ImageLoader;
import com.garlanex.components.R;
import com.garlanex.components.h5editor.model.FolderImage;
import com.garlanex.components.materialstore.model.Material;
import com.garlanex.components.materialstore.model.ShowImageInterface;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.editor.bg.FolderImageAdapter;
import com.garlanex.components.store.base.adapter.base.ViewHolder;
import com.garlanex.components.util.system.ScreenUtil;

import java.util.List;

public class BgImageAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    List<ShowImageInterface> datas;
    /**
     * Marker handed to the click listener instead of a data item when a type-1 cell is tapped, so
     * receivers can compare against it.
     */
    public static String CAMERA = "camera";
    private FolderImageAdapter.OnLoadMoreListener mOnLoadMoreListener;
    private onBgItemClickListener onItemClickListener;

    public interface onBgItemClickListener {
        void onBgItemClick(Object data);
    }

    public BgImageAdapter(List<ShowImageInterface> datas) {
        this.datas = datas;
        // Cell side in pixels is a quarter of the screen width less 15dp; e.g. 1080px wide at
        // density 3 gives (1080 - 45) / 4 = 258 with integer division, matching the four columns
        // set in onCreateLayoutHelper.
        width = (ScreenUtil.getWidthPixels() - ScreenUtil.dpToPx(15f)) / 4;
    }

    int width;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper gridHelper = new GridLayoutHelper(4);
        gridHelper.setAutoExpand(false);
        gridHelper.setGap(ScreenUtil.dpToPx(5f));
        return gridHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bg_image, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bg_image_name, parent, false);
        }
        // Both sides take the same width, so every cell is square whatever size the inflated
        // layout declares.
        view.getLayoutParams().width = width;
        view.getLayoutParams().height = width;
        return new ViewHolder(parent.getContext(), view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShowImageInterface template = datas.get(position);
        int type = getItemViewType(position);
        // The tag holds the bound item so the type-0 click handler can read it from the view
        // instead of capturing a position.
        holder.itemView.setTag(template);
        if (type == 1) {
            Material item = (Material) template;
            // The type-1 image comes from the item's drawable id; getItemViewType routes here only
            // when getDrawableId() is positive.
            ImageLoader.with(holder.itemView.getContext()).load(template.getImageDrawableId()).into((ImageView) holder.getView(R.id.image));
            holder.setText(R.id.name, item.getName());
            holder.itemView.setOnClickListener(view -> {
                onItemClickListener.onBgItemClick(CAMERA);
            });
        } else {

            String url = template.getImagePath();
            // A Material falls back to its drawable id when its path is empty; otherwise, as for a
            // FolderImage, the path is turned into a full address by ApiUrl.buildImageUrl. Any
            // other item kind is loaded as a local file path.
            if (template instanceof Material) {
                if (TextUtils.isEmpty(url))
                    ImageLoader.with(holder.itemView.getContext()).load(template.getImageDrawableId()).into((ImageView) holder.getView(R.id.iv_thumb));
                else
                    ImageLoader.with(holder.itemView.getContext()).load(ApiUrl.buildImageUrl(url, 0)).into((ImageView) holder.getView(R.id.iv_thumb));
            } else if (template instanceof FolderImage) {
                ImageLoader.with(holder.itemView.getContext()).load(ApiUrl.buildImageUrl(url, 0)).into((ImageView) holder.getView(R.id.iv_thumb));
            } else {
                ImageLoader.with(holder.itemView.getContext()).load("file://" + url).into((ImageView) holder.getView(R.id.iv_thumb));
            }
            holder.itemView.setOnClickListener(v -> {
                onItemClickListener.onBgItemClick(v.getTag());
            });
            // A positive duration marks a video, so its length is shown as text and the video tag
            // appears; zero or less hides both views.
            if (template instanceof Material) {
                Material material = (Material) template;
                int duration = material.getDuration();
                if (duration > 0) {
                    holder.setText(R.id.tv_duration, formatTime(duration));
                    holder.setVisible(R.id.tv_duration, true);
                    holder.setVisible(R.id.video_tag, true);
                } else {
                    holder.setVisible(R.id.tv_duration, false);
                    holder.setVisible(R.id.video_tag, false);
                }
            }

        }
        // Fires every time the last position is bound, including rebinds while scrolling, so the
        // listener must tolerate repeated calls.
        if (mOnLoadMoreListener != null && position == datas.size() - 1) {
            if (datas.size() != 0) {
                mOnLoadMoreListener.onLoadMore();
            }
        }
    }

    /**
     * Splits whole seconds into hours, minutes and seconds as two-digit fields and drops the hour
     * field when it is zero; e.g. 3725 gives 01:02:05 and 125 gives 02:05.
     */
    public static String formatTime(int second) {
        int hh = second / 3600;
        int mm = (second % 3600) / 60;
        int ss = second % 60;
        String strTemp = null;
        if (hh > 0) {
            strTemp = String.format("%02d:%02d:%02d", hh, mm, ss);
        } else {
            strTemp = String.format("%02d:%02d", mm, ss);
        }
        return strTemp;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {

        Object object = datas.get(position);
        // Only a Material whose drawable id is above zero gets type 1. Anything else, including a
        // Material with id 0, gets type 0, which onCreateViewHolder maps to item_bg_image.
        if (object instanceof Material) {
            Material item = (Material) object;
            if (item.getDrawableId() > 0) {
                return 1;
            }
        }
        return 0;
    }

    public void setOnItemClickListener(onBgItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLoadMoreListener(FolderImageAdapter.OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }
}
