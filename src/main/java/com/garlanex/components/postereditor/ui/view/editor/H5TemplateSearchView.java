/*
 * Shows a searchable, pageable list of templates and swaps the editor's selected page for the page
 * built from the template the user taps. A search-row adapter and a template adapter are stacked
 * in one DelegateAdapter, and a SearchMaterialMission fills the shared templateList through its
 * load and load-more callbacks. A tap runs two Rx chains in turn. The first saves a FormatLibModel
 * to a file. The second reads it back and builds a PageData from a bundled asset, from embedded
 * pdata, or from JSON fetched over HTTP. Both chains write their subscription into mDisposable,
 * which is disposed when the view detaches.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.garlanex.components.R;
import com.garlanex.components.R2;
import com.garlanex.components.h5editor.interfaces.OnAdapterItemClickListener;
import com.garlanex.components.h5editor.model.FormatLibModel;
import com.garlanex.components.materialstore.mission.SearchMaterialMission;
import com.garlanex.components.materialstore.model.GetNameInterface;
import com.garlanex.components.materialstore.model.MaterialsModel;
import com.garlanex.components.mission.home.AbsListMission;
import com.garlanex.components.postereditor.data.DataFactory;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.ui.adapter.H5TemplateAdapter;
import com.garlanex.components.postereditor.ui.adapter.H5TemplateSearchAdapter;
import com.garlanex.components.util.DialogUtil;
import com.garlanex.components.util.file.FileUtil;
import com.garlanex.components.util.http.OkHttpUtil;
import com.garlanex.components.util.json.JSONArray;
import com.garlanex.components.util.json.JSONException;
import com.garlanex.components.util.json.JSONObject;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.rx.RxSchedulers;
import com.garlanex.components.util.rx.RxUtil;
import com.garlanex.components.view.ResPathUtil;
import com.garlanex.components.view.editor.ReturnTopUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class H5TemplateSearchView extends ConstraintLayout {

    private List<GetNameInterface> mOptionList = new ArrayList<>();
    /**
     * Handed to templateAdapter at construction and mutated in place by the mission callbacks,
     * each followed by notifyDataSetChanged. Click positions index into this same list.
     */
    private List<MaterialsModel> templateList = new ArrayList<>();
    private List<MaterialsModel> BoughtTemplateList = new ArrayList<>();
    private List<GetNameInterface> myTemplateName = new ArrayList<>();
    private List<FormatLibModel> myTemplateList = new ArrayList<>();
    /**
     * Loads the first page or the next page of results. The search text set on it persists across
     * later loadData and loadMoreData calls.
     */
    private SearchMaterialMission mFormatMission;
    /**
     * Holds searchAdapter above templateAdapter; init and setHeader both add them in that order.
     */
    private DelegateAdapter mAdapter;
    private VirtualLayoutManager manager;
    H5TemplateSearchAdapter searchAdapter;
    H5TemplateAdapter templateAdapter;
    @BindView(R2.id.header)
    BottomTabHeader header;
    @BindView(R2.id.recycler)
    RecyclerView recycler;
    private ReturnTopUtils returnTopUtils;
    private boolean isSearch;
    @BindView(R2.id.layout_empty)
    LinearLayout emptyLayout;
    private int currentTemplatePosition;

    /**
     * Created anew on each onFormatSelected call; it drives the progress dialog shown while the
     * model is saved.
     */
    private DialogUtil mDialogUtil;
    /**
     * Holds the subscription of whichever chain subscribed last, since addPage overwrites the one
     * set by onFormatSelected. Disposed on detach.
     */
    private Disposable mDisposable;
    /**
     * Cancelled and cleared on detach when non-null.
     */
    private Call mTemplateCall;

    public H5TemplateSearchView(Context context) {
        this(context, null);
    }

    public H5TemplateSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public H5TemplateSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        inflate(getContext(), R.layout.layout_h5_editor_template_search, this);
        ButterKnife.bind(this);
        manager = new VirtualLayoutManager(getContext());
        mAdapter = new DelegateAdapter(manager);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(mAdapter);
        searchAdapter = new H5TemplateSearchAdapter();
        mAdapter.addAdapter(searchAdapter);
        templateAdapter = new H5TemplateAdapter(getContext(), templateList);
        mAdapter.addAdapter(templateAdapter);
        // Passes templateList itself, so the adapter position indexes the currently loaded
        // results.
        templateAdapter.setOnAdapterItemClickListener(position -> onTemplateClick(templateList,position));
        header.addTitle("模版库", this::setHeader, true);
        returnTopUtils = new ReturnTopUtils(recycler);
        // Both callbacks ignore a null list; a full load replaces the contents, and load-more
        // appends to them.
        mFormatMission = new SearchMaterialMission("format_maka", new AbsListMission.Callback<MaterialsModel>() {
            @Override
            public void onLoadData(List<MaterialsModel> list) {
                // A failed load answers null and leaves the list as it is.
                if (list == null) {
                    return;
                }
                templateList.clear();
                templateList.addAll(list);
                templateAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadMoreData(List<MaterialsModel> list) {
                if (list == null) {
                    return;
                }
                templateList.addAll(list);
                templateAdapter.notifyDataSetChanged();
            }
        });
        // The first load runs at construction, before any keyword has been set.
        mFormatMission.loadData();
        // Each keyword replaces the mission's search text and reloads from the start, so
        // onLoadData replaces the list instead of appending to it.
        searchAdapter.setSearchListener(keyword -> {
            mFormatMission.setSearchText(keyword);
            mFormatMission.loadData();
        });
        templateAdapter.setLoadMoreListener(() -> {
            mFormatMission.loadMoreData();
        });
    }

    /**
     * Hides the empty layout and rebuilds the delegate stack in the same search-then-templates
     * order, then refreshes the whole recycler.
     */
    public void setHeader(View v) {
        String title = (String) v.getTag();
        emptyLayout.setVisibility(GONE);
        mAdapter.clear();
        mAdapter.addAdapter(searchAdapter);
        mAdapter.addAdapter(templateAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Guards against calls that arrive before init has bound the views.
        if (recycler == null) {
            return;
        }
        // Nested scrolling is on only while visible, and the return-to-top control is hidden once
        // the view is gone.
        recycler.setNestedScrollingEnabled(visibility == VISIBLE);
        if (visibility == GONE) {
            returnTopUtils.hide();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleans up on detach: cancels any pending HTTP call, disposes the latest Rx subscription
        // and releases the return-to-top helper.
        super.onDetachedFromWindow();
        if (mTemplateCall!=null){
            mTemplateCall.cancel();
            mTemplateCall = null;
        }
        RxUtil.unSubscribe(mDisposable);
        returnTopUtils.release();
    }

    /**
     * Out-of-range positions are ignored; for example, with 3 items, position 3 does nothing. The
     * material's path becomes the JSON URL and its category becomes the type, and page index 0 is
     * always requested.
     */
    public void onTemplateClick(List<MaterialsModel> formatList, int position) {
        if (position >= 0 && position < formatList.size()) {
            MaterialsModel model = formatList.get(position);
            FormatLibModel formatLibraryModel = new FormatLibModel();
            formatLibraryModel.setMaterialId(model.getMaterialId());
            formatLibraryModel.setJsonUrl(model.getPath());
            formatLibraryModel.setType(model.getCategory());
            formatLibraryModel.setFirstImage(model.getPreviewImage());
            onFormatSelected(formatLibraryModel, 0);
        }

    }

    /**
     * Serializes the model to the file "formatModel" through the RxSchedulers transformer, then
     * hands the file name to addPage with selectedIndex.
     */
    public void onFormatSelected(FormatLibModel _model, int selectedIndex) {
        mDialogUtil = new DialogUtil(getContext());

        Observable.just(_model).map(new Function<FormatLibModel, String>() {
            @Override
            public String apply(FormatLibModel formatLibraryModel) throws Exception {
                String fileName = "formatModel";
                boolean result = FileUtil.saveObject(formatLibraryModel, fileName);
                // The file name is returned only when the save succeeded, and null otherwise.
                return result ? fileName : null;
            }
        }).compose(RxSchedulers.<String>applyObservableDoSubscribe())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(final Disposable disposable) throws Exception {
                        mDialogUtil.showProgressDialog(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                RxUtil.unSubscribe(disposable);
                            }
                        });
                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(String s) {
                mDialogUtil.hideProgressDialog();
                // An empty name shows an error toast; otherwise the page is built from the saved
                // file.
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.showNormalMessage("数据异常");
                } else {
                    addPage(s, selectedIndex);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // The error is only logged and the dialog closed; no message is shown to the user.
                mDialogUtil.hideProgressDialog();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reads the saved model back from the file, builds a PageData for selectedIndex, and puts it
     * in place of the editor's selected page.
     */
    private void addPage(String s, final int selectedIndex) {
        final EditorController editorController = EditorHelper.get(getContext());
        Observable.just(s).map(new Function<String, FormatLibModel>() {
            @Override
            public FormatLibModel apply(String s) throws Exception {
                return (FormatLibModel) FileUtil.readObject(s);
            }
        }).map(new Function<FormatLibModel, PageData>() {
            @Override
            public PageData apply(FormatLibModel formatLibraryModel) throws Exception {
                String materialId = formatLibraryModel.getMaterialId();
                // This size object, taken from the current project's page width and height, is put
                // into whichever page JSON is used, so the new page takes the project's
                // dimensions.
                JSONObject size = new JSONObject();
                size.put("width", editorController.getProject().getPageWidth());
                size.put("height",editorController.getProject().getPageHeight());
                //加载本地的数据
                if ("magic".equals(formatLibraryModel.getType())) {
                    String content = FileUtil.getFromAssets(getContext(), "editor/magicPages/" + formatLibraryModel.getJsonUrl() + ".json");
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        jsonObject.put("size",size);
                        PageData page = DataFactory.createPage(jsonObject, editorController.getCanvasWidth(), editorController.getProjectData());
                        // Here materialId is copied only when it is non-empty; the general path
                        // below sets it unconditionally.
                        if (!TextUtils.isEmpty(materialId)) {
                            page.getAttrs().set("materialId", materialId);
                        }
                        return page;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Any failure to parse the embedded pdata, including a null value, leaves jsonData
                // null and triggers a download.
                JSONObject jsonData = null;
                try {
                    jsonData = new JSONObject(formatLibraryModel.getPData());
                } catch (Exception e) {
                }
                if (jsonData == null) { //否则需要去第url去取
                    String jsonUrl;
                    // URLs starting with "http" are used as given; any other value is appended to
                    // ResPathUtil.getResUrl().
                    if (formatLibraryModel.getJsonUrl().startsWith("http")) {
                        jsonUrl = formatLibraryModel.getJsonUrl();
                    } else {
                        jsonUrl = ResPathUtil.getResUrl() + formatLibraryModel.getJsonUrl();
                    }
                    jsonData = getJsonDataByJsonUrl(jsonUrl);
                }

                // Takes the page at selectedIndex from the "json" array; taps from onTemplateClick
                // always pass 0.
                JSONArray pages = jsonData.optJSONArray("json");
                JSONObject page = pages.optJSONObject(selectedIndex);
                page.put("size",size);

                PageData pageData = DataFactory.createPage(page
                        , editorController.getCanvasWidth(), editorController.getProjectData());
                pageData.getAttrs().set("materialId", materialId);
                return pageData;
            }
        }).compose(RxSchedulers.<PageData>applyObservableDoSubscribe()).subscribe(new Observer<PageData>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Shows the editor's progress indicator; cancelling it disposes this chain.
                mDisposable = d;
                editorController.getEditorView().showProgress(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        RxUtil.unSubscribe(mDisposable);
                    }
                });
            }

            @Override
            public void onNext(PageData pageData) {
                // The new page inherits the current page's project data and is inserted at the
                // removed page's index. If no page is selected, nothing changes apart from hiding
                // the progress indicator.
                if (pageData != null) {
                    PageData currentPage = editorController.getSelectedPage();
                    if (currentPage != null) {
                        pageData.setProjectData(currentPage.getProjectData());
                        editorController.removePage(currentPage);
                        editorController.insertPage(pageData, currentPage.getIndex());
                    }
                } else {
                    ToastUtil.showFailMessage("加载模版数据失败");
                }
                editorController.getEditorView().hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                // Failures from reading the file, parsing JSON or the network all end here.
                editorController.getEditorView().hideProgress();
                ToastUtil.showFailMessage("加载模版数据失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Runs a synchronous OkHttp GET, so the calling thread blocks until the response arrives; it
     * is called only from addPage's map step. It expects a body shaped like
     * {"data":{"pdata":{...}}} and returns pdata reparsed from its string form. It returns null
     * when the response is unsuccessful or has no body.
     */
    private JSONObject getJsonDataByJsonUrl(String jsonUrl) throws IOException, JSONException {
        Call call = OkHttpUtil.getInstance().sendData(jsonUrl, "GET", null);
        Response response = call.execute();
        if (response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                String result = responseBody.string();
                JSONObject jsonObject = new JSONObject(result);
                JSONObject dataJson = jsonObject.optJSONObject("data");
                JSONObject pDataJson = dataJson.optJSONObject("pdata");
                String pData = pDataJson.toString();
                return new JSONObject(pData);
            }
        }
        return null;
    }
}
