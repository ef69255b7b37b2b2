/*
 * Shows a four-column grid of square image cells in a vlayout section. Each item is any object
 * whose toString() gives either a local absolute path or a server image key. Items whose string
 * contains "current_bg_key" get a crop overlay inflated into the cell, and only the text before
 * "%%" is used as the image address. In select mode, addSelectedItem toggles items in a HashMap
 * keyed by the item itself, so T's equals and hashCode decide identity. Binding then shows the
 * picked icon for those keys, and setSelectMode clears the selection. Binding the last item of a
 * list longer than 20 calls the load-more listener.
 */
package com.garlanex.components.postereditor.editor.bg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.garlanex.components.R;
import com.garlanex.components.common.imageloader.ImageLoader;
import com.garlanex.components.common.imageloader.ImageLoaderManager;
import com.garlanex.components.common.imageloader.glide.tranform.CropCornerTransformation;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.store.base.adapter.base.ViewHolder;
import com.garlanex.components.util.OnRecyclerViewItemClickListener;
import com.garlanex.components.util.system.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 图片列表适配器
 */
public class FolderImageAdapter<T> extends DelegateAdapter.Adapter<ViewHolder> {

    /**
     * 列表要展示的数据
     **/
    private List<T> mDatas;

    /**
     * 列表点击事件
     **/
    private OnRecyclerViewItemClickListener mItemClickListener;

    /**
     * 加载更多接口
     **/
    private OnLoadMoreListener mOnLoadMoreListener;

    /**
     * Used for inflating cells, for the overlay and for the image loader.
     */
    private Context mContext;

    /**
     * Selection changes are ignored while this is false.
     */
    private boolean isSelectMode = false;

    /**
     * Recycler选中的Map列表
     **/
    private HashMap<T, T> mSelectedData;

    /**
     * 每个item的大小
     **/
    private int mItemWidth = (ScreenUtil.getWidthPixels() - ScreenUtil.dpToPx(50)) / 4;

    /**
     * Keeps the caller's list itself; later changes to it need a notify call.
     */
    public FolderImageAdapter(Context context, List<T> data) {
        this.mContext = context;
        mDatas = data;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // With auto-expand off, a short last row keeps the column width instead of stretching its
        // cells.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setGap(ScreenUtil.dpToPx(6));
        return gridLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder viewHolder = new ViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.item_image_selete, viewGroup, false));
        ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
        // Forces each cell to a square of mItemWidth: screen width minus 50dp, split into four.
        // For example, if dpToPx(50) gives 150 on a screen 1080px wide, each side is (1080 - 150)
        // / 4 = 232px.
        lp.width = mItemWidth;
        lp.height = mItemWidth;
        viewHolder.itemView.setLayoutParams(lp);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final T data = mDatas.get(position);
        String url = data.toString();
        // For example, "x%%current_bg_key" becomes "x". The overlay is inflated only if the
        // recycled cell does not already carry one.
        if (url != null && url.contains("current_bg_key")) {
            String[] urls = url.split("%%");
            url = urls[0];
            if (holder.itemView.findViewById(R.id.crop_view) == null) {
                LayoutInflater.from(mContext).inflate(R.layout.item_crop_bg, (ViewGroup) holder.itemView, true);
            }
        } else {
            // Removes an overlay left over from a marked item, so a recycled cell does not show it
            // on an unmarked one.
            View cropView = holder.itemView.findViewById(R.id.crop_view);
            if (cropView != null) {
                ((ViewGroup) holder.itemView).removeView(cropView);
            }
        }
        assert url != null;
        // The assert does not run under Android's default settings, so this return is the real
        // guard against toString() returning null.
        if (url == null) return;
        ImageLoader.Params mParams = new ImageLoader.Params();
        // Strings starting with "/" load as local files. Anything else goes through
        // ApiUrl.buildImageUrl with -1 as its second argument.
        String loaclPath = url.startsWith("/") ? "file://" + url : "";
        if (loaclPath.length() > 0) {
            mParams.url = loaclPath;
        } else {
            mParams.url = ApiUrl.buildImageUrl(url, -1);
        }
        mParams.transformation = new CropCornerTransformation(3);
        ImageLoaderManager.getImageLoader(mContext).loadImage((ImageView) holder.getView(R.id.imageView), mParams);
        //变更当前选中状态
        if (isSelectMode && mSelectedData != null && mSelectedData.containsKey(data)) {
            // Shown only when select mode is on and the item is a key in the map. In every other
            // case it is hidden, so recycled cells do not keep a stale check.
            holder.getView(R.id.iconPicked).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iconPicked).setVisibility(View.GONE);
        }

        // Fires only when binding the last position of a list with more than 20 items. With 21
        // items, binding position 20 calls onLoadMore; with 20 items it never does. It fires again
        // each time that cell is rebound, so the listener must tolerate repeated calls.
        if (mOnLoadMoreListener != null && (position == (mDatas.size() - 1) && mDatas.size() != 0) && mDatas.size() > 20) {
            mOnLoadMoreListener.onLoadMore();
        }
        //设置到Holder中
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // Reports the position captured at bind time; the listener is looked up when tapped.
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 当列表滑到最后时，需要加载更多
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.mOnLoadMoreListener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Replaces the list without notifying, so the caller must call a notify method afterwards.
     */
    public void setData(List<T> datas) {
        this.mDatas = datas;
    }


    /**
     * 设置列表点击事件
     */
    public void setItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * 更新Recycler选中的Item数据
     *
     * @param data
     * @param position 此data的位置，需要进行局部更新
     */
    public void addSelectedItem(T data, int position) {
        // Does nothing outside select mode, so setSelectMode(true) must come first.
        if (!isSelectMode) {
            return;
        }
        if (mSelectedData == null) {
            mSelectedData = new HashMap<>();
        }
        // Toggles the item: a second call with an equal item removes it again.
        if (mSelectedData.containsKey(data)) {
            mSelectedData.remove(data);
        } else {
            mSelectedData.put(data, data);
        }
        // Refreshes only the given position, so a wrong position leaves the check icon stale on
        // the real cell.
        notifyItemChanged(position, 1);
    }

    /**
     * 设置ReclyView为多选模式
     */
    public void setSelectMode(boolean isSelectMode) {
        // The first call only creates an empty map with no refresh. Later calls clear the
        // selection and rebind every cell so old check icons disappear.
        this.isSelectMode = isSelectMode;
        if (mSelectedData == null) {
            mSelectedData = new HashMap<>();
        } else {
            mSelectedData.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 获取选中的个数
     */
    public int getSelectNum() {
        if (mSelectedData == null) {
            return 0;
        }
        return mSelectedData.size();
    }

    /**
     * 获取选中的全部数据
     */
    public List<T> getSelectedData() {
        List<T> data = new ArrayList<>();
        if (mSelectedData == null) {
            return data;
        }
        // The order follows HashMap iteration, not list order or the order of selection.
        Iterator iter = mSelectedData.keySet().iterator();
        while (iter.hasNext()) {
            data.add((T) iter.next());
        }
        return data;
    }

    /**
     * Reads from the current list; a position outside it throws, as List.get does.
     */
    public Object getItem(int position) {
        return mDatas.get(position);
    }
}
