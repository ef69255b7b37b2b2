/*
 * Lists music materials from a MaterialsModel list the caller passes in, showing each with an icon
 * and a title tinted by its selected flag, plus a price label. All four colors are resolved once
 * in the constructor. Binding parses the model's real price to choose between a currency-prefixed
 * show price and a free label. The adapter is the click listener for every row: it recovers the
 * holder from the item view's tag and reports its adapter position to OnAdapterItemClickListener.
 */
package com.garlanex.components.h5editor.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.R;
import com.garlanex.components.h5editor.interfaces.OnAdapterItemClickListener;
import com.garlanex.components.materialstore.model.MaterialsModel;

import java.util.List;

public class MusicLibAdapter extends RecyclerView.Adapter<MusicLibAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;

    private OnAdapterItemClickListener mOnAdapterItemClickListener;

    private final int mSelectedColor;
    private final int mUnSelectedColor;
    private final int mFreePriceColor;
    private final int mPayPriceColor;

    /**
     * Held by reference to the caller's list; getItemCount treats null as empty.
     */
    private List<MaterialsModel> mList;

    public MusicLibAdapter(Context context, List<MaterialsModel> list) {
        mContext = context;
        mList = list;
        final Resources resources = context.getResources();
        mSelectedColor = resources.getColor(R.color.uikit_primary_color);
        mUnSelectedColor = resources.getColor(R.color.uikit_text_color2);
        mFreePriceColor = resources.getColor(R.color.uikit_text_color8);
        mPayPriceColor = resources.getColor(R.color.uikit_negative_color_light);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_music, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MaterialsModel musicModel = mList.get(position);
        final boolean selected = musicModel.isSelected();
        // Selection changes only the icon's background drawable and the title color.
        holder.mIcon.setBackgroundResource(selected ? R.drawable.ic_music_selected : R.drawable.ic_music_unselect);
        holder.mName.setText(musicModel.getTitle());
        holder.mName.setTextColor(selected ? mSelectedColor : mUnSelectedColor);
        String realPrice = musicModel.getRealPrice();
        // A missing real price counts as free; any other non-numeric text makes parseDouble throw
        // NumberFormatException.
        if (realPrice == null) {
            realPrice = "0";
        }
        double price = Double.parseDouble(realPrice);
        // The real price decides the case, but the label shows getShowPrice. Example: a real price
        // of "0" or "0.00" shows the free string in the free color, while "3" shows ￥ followed by
        // the show price in the pay color.
        holder.mPrice.setText(price > 0.0d ? "￥" + musicModel.getShowPrice() : mContext.getString(R.string.maka_free));
        holder.mPrice.setTextColor(price > 0.0d ? mPayPriceColor : mFreePriceColor);
        // The tag lets the shared onClick find this holder again.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onClick(View view) {
        final ViewHolder holder = (ViewHolder) view.getTag();
        // The position can be NO_POSITION while the row is being removed; it is passed on
        // unchanged.
        if (mOnAdapterItemClickListener != null) mOnAdapterItemClickListener.onItemClick(holder.getAdapterPosition());
    }

    public void setOnAdapterItemClickListener(OnAdapterItemClickListener onAdapterItemClickListener) {
        mOnAdapterItemClickListener = onAdapterItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIcon;
        private TextView mName;
        private TextView mPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.iv_music_item_icon);
            mName = itemView.findViewById(R.id.tv_music_item_name);
            mPrice = itemView.findViewById(R.id.tv_music_item_price);
        }
    }

}
