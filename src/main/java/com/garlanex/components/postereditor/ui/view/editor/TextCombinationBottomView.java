/*
 * A bottom panel that lists text choices in one RecyclerView: an add-text button, a header, brand
 * default text styles, a second header, and a paged list of text-combination materials. These rows
 * are stacked through a DelegateAdapter on a VirtualLayoutManager. loadData zips a material search
 * for mCurrentPage with the brand-style request and appends the results on the main thread.
 * Tapping a row adds elements through the editor controller in one of three ways. A plain centered
 * text element is built locally. A brand style first loads its font through FontMission. A
 * material downloads its JSON and adds every element in it. mCurrentPage is shared by the
 * load-more listener, which advances it, and the error handler, which steps it back.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.common.base.template.bean.Font;
import com.common.base.utils.SystemUtil;
import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.R;
import com.garlanex.components.common.mission.BaseDataMission;
import com.garlanex.components.materialstore.model.Material;
import com.garlanex.components.materialstore.model.MaterialSearchResult;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.data.DataFactory;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.EditorControllerImpl;
import com.garlanex.components.postereditor.editor.IEditorView;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.editor.bg.FolderImageAdapter;
import com.garlanex.components.postereditor.editor.text.AddTextAdapter;
import com.garlanex.components.postereditor.mission.FontMission;
import com.garlanex.components.postereditor.model.BrandTextDefault;
import com.garlanex.components.store.base.adapter.base.ViewHolder;
import com.garlanex.components.util.EditorTrackUtil;
import com.garlanex.components.util.http.subscriber.HttpObserver;
import com.garlanex.components.util.json.JSONArray;
import com.garlanex.components.util.json.JSONObject;
import com.garlanex.components.util.model.BaseDataModelV5;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.util.view.RecyclerViewLoadMoreController;
import com.garlanex.components.view.editor.ReturnTopUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TextCombinationBottomView extends FrameLayout {

    /**
     * Keys that separate the two zipped responses inside the HashMap passed from the zip function
     * to next().
     */
    private final String KEY_NORMAL = "normal";
    private final String KEY_BRAND = "brand";
    /**
     * Sent with every material search as the "category" query parameter.
     */
    private final String category = "1";
    /**
     * Each value is sent as secondary_category[i], so the search asks for these three in one
     * request.
     */
    private final int[] ALL_TEXT_COMBINATION = {6,7,8};

    public TextCombinationBottomView(Context context) {
        this(context, null);
    }

    public TextCombinationBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private RecyclerView mRecyclerView;
    private DelegateAdapter mAdapter;
    private VirtualLayoutManager mVirtualLayoutManager;
    private RecyclerViewLoadMoreController mLoadMoreController;
    private FolderImageAdapter<Material> mImageAdapter;
    private FolderImageAdapter<BrandTextDefault> mBrandAdapter;
    /**
     * Zero-based page index sent as "page"; page 0 is also the only load that fills the brand
     * styles.
     */
    private int mCurrentPage = 0;
    /**
     * Backing list shared with mImageAdapter, so appending here and notifying the adapter is how
     * new materials appear.
     */
    private List<Material> mData = new ArrayList<>();
    /**
     * Backing list shared with mBrandAdapter; click positions index straight into it.
     */
    private List<BrandTextDefault> brands = new ArrayList<>();
    private ReturnTopUtils returnTopUtils;

    public TextCombinationBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Nested scrolling stays on only while the panel is visible; the return-top button is hidden
     * only on GONE, not on INVISIBLE.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        mRecyclerView.setNestedScrollingEnabled(visibility == View.VISIBLE);
        if (visibility == View.GONE){
            returnTopUtils.hide();
        }
    }

    /**
     * Stops load-more callbacks and frees the return-top helper once the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mLoadMoreController.detach();
        returnTopUtils.release();
    }

    /**
     * Builds the list, starts the first load and wires all click handlers. Adapters are added in
     * display order, so the order of the addAdapter calls is the on-screen order of the sections.
     */
    private void init() {
        Context context = getContext();
        inflate(context, R.layout.layout_recycler_bottom_header_layout, this);
        setBackgroundColor(Color.WHITE);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        // 16dp of horizontal padding on the list; the vertical padding is cleared to 0.
        int padding = SystemUtil.dipToPx(context,16);
        mRecyclerView.setPadding(padding,0,padding,0);
        mVirtualLayoutManager = new VirtualLayoutManager(context);

        AddTextAdapter addTextAdapter = new AddTextAdapter();
        mImageAdapter = new FolderImageAdapter<>(context, mData);
        mAdapter = new DelegateAdapter(mVirtualLayoutManager);

        mAdapter.addAdapter(addTextAdapter);
        // Header top padding is given in dp and converted to pixels by the HeadAdapter
        // constructor.
        mAdapter.addAdapter(new HeadAdapter("文本默认样式",12,0));
        mBrandAdapter = new FolderImageAdapter<>(context,brands);
        mAdapter.addAdapter(mBrandAdapter);
        mAdapter.addAdapter(new HeadAdapter("文本组合",24,0));
        mAdapter.addAdapter(mImageAdapter);
        mRecyclerView.setLayoutManager(mVirtualLayoutManager);

        mRecyclerView.setAdapter(mAdapter);
        // The position comes from mImageAdapter, which is backed by mData, so it indexes mData
        // directly.
        mImageAdapter.setItemClickListener(position -> {
            Material item = mData.get(position);
            getEitorController().getEditorView().getTracker().sendEditorTrack("文本素材"/*组件名*/, "点击文本素材"/*行为*/);
            addElement(item.getPath());
            EditorTrackUtil.editorKeyOperation(EditorHelper.get(getContext()).getProject(),"使用文本");
            EditorTrackUtil.editorMaterialClick(EditorHelper.get(getContext()).getProject(),"文本","文字组合",item.getMaterialId(),
                    0.0f,item.getDesignerId(),false,"");

        });
        // The first page is requested before the load-more controller exists. Results are observed
        // on the main thread, so they arrive after init returns when the view is built there.
        loadData();
        mLoadMoreController = new RecyclerViewLoadMoreController();

        mLoadMoreController.attachTo(mRecyclerView);
        mLoadMoreController.setOnLoadmoreListener(new RecyclerViewLoadMoreController.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; a failed request steps it back so
                // that page is requested again on the next load-more.
                mCurrentPage++;
                loadData();
            }
        });

        addTextAdapter.setOnClickListener(v -> {
            // A default text element with placeholder content, dark grey colour and size 48.
            ElementData element = DataFactory.createElement("ptext");
            element.setAttribute("con", "请输入文字");
            element.setAttribute("ftcolor", "#222222");
            element.setAttribute("ftsize", 48);

            EditorController controller = getEitorController();
            // With no selected page there is nowhere to place the element, so the tap does
            // nothing.
            if (controller.getSelectedPage() == null) {
                return;
            }
            // The element spans two thirds of the page width, is centered horizontally and starts
            // two fifths down. For example, a 900x1500 page gives w=600, left=150, top=600.
            int width = (int) (controller.getSelectedPage().getPageWidth() / 3F * 2F);
            int top = (int) (controller.getSelectedPage().getPageHeight() / 5F * 2F);
            int left = (int) ((controller.getSelectedPage().getPageWidth() - width) / 2F);
            element.setAttribute("w", width);
            element.setAttribute("top", top);
            element.setAttribute("left", left);
            element.setAttribute("textalign", "center");
            element.setAttribute("opacity", 1);
            element.setAttribute("fontTag", "Alibaba-PuHuiTi-Light");

            if (controller.getEditorView() != null) {
                // Runs before addElement, so the editor view handles its back request before the
                // new element is added and opened for editing.
                controller.getEditorView().requestBack();
            }
            controller.addElement(element);
            // The true flag is passed when opening the newly added element in text editing.
            controller.editText(element, true);
            EditorTrackUtil.editorKeyOperation(EditorHelper.get(getContext()).getProject(),"使用文本");
        });
        returnTopUtils = new ReturnTopUtils(mRecyclerView);

        if (mBrandAdapter!=null){
            // brands backs mBrandAdapter, so the clicked position indexes it directly.
            mBrandAdapter.setItemClickListener(position -> {
                BrandTextDefault bean = brands.get(position);
                addElement(bean);
            });
        }

    }

    /**
     * Builds the query map, for example category=1, secondary_category[0..2]=6,7,8, page=2. It
     * then zips the material search with the brand-style request, so next() runs only once both
     * have produced a value, and error() runs if either fails. The brand request is sent on every
     * page, but its result is used only on page 0.
     */
    private void loadData() {

        Map<String, String> map = new HashMap<>();
        map.put("category", category);
        for (int i = 0;i<ALL_TEXT_COMBINATION.length;i++){
            map.put("secondary_category["+i+"]", ALL_TEXT_COMBINATION[i]+"");
        }

        map.put("page", String.valueOf(mCurrentPage));

        Observable<BaseDataModelV5<MaterialSearchResult>>
                materialSearch =MakaApplicationLike.getHttpApi().searchMaterialBg(
                map);
        Observable<BaseDataModelV5<BrandTextDefault.BrandTextDefaultBean>> brandTextDefault = MakaApplicationLike.getHttpApi().getBrandTextDefault();
        materialSearch.zipWith(brandTextDefault, new BiFunction<BaseDataModelV5<MaterialSearchResult>, BaseDataModelV5<BrandTextDefault.BrandTextDefaultBean>, HashMap<String,List>>() {
            @Override
            public HashMap<String,List> apply(BaseDataModelV5<MaterialSearchResult> materialSearchResultBaseDataModelV5, BaseDataModelV5<BrandTextDefault.BrandTextDefaultBean> brandTextDefaultBeanBaseDataModelV5) throws Exception {
                HashMap<String,List> data = new HashMap<>();
                // Both lists go into one raw-typed map; next() casts them back to lists when
                // appending.
                data.put(KEY_BRAND,brandTextDefaultBeanBaseDataModelV5.getData().brand_text_default_styles);
                data.put(KEY_NORMAL,materialSearchResultBaseDataModelV5.getData().getMaterials());
                return data;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<HashMap<String,List>>() {
                    @Override
                    public void subscribe(Disposable d) {

                    }

                    @Override
                    public void completed() {

                    }

                    @Override
                    public void error(Throwable e) {
                        ToastUtil.showNormalMessage("数据加载失败");
                        // Undoes the increment made by the load-more listener so the same page is
                        // retried. The check keeps the index from dropping below 0 when the first
                        // page fails.
                        if (mCurrentPage > 0) {
                            mCurrentPage--;
                        }
                        // Called on success and on failure alike, so the controller can trigger
                        // load-more again.
                        mLoadMoreController.setLoadingComplete();
                    }

                    @Override
                    public void next(HashMap<String,List> data) {
                        // Size before appending. With 20 items held and 10 arriving, the insert is
                        // reported as range (20, 10), so only the new tail is bound.
                        int pos = mData.size();
                        mData.addAll((List)data.get(KEY_NORMAL));
                        // Brand styles are appended only for the first page; later pages would
                        // otherwise add the same styles again.
                        if(mBrandAdapter!=null&&mCurrentPage==0){
                            brands.addAll((List)data.get(KEY_BRAND));
                            mBrandAdapter.notifyDataSetChanged();

                        }
                        mImageAdapter.notifyItemRangeInserted(pos, mData.size() - pos);
                        mLoadMoreController.setLoadingComplete();
                    }
                });

    }

    /**
     * The progress dialog is shown only when the host context implements IEditorView; otherwise
     * nothing is shown.
     */
    private void showDialog(DialogInterface.OnCancelListener listener) {
        if (getContext() instanceof IEditorView) {
            ((IEditorView) getContext()).showProgress(listener);
        }
    }

    public void hideDialog() {
        if (getContext() instanceof IEditorView) {
            ((IEditorView) getContext()).hideProgress();
        }
    }

    private EditorController getEitorController() {
        return EditorHelper.get(getContext());
    }

    /**
     * Loads the style's font by its id, then adds a centered text element with that font, the
     * style's name, bold and italic flags, and a black colour. The progress dialog stays up until
     * the font load succeeds or fails.
     */
    private void addElement(BrandTextDefault data) {
        if (data==null) return;
        showDialog(dialog -> ToastUtil.showNormalMessage("数据加载失败"));
        FontMission fontMission = new FontMission(data.getFont_id_no());
        fontMission.load(new BaseDataMission.Callback<Font>() {
            @Override
            public void onLoadSuccess(Font font) {
                hideDialog();
                ElementData element = DataFactory.createElement("ptext");
                element.setAttribute("con", data.getName());

                EditorController controller = getEitorController();
                // This early return comes after hideDialog, so the dialog is already dismissed
                // when no page is selected.
                if (controller.getSelectedPage() == null) {
                    return;
                }
                int size = data.getSize();
                // The style size is scaled by the selected page width over the project page width;
                // a ratio of 0 falls back to 1.
                float widthRatio = controller.getSelectedPage().getPageWidth() /
                        EditorHelper.get(getContext()).getProject().getPageWidth() ;
                // The compound assignment narrows back to int. For example, size 30 with ratio 1.5
                // gives 45, and 1.25 gives 37.
                size *= widthRatio==0?1.0f:widthRatio;
                int width = (int) (controller.getSelectedPage().getPageWidth() / 3F * 2F);
                int top = (int) (controller.getSelectedPage().getPageHeight() / 5F * 2F);
                int left = (int) ((controller.getSelectedPage().getPageWidth() - width) / 2F);
                element.setAttribute("w", width);
                element.setAttribute("top", top);
                element.setAttribute("left", left);
                element.setAttribute("textalign", "center");
                element.setAttribute("opacity", 1);
                element.setAttribute("fontTag", font.getFontIdNo());

                //重写字体大小
                element.setAttribute("ftsize", size);
                element.setAttribute("fontUrl", font.getLink());
                element.setAttribute("fontbold", data.isBold());
                element.setAttribute("fontitalic",data.isItalics());
                element.setAttribute("ftcolor","#000000");


                if (controller.getEditorView() != null) {
                    controller.getEditorView().requestBack();
                }
                controller.addElement(element);
                controller.editText(element, true);
                EditorTrackUtil.editorKeyOperation(EditorHelper.get(getContext()).getProject(),"使用文本");
                // Runs after the element is added, passing true.
                getEitorController().checkFontAuth(true);
            }

            @Override
            public void onLoadError(int id, String errorMessage) {
                hideDialog();
                ToastUtil.showNormalMessage("数据加载失败");
            }
        });
    }

    /**
     * Downloads the material's JSON from the resource URL built from the given path. It reads
     * data.pdata.json[0].content and turns each entry into an ElementData. All of them are then
     * added in a single addElements call. An empty path returns before any request or dialog.
     */
    public void addElement(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        showDialog(dialog -> ToastUtil.showNormalMessage("数据加载失败"));
        Call<ResponseBody> call = MakaApplicationLike.getHttpApi().getJsonFile(
                ApiUrl.buildResUrl(url), new HashMap<>());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is read once into a string; an empty result shows the failure toast
                    // and stops.
                    String result = response.body().string();
                    if (TextUtils.isEmpty(result)) {
                        ToastUtil.showNormalMessage("数据加载失败");
                        hideDialog();
                        return;
                    }
                    JSONObject obj = new JSONObject(result);
                    // Only the first entry of "json" is read; a missing key throws and lands in
                    // the catch.
                    JSONArray contentObj = obj.getJSONObject("data").getJSONObject("pdata").getJSONArray("json")
                            .optJSONObject(0).getJSONArray("content");
                    List<ElementData> list = new ArrayList<>();
                    for (int i = 0; i < contentObj.length(); i++) {
                        JSONObject elementObj = contentObj.optJSONObject(i);
                        ElementData elementData = DataFactory.createElement(elementObj);
                        list.add(elementData);
                    }
                    ((EditorControllerImpl) getEitorController()).addElements(list);
                    getEitorController().checkFontAuth(true);
                } catch (Exception e) {
                    // Any parse or cast failure is only printed; the dialog is still hidden below.
                    e.printStackTrace();
                }
                hideDialog();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtil.showNormalMessage("数据加载失败");
                hideDialog();
            }
        });
    }

    /**
     * A single-row section header laid out with a linear helper. It can show a manager button
     * whose label toggles with isManager, and setShow collapses the row.
     */
    public static class HeadAdapter extends DelegateAdapter.Adapter<ViewHolder> {

        private String text = "";
        int paddingTop = 24;
        int paddingLeft = 15;
        int height = 30;

        /**
         * Converts the default 24dp top and 15dp left paddings to pixels.
         */
        public HeadAdapter(String text) {
            this.text = text;
            paddingTop = ScreenUtil.dpToPx(paddingTop);
            paddingLeft = ScreenUtil.dpToPx(paddingLeft);
        }

        /**
         * Takes both paddings in dp and converts them, plus the 30dp row height, to pixels.
         */
        public HeadAdapter(String text, int paddingTop, int paddingLeft) {
            this.text = text;
            this.paddingTop = paddingTop;
            this.paddingLeft = paddingLeft;

            this.paddingTop = ScreenUtil.dpToPx(paddingTop);
            this.paddingLeft = ScreenUtil.dpToPx(paddingLeft);
            height = ScreenUtil.dpToPx(height);
        }

        private boolean isShowManager;

        public void setOnManagerClickListener(OnManagerClickListener listener) {
            this.onManagerClickListener = listener;
        }

        private OnManagerClickListener onManagerClickListener;

        public void setShowManager(boolean showManager) {
            isShowManager = showManager;
            notifyDataSetChanged();
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
            return layoutHelper;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_header, parent, false);
            return new ViewHolder(parent.getContext(), v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // A shown header is height plus top padding tall; a hidden one collapses to 1 pixel.
            FrameLayout item = holder.getView(R.id.item);
            if (isShow) {
                item.getLayoutParams().height = this.height + this.paddingTop;
            } else {
                item.getLayoutParams().height = 1;
            }
            holder.setText(R.id.title, text);
            if (isShowManager) {
                holder.setVisible(R.id.manager, true);
            } else {
                holder.setVisible(R.id.manager, false);
            }
            // Flips isManager, reports the new state to the listener and rebinds so the button
            // label follows it.
            holder.setOnClickListener(R.id.manager, v -> {
                boolean isManager = !TextCombinationBottomView.HeadAdapter.this.isManager;
                TextCombinationBottomView.HeadAdapter.this.isManager = isManager;
                onManagerClickListener.onManagerClick(isManager);
                notifyDataSetChanged();
            });
            if (isManager) {
                holder.setText(R.id.manager, "取消");
            } else {
                holder.setText(R.id.manager, "管理");
            }
        }

        @Override
        public int getItemCount() {
            // A header always contributes exactly one row.
            return 1;
        }

        private boolean isManager = false;
        private boolean isShow = true;

        /**
         * Changes visibility by changing the row height on the next bind, not by removing the row.
         */
        public void setShow(boolean show) {
            isShow = show;
            notifyDataSetChanged();
        }

        public void setManager(boolean isM) {
            isManager = isM;
            notifyDataSetChanged();
        }
    }

    /**
     * Receives the manager state after each toggle of the header's manager button.
     */
    public interface OnManagerClickListener {
        void onManagerClick(boolean isManager);
    }
}
