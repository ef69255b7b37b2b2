/*
 * Shows a list of MaterialsModel music entries in a RecyclerView, each row with an icon and title
 * tinted by the entry's selected flag, a badge for template music, and a divider under every row
 * but the last. The adapter is its own click listener: each bound row stores its ViewHolder as the
 * view tag, and a tap turns that tag back into the holder's current adapter position for the
 * registered OnAdapterItemClickListener. The list is held by reference, so changes made to that
 * same list or its models show after the adapter is notified.
 */
package com.garlanex.components.h5editor.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.R;
import com.garlanex.components.h5editor.interfaces.OnAdapterItemClickListener;
import com.garlanex.components.materialstore.model.MaterialsModel;
import com.garlanex.components.util.system.ScreenUtil;

import java.util.List;

public class UserMusicAdapter extends RecyclerView.Adapter<UserMusicAdapter.ViewHolder> implements View.OnClickListener {

    private List<MaterialsModel> mList;

    private Context mContext;

    /**
     * Resolved once in the constructor from the context's resources and reused as the title color
     * of every selected row.
     */
    private final int mSelectedColor;

    private final int mUnSelectedColor;

    private OnAdapterItemClickListener mOnAdapterItemClickListener;

    public UserMusicAdapter(Context context, List<MaterialsModel> list) {
        mContext = context;
        mList = list;
        Resources resources = context.getResources();
        mSelectedColor = resources.getColor(R.color.uikit_primary_color);
        mUnSelectedColor = resources.getColor(R.color.uikit_text_color2);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_music, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MaterialsModel musicModel = mList.get(position);
        boolean isTemplateMusic = musicModel.isTemplateMusic();
        holder.mTemplateMusic.setVisibility(isTemplateMusic ? View.VISIBLE : View.GONE);
        // The icon and the text color both follow this flag, and both are set again on every bind,
        // so a recycled row never keeps the previous entry's look.
        boolean isSelected = musicModel.isSelected();
        holder.mIcon.setBackgroundResource(isSelected ? R.drawable.ic_music_selected
                : R.drawable.ic_music_unselect);
        holder.mName.setText(musicModel.getTitle());
        holder.mName.setTextColor(isSelected ? mSelectedColor : mUnSelectedColor);
        if (isTemplateMusic) {
            holder.mName.setMaxEms(10);
        }
        // Only the row at position size()-1 hides its divider; with 5 items, positions 0 to 3 show
        // it and position 4 does not.
        holder.mSplitLine.setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);
        // The tag carries the holder so that onClick, shared by all rows, can tell which row was
        // tapped.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView binds nothing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onClick(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (mOnAdapterItemClickListener != null) {
            // getAdapterPosition is read at click time, so the listener gets the row's current
            // position even after earlier rows were inserted or removed; it can be
            // RecyclerView.NO_POSITION while the row is being removed.
            mOnAdapterItemClickListener.onItemClick(holder.getAdapterPosition());
        }
    }

    public void setOnAdapterItemClickListener(OnAdapterItemClickListener onAdapterItemClickListener) {
        mOnAdapterItemClickListener = onAdapterItemClickListener;
    }

    /**
     * Looks up the row's views once; the price view is always hidden by this adapter and the row
     * gets a 9dp left margin.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIcon;

        private TextView mName;

        private View mSplitLine;

        private TextView mTemplateMusic;

        private TextView mPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            RelativeLayout musicItem = itemView.findViewById(R.id.rl_music_item);
            mIcon = itemView.findViewById(R.id.iv_music_item_icon);
            mName = itemView.findViewById(R.id.tv_music_item_name);
            mTemplateMusic = itemView.findViewById(R.id.tv_template_music);
            mPrice = itemView.findViewById(R.id.tv_music_item_price);
            mSplitLine = itemView.findViewById(R.id.v_music_split_line);

            mPrice.setVisibility(View.GONE);
            // Visible by default; onBindViewHolder hides it again for the last row.
            mSplitLine.setVisibility(View.VISIBLE);

            // The cast requires rl_music_item to sit directly in a LinearLayout in item_music,
            // otherwise it throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) musicItem.getLayoutParams();
            layoutParams.leftMargin = ScreenUtil.dpToPx(9.0F);
        }
    }

}
