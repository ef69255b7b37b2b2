/*
 * Shows mask shapes as a list of cells, each drawing a PathDrawable of the shape's path over a
 * shared preview bitmap, with a border on the selected shape. The constructor loads a default
 * preview bitmap, which setPreviewBitmap can replace. onBindViewHolder reuses the PathDrawable
 * already in a recycled ImageView or creates one, then sets the border width by whether the bound
 * item is the same object as mSelection. Clicks pass the bound MaskShapeData to the listener, and
 * setSelection redraws to move the border. Detaching from the RecyclerView recycles the preview
 * bitmap, so cells bind with a null preview until setPreviewBitmap supplies a new one.
 */
package com.garlanex.components.postereditor.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.R;
import com.garlanex.components.postereditor.resource.model.MaskShapeData;
import com.garlanex.components.postereditor.ui.view.PathDrawable;
import com.garlanex.components.postereditor.utils.BitmapUtils;
import com.garlanex.components.postereditor.utils.ValueUtil;

import java.util.List;

public class MaskShapeListAdapter extends RecyclerView.Adapter<MaskShapeListAdapter.ViewHolder> implements View.OnClickListener{

    private Context mContext ;
    private List<MaskShapeData> mList ;
    private OnItemClickListener mItemClickListener ;
    /**
     * Cell size in pixels, applied to the item layout params on every bind.
     */
    private int mItemWidth ;
    private int mItemHeight ;

    private MaskShapeData mSelection ;
    private Bitmap mPreviewBitmap ;

    public MaskShapeListAdapter(Context context , List<MaskShapeData> list , int width , int height){
        mContext = context ;
        mList = list ;
        mItemHeight = height ;
        mItemWidth = width ;

        // The field is still null inside the constructor, so this always loads the default
        // drawable, using the application context rather than the passed one.
        if(mPreviewBitmap == null){
            mPreviewBitmap = BitmapUtils.loadFromResource(MakaApplicationLike.getContext(),R.drawable.ic_image_preview);
        }
    }

    public void setPreviewBitmap(Bitmap bitmap){
        // The previous bitmap is not recycled here. The full refresh hands the new bitmap to every
        // cell's drawable.
        mPreviewBitmap = bitmap;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mask_shap_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Background and padding are cleared on every bind, so the MATCH_PARENT image below fills
        // the whole cell.
        holder.itemView.setBackground(null);
        holder.itemView.setPadding(0,0,0,0);
        // The helpers create zero-sized params first if the item view has none.
        holder.setItemWidth(mItemWidth);
        holder.setItemHeight(mItemHeight);

        holder.mImageView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT ;
        holder.mImageView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT ;
        holder.mImageView.setBackground(null);

        PathDrawable drawable ;

        Drawable d = holder.mImageView.getDrawable();
        MaskShapeData data = mList.get(position);
        // A recycled cell already holds a PathDrawable, which is reused with the new path. It
        // keeps the border colour set when it was created below.
        if(d instanceof PathDrawable){
            drawable = (PathDrawable) d ;
            drawable.setPath(data.getPath());
            drawable.setPreviewBitmap(mPreviewBitmap);
        }else{
            drawable = new PathDrawable(data.getPath());
            drawable.setBorderColor(ResourcesCompat.getColor(holder.mImageView.getResources(),R.color.res_selected_mask_color,null));
            drawable.setPreviewBitmap(mPreviewBitmap);
            holder.mImageView.setImageDrawable(drawable);
        }

        // This is an identity comparison, so mSelection must be the same instance as the item in
        // mList; an equal copy shows no border.
        if(mSelection == data){
            // A 1dp border, converted to pixels, marks the selection.
            drawable.setBorderWidth(ValueUtil.dip2px(1.0F));
        }else{
            drawable.setBorderWidth(0);
        }

        // The tag carries the bound data to the shared onClick handler.
        holder.itemView.setTag(data);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mList == null? 0 : mList.size();
    }

    @Override
    public void onClick(View v) {
        if(mItemClickListener != null){
            MaskShapeData data = (MaskShapeData) v.getTag();
            mItemClickListener.onItemClick(data);
        }
    }

    public MaskShapeData getSelection() {
        return mSelection;
    }

    public void setSelection(MaskShapeData selection) {
        this.mSelection = selection;
        // Every row is refreshed because the rows of the old and new selection are not tracked.
        notifyDataSetChanged();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Frees the bitmap's pixel memory when the list goes away. The field is then nulled so it
        // is never reused.
        if (mPreviewBitmap != null) {
            mPreviewBitmap.recycle();
        }
        mPreviewBitmap = null;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView mImageView ;
        TextView mText ;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_shape_image);
            mText = itemView.findViewById(R.id.tv_shape_title);
        }

        /**
         * Existing params are cast to MarginLayoutParams, which RecyclerView.LayoutParams extends.
         * Zero-sized params are made only when none are set.
         */
        public ViewGroup.MarginLayoutParams getItemLayout(){
            if(itemView.getLayoutParams() == null){
                ViewGroup.MarginLayoutParams  lp = new ViewGroup.MarginLayoutParams(0,0);
                itemView.setLayoutParams(lp);
            }

            return (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        }

        public void setItemHeight(int h){
            ViewGroup.MarginLayoutParams lp = getItemLayout();
            lp.height = h;
        }

        public void setItemWidth(int w){
            ViewGroup.MarginLayoutParams lp = getItemLayout();
            lp.width = w ;
        }
    }

    public interface OnItemClickListener {

        /**
         * @param maskData  选中的数据
         */
        void onItemClick(MaskShapeData maskData);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

}
