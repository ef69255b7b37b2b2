/*
 * Shows a bottom-sheet picker of library materials: a search box, a strip of categories, and a
 * four-column grid of material thumbnails, all joined into one RecyclerView through a
 * DelegateAdapter. Loading starts in the constructor: the filters request fills the category list
 * and then loads the first category. Category clicks, title clicks, searches and retries all go
 * through the presenter and report to the same search observer, which replaces the shared
 * materials list and switches the loading, empty and error overlays. Scrolling to the end of a
 * full page asks for more through a separate observer that appends instead. A tapped material goes
 * to the listener set on this view, or, without one, is added straight to the editor.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garlanex.components.R;
import com.garlanex.components.h5editor.presenter.MaterialLibBottomPresenter;
import com.garlanex.components.materialstore.model.GetNameInterface;
import com.garlanex.components.materialstore.model.Material;
import com.garlanex.components.materialstore.model.MaterialRecommendResult;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.editor.bg.FolderImageAdapter;
import com.garlanex.components.postereditor.editor.image.AddElementHelper;
import com.garlanex.components.postereditor.mission.MaterialLibFilterDataMission;
import com.garlanex.components.postereditor.ui.adapter.MaterialCategoryAdapter;
import com.garlanex.components.postereditor.utils.SoftKeyboardUtil;
import com.garlanex.components.store.base.adapter.base.ViewHolder;
import com.garlanex.components.util.EditorTrackUtil;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.garlanex.components.util.http.HttpUrl;
import com.garlanex.components.util.http.subscriber.HttpObserver;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.view.editor.EditorDrawerBottomController;
import com.garlanex.components.view.editor.ReturnTopUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MaterialLibBottomView extends FrameLayout {

    BottomTabHeader header;
    /**
     * Runs the category (filter) request; its result lands in mFiltersObserver.
     */
    private MaterialLibFilterDataMission mMission = new MaterialLibFilterDataMission();

    /**
     * Filled only by mFiltersObserver, so every entry is a MaterialRecommendResult.Item; the click
     * handlers rely on that when they cast.
     */
    List<GetNameInterface> categorys = new ArrayList<>();

    /**
     * Shared with materialAdapter, which holds this same list object, so changes here followed by
     * a notify are what the grid shows.
     */
    List<Material> materials = new ArrayList<>();


    SearchHeaderAdapter searchHeaderAdapter;
    MaterialCategoryAdapter categoryAdapter;
    private MaterialLibAdapter materialAdapter;
    private RecyclerView recyclerView;
    private MaterialLibBottomPresenter mPresenter;
    private VirtualLayoutManager mVirtualLayoutManager;
    private DelegateAdapter mAdapter;
    private OnMaterialSelectedListener parentListener;


    View otherView;
    LottieAnimationView loadingView;
    View errorView;
    View emptyView;
    View retryView;
    /**
     * While true, the grid's load-more callback does nothing.
     */
    private boolean isMine;
    /**
     * The tag and id of the last category request, kept so the retry button can repeat it.
     */
    String mTagName;
    String currentId;

    private ReturnTopUtils returnTopUtils;

    public MaterialLibBottomView(Context context) {
        this(context, null);
    }

    public MaterialLibBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialLibBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout, wires the three adapters into one list, and starts the category
     * request; the presenter is created after that request starts but before any observer can call
     * back into it.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_material, this);
        header = findViewById(R.id.header);
        recyclerView = findViewById(R.id.recyclerview);
        otherView = findViewById(R.id.other_layout);
        loadingView = findViewById(R.id.lottie);
        errorView = findViewById(R.id.layout_net_error);
        emptyView = findViewById(R.id.layout_empty);
        retryView = findViewById(R.id.retry);
        mVirtualLayoutManager = new VirtualLayoutManager(getContext());
        mAdapter = new DelegateAdapter(mVirtualLayoutManager);
        recyclerView.setLayoutManager(mVirtualLayoutManager);
        searchHeaderAdapter = new SearchHeaderAdapter();
        categoryAdapter = new MaterialCategoryAdapter(categorys);
        materialAdapter = new MaterialLibAdapter(materials);

        // -1 removes nothing, so the list starts with search header, categories and grid, in that
        // order.
        addNormalAdapter(-1);
        // Ignores clicks before any category has arrived, then loads the tapped category.
        categoryAdapter.setOnItemClickListener(position -> {
            if (categorys.size() == 0) {
                return;
            }

            MaterialRecommendResult.Item tag = (MaterialRecommendResult.Item) categorys.get(position);
            showMaterialsBySecondCategoryId(tag.getTagName(), tag.getSecondCategoryId());
        });
        recyclerView.setAdapter(mAdapter);
        mMission.getFilters(mFiltersObserver);
        mPresenter = new MaterialLibBottomPresenter();
        // Fired by the grid when its last item is bound after a full page; results are appended by
        // mLoadMoreObserver.
        materialAdapter.setOnLoadMoreListener(() -> {
            if (isMine) {
                return;
            }
            mPresenter.loadMore(mLoadMoreObserver);
        });
        // The title tab switches back to the library: it reloads the first category and restores
        // all three sections, for example after a search had hidden the categories.
        header.addTitle("素材库", new OnClickListener() {
            @Override
            public void onClick(View v) {
                isMine = false;
                if (categorys.size() == 0) {
                    return;
                }
                MaterialRecommendResult.Item tag = (MaterialRecommendResult.Item) categorys.get(0);
                showMaterialsBySecondCategoryId(tag.getTagName(), tag.getSecondCategoryId());
                addNormalAdapter(-1);
            }
        }, true);

        // A listener set through setOnMaterialSelectedListener takes priority; without one the
        // material is placed into the current editor project directly.
        materialAdapter.setOnMaterialSelectedListener((imageUrl, materialId) -> {
            OnMaterialSelectedListener listener = parentListener;
            if (listener != null) {
                listener.onSelected(imageUrl, materialId);
            } else {
                AddElementHelper.addPicOrPshape(imageUrl, materialId, EditorHelper.get(getContext()), getContext());
            }
        });
        returnTopUtils = new ReturnTopUtils(recyclerView);
        // Registering a listener makes the overlay clickable, so taps on it are consumed instead
        // of reaching the list underneath.
        otherView.setOnClickListener(v -> {

        });
        // Repeats the last request made through showMaterialsBySecondCategoryId with its stored
        // tag and id.
        retryView.setOnClickListener(v -> showMaterialsBySecondCategoryId(mTagName, currentId));


    }

    /**
     * Receives results of every full search (by category id or by word) and replaces the grid
     * contents.
     */
    private HttpObserver<List<Material>> mSearchObserver = new HttpObserver<List<Material>>() {
        @Override
        public void subscribe(Disposable d) {

        }

        @Override
        public void next(List<Material> s) {
            // Clears first so a new category or word never shows items from the previous result.
            materials.clear();
            materials.addAll(s);
            materialAdapter.notifyDataSetChanged();
            loadingView.cancelAnimation();
            loadingView.setVisibility(GONE);
            errorView.setVisibility(GONE);
            // On an empty result the overlay stays up with the empty view, while a non-empty
            // result hides the whole overlay to reveal the grid.
            if (materials.isEmpty()) {
                emptyView.setVisibility(VISIBLE);
            } else {
                emptyView.setVisibility(GONE);
                otherView.setVisibility(GONE);
            }
        }

        @Override
        public void error(Throwable e) {
            loadingView.cancelAnimation();
            loadingView.setVisibility(GONE);
            errorView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
        }

        @Override
        public void completed() {

        }
    };

    public void setOnMaterialSelectedListener(OnMaterialSelectedListener listener) {
        parentListener = listener;
    }

    private HttpObserver<List<Material>> mLoadMoreObserver = new HttpObserver<List<Material>>() {
        @Override
        public void subscribe(Disposable d) {

        }

        @Override
        public void next(List<Material> s) {
            // Appends rather than replaces, so the grid grows page by page; errors here change
            // nothing on screen.
            materials.addAll(s);
            materialAdapter.notifyDataSetChanged();
        }

        @Override
        public void error(Throwable e) {

        }

        @Override
        public void completed() {

        }
    };


    /**
     * Receives the category list; an empty response keeps whatever categories are already shown
     * and loads nothing.
     */
    private HttpObserver<List<MaterialRecommendResult.Item>> mFiltersObserver = new HttpObserver<List<MaterialRecommendResult.Item>>() {
        @Override
        public void subscribe(Disposable d) {

        }

        @Override
        public void next(List<MaterialRecommendResult.Item> s) {
            if (s.size() == 0) {
                return;
            }
            categorys.clear();
            categorys.addAll(s);
            categoryAdapter.notifyDataSetChanged();
            // Loads the first category as soon as the categories arrive, so the grid is not left
            // empty.
            showMaterialsBySecondCategoryId(s.get(0).getTagName(), s.get(0).getSecondCategoryId());

        }

        @Override
        public void error(Throwable e) {

        }

        @Override
        public void completed() {

        }
    };

    /**
     * The material grid section; it reads the outer view's materials list directly and reports
     * taps and load-more through listeners set from init.
     */
    class MaterialLibAdapter extends DelegateAdapter.Adapter<MaterialLibAdapter.ViewHolder> {

        /**
         * 已选中的位置
         */
        private int mSelectedPostion;
        private List<Material> mData;
        /**
         * A no-op default so onItemClick can call the listener without a null check.
         */
        private OnMaterialSelectedListener mMaterialSelectedListener = (imageUrl, materialId) -> {
        };

        private FolderImageAdapter.OnLoadMoreListener mOnLoadMoreListener;
        /**
         * Side length in pixels of each square cell.
         */
        private int width;

        public void setOnMaterialSelectedListener(OnMaterialSelectedListener listener) {
            mMaterialSelectedListener = listener;
        }

        public void setOnLoadMoreListener(FolderImageAdapter.OnLoadMoreListener l) {
            mOnLoadMoreListener = l;
        }


        public MaterialLibAdapter(List<Material> data) {
            mData = data;
            // The 48dp is the grid's 15dp left and right padding plus three 6dp gaps between four
            // columns; on a 1080px screen at density 3 that is (1080 - 144) / 4 = 234px per cell.
            width = (ScreenUtil.getWidthPixels() - ScreenUtil.dpToPx(48)) / 4;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_materil_bottom, parent, false);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }


        /**
         * Picks the image URL, loads it (rendering SVGs by hand), shows the price label, sets the
         * click listener and may ask for the next page.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            Material m = mData.get(position);
            String thumb = m.getThumb();
            String preview = m.getPreview();
            String path = m.getPath();
            // Prefers the thumb, then the preview, then the full path; each is appended to
            // HttpUrl.PICTURE_URL.
            final String imageUrl;
            if (!TextUtils.isEmpty(thumb)) {
                imageUrl = HttpUrl.PICTURE_URL + thumb;
            } else if (!TextUtils.isEmpty(preview)) {
                imageUrl = HttpUrl.PICTURE_URL + preview;
            } else {
                imageUrl = HttpUrl.PICTURE_URL + path;
            }
            // Remembered on the holder so a late SVG download can tell whether the holder was
            // rebound to another item meanwhile.
            holder.boundUrl = imageUrl;
            // SVG files are downloaded to a file and rendered through AndroidSVG; every other URL
            // goes straight to Glide's image loading.
            if (imageUrl.endsWith(".svg")) {
                Glide.with(holder.itemView.getContext()).download(imageUrl).into(new CustomTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {

                        // Drops the result if this holder now shows a different URL, otherwise a
                        // scrolled and reused cell would show the wrong picture.
                        if (!imageUrl.equals(holder.boundUrl)) {
                            return;
                        }
                        try {
                            SVG svg = SVG.getFromInputStream(new FileInputStream(resource));
                            // The bitmap is width by width, matching the square cell size set in
                            // onCreateViewHolder.
                            Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            svg.renderToCanvas(canvas);
                            holder.image.setImageBitmap(bitmap);
                        } catch (SVGParseException e) {
                            e.printStackTrace();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            } else {
                Glide.with(holder.itemView.getContext()).load(imageUrl).into(holder.image);
            }
            // The price string is divided by 100 before display; a missing or non-numeric price
            // leaves 0 and hides the label.
            float price = 0;
            try {
                price = Float.valueOf(m.getPrice()) / 100;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Shown only for a non-zero price that is not free for VIPs, with one decimal: "990"
            // gives "￥9.9".
            if (price != 0 && !m.isVipFree()) {
                DecimalFormat df = new DecimalFormat("0.0");
                String freeStr = "￥" + df.format(price);
                holder.tvFree.setVisibility(VISIBLE);
                holder.tvFree.setText(freeStr);
            } else {
                holder.tvFree.setVisibility(GONE);
            }
            holder.itemView.setOnClickListener(new MaterialLibClickListener(this, position, imageUrl, m, holder));

            // A list size that is a non-zero multiple of 20 asks for more when its last row binds:
            // with 40 items binding position 39 calls onLoadMore, while 45 items never do.
            boolean isLoadMoreTime = mData.size() != 0 && mData.size() % 20 == 0;
            if (mOnLoadMoreListener != null && position == mData.size() - 1 && isLoadMoreTime) {
                mOnLoadMoreListener.onLoadMore();
            }


        }

        /**
         * A tap on a material: selects it, hands it to the listener, counts it and keeps it
         * among the recent ones.
         */
        void onItemClick(int position, String imageUrl, Material m, ViewHolder holder, View v) {
            setSelectedItem(position);
            mMaterialSelectedListener.onSelected(imageUrl, m.getMaterialId());
            String groupType = "素材";
            String id = m.getMaterialId();
            // Here the raw price is tracked without dividing by 100; an unparsable price is sent
            // as 0.
            float fm = 0;
            try {
                fm = Float.valueOf(m.getPrice());
            } catch (Exception e) {

            }
            String from = "";
            String size = "";
            // An empty string stands in when no tag has been set yet.
            String type = null == mTagName ? "" : mTagName;
            EditorTrackUtil.editorMaterialClick(EditorHelper.get(holder.itemView.getContext()).getProject(), groupType,
                    type, id, fm, from, false, size);
            // Tells the presenter to record this material in the recent list.
            mPresenter.addToRecent(m.getMaterialId());
        }

        //设置选中图片
        private void setSelectedItem(int position) {
            // Redraws both the old and new selected rows; the payload 1 asks for a partial rebind
            // rather than a full one. The initial selection is position 0.
            int temp = mSelectedPostion;
            mSelectedPostion = position;
            notifyItemChanged(temp, 1);
            notifyItemChanged(mSelectedPostion, 1);
        }


        @Override
        public int getItemCount() {
            return mData.size();
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            // Four columns with 15dp padding and 6dp gaps; these numbers must stay in step with
            // the width formula in the constructor.
            GridLayoutHelper layoutHelper = new GridLayoutHelper(4);
            layoutHelper.setPaddingLeft(ScreenUtil.dpToPx(15));
            layoutHelper.setPaddingRight(ScreenUtil.dpToPx(15));
            layoutHelper.setPaddingTop(ScreenUtil.dpToPx(15));
            layoutHelper.setGap(ScreenUtil.dpToPx(6));
            layoutHelper.setAutoExpand(false);
            return layoutHelper;
        }

        /**
         * Keeps this section's holders apart from the search header, which returns 0.
         */
        @Override
        public int getItemViewType(int position) {
            return 2;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView image, imageVip;
            TextView tvFree;
            /**
             * The URL most recently bound to this holder; see the check in the SVG callback.
             */
            String boundUrl;

            public ViewHolder(View itemView) {
                super(itemView);
                tvFree = itemView.findViewById(R.id.tv_free_use);
                imageVip = itemView.findViewById(R.id.image_vip);
                image = itemView.findViewById(R.id.image_source);
            }
        }
    }


    /**
     * Loads one category: an empty or "0" id means the category has no id and is searched by its
     * tag word instead. Stores tag and id for retry, then shows the loading overlay until
     * mSearchObserver answers.
     */
    public void showMaterialsBySecondCategoryId(String tag,String id) {
        this.mTagName=tag;
        this.currentId=id;
        if (TextUtils.isEmpty(id) ||"0".equals(id)) {
            mPresenter.searchByWord(tag, mSearchObserver);
        } else {
            mPresenter.searchById(id, mSearchObserver);
        }
        // The overlay is put up after the request is made; results hide it or switch it to the
        // empty or error view.
        otherView.setVisibility(VISIBLE);
        loadingView.playAnimation();
        loadingView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    /**
     * Lets the list take part in nested scrolling only while this view is shown, and hides the
     * return-to-top control when it goes away.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        RecyclerView mRecyclerView = recyclerView;
        if (mRecyclerView == null)
            return;

        if (changedView == this) {
            mRecyclerView.setNestedScrollingEnabled(visibility == VISIBLE);
            mRecyclerView.requestLayout();
            if (visibility==GONE){
                returnTopUtils.hide();
            }
        }

        // 注意处理可能存在的父布局scroll通知重新layout
        if (changedView == getParent()) {
            if (visibility == GONE) {
                mRecyclerView.setNestedScrollingEnabled(false);
                mRecyclerView.requestLayout();
                returnTopUtils.hide();
            } else if (visibility == VISIBLE && this.getVisibility() == VISIBLE) {
                mRecyclerView.setNestedScrollingEnabled(true);
                mRecyclerView.requestLayout();
            }
        }
    }


    /**
     * Releases the return-to-top helper bound to the list in init.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        returnTopUtils.release();
    }

    public interface OnMaterialSelectedListener {
        void onSelected(String image, String materialId);
    }


    /**
     * Runs a keyword search from the search box and hides the category strip while its results are
     * shown.
     */
    public void showMaterialByWord(String word) {
        mTagName=word;
        searchHeaderAdapter.setText(word);
        mPresenter.searchByWord(word, mSearchObserver);
        // Position 1 drops the category section, leaving the search header and grid.
        addNormalAdapter(1);
        otherView.setVisibility(VISIBLE);
        loadingView.playAnimation();
        loadingView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        EditorTrackUtil.editorKeyOperation(EditorHelper.get(getContext()).getProject(), "搜索素材");
    }

    /**
     * Rebuilds the sections from scratch: 0 drops the search header, 1 the categories, 2 the grid,
     * and any other value (such as -1) keeps all three.
     */
    public void addNormalAdapter(int deletePosition) {
        mAdapter.clear();
        if (deletePosition != 0) {
            mAdapter.addAdapter(searchHeaderAdapter);
        }
        if (deletePosition != 1) {
            mAdapter.addAdapter(categoryAdapter);
        }
        if (deletePosition != 2) {
            mAdapter.addAdapter(materialAdapter);
        }
        mAdapter.notifyDataSetChanged();
    }


    /**
     * A single-row header holding the search field and its cancel button.
     */
    private class SearchHeaderAdapter extends DelegateAdapter.Adapter<ViewHolder> {
        private String text = "";

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            LinearLayoutHelper helper = new LinearLayoutHelper();
            return helper;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_material_serach, parent, false);
            return new ViewHolder(parent.getContext(), inflate);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TextView cancel = (TextView) holder.getView(R.id.tv_title);
            EditText mEditTextSearch = (EditText) holder.getView(R.id.et_search);
            // Single line with the search IME action, so the keyboard shows a search key that
            // triggers the listener below.
            mEditTextSearch.setSingleLine();
            mEditTextSearch.setLines(1);
            mEditTextSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            mEditTextSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the typed text and shows the cancel button only while the field has
                    // text.
                    text = s.toString();
                    if (TextUtils.isEmpty(text)) {
                        cancel.setVisibility(View.GONE);
                    } else {
                        cancel.setVisibility(View.VISIBLE);
                    }
                }
            });
            mEditTextSearch.setOnEditorActionListener((v, actionId, event) -> {
                String text;
                // Only the search action with non-blank trimmed text starts a search; returning
                // true consumes the key, false lets the default handling go on.
                if (EditorInfo.IME_ACTION_SEARCH == actionId && !TextUtils.isEmpty((text = v.getText().toString().trim()))) {
                    showMaterialByWord(text);
                    // Requires this view's context to be an Activity, since it is cast here and in
                    // the cancel handler.
                    SoftKeyboardUtil.closeKeyboard((Activity) getContext()) ;
                    return true;
                }
                return false;
            });
            cancel.setText("取消");
            EditText searchEdit=mEditTextSearch;
            cancel.setOnClickListener(v -> {
                SoftKeyboardUtil.closeKeyboard((Activity) getContext()) ;
                // With text present, cancel clears it, steps the bottom drawer back and returns to
                // the full library with the first category; with empty text it only closes the
                // keyboard.
                if (searchEdit.length() != 0) {
                    searchEdit.setText("");
                    EditorDrawerBottomController.get(getContext()).back();
                    addNormalAdapter(-1);
                    if (!categorys.isEmpty()) {
                        MaterialRecommendResult.Item tag = (MaterialRecommendResult.Item) categorys.get(0);
                        showMaterialsBySecondCategoryId(tag.getTagName(),tag.getSecondCategoryId());
                    }
                }
            });
        }


        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        /**
         * Stores text set from outside, as showMaterialByWord does, and rebinds the header row.
         */
        public void setText(String text) {
            this.text = text;
            notifyDataSetChanged();
        }

        public String getText() {
            return text;
        }
    }
}
