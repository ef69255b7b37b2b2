/*
 * Shows a single full-width strip, 42dp tall, that holds a horizontal list of category names, as
 * one row in a vlayout DelegateAdapter. The outer adapter builds one CategoryItemAdapter in its
 * constructor and hands it the same data list it keeps itself. Later binds of the strip only
 * refresh that adapter, so the selected index stays. The inner adapter tracks one selected index
 * and draws that chip highlighted. A tap calls the shared OnItemClickListener first, then restyles
 * only the old and new chips through payload updates.
 */
package com.garlanex.components.postereditor.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.garlanex.components.R;
import com.garlanex.components.materialstore.model.GetNameInterface;
import com.garlanex.components.postereditor.ui.view.editor.OnItemClickListener;
import com.garlanex.components.store.base.adapter.base.ViewHolder;
import com.garlanex.components.util.system.ScreenUtil;

import java.util.List;

public class MaterialCategoryAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    private LinearLayoutManager linearLayoutManager;
    private OnItemClickListener onItemClickListener;
    /**
     * Built once in the constructor and reused on every bind of the strip, so the selected index
     * it holds survives when the strip is rebound.
     */
    private CategoryItemAdapter adapter;
    /**
     * The inner adapter is given this same list reference, so both adapters read one list.
     */
    List<GetNameInterface> data;
    public MaterialCategoryAdapter(List<GetNameInterface> data){
        this.data = data;
        adapter = new CategoryItemAdapter(data);
    }

    /**
     * The chip click handler calls this listener with no null check, so it must be set before any
     * chip can be tapped.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_material_category_list, parent, false);
        // Inflating with attachToRoot false still gives layout params taken from the parent, so
        // they can be changed in place here: a fixed height of 42dp and width -1 (MATCH_PARENT).
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        int height = ScreenUtil.dpToPx(42.0F);
        layoutParams.height = height;
        layoutParams.width = -1;
        return new ViewHolder(parent.getContext(), v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        // Turning off nested scrolling keeps the inner horizontal list from taking part in the
        // outer list's nested scroll.
        recyclerView.setNestedScrollingEnabled(false);
        // A new layout manager is made for each RecyclerView that has none, so it is never bound
        // to two views at once.
        if(recyclerView.getLayoutManager() == null){
            linearLayoutManager = new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false);
        }
        if(recyclerView.getLayoutManager() == null){
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        // The first bind attaches the shared adapter; later binds only notify it, so the chips
        // redraw from the current data without losing the selected index.
        if(recyclerView.getAdapter() == null){
            recyclerView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // The whole category strip is one item of the outer layout.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 456;
    }

    public class CategoryItemAdapter extends RecyclerView.Adapter<ViewHolder>{
        List<GetNameInterface> data;

        public CategoryItemAdapter(List<GetNameInterface> data) {
            this.data = data;
            // Field initializers run before the constructor body, even though they appear below
            // it, so these three lines read the dp values 13, 9 and 14 and overwrite each with the
            // result of ScreenUtil.dpToPx.
            this.padding = ScreenUtil.dpToPx(this.padding);
            this.parentPadding = ScreenUtil.dpToPx(this.parentPadding);
            this.paddTop = ScreenUtil.dpToPx(this.paddTop);
        }

        int padding = 13, paddTop = 14, parentPadding = 9;

        /**
         * Starts at 0, so the first category is drawn as selected until the user taps another.
         */
        private int selectedPosition;
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_material_category, parent, false);
            return new ViewHolder(parent.getContext(), view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            GetNameInterface item = data.get(position);
            String name = item.getName();
            // A name equal to this fixed label is shown as a shorter label; every other name is
            // shown as given.
            if("最近使用".equals(name)){
                name = "最近";
            }
            holder.setText(R.id.name, name);
            // Both branches set the background, colour, text padding and parent padding, so a
            // recycled holder keeps nothing from its last position. The selected chip carries its
            // side padding on the text; an unselected one carries it on the parent frame.
            if(position == selectedPosition){
                holder.setBackgroundRes(R.id.name, R.drawable.rectangle_blue_corners_all);
                holder.setTextColor(R.id.name, Color.WHITE);
                TextView textView = holder.getView(R.id.name);
                textView.setPadding(padding, 0, padding, 0);
                FrameLayout parent = holder.getView(R.id.parent);
                parent.setPadding(0, paddTop, 0, 0);
            }else{
                holder.setBackgroundRes(R.id.name, 0);
                holder.setTextColor(R.id.name, Color.DKGRAY);
                TextView textView = holder.getView(R.id.name);
                textView.setPadding(0, 0, 0, 0);
                FrameLayout parent = holder.getView(R.id.parent);
                parent.setPadding(parentPadding, paddTop, parentPadding, 0);
            }
            // The position is captured when the chip is bound. For example, with chip 2 selected,
            // a tap on chip 5 sets temp to 2 and selectedPosition to 5, then sends payload updates
            // for 5 and 2. Tapping the selected chip notifies the same position twice.
            holder.itemView.setOnClickListener(v -> {
                onItemClickListener.onItemClick(position);
                int temp = selectedPosition;
                selectedPosition = position;
                notifyItemChanged(position, 4);
                notifyItemChanged(temp, 3);
            });
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            // The payload values are never read. Any non-empty payload means only the selection
            // style changes, decided by comparing position with selectedPosition. An empty payload
            // falls back to the full bind, which also sets the text and the click handler.
            if(!payloads.isEmpty()){
                if(position == selectedPosition){
                    holder.setBackgroundRes(R.id.name, R.drawable.rectangle_blue_corners_all);
                    holder.setTextColor(R.id.name, Color.WHITE);
                    TextView textView = holder.getView(R.id.name);
                    textView.setPadding(padding, 0, padding, 0);
                    FrameLayout parent = holder.getView(R.id.parent);
                    parent.setPadding(0, paddTop, 0, 0);
                }else{
                    holder.setBackgroundRes(R.id.name, 0);
                    holder.setTextColor(R.id.name, Color.DKGRAY);
                    TextView textView = holder.getView(R.id.name);
                    textView.setPadding(0, 0, 0, 0);
                    FrameLayout parent = holder.getView(R.id.parent);
                    parent.setPadding(parentPadding, paddTop, parentPadding, 0);
                }
            }else{
                onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
