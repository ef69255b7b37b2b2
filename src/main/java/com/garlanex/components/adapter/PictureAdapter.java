/*
 * Grid adapter for pictures in rows of three, where each cell is a square one third of the screen
 * wide. newView inflates the cell and shares a single set of layout params across all cells.
 * bindView picks the image source in order: thumbnail, then thumb (a remote URL resized, or a
 * local path), then the id used as a full URL or appended to PICTURE_URL. Each bind sets a random
 * placeholder background and clears the previous bitmap before loading. addAll replaces the base
 * paging rule with one based on multiples of three.
 */
package com.garlanex.components.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlanex.components.R;
import com.garlanex.components.model.createproject.PictureModel;
import com.garlanex.components.util.http.HttpUrl;
import com.garlanex.components.util.http.OkHttpUtil;
import com.garlanex.components.util.imagecache.ImageLoader;
import com.garlanex.components.util.myproject.ImageViewNetwork;
import com.garlanex.components.util.string.StringUtil;
import com.garlanex.components.util.system.ScreenUtil;

import java.util.List;

public class PictureAdapter extends MakaBaseAdapter<PictureModel> {
    public static final String KEY_CLOUD = "cloud";
    private ImageLoader mImageLoader;
    /**
     * Integer division drops the remainder, e.g. a 1080 px wide screen gives 360 px cells.
     */
    private int mItemWidth = ScreenUtil.getWidthPixels() / 3;

    public PictureAdapter(Context context, ImageLoader loader) {
        super(context);
        mImageLoader = loader;
        // Created once and applied to every cell in newView.
        layoutParams = new AbsListView.LayoutParams(mItemWidth, mItemWidth);
    }

    @Override
    protected void bindView(View view, int position, PictureModel item) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (item.getmName() != null) {
            holder.mName.setVisibility(View.VISIBLE);
            holder.mName.setText(item.getmName());

            // A cloud entry shows the cloud icon above its name; other entries clear any icon left
            // over from a recycled view.
            if ("cloud".equals(item.getmId())) {
                holder.mName.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.maka_picture_cloud, 0, 0);
            } else {
                holder.mName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            // Unnamed items hide the label and drop the cell padding.
            view.setPadding(0, 0, 0, 0);
            holder.mName.setVisibility(View.GONE);
        }

        // The random color shows until the image arrives; clearing the bitmap stops a recycled
        // cell from showing its old picture.
        holder.mImage.setBackgroundColor(Color.parseColor(Colors[mRandom.nextInt(16)]));
        holder.mImage.setImageBitmap(null);

        if (item.getmThumbNail() != null && !"".equals(item.getmThumbNail())) {
            mImageLoader.loadImage(item.getmThumbNail(), mItemWidth, mItemWidth, holder.mImage);
        } else if (item.getmThumb() != null && !"".equals(item.getmThumb()) && holder.mImage != null) {
            // Remote thumbs get resize parameters for the cell size through addParamAliPicture;
            // other values are loaded as local files.
            if (StringUtil.isURL(item.getmThumb())) {
                mImageLoader.loadImage(OkHttpUtil.addParamAliPicture(item.getmThumb(), mItemWidth, mItemWidth), mItemWidth, mItemWidth, holder.mImage);
            } else {
                mImageLoader.loadLocalImage(item.getmThumb(), mItemWidth, mItemWidth, holder.mImage);
            }
        } else {
            // With neither thumbnail nor thumb, the id serves as the URL itself or as a suffix of
            // PICTURE_URL.
            if (StringUtil.isURL(item.getmId())){
                mImageLoader.loadImage(OkHttpUtil.addParamAliPicture(item.getmId(), mItemWidth, mItemWidth), mItemWidth, mItemWidth, holder.mImage);
            } else {
                mImageLoader.loadImage(OkHttpUtil.addParamAliPicture(HttpUrl.PICTURE_URL + item.getmId(), mItemWidth, mItemWidth), mItemWidth, mItemWidth, holder.mImage);
            }
        }
    }

    @Override
    protected View newView(int position, PictureModel item, ViewGroup parent) {
        // A loader passed in as null is replaced by a new ImageLoader.
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader();
        }

        View convertView = View.inflate(mContext, R.layout.item_picture, null);
        ViewHolder holder = new ViewHolder();
        holder.mImage = (ImageViewNetwork) convertView.findViewById(R.id.image);
        holder.mName = (TextView) convertView.findViewById(R.id.name);

        // The text params are taken from the first inflated cell and shared; the bottom margin is
        // 0.382 of the width minus 16dp, e.g. 360 px with 16dp = 48 px gives (int)(137.52 - 48) =
        // 89.
        if (textLayoutParams == null) {
            textLayoutParams = (FrameLayout.LayoutParams) holder.mName.getLayoutParams();
            int bottomMargin = (int) (mItemWidth * 0.382f - ScreenUtil.dpToPx(16));
            textLayoutParams.bottomMargin = bottomMargin;
        }
        holder.mName.setLayoutParams(textLayoutParams);
        convertView.setLayoutParams(layoutParams);
        convertView.setTag(holder);
        return convertView;
    }

    private AbsListView.LayoutParams layoutParams;
    private FrameLayout.LayoutParams textLayoutParams;

    class ViewHolder {
        private ImageViewNetwork mImage;
        private TextView mName;
    }

    /**
     * 总以3个为一行,数量不是3的倍数时不再加载更多
     */
    @Override
    public void addAll(List<PictureModel> list) {
        // Unlike the base rule, a null list throws here and the flag is only ever lowered: an
        // empty page or one not a multiple of 3 (e.g. 7 items) ends loading, and the items are
        // still appended and notified.
        if (list.size() % 3 != 0 || list.size() == 0) {
            mCanLoadMore = false;
        }
        if (mList == null) {
            mList = list;
        } else {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

}
