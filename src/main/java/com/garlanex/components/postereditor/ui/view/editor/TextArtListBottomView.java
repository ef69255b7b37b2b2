/*
 * Shows a grid of art-text styles and reports the chosen one as JSON. Each time the view itself
 * becomes visible, it requests the style list over HTTP on an IO thread. Then, on the main thread,
 * it rebuilds mData with a blank entry in front and hands it to StyleAdapter, the only adapter
 * inside the DelegateAdapter. StyleAdapter keeps a reference to that same list, so adapter
 * positions index mData directly. A tap on position 0 reports null; any other tap reports the
 * entry's art text serialized by Gson. The back button calls back() on the drawer controller.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.garlanex.components.util.gson.GsonUtil;
import com.common.imageloader.ImageLoader;
import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.R;
import com.garlanex.components.postereditor.model.ArtTextDatum;
import com.garlanex.components.postereditor.model.ArtTextStyleModel;
import com.garlanex.components.store.base.adapter.base.ViewHolder;
import com.garlanex.components.util.http.subscriber.HttpObserver;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.view.editor.EditorDrawerBottomController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class TextArtListBottomView extends LinearLayout implements EditorDrawerBottomController.SettingPage {

    private onArtStyleClickListener mListener;

    public void setOnArtStyleClickListener(onArtStyleClickListener mListener) {
        this.mListener = mListener;
    }

    public TextArtListBottomView(Context context) {
        super(context);
        init();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only this view's own visibility counts, and changes on its ancestors are ignored. Each
        // time the view turns visible, nested scrolling is re-enabled, a layout is requested and
        // the list is fetched again, so reopening the panel always reloads it.
        if (changedView == this) {
            if (visibility != VISIBLE) {
                mRecyclerView.setNestedScrollingEnabled(false);
            } else {
                mRecyclerView.setNestedScrollingEnabled(true);
                mRecyclerView.requestLayout();
                loadData();
            }
        }
    }

    public TextArtListBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextArtListBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private View mBack;
    private RecyclerView mRecyclerView;
    private VirtualLayoutManager mLayoutManager;
    private DelegateAdapter mAdapter;
    private StyleAdapter mStyleAdapter;
    private List<ArtTextDatum> mData = new ArrayList<>();
    private String url = "https://assets.example/190515test/arttext.json";

    private void init() {
        inflate(getContext(), R.layout.layout_text_art_list, this);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFffffff);

        mBack = this.findViewById(R.id.back);
        mBack.setOnClickListener(v -> {
            EditorDrawerBottomController.get(getContext()).back();
        });
        mRecyclerView = this.findViewById(R.id.recyclerview);
        mLayoutManager = new VirtualLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new DelegateAdapter(mLayoutManager);

        mRecyclerView.setAdapter(mAdapter);
        mStyleAdapter = new StyleAdapter<>();
        mAdapter.addAdapter(mStyleAdapter);

        // The first entry is the "clear style" item
        mStyleAdapter.setOnItemClickListener(position -> {
            // Positions match mData indices because the adapter shares that list: position 1 is
            // mData.get(1), the first downloaded style, which is then turned back into JSON.
            if (position == 0) {
                mListener.onArtStyleClick(null);
            } else {
                ArtTextDatum mDatum = mData.get(position);
                mListener.onArtStyleClick(GsonUtil.getGson().toJson(mDatum.getArtText()));
            }
        });
    }

    private void loadData() {
        // The error, completion and subscription callbacks do nothing, so a failed request leaves
        // the list that was shown before.
        MakaApplicationLike.getHttpApi().getData(url, new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ResponseBody>() {
                    @Override
                    public void next(ResponseBody responseBody) {
                        // mData is the same list object the adapter holds, so clearing it here
                        // also empties the adapter's data before setData notifies it.
                        mData.clear();
                        try {
                            // The blank datum takes position 0, the clear-style cell, and the
                            // downloaded styles follow from position 1.
                            mData.add(new ArtTextDatum());
                            mData.addAll(GsonUtil.getGson().fromJson(responseBody.string(), ArtTextStyleModel.class).getData());
                            mStyleAdapter.setData(mData);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }

                    @Override
                    public void completed() {
                    }

                    @Override
                    public void subscribe(Disposable d) {
                    }
                });
    }

    /**
     * Binds each ArtTextDatum to a fixed-size cell in a four-column vlayout grid and reports taps
     * by position to its own OnItemClickListener.
     */
    public class StyleAdapter<T> extends DelegateAdapter.Adapter<ViewHolder> {

        private List<ArtTextDatum> mData;
        private int width;
        private int height;
        private OnItemClickListener mListener;

        public StyleAdapter() {
            // Cell size is computed once from the screen width. On a 1080 px screen where 66 dp
            // comes to 198 px, width = (1080 − 198) / 4 = 220 px (integer division drops the .5),
            // and height = (int)(220 × 0.7532467) = 165 px.
            width = (ScreenUtil.getWidthPixels() - ScreenUtil.dpToPx(66.0F)) / 4;
            height = (int) (width * 0.7532467F);
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            // With auto-expand off, the cells in a short last row are not stretched to fill it; a
            // 12 dp gap separates the cells.
            GridLayoutHelper layoutHelper = new GridLayoutHelper(4);
            layoutHelper.setAutoExpand(false);
            layoutHelper.setGap(ScreenUtil.dpToPx(12.0F));
            return layoutHelper;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_style, parent, false));
            return holder;
        }

        private int clearMp = ScreenUtil.dpToPx(11.0F);
        private int smallImgSize = ScreenUtil.dpToPx(15.0F);

        private int normalImgWidth = ScreenUtil.dpToPx(44.0F);
        private int normalImgHeight = ScreenUtil.dpToPx(25.0F);

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Every cell gets the width and height computed in the constructor, whatever size the
            // inflated item layout declares.
            VirtualLayoutManager.InflateLayoutParams layoutParams = (VirtualLayoutManager.InflateLayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            holder.itemView.setLayoutParams(layoutParams);
            ArtTextDatum mDatum = mData.get(position);
            // Both branches set the margins and image size explicitly because holders are
            // recycled. A styled cell reused for the clear item, or the reverse, would otherwise
            // keep the other branch's layout.
            if (mDatum.getFontImg() != null) {
                // Styled entries load the remote font image into a 44×25 dp area, and the
                // background has no margin.
                ImageLoader.with(TextArtListBottomView.this.getContext())
                        .load(mDatum.getFontImg())
                        .into((ImageView) holder.getView(R.id.image));
                View img = holder.getView(R.id.bg);
                ((FrameLayout.LayoutParams) img.getLayoutParams()).setMargins(0, 0, 0, 0);
                ImageView imageView = (ImageView) holder.getView(R.id.image);
                ((FrameLayout.LayoutParams) imageView.getLayoutParams()).width = normalImgWidth;
                ((FrameLayout.LayoutParams) imageView.getLayoutParams()).height = normalImgHeight;
            } else {
                // Entries without a font image show the local clear-style icon at 15 dp square,
                // with the background inset 11 dp on every side.
                View img = holder.getView(R.id.bg);
                ((FrameLayout.LayoutParams) img.getLayoutParams()).setMargins(clearMp, clearMp, clearMp, clearMp);
                ImageView imageView = (ImageView) holder.getView(R.id.image);
                ((FrameLayout.LayoutParams) imageView.getLayoutParams()).width = smallImgSize;
                ((FrameLayout.LayoutParams) imageView.getLayoutParams()).height = smallImgSize;
                imageView.setImageResource(R.drawable.ic_clear_style);
            }

            // The click is set on the bg view rather than the whole item, and it reports the
            // position bound here.
            holder.getView(R.id.bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns zero before the first setData, so the grid is empty until a load succeeds.
            return mData == null ? 0 : mData.size();
        }

        public void setData(List<ArtTextDatum> data) {
            mData = data;
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(OnItemClickListener l) {
            mListener = l;
        }
    }

    /**
     * Receives the Gson JSON of the chosen art text, or null when the clear-style cell is tapped.
     */
    public interface onArtStyleClickListener {
        void onArtStyleClick(String json);
    }

}
