/*
 * Renders first-level categories as selectable options, each with a name and an underline.
 * Selection state lives in each model's isSelected flag. Binding only reads that flag to show the
 * line and to pick one of two colors resolved once in the constructor. Clicks report the adapter
 * position to OnItemClickListener, but the adapter changes no flag itself, so the caller must
 * update the models and notify the adapter for the highlight to move.
 */
package com.garlanex.components.h5editor.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.R;
import com.garlanex.components.materialstore.model.MaterialFirstCateModel;
import com.garlanex.components.util.system.ScreenUtil;

import java.util.List;

/**
 * @see FormatLibAdapter
 */

public class FormatOptionAdapter extends RecyclerView.Adapter<FormatOptionAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<MaterialFirstCateModel> mList;
    private final int mSelectedColor;
    private final int mUnSelectedColor;
    private OnItemClickListener mOnItemClickListener;

    public FormatOptionAdapter(Context context, List<MaterialFirstCateModel> list) {
        mContext = context;
        mList = list;
        Resources resources = mContext.getResources();
        mSelectedColor = resources.getColor(R.color.uikit_primary_color);
        mUnSelectedColor = resources.getColor(R.color.uikit_text_color2);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_format_library_option, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MaterialFirstCateModel model = mList.get(position);

        boolean selected = model.isSelected();
        // INVISIBLE keeps the line's space in the layout, so selected and unselected rows stay the
        // same height.
        holder.mSelectedLine.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        // 名称较长时设置左边距
        int s = !TextUtils.isEmpty(model.getName()) && model.getName().length() > 4 ? ScreenUtil.dpToPx(5) : 0;
        holder.mOptionName.setPadding(s, 0, 0, 0);
        holder.mOptionName.setText(model.getName());
        holder.mOptionName.setTextColor(selected ? mSelectedColor : mUnSelectedColor);
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }


    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            ViewHolder holder = (ViewHolder) v.getTag();
            // Position is taken at click time from the holder tagged in onBindViewHolder.
            int position = holder.getAdapterPosition();
            mOnItemClickListener.onItemClick(position);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View mSelectedLine;
        TextView mOptionName;

        public ViewHolder(View itemView) {
            super(itemView);
            mSelectedLine = itemView.findViewById(R.id.v_selected_line);
            mOptionName = (TextView) itemView.findViewById(R.id.tv_library_option_name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
