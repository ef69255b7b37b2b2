/*
 * Shows one vlayout row of two or three tab labels and reports taps by title. Each label's tag
 * holds its title, so a click passes that title to onTabClickListener. Selection and text colour
 * are derived by comparing each tag with current, which setTitles resets to the first title.
 */
package com.garlanex.components.postereditor.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.garlanex.components.R;
import com.garlanex.components.store.base.adapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * getItemCount is always 1, so the adapter only ever shows a single header row.
 */
public class TabHeaderAdapter extends DelegateAdapter.Adapter<ViewHolder> {
    onTabClickListener onTabClickListener;
    private String current;
    private List<String> titles=new ArrayList<>();

    public void setTitles(List<String> titles) {
        this.titles.clear();
        this.titles.addAll(titles);
        // With an empty list, current keeps its previous value.
        if(titles!=null && titles.size()>0){
            current=titles.get(0);
        }
        // Rebinds the row so that the new labels and the reset selection both show.
        notifyDataSetChanged();
    }

    public void setCurrent(String current) {
        // Only the field changes and nothing is notified, so the new selection appears only after
        // the next bind.
        this.current = current;
    }

    public void setOnTabClickListener(TabHeaderAdapter.onTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();//单行布局
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.header_list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TextView left=holder.itemView.findViewById(R.id.left);
        TextView right=holder.itemView.findViewById(R.id.right);
        TextView center=holder.itemView.findViewById(R.id.center);
        // Each label sends its own tag, which is the title set below, so the listener gets a title
        // and not a view.
        left.setOnClickListener(v -> {
            onTabClickListener.onClick(((String)v.getTag()));
        });
        right.setOnClickListener(v -> {
            onTabClickListener.onClick(((String)v.getTag()));
        });
        center.setOnClickListener(v -> {
            onTabClickListener.onClick(((String)v.getTag()));
        });
        // Only sizes 2 and 3 set the labels; with two titles the centre label is hidden and the
        // titles take the left and right places.
        if(titles.size()==2){//2种样式
            center.setVisibility(View.GONE);
            left.setText(titles.get(0));
            left.setTag(titles.get(0));
            right.setText(titles.get(1));
            right.setTag(titles.get(1));
        }else if(titles.size()==3){//3种样式
            center.setVisibility(View.VISIBLE);
            left.setText(titles.get(0));
            left.setTag(titles.get(0));
            center.setText(titles.get(1));
            center.setTag(titles.get(1));
            right.setText(titles.get(2));
            right.setTag(titles.get(2));
        }
        left.setSelected(current.equals(left.getTag()));
        right.setSelected(current.equals(right.getTag()));
        center.setSelected(current.equals(center.getTag()));

        // The selected label is white (0xFFFFFFFF) and the others are grey (0xFF666666), using the
        // same comparison as the selected state.
        center.setTextColor(current.equals(center.getTag()) ? 0xFFFFFFFF : 0xFF666666);
        left.setTextColor(current.equals(left.getTag()) ? 0xFFFFFFFF : 0xFF666666);
        right.setTextColor(current.equals(right.getTag()) ? 0xFFFFFFFF : 0xFF666666);

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Receives the title of the tapped tab.
     */
    public interface onTabClickListener {
        void onClick(String tag);
    }
}
