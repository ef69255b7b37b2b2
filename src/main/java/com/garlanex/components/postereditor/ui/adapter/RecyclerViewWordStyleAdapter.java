/*
 * Shows a vertical font picker list for the vlayout-based editor panel, where plain String entries
 * become section header rows and Font entries become rows with a preview image and download,
 * in-use and risk markers. A full bind loads the preview through Glide, reattaches any running
 * FontRepository download to the row and decides which badges to show. Tapping a row moves the
 * selection and then either applies a downloaded font through OnUpdateFontListener or starts a
 * download whose callback updates the row. Selection changes are pushed back as payload updates so
 * only the selection and in-use marks are refreshed.
 */
package com.garlanex.components.postereditor.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.base.template.bean.Font;
import com.garlanex.components.R;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.resource.FontRepository;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.util.system.SystemUtil;

import java.util.List;

/**
 * Each row's type, layout and binding come from the runtime class of its entry in mData.
 */
public class RecyclerViewWordStyleAdapter extends DelegateAdapter.Adapter<RecyclerViewWordStyleAdapter.ViewHolder> {
    /**
     * Mixed list of String headers and Font items; any other type is treated as a Font and cast as
     * one.
     */
    private List<Object> mData;

    /**
     * Chooses between the personal and the enterprise risk and lease flags; it is read only during
     * a full bind, so changing it affects rows bound afterwards.
     */
    private boolean isPerson;

    /**
     * Adapter position of the selected row, with -1 meaning no row is selected.
     */
    private int mSelectedPostion = -1;
    /**
     * No-op default, so the bind and click code can call the listener without a null check.
     */
    private OnUpdateFontListener mUpdateFontListener = font -> {
    };

    /**
     * These start in dp and hold pixels only once the constructor has converted them.
     */
    private int mImageHeight = 18;
    private int maxWidth = 140;

