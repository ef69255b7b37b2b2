/*
 * Shows FolderModel entries as a four-column vlayout grid of folder icons with names, sizing every
 * cell once in the constructor from the screen width. setList replaces the backing list and
 * refreshes the whole grid. Clicks report the position to an optional listener.
 */
package com.garlanex.components.postereditor.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.garlanex.components.R;
import com.garlanex.components.h5editor.model.FolderModel;
import com.garlanex.components.postereditor.ui.view.editor.MyImageBottomView;
import com.garlanex.components.postereditor.ui.view.editor.OnItemClickListener;
import com.garlanex.components.store.base.adapter.base.ViewHolder;
import com.garlanex.components.util.system.ScreenUtil;

import java.util.List;

public class FolderAdapter extends DelegateAdapter.Adapter<ViewHolder> {
    private List<FolderModel> list;
    private OnItemClickListener itemClickListener;

    public void setList(List<FolderModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * These hold dp values until the constructor converts them to pixels in place; after that they
     * are pixel sizes used by the layout helper and the cells.
     */
    int padding = 15;
    int itemPadding = 6;
    double rate = 0.7961165048543689;
    int width;
    int height;

    public FolderAdapter() {
        padding = ScreenUtil.dpToPx(padding);
        itemPadding = ScreenUtil.dpToPx(itemPadding);
        int num = 4;
        // Divides the screen width among four cells after two outer paddings and three gaps.
        // Example at 1080px, density 3: padding 45 and gap 18 give width = (1080 - 90 - 54) / 4 =
        // 234 and height = 234 / rate = 293.
        width = (int) ((ScreenUtil.getWidthPixels() - padding * 2 - itemPadding * (num - 1)) * 1.0d / num);
        height = (int) (width / rate);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper helper = new GridLayoutHelper(4);
        helper.setPaddingLeft(padding);
        helper.setPaddingRight(padding);
        helper.setGap(itemPadding);
        helper.setAutoExpand(false);
        return helper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder_image, parent, false);
        view.getLayoutParams().width = width;
        view.getLayoutParams().height = height;
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FolderModel model = list.get(position);
        // A folder whose name equals MyImageBottomView.LOGO gets the logo icon, and every other
        // folder gets the regular folder icon.
        if (MyImageBottomView.LOGO.equals(model.getName())) {
            holder.setBackgroundRes(R.id.image, R.mipmap.ic_folder_logo);
        } else {
            holder.setBackgroundRes(R.id.image, R.mipmap.ic_folder_regular);
        }
        holder.setText(R.id.name, model.getName());
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        return list == null ? 0 : list.size();
    }
}
