package com.garlanex.components.postereditor.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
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
 * There is no personal or enterprise switch, so risk and lease flags play no part in this list.
 */
public class RecyclerViewWordStyleAdapterTwo extends RecyclerView.Adapter<RecyclerViewWordStyleAdapterTwo.ViewHolder> {
    private List<Object> mData;

    /**
     * The selected adapter position, with -1 meaning nothing is selected.
     */
    private int mSelectedPostion = -1;
    /**
     * A no-op default, so the listener can be called without a null check.
     */
    private OnUpdateFontListener mUpdateFontListener = new OnUpdateFontListener() {
        @Override
        public void onUpdateFont(Font font) {

        }
    };

    /**
     * Holds 20 dp until the constructor converts it to pixels.
     */
    private int mImageHeight = 20;

    public RecyclerViewWordStyleAdapterTwo(List<Object> data) {
        mData = data;
        mImageHeight = ScreenUtil.dpToPx(mImageHeight);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = null;
        // Type 1 entries (Strings) use the header layout, and all other entries use the font-row
        // layout.
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_word_style_name_new, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_text_word_style_new, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is decided by whether the entry is a String.
        return mData.get(position) instanceof String ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads come only from setSelectedItem, so only the selection and the in-use badge are
        // refreshed.
        if (!payloads.isEmpty()) {
            holder.itemView.setSelected(position == mSelectedPostion);
            EditorController controller = EditorHelper.get(holder.itemView.getContext());
            ElementData elementData = controller.getSelectedElement();

            Object objFont = mData.get(position);
            // Payload refreshes are expected only for font rows, and any other entry fails here
            // with an AssertionError.
            if (!(objFont instanceof Font)) {
                throw new AssertionError();
            }
            Font font = (Font) objFont;


            // The badge needs both a font match with the edited element and this row being
            // selected.
            if (elementData != null
                    && font.getFontIdNo().equals(elementData.getAttrs().getStr("fontTag"))
                    && position == mSelectedPostion) {
                holder.mInUse.setVisibility(View.VISIBLE);
            } else {
                holder.mInUse.setVisibility(View.GONE);
            }

        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object objData = mData.get(position);
        if (objData instanceof String) {
            String name = (String) objData;
            // The header text gets a suffix: the entry "当前" gets a longer one, and every other
            // entry gets the shorter "字体".
            if ("当前".equals(name)) {
                name = name + "作品字体";
            } else {
                name = name + "字体";
            }
            // The header's TextView is looked up on each bind, not cached in the holder.
            TextView textView = (TextView) holder.itemView.findViewById(R.id.name);
            textView.setText(name);
        } else {
            Font font = (Font) objData;
            // The holder's earlier load is cleared first to keep a late result from landing on the
            // recycled row.
            Glide.with(holder.itemView.getContext()).clear(holder.mPreviewTarget);
            holder.mPreviewTarget = Glide.with(holder.itemView.getContext()).load(ApiUrl.buildImageUrl(font.getPreviewImg(),0)).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // The width follows the image's aspect ratio at a fixed height, with no
                    // maximum; for example, with mImageHeight at 60 px, a 300×100 preview becomes
                    // 180×60.
                    float width = (float) resource.getIntrinsicWidth() / (float) resource.getIntrinsicHeight() * mImageHeight;
                    ViewGroup.LayoutParams layoutParams = holder.mImageView.getLayoutParams();
                    layoutParams.height = mImageHeight;
                    layoutParams.width = (int) width;
                    holder.mImageView.setImageDrawable(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    holder.mImageView.setImageDrawable(placeholder);
                }
            });
            holder.itemView.setSelected(position == mSelectedPostion);
            Typeface typeface = FontRepository.getInstance().isTypeFaceComplete(font);
            FontRepository.FontDownloadTask runningTask = FontRepository.getInstance().isDownloading(font.getFontIdNo());
            // A running download is reattached to this holder's callback, and the progress views
            // are then left for that callback to manage.
            if (runningTask != null) {
                runningTask.setCallback(holder.createCallback(font, mUpdateFontListener));
            } else if (typeface == null) {
                holder.mDownload.setVisibility(View.VISIBLE);
                holder.mLoadingInfo.setVisibility(View.GONE);
                holder.mLottie.setVisibility(View.GONE);
            } else {
                holder.mDownload.setVisibility(View.GONE);
                holder.mLoadingInfo.setVisibility(View.GONE);
                holder.mLottie.setVisibility(View.GONE);
            }

            holder.mVipIv.setVisibility(View.GONE);
            holder.mEntreIv.setVisibility(View.GONE);

            EditorController controller = EditorHelper.get(holder.itemView.getContext());
            ElementData elementData = controller.getSelectedElement();
            // Placed after the download block so that a font already in use hides the download
            // icon.
            if (elementData != null && font.getFontIdNo().equals(elementData.getAttrs().getStr("fontTag"))) {
                holder.mInUse.setVisibility(View.VISIBLE);
                holder.mDownload.setVisibility(View.GONE);
            } else {
                holder.mInUse.setVisibility(View.GONE);
            }
            // The click sets the selection first, then applies the font if it is downloaded or
            // starts a download if neither a task nor the file exists; if a task is already
            // running, the click does nothing more.
            holder.itemView.setOnClickListener((v) -> {
                setSelectedItem(position);
                Typeface t = FontRepository.getInstance().isTypeFaceComplete(font);

                FontRepository.FontDownloadTask fontDownloadTask = FontRepository.getInstance().isDownloading(font.getFontIdNo());
                if (fontDownloadTask == null) {
                    if (t != null) {
                        mUpdateFontListener.onUpdateFont(font);
                    } else {
                        fontDownloadTask = new FontRepository.FontDownloadTask(font);
                        fontDownloadTask.setCallback(holder.createCallback(font, mUpdateFontListener));
                        fontDownloadTask.download();
                    }
                }
            });
        }
    }

    private void setSelectedItem(int position) {
        // Notifying both rows with a payload sends each one through the light payload bind.
        int prePostion = mSelectedPostion;
        mSelectedPostion = position;

        notifyItemChanged(prePostion, 1);
        notifyItemChanged(position, 1);
    }

    public void setUpdateFontListener(OnUpdateFontListener mUpdateFontListener) {
        this.mUpdateFontListener = mUpdateFontListener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setSelectItemNoNotify(int selectItem) {
        // Sets the selection without any notify call, so the caller must refresh the rows.
        this.mSelectedPostion = selectItem;
    }

    public interface OnUpdateFontListener {
        void onUpdateFont(Font font);

    }

    /**
     * Caches the font-row views and the font id whose repository callback this holder owns.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private TextView mLoadingInfo;
        private ImageView mDownload;
        private ImageView mInUse;
        private LottieAnimationView mLottie;
        private ImageView mEntreIv;
        private ImageView mVipIv;

        private String mFontIdNo;

        private CustomTarget<Drawable> mPreviewTarget;

        private View.OnAttachStateChangeListener mOnAttachStateChangeListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow (View v){

            }

            @Override
            public void onViewDetachedFromWindow (View v){
                // On detach, the repository is asked to drop the callback for the font last
                // registered here, and the id is cleared so the drop happens only once.
                if (mFontIdNo != null) {
                    FontRepository.getInstance().removeCallback(mFontIdNo);
                    mFontIdNo = null;
                }
            }
        };

        public ViewHolder(View itemView) {
            super(itemView);
            // Registered once per holder, and it stays attached across recycling.
            itemView.addOnAttachStateChangeListener(mOnAttachStateChangeListener);

            mImageView = (ImageView) itemView.findViewById(R.id.image_style);
            mLoadingInfo = (TextView) itemView.findViewById(R.id.tv_info);
            mDownload = (ImageView) itemView.findViewById(R.id.download);
            mInUse = (ImageView) itemView.findViewById(R.id.using);
            mLottie = (LottieAnimationView) itemView.findViewById(R.id.lottie_progress);
            mEntreIv = (ImageView) itemView.findViewById(R.id.iv_copyright);
            mVipIv = (ImageView) itemView.findViewById(R.id.iv_copyright_test);
        }

        /**
         * Unlike the vlayout adapter, no position is captured, and the font id is recorded for
         * detach cleanup before the callback is built.
         */
        public FontRepository.DownloadCallback createCallback(Font font, OnUpdateFontListener listener) {
            mFontIdNo = font.getFontIdNo();
            return new FontRepository.DownloadCallback() {
                @Override
                public void onDownloadSuccess() {
                    mDownload.setVisibility(View.GONE);
                    mLoadingInfo.setVisibility(View.GONE);
                    mLottie.setVisibility(View.GONE);
                    listener.onUpdateFont(font);
                    // Selects the holder's adapter position at the moment of success, which
                    // follows the row if the list has shifted since the bind.
                    RecyclerViewWordStyleAdapterTwo.this.setSelectedItem(getAdapterPosition());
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
                    // The failure message replaces the size text while the spinner hides, and the
                    // download icon stays hidden.
                    mLoadingInfo.setText("下载失败");
                }
            };
        }
    }
}