    public RecyclerViewWordStyleAdapter(List<Object> data) {
        mData = data;
        mImageHeight = ScreenUtil.dpToPx(mImageHeight);
        maxWidth = ScreenUtil.dpToPx(maxWidth);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = null;
        // View type 1 is a header, built in code as a 40dp-high TextView with 16dp start padding
        // instead of being inflated.
        if (viewType == 1) {
            view = new TextView(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(40.0F)));
            view.setPadding(ScreenUtil.dpToPx(16.0F), 0, 0, 0);
            ((TextView) view).setGravity(Gravity.CENTER_VERTICAL);
            ((TextView) view).setTextColor(Color.parseColor("#FF606473"));
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_text_word_style_bottom, parent, false);
        }
        return new ViewHolder(view);
    }

    /**
     * A String entry maps to type 1 (header) and anything else to type 2 (font row).
     */
    public int getItemViewType(int position) {
        return mData.get(position) instanceof String ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload comes from setSelectedItem, so only the selection state and the
        // in-use badge are refreshed, without reloading the preview or rebinding listeners.
        if (!payloads.isEmpty()) {
            holder.itemView.setSelected(position == mSelectedPostion);

            ElementData elementData = getEditedElement(holder.itemView.getContext());
            Font font = (Font) mData.get(position);

            // Unlike a full bind, the in-use badge here also requires the row to be the selected
            // one.
            if (elementData != null
                    && font.getFontIdNo().equals(elementData.getAttrs().getStr("fontTag"))
                    && position == mSelectedPostion) {
                holder.mInUse.setVisibility(View.VISIBLE);
                holder.mDownload.setVisibility(View.GONE);
            } else {
                holder.mInUse.setVisibility(View.GONE);
            }


        } else {
            // With no payload the full bind runs.
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int originPosition) {
        // The position is captured by the click listener and the download callback below, so both
        // keep acting on the position this row had when it was bound.
        Object objData = mData.get(originPosition);
        if (objData instanceof String) {
            ((TextView) holder.itemView).setText((String) objData);
        } else {
            Font font = (Font) objData;
            // The target is a new CustomTarget each bind, so the holder's earlier load is cleared
            // first to keep a late result from landing on the recycled row.
            Glide.with(holder.itemView.getContext()).clear(holder.mPreviewTarget);
            holder.mPreviewTarget = Glide.with(holder.itemView.getContext()).load(ApiUrl.buildImageUrl(font.getPreviewImg(), 0)).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // The preview keeps its aspect ratio at a fixed height. For example, with
                    // mImageHeight at 54 px and maxWidth at 420 px, a 600×100 image gives 324×54,
                    // while a 1000×100 image would be 540 wide, so it is capped to 420×42.
                    float width = (float) resource.getIntrinsicWidth() / (float) resource.getIntrinsicHeight() * mImageHeight;
                    int height = mImageHeight;
                    // When the image is too wide, the width is pinned to maxWidth and the height
                    // shrinks by the same ratio.
                    if (width > maxWidth) {
                        width = maxWidth;
                        height = (int) (width / ((float) resource.getIntrinsicWidth() / (float) resource.getIntrinsicHeight()));
                    }


                    // The row's existing layout params object is resized in place.
                    ViewGroup.LayoutParams layoutParams = holder.mImageView.getLayoutParams();
                    layoutParams.height = height;
                    layoutParams.width = (int) width;
                    holder.mImageView.setImageDrawable(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    holder.mImageView.setImageDrawable(placeholder);
                }
            });
            holder.itemView.setSelected(originPosition == mSelectedPostion);
            // Three states are checked: a download in progress, a font already on disk, or
            // neither.
            Typeface typeface = FontRepository.getInstance().isTypeFaceComplete(font);
            FontRepository.FontDownloadTask runningTask = FontRepository.getInstance().isDownloading(font.getFontIdNo());
            if (runningTask != null) {
                // A running download is moved onto this holder's callback, so its progress and
                // result show on the row being bound, and the progress views are left for that
                // callback to set.
                runningTask.setCallback(holder.createCallback(font, mUpdateFontListener, originPosition));
            } else if (typeface == null) {
                holder.mDownload.setVisibility(View.VISIBLE);
                holder.mLoadingInfo.setVisibility(View.GONE);
                holder.mLottie.setVisibility(View.GONE);
            } else {
                holder.mDownload.setVisibility(View.GONE);
                holder.mLoadingInfo.setVisibility(View.GONE);
                holder.mLottie.setVisibility(View.GONE);
            }

            // The personal and enterprise branches apply the same rules, each to its own set of
            // flags.
            if (isPerson)  {
                if (font.isPersonalRisk()) {
                    List<Font.RiskOptions> personalRiskOptionsList = font.getPersonalRiskOptions();
                    holder.mRiskTx.setVisibility(View.GONE);
                    // The risk label appears only when there is exactly one risk option and its
                    // type is "none", and it stays hidden otherwise.
                    if (personalRiskOptionsList.size() == 1) {
                        Font.RiskOptions risk = personalRiskOptionsList.get(0);
                        if (risk != null && "none".equals(risk.getType())) {
                            holder.mRiskTx.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    holder.mRiskTx.setVisibility(View.GONE);

                }

                if (font.isPersonalRiskEnableLease()) {
                    holder.mCopyrightTestIv.setVisibility(View.VISIBLE);

                } else {
                    holder.mCopyrightTestIv.setVisibility(View.GONE);
                }
            } else {
                if (font.isEnterpriseRisk()) {
                    List<Font.RiskOptions> entRiskOptionsList = font.getEnterpriseRiskOptions();
                    holder.mRiskTx.setVisibility(View.GONE);
                    if (entRiskOptionsList.size() == 1) {
                        Font.RiskOptions risk = entRiskOptionsList.get(0);
                        if (risk != null && "none".equals(risk.getType())) {
                            holder.mRiskTx.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    holder.mRiskTx.setVisibility(View.GONE);

                }

                if (font.isEnterpriseRiskEnableLease()) {
                    holder.mCopyrightTestIv.setVisibility(View.VISIBLE);

                } else {
                    holder.mCopyrightTestIv.setVisibility(View.GONE);

                }
            }


            // This check runs after the download-state block because it hides the download icon
            // for the font the edited element already uses.
            ElementData elementData = getEditedElement(holder.itemView.getContext());
            if (elementData != null && font.getFontIdNo().equals(elementData.getAttrs().getStr("fontTag"))) {
                holder.mInUse.setVisibility(View.VISIBLE);
                holder.mDownload.setVisibility(View.GONE);
            } else {
                holder.mInUse.setVisibility(View.GONE);
            }

            // On a tap the selection always moves, but what happens to the font depends on its
            // download state.
            holder.itemView.setOnClickListener((v) -> {

                Typeface t = FontRepository.getInstance().isTypeFaceComplete(font);
                setSelectedItem(originPosition);

                FontRepository.FontDownloadTask fontDownloadTask = FontRepository.getInstance().isDownloading(font.getFontIdNo());
                // If a download is already running, the tap only changes the selection, and the
                // running task's callback finishes the job.
                if (fontDownloadTask == null) {
                    if (t != null) {
                        // A font that is already downloaded is applied at once through the
                        // listener.
                        mUpdateFontListener.onUpdateFont(font);
                    } else {
                        // Otherwise a new task is started, with a callback tied to this holder and
                        // position, which applies the font when the download succeeds.
                        fontDownloadTask = new FontRepository.FontDownloadTask(font);
                        fontDownloadTask.setCallback(holder.createCallback(font, mUpdateFontListener, originPosition));
                        fontDownloadTask.download();
                    }
                }
            });
        }
    }

    private void setSelectedItem(int position) {
        // The old and the new row are both notified with a payload, so each goes through the light
        // payload bind and not a full rebind.
        int prePosition = mSelectedPostion;
        mSelectedPostion = position;

        notifyItemChanged(prePosition, 1);
        notifyItemChanged(position, 1);
    }

    /**
     * The text element whose font is marked in use: the editor's selected element.
     */
    protected ElementData getEditedElement(Context context) {
        // The element comes from the EditorController found for the row's context.
        EditorController controller = EditorHelper.get(context);
        return controller.getSelectedElement();
    }

    public void setSelectItemNoNotify(int selectItem) {
        // Only the field changes and no rows are notified, so the caller must refresh the list
        // itself for the new selection to show.
        this.mSelectedPostion = selectItem;
    }

    public void setUpdateFontListener(OnUpdateFontListener mUpdateFontListener) {
        this.mUpdateFontListener = mUpdateFontListener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setPerson(boolean person) {
        isPerson = person;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // vlayout lays this adapter's rows out in one vertical column.
        return new LinearLayoutHelper();
    }

    public interface OnUpdateFontListener {
        void onUpdateFont(Font font);

    }

    /**
     * Holds the font-row views and the font id whose download callback it currently owns. For
     * header rows built as a bare TextView the lookups find nothing, and those fields stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private TextView mLoadingInfo;
        private ImageView mDownload;
        private ImageView mInUse;
        private LottieAnimationView mLottie;
        private ImageView mCopyrightTestIv;

        private TextView mRiskTx;


        /**
         * Set by createCallback and cleared on detach, and used as the key for removing the
         * repository callback.
         */
        private String mFontIdNo;

        /**
         * Keeps the current Glide target, so the next bind can cancel it.
         */
        private CustomTarget<Drawable> mPreviewTarget;

        private View.OnAttachStateChangeListener mOnAttachStateChangeListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow (View v){

            }

            @Override
            public void onViewDetachedFromWindow (View v){
                // When the row leaves the window, FontRepository is asked to drop the callback for
                // the font this holder last registered, and the id is forgotten.
                if (mFontIdNo != null) {
                    FontRepository.getInstance().removeCallback(mFontIdNo);
                    mFontIdNo = null;
                }
            }
        };

        public ViewHolder(View itemView) {
            super(itemView);
            // The listener is added once per holder and lasts through recycling.
            itemView.addOnAttachStateChangeListener(mOnAttachStateChangeListener);

            mImageView = (ImageView) itemView.findViewById(R.id.image_style);
            mLoadingInfo = (TextView) itemView.findViewById(R.id.tv_info);
            mDownload = (ImageView) itemView.findViewById(R.id.download);
            mInUse = (ImageView) itemView.findViewById(R.id.using);
            mLottie = (LottieAnimationView) itemView.findViewById(R.id.lottie_progress);
            mCopyrightTestIv = (ImageView) itemView.findViewById(R.id.iv_copyright_test);
            mRiskTx = (TextView) itemView.findViewById(R.id.risk);

        }

        /**
         * Records the font id for detach cleanup before returning a callback that updates this
         * holder's views and, on success, applies the font and selects the captured position.
         */
        public FontRepository.DownloadCallback createCallback(Font font, OnUpdateFontListener listener, int position) {
            mFontIdNo = font.getFontIdNo();
            return new FontRepository.DownloadCallback() {
                @Override
                public void onDownloadSuccess() {
                    mDownload.setVisibility(View.GONE);
                    mLoadingInfo.setVisibility(View.GONE);
                    mLottie.setVisibility(View.GONE);
                    // The listener runs before the selection moves, so the font is applied first
                    // and the payload refresh then marks the row.
                    listener.onUpdateFont(font);
                    RecyclerViewWordStyleAdapter.this.setSelectedItem(position);
                }

                @Override
                public void onDownloading(int progress, long recved, long total) {
                    mLoadingInfo.setVisibility(View.VISIBLE);
                    mDownload.setVisibility(View.GONE);
                    mLottie.setVisibility(View.VISIBLE);
                    mLoadingInfo.setText(SystemUtil.convertFileSize(recved) + "/" + SystemUtil.convertFileSize(total));
                }

                @Override
                public void onDownloadFailed() {
                    mLottie.setVisibility(View.GONE);
                    // On failure the progress animation stops and the info text shows a failure
                    // message, but the download icon stays hidden.
                    mLoadingInfo.setText("下载失败");
                }
            };
        }
    }
}
