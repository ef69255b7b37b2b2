/*
 * Supplies the editor's strip of page thumbnails. Adapter position p from 1 shows page p-1, and
 * position 0 and the final position are spacer items of view type 0. When the last page is flagged
 * isLast it gets no item of its own. Each spacer is as wide as half the screen width left beside
 * one page, and every page item shares a width derived from the first page's aspect ratio. Binding
 * chooses the thumbnail source and covers every page except the current one given to setCurrent.
 * Clicks, long clicks and duration edits are passed to OnPageClickListener.
 */
package com.garlanex.components.h5editor.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.common.imageloader.ImageLoader;
import com.garlanex.components.R;
import com.garlanex.components.common.imageloader.ImageLoaderManager;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.store.base.adapter.base.ViewHolder;
import com.garlanex.components.util.system.SystemUtil;

import java.io.File;
import java.util.List;

public class PageManageAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context mContext;
    private float mDensity;
    private float mScreenW;
    private OnGetImageFailedListener mOnGetImageFailedListener;
    private List<PageData> mPages;
    /**
     * Index into mPages of the current page; its item is the only one drawn without the cover.
     */
    private int mCurrent;
    private OnPageClickListener mOnPageClickListener;
    /**
     * When true, the index label shows the page duration and an edit link that reports duration
     * changes.
     */
    private boolean isNewVideo;

    public PageManageAdapter(Context context, List<PageData> pages, boolean isNewVideo) {
        mContext = context;
        mPages = pages;
        mDensity = context.getResources().getDisplayMetrics().density;
        mScreenW = context.getResources().getDisplayMetrics().widthPixels;
        this.isNewVideo = isNewVideo;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_holder, parent, false);
            // Spacer width is the screen width left beside one page, split in two. Example: a
            // 1080px-wide screen with a 300px page gives (1080 - 300) / 2 = 390px.
            int w = (SystemUtil.getPhoneScreenWH(mContext)[0] - getPageWidth()) / 2;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, FrameLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            return new ViewHolder(mContext, view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_h5_editor_page_manage_normal, parent, false);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(getPageWidth(), ConstraintLayout.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
            return new ViewHolder(mContext, view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Spacers have no content to bind.
        if (getItemViewType(position) == 0) return;
        ImageView mIvPage = holder.getView(R.id.iv_page);
        TextView textView = holder.getView(R.id.index);
        // Shifted by one for the leading spacer.
        PageData pageData = mPages.get(position - 1);
        if (isNewVideo) {
            // page_duration is read in millionths of a second (default 5,000,000) and divided by
            // 1,000,000 with truncation, so 7,500,000 shows as 7s.
            final int duration = (int) (pageData.getAttrs().getLong("page_duration", 5 * 1000 * 1000) / (1000 * 1000));
            String html = "<span><font color=\"#848DA0\">第" + position + "页，时长" + duration + "s " + "</font></span>" +
                    "<span><font color=\"#1C88FF\"><u>修改</u></font></span>";
            textView.setText(Html.fromHtml(html));
            // The page goes in the tag, so the click callback receives the page from the latest
            // bind.
            textView.setTag(pageData);
            textView.setOnClickListener(v -> mOnPageClickListener.onChangeTimeClick((PageData) v.getTag()));
        } else {
            textView.setText("第" + position + "页");
        }

        TextView header = holder.getView(R.id.header);
        // Hidden on every bind because a recycled holder may have shown it.
        header.setVisibility(View.GONE);

        ElementData exam = getExam(pageData);
        // An exam placeholder replaces the screenshot only when the project's edit type equals the
        // checked literal and the page has an exam or examResult element. That element's type
        // picks the icon and the header text.
        if ("maka".equals(EditorHelper.get(mIvPage.getContext()).getProject().getEditType()) && exam != null) {
            header.setVisibility(View.VISIBLE);
            if ("exam".equals(exam.getType())) {
                ImageLoader.with(mIvPage.getContext()).load(R.drawable.ic_editor_exam).into(mIvPage);
                header.setText("答题组件");
            } else {
                ImageLoader.with(mIvPage.getContext()).load(R.drawable.ic_editor_exam_result).into(mIvPage);
                header.setText("分数组件");
            }
        } else {
            // Otherwise a saved screenshot file takes priority. Without one, a special page gets a
            // white background and a fixed icon, and any other page loads an empty URL and reports
            // its adapter position to OnGetImageFailedListener.
            String path = pageData.getShotPath();
            if (!TextUtils.isEmpty(path)) {
                Uri uri = Uri.fromFile(new File(path));
                ImageLoaderManager.getImageLoader(mContext).loadImage(uri.toString(), mIvPage);
            } else {
                if (pageData.isSpecial()) {
                    mIvPage.setBackgroundColor(Color.WHITE);
                    ImageLoaderManager.getImageLoader(mContext).loadImage(R.drawable.ic_editor_special_page, mIvPage);
                } else {
                    ImageLoaderManager.getImageLoader(mContext).loadImage("", mIvPage);
                    if (mOnGetImageFailedListener != null) {
                        mOnGetImageFailedListener.onLoadImageFailed(position);
                    }
                }
            }
        }

        // These callbacks call mOnPageClickListener without a null check, so it must be set before
        // the user taps or long-presses.
        mIvPage.setOnClickListener(view -> mOnPageClickListener.onItemClick(holder.itemView, pageData));
        mIvPage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mOnPageClickListener.onItemLongClick(holder);
                return true;
            }
        });
        // The uncovered item is the current page shifted by one for the leading spacer, capped at
        // the last page position: size - 1 when the last page is flagged isLast, otherwise size.
        int currentPlus = mCurrent + 1;
        int lastPosition = mPages.get(mPages.size() - 1).isLast() ? mPages.size() - 1 : mPages.size();
        if (currentPlus >= lastPosition) {
            currentPlus = lastPosition;
        }

        // Example: with five pages, none flagged isLast, mCurrent 2 leaves position 3 uncovered,
        // and mCurrent 9 is capped to 5, the last page item.
        if (currentPlus == position) {
            holder.getView(R.id.img_cover).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.img_cover).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scans getAllChildren in order and returns the first element typed exam or examResult, or
     * null when there is none.
     */
    public ElementData getExam(PageData pageData) {
        List<ElementData> elements = pageData.getAllChildren();
        for (ElementData elementData : elements) {
            if ("examResult".equals(elementData.getType()) || "exam".equals(elementData.getType())) {
                return elementData;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Two spacers plus one item per page, minus one when the last page is flagged isLast.
        // Example: four pages with the last one flagged give 5 items: a spacer, three pages and a
        // spacer.
        if (mPages == null) {
            return 0;
        }
        int size = mPages.size();
        if (size == 0) {
            size = 1;
        }
        PageData pageData = mPages.get(size - 1);
        if (pageData.isLast()) {
            return size + 1;
        }
        return size + 2;
    }

    public int getPageWidth() {
        if (mPages == null) {
            // With no list there is nothing to measure, so a width of 1 is returned.
            return 1;
        }
        // Only the first page's size is used, so every page item gets 142dp scaled by
        // width/height, plus 12dp. Example: a 9:16 page at density 3 gives (12 + 142 × 0.5625) × 3
        // = 275.625, truncated to 275px.
        PageData pageData = mPages.get(0);
        float w = pageData.getPageWidth();
        float h = pageData.getPageHeight();
        final int pageWidth = (int) ((12f + (142f) * (w / h)) * mDensity);
        return pageWidth;
    }

    public void setOnGetImageFailedListener(OnGetImageFailedListener onGetImageFailedListener) {
        this.mOnGetImageFailedListener = onGetImageFailedListener;
    }

    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        mOnPageClickListener = onPageClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Relies on getItemCount, so the trailing spacer's position moves when pages are added or
        // the last page's isLast flag changes.
        if (position == 0 || position == getItemCount() - 1) {
            return 0;
        } else {
            return 1;
        }
    }

    public void setCurrent(int current) {
        mCurrent = current;
        // Rebinds every item so the uncovered item follows the new current page.
        notifyDataSetChanged();
    }

    public interface OnGetImageFailedListener {
        void onLoadImageFailed(int position);
    }

    public interface OnPageClickListener {
        void onItemClick(View view, PageData pageData);

        void onItemLongClick(ViewHolder holder);

        void onItemDelete(PageData pageData);

        void onAddPageClick();

        void onChangeTimeClick(PageData pageData);
    }

}
