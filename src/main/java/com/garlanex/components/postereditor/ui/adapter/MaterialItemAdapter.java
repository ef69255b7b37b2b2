/*
 * Fills a grid with square material cells, four to a row. Each cell's view type comes from the
 * material itself: a positive drawable id gives a named icon cell, and anything else gives a
 * thumbnail cell. A thumbnail cell loads the preview URL, or the drawable when the preview is
 * empty, and shows a formatted duration badge for timed items. Taps report the adapter position to
 * the listener.
 */
package com.garlanex.components.postereditor.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.common.imageloader.ImageLoader;
import com.garlanex.components.R;
import com.garlanex.components.materialstore.model.Material;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.ui.view.editor.OnItemClickListener;
import com.garlanex.components.store.base.adapter.base.ViewHolder;
import com.garlanex.components.util.system.ScreenUtil;

import java.util.List;

public class MaterialItemAdapter extends RecyclerView.Adapter<ViewHolder> {

	private OnItemClickListener onItemClickListener;
	private List<Material> mData;
	private int itemWidth;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
    }

	public MaterialItemAdapter(List<Material> mData){
		this.mData = mData;
		// Integer division of the screen width less 12dp. For example, on a 1080 px screen where
		// 12dp is 36 px, each cell is 1044 / 4 = 261 px on a side.
		this.itemWidth = (ScreenUtil.getWidthPixels() - ScreenUtil.dpToPx(12.0F))/4;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = null;
		if(viewType == 0){
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_material_name, parent, false);
			// Both view types get the same square size, itemWidth by itemWidth.
			view.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(itemWidth, itemWidth));
		}else{
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_material, parent, false);
			view.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(itemWidth, itemWidth));
		}
		return new ViewHolder(parent.getContext(), view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		Material material = mData.get(position);
		// The type is worked out again from the data, so it matches the type onCreateViewHolder
		// was given for this position.
		int type = getItemViewType(position);
		if(type == 0){
			ImageLoader.with(holder.itemView.getContext())
					.load(material.getDrawableId())
					.into((ImageView) holder.getView(R.id.image));
			holder.setText(R.id.name, material.getName());
			holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(position));
		}else{
			String url = material.getPreview();
			// TextUtils.isEmpty is true for both null and "", and either one falls back to the
			// local drawable.
			if(TextUtils.isEmpty(url)){
				ImageLoader.with(holder.itemView.getContext())
						.load(material.getDrawableId())
						.into((ImageView) holder.getView(R.id.iv_thumb));
			}else{
				ImageLoader.with(holder.itemView.getContext())
						.load(ApiUrl.buildImageUrl(url, 0))
						.into((ImageView) holder.getView(R.id.iv_thumb));
			}
			holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(position));
			int duration = material.getDuration();
			// Both views are set in both branches, so a recycled holder does not keep a badge from
			// a timed item.
			if(duration > 0){
				holder.setText(R.id.tv_duration, formatTime(duration));
				holder.setVisible(R.id.tv_duration, true);
				holder.setVisible(R.id.video_tag, true);
			}else{
				holder.setVisible(R.id.tv_duration, false);
				holder.setVisible(R.id.video_tag, false);
			}
		}
	}

	/**
	 * Splits seconds into hours, minutes and seconds, and drops the hour field when it is zero.
	 * For example, 3725 gives 1, 2 and 5, so "01:02:05"; 125 gives "02:05".
	 */
	public static String formatTime(int second) {
		int hh = second / 3600;
		int mm = (second % 3600) / 60;
		int ss = second % 60;

		return hh > 0 ? String.format("%02d:%02d:%02d", hh, mm, ss) : String.format("%02d:%02d", mm, ss);
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so onBindViewHolder and getItemViewType, which read mData
		// directly, are not reached.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public int getItemViewType(int position) {
		Material material = mData.get(position);
		// Only a drawable id above zero gives type 0; zero or a negative id gives type 1.
		if(material.getDrawableId() > 0){
			return 0;
		}
		return 1;
	}
}
