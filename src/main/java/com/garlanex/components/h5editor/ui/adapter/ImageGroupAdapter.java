/*
 * Shows a grid of image elements followed by one add tile, with an edit mode in which tapping
 * images checks them into a selection list. The add tile is always the last position, because
 * getItemCount adds one to the element count and getItemViewType maps the last index to
 * VIEW_TYPE_ADD. Clicks go through the adapter's onClick, which updates mSelectList in edit mode
 * and then reports the view type, position and selection count to OnItemClickListener. setEdit
 * switches mode, clears the selection and rebinds every row.
 */
package com.garlanex.components.h5editor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.R;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.view.createproject.view.MakaBgImage;

import java.util.ArrayList;
import java.util.List;

public class ImageGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    //对应 item_image_group_normal.xml 里面的R.layout.xml文件
    public static final int VIEW_TYPE_NORMAL = 1;
    //对应 item_image_group_add.xml 里面的R.layout.xml文件
    public static final int VIEW_TYPE_ADD = 2;
    private Context mContext;
    private List<ElementData> mList;
    /**
     * Holds the checked elements in click order. Bind matches against it with contains, which uses
     * equals, and getSelectList hands out this same list.
     */
    private List<ElementData> mSelectList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private boolean mIsEdit;

    public ImageGroupAdapter(Context context, List<ElementData> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_NORMAL) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_group_normal, parent, false);
            return new NormalViewHolder(view);
        } else if (viewType == VIEW_TYPE_ADD) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_group_add, parent, false);
            return new AddViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof AddViewHolder) {
            AddViewHolder holder1 = (AddViewHolder) holder;
            // The add tile is hidden in edit mode but still counted, so the positions of the other
            // rows do not shift.
            holder1.itemView.setVisibility(mIsEdit ? View.GONE : View.VISIBLE);
            holder1.itemView.setTag(holder1);
            holder1.itemView.setOnClickListener(this);
        } else if (holder instanceof NormalViewHolder) {
            NormalViewHolder holder1 = (NormalViewHolder) holder;
            holder1.mImage.setImageViewData(mList.get(position));
            holder1.mRadioButton.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
            // Bind restores the radio from mSelectList, so the checks survive when a row is
            // rebound.
            holder1.mRadioButton.setChecked(mSelectList.contains(mList.get(position)));
            holder1.itemView.setTag(holder1);
            holder1.itemView.setOnClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the add tile, so a null list still shows the tile alone; with 3
        // elements the count is 4.
        return mList != null ? mList.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 elements, positions 0 to 2 are normal rows and position 3 is the add tile.
        return position >= getItemCount() - 1 ? VIEW_TYPE_ADD : VIEW_TYPE_NORMAL;
    }

    private class NormalViewHolder extends RecyclerView.ViewHolder {
        MakaBgImage mImage;
        RadioButton mRadioButton;

        public NormalViewHolder(View itemView) {
            super(itemView);
            mImage = (MakaBgImage) itemView.findViewById(R.id.iv_image_group);
            mRadioButton = (RadioButton) itemView.findViewById(R.id.rb_image_select);
        }
    }

    private class AddViewHolder extends RecyclerView.ViewHolder {
        public AddViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onClick(View v) {
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();

        if (holder instanceof AddViewHolder) {

            if (mOnItemClickListener != null) {
                // The add tile always reports 0 as the selection count.
                mOnItemClickListener.onItemClick(VIEW_TYPE_ADD, holder.getAdapterPosition(), 0);
            }

        } else if (holder instanceof NormalViewHolder) {

            NormalViewHolder holder1 = (NormalViewHolder) holder;
            if (mIsEdit) {
                // The radio is toggled first, and its new state decides whether the element is
                // added to or removed from the selection.
                holder1.mRadioButton.setChecked(!holder1.mRadioButton.isChecked());
                // 添加或是删除选中的对象
                if (mList != null) {
                    // Reads the element at the click-time adapter position.
                    ElementData data = mList.get(holder1.getAdapterPosition());
                    if (holder1.mRadioButton.isChecked()) {
                        mSelectList.add(data);
                    } else {
                        mSelectList.remove(data);
                    }
                }
            }
            // 监听
            if (mOnItemClickListener != null) {
                // Outside edit mode the selection is left as it is, and the count passed is simply
                // the current selection size, or 0 when it is empty.
                mOnItemClickListener.onItemClick(VIEW_TYPE_NORMAL, holder1.getAdapterPosition(), mSelectList != null && mSelectList.size() > 0 ? mSelectList.size() : 0);
            }

        }
    }

    public void setEdit(boolean edit) {
        this.mIsEdit = edit;
        // Switching mode either way drops the selection, and notifyDataSetChanged rebinds every
        // row so the radios and the add tile follow the new mode.
        if (mSelectList != null && mSelectList.size() > 0) {
            mSelectList.clear();
        }
        notifyDataSetChanged();
    }

    public List<ElementData> getSelectList() {
        // Returns the live list, so any change the caller makes shows in the radios on the next
        // bind.
        return mSelectList;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int viewType, int index, int selectSize);
    }
}
