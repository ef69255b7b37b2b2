/*
 * Shows MaterialsModel templates in a three-column vlayout grid of fixed-size, rounded preview
 * cells. Tapping a cell opens a two-button confirmation dialog. Only the positive button forwards
 * the position to the OnAdapterItemClickListener, and it dismisses the dialog first. Binding the
 * last item of a list whose size is a multiple of 20 asks the optional load-more listener for the
 * next page, and the bind path always hides both VIP badges.
 */
package com.garlanex.components.postereditor.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.common.imageloader.ImageLoader;
import com.garlanex.components.R;
import com.garlanex.components.common.dialog.CustomTwoAlertDialog;
import com.garlanex.components.common.imageloader.glide.tranform.CropCornerTransformation;
import com.garlanex.components.h5editor.interfaces.OnAdapterItemClickListener;
import com.garlanex.components.materialstore.model.MaterialsModel;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.editor.bg.FolderImageAdapter;
import com.garlanex.components.util.system.ScreenUtil;

import java.util.List;

public class H5TemplateAdapter extends DelegateAdapter.Adapter<H5TemplateAdapter.ViewHolder> {
    private List<MaterialsModel> mList;
    private float width;
    private float height;
    private Context mContext;
    private boolean mIsLib;
    private boolean mShowVipFlag;
    private FolderImageAdapter.OnLoadMoreListener loadMoreListener;
    private OnAdapterItemClickListener mOnAdapterItemClickListener;

    public H5TemplateAdapter(Context context, List<MaterialsModel> list) {
        mContext = context;
        mList = list;
        mIsLib = true;
        // A cell is a third of the screen width less 42dp, with a height of 101/64 of that width.
        // Example at 1080px, density 3: (1080 - 126) / 3 = 318 and height = 318 * 101 / 64 =
        // 501.84, cut to 501 by the int cast in onCreateViewHolder.
        width = ((float) ScreenUtil.getWidthPixels() - ScreenUtil.dpToPx(42f)) / 3f;
        height = width * 101 / 64;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_format, parent, false);
        // Cells get fixed pixel sizes here, which replace the sizes in the inflated layout params.
        inflate.getLayoutParams().width = (int) width;
        inflate.getLayoutParams().height = (int) height;
        return new ViewHolder(inflate, mIsLib);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MaterialsModel materialsModel = mList.get(position);
        ImageLoader.with(mContext)
                .load(ApiUrl.buildImageUrl(materialsModel.getPreviewImage(), 0))
                .apply(new CropCornerTransformation(4))
                .into(holder.mImage);

        // Called with false, which hides both the VIP flag and the new badge, so a recycled holder
        // shows neither.
        showVip(false, holder);
        // The tag holds the holder itself.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is passed through the dialog to the listener.
                showConfirmDialog(position);
            }
        });
        // Load more only when the last item is bound and the list holds full pages of 20
        boolean isLoadAble = mList.size() != 0 && mList.size() % 20 == 0;
        // Example: with 40 items, binding position 39 fires the listener; with 35 items nothing
        // fires, since 35 is not a multiple of 20.
        if (loadMoreListener != null && position == mList.size() - 1 && isLoadAble) {
            loadMoreListener.onLoadMore();
        }
    }

    private void showConfirmDialog(int position) {
        final CustomTwoAlertDialog customAlertDialog = new CustomTwoAlertDialog(mContext);
        customAlertDialog.setTitle("当前页面替换");
        customAlertDialog.setMessage("将会替换当前作品的所有内容，是否继续操作？");
        customAlertDialog.setPositiveButton("确定替换", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the listener runs, and when no listener is set
                // the confirm button just closes the dialog.
                dialog.dismiss();
                if (mOnAdapterItemClickListener != null) {
                    mOnAdapterItemClickListener.onItemClick(position);
                }
            }
        });
        customAlertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customAlertDialog.show();
    }


    /**
     * When isFree is true only the new badge is shown, and when it is false both badges are
     * hidden; mVipFlag is hidden in both branches.
     */
    private void showVip(boolean isFree, ViewHolder holder) {
        if (isFree) {
            holder.mVipNew.setVisibility(View.VISIBLE);
            holder.mVipFlag.setVisibility(View.GONE);
        } else {
            holder.mVipFlag.setVisibility(View.GONE);
            holder.mVipNew.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every item has the same view type, so all cells share one holder pool.
        return 123;
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, since its size is read directly.
        return mList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        ImageView mVipFlag;
        ImageView mVipNew;
        TextView mPrice;

        public ViewHolder(View itemView, boolean isLib) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.iv_format_image);
            mVipFlag = (ImageView) itemView.findViewById(R.id.iv_vip);
            mPrice = (TextView) itemView.findViewById(R.id.tv_format_price);
            mVipNew = (ImageView) itemView.findViewById(R.id.iv_vip_new);
        }
    }

    public void setShowVipFlag(boolean showVipFlag) {
        this.mShowVipFlag = showVipFlag;
    }


    /**
     * 获取布局辅助类
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Three columns, 6dp gaps in both directions and 15dp padding on the left, top and right,
        // which matches the 42dp subtracted in the constructor (two 15dp paddings plus two 6dp
        // gaps).
        GridLayoutHelper layoutHelper = new GridLayoutHelper(3);
        int padding = ScreenUtil.dpToPx(6f);
        int paddingLeft = ScreenUtil.dpToPx(15f);
        layoutHelper.setGap(padding);
        layoutHelper.setHGap(padding);
        layoutHelper.setPaddingLeft(paddingLeft);
        layoutHelper.setPaddingTop(paddingLeft);
        layoutHelper.setPaddingRight(paddingLeft);
        return layoutHelper;
    }

    public void setOnAdapterItemClickListener(OnAdapterItemClickListener onAdapterItemClickListener) {
        this.mOnAdapterItemClickListener = onAdapterItemClickListener;
    }

    public void setLoadMoreListener(FolderImageAdapter.OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
