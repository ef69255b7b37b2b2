/*
 * Binds a mixed list of Template objects and plain image URL strings into RecyclerView cells,
 * scaling each cell's height from the width and height pair given by setWh. A Template gets a
 * price or VIP tag, a collection toggle in search mode and a resized search image; a String gets
 * only an image. A partial rebind with a payload refreshes just the collection icon, so callers
 * can notify a change with a payload after toggling a collect flag without reloading the image.
 * setWh, setClum and setSearch should be called before binding, because binding reads those fields
 * directly.
 */
package com.garlanex.components.postereditor.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.imageloader.ImageLoader;
import com.garlanex.components.R;
import com.garlanex.components.postereditor.ui.view.editor.OnItemClickListener;
import com.garlanex.components.store.base.adapter.base.ViewHolder;
import com.garlanex.components.store.model.Template;
import com.garlanex.components.util.system.ScreenUtil;

import java.util.List;

/**
 * description：模板列表适配器
 */
public class EditorTemplateAdapter extends RecyclerView.Adapter<ViewHolder> {

    private List<Object> mDatas;
    private OnItemClickListener onItemClickListener;
    /**
     * Number of columns used to divide the screen width when sizing each cell; defaults to 4.
     */
    private int clum = 4;

    /**
     * Reference width and height for the cell aspect. w is a divisor in both bind branches, so it
     * must not be zero.
     */
    private int w = 1;
    private int h = 1;
    private onCollectionClickListener onCollectionClickListener;
    private boolean isSearch = false;

    public EditorTemplateAdapter(List mDatas) {
        this.mDatas = mDatas;
    }

    public void setWh(int w, int h) {
        this.w = w;
        this.h = h;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_editor_template, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // Any non-empty payload triggers only the collection refresh, and items that are not a
        // Template change nothing here.
        if (!payloads.isEmpty()) {
            Object object = mDatas.get(position);
            if (object instanceof Template) {
                Template template = (Template) object;

                if (isSearch) {
                    holder.getView(R.id.collection).setVisibility(View.VISIBLE);
                    if (template.isCollect()) {
                        holder.getView(R.id.collection).setSelected(true);
                    } else {
                        holder.getView(R.id.collection).setSelected(false);
                    }
                } else {
                    holder.getView(R.id.collection).setVisibility(View.GONE);
                }
            }
        } else {
            // Without a payload the full bind below runs.
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object object = mDatas.get(position);
        if (object instanceof Template) {
            Template template = (Template) object;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Column width is the screen width less 48dp, divided by clum. Example at 1080px,
            // density 3, w=790, h=2000, clum=4: width = (1080 - 144) / 4 = 234, minHeight = 1404,
            // height = min(1404, 2000) = 1404, so the cell is 1404 * 234 / 790 = 415px tall.
            int width = (ScreenUtil.getWidthPixels() - ScreenUtil.dpToPx(48f)) / clum;
            int minHeight = (int) ((float) w / 790f * 1404f);
            int height = Math.min(minHeight, h);
            layoutParams.height = (int) (height * 1f * width / w);
            holder.itemView.setLayoutParams(layoutParams);
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(position));
            TextView tv = (TextView) holder.getView(R.id.tag);
            tv.setVisibility(View.VISIBLE);
            // VIP-free takes precedence over price, and a template that is not VIP-free with a
            // price of 0 or less hides the tag.
            if (template.isVipFree()) {
                tv.setBackgroundResource(R.drawable.ic_vip);
            } else if (template.getPrice() > 0) {
                tv.setBackgroundResource(R.drawable.rectangle_corners3dp_colorb3000000);
                // Price is divided by 100 with integer division before display, so 1500 shows as ￥
                // 15.
                tv.setText(String.format("￥ %d", template.getPrice() / 100));
            } else {
                tv.setVisibility(View.GONE);
            }
            if (isSearch) {
                holder.getView(R.id.collection).setVisibility(View.VISIBLE);
                if (template.isCollect()) {
                    holder.getView(R.id.collection).setSelected(true);
                } else {
                    holder.getView(R.id.collection).setSelected(false);
                }
            } else {
                holder.getView(R.id.collection).setVisibility(View.GONE);
            }

            // Any exception thrown here, such as from a null search URL, is swallowed, and the
            // load below uses whatever value the model holds.
            try {
                // Appends an image-processing query (resize, crop, rounded corners) only when the
                // URL ends in a listed image extension. The model's URL is overwritten, and
                // because the new URL no longer ends with that extension, a later bind does not
                // append again.
                if (template.getImageUrlSearch().endsWith(".png") ||
                        template.getImageUrlSearch().endsWith(".jpg") ||
                        template.getImageUrlSearch().endsWith(".jpeg")) {
                    template.setImageUrlSearch(template.getImageUrlSearch() + "?x-oss-process=image/resize,w_500/crop,h_889/rounded-corners,r_10");
                }
            } catch (Exception e) {
            }

            ImageLoader.with(holder.itemView.getContext())
                    .load(template.getImageUrlSearch())
                    .into((ImageView) holder.getView(R.id.image));

            // Collection taps are ignored when no listener is set.
            holder.getView(R.id.collection).setOnClickListener(v -> {
                if (onCollectionClickListener != null) {
                    onCollectionClickListener.onCollectionClick(position);
                }
            });

        } else if (object instanceof String) {
            String url = (String) object;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            int width = (ScreenUtil.getWidthPixels() - ScreenUtil.dpToPx(48f)) / clum;
            // String items use plain integer arithmetic h * width / w without the cap applied to
            // templates; the defaults w=1 and h=1 give a square cell.
            int height = h * width / w;
            layoutParams.height = height;
            holder.itemView.setLayoutParams(layoutParams);
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(position));

            TextView tv = (TextView) holder.getView(R.id.tag);
            tv.setVisibility(View.GONE);
            // A null string leaves the image view unloaded.
            if (url != null) {
                ImageLoader.with(holder.itemView.getContext())
                        .load(url)
                        .into((ImageView) holder.getView(R.id.image));
            }

        }
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setClum(int clum) {
        this.clum = clum;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnCollectionClickListener(onCollectionClickListener onCollectionClickListener) {
        this.onCollectionClickListener = onCollectionClickListener;
    }

    public interface onCollectionClickListener {
        void onCollectionClick(int position);
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }
}
