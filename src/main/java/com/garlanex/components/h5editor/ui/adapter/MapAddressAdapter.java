/*
 * Shows address search results as a clickable list, one row per MapAddressModel. onBindViewHolder
 * writes each model's title and address into a single TextView and tags the row with its holder.
 * The adapter is the click listener for every row; on a click it uses that tag to find the row's
 * current position and passes it to the listener set through setItemClickListener.
 */
package com.garlanex.components.h5editor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.garlanex.components.R;
import com.garlanex.components.h5editor.interfaces.OnAdapterItemClickListener;
import com.garlanex.components.h5editor.model.MapAddressModel;
import java.util.List;

/**
 * 地图地址搜索结果列表适配器类: one row a place, its name with its address beneath.
 */
public class MapAddressAdapter extends RecyclerView.Adapter<MapAddressAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;

    /**
     * The list is held by reference and never copied, so the caller's later changes show here once
     * the adapter is notified.
     */
    private List<MapAddressModel> mList;

    private OnAdapterItemClickListener mItemClickListener;

    public MapAddressAdapter(Context context, List<MapAddressModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_map_address, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MapAddressModel model = mList.get(position);
        String title = model.getTitle();
        String address = model.getAddress();
        // The address goes on a second line only when it has text: title "Park" with address ""
        // gives "Park"; with address "Main St" it gives "Park\nMain St".
        holder.mAddress.setText(TextUtils.isEmpty(address) ? title : title + "\n" + address);

        // The tag lets the one shared onClick find the row's holder, and from it the row's
        // position.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            ViewHolder holder = (ViewHolder) v.getTag();
            // The position is read when the click happens, not when the row was bound, so it stays
            // right after items are inserted or removed.
            mItemClickListener.onItemClick(holder.getAdapterPosition());
        }
    }

    public void setItemClickListener(OnAdapterItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mAddress;

        public ViewHolder(View itemView) {
            super(itemView);

            mAddress = (TextView) itemView.findViewById(R.id.tv_map_address);
        }
    }
}
