/*
 * Loads a list page by page, caches each page's items by page number and reports them to one
 * current callback. loadData writes the page size and page number into the request parameters. It
 * then answers from the page cache when it can, and otherwise calls the subclass's doLoadData. The
 * subclass reports back through notifyLoadDataComplete or notifyError, which set the status and
 * whether more pages may follow.
 */
package com.garlanex.components.common.mission;

import android.util.SparseArray;

import com.garlanex.components.util.gson.GsonUtil;
import com.garlanex.components.util.model.BaseListDataModel;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class PagedListMission<T> {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_LOADED = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_LOADING_MORE = 3;
    protected ListLoadCallback<T> mLoadCallback;
    protected boolean mCanLoadMore;
    protected int mStatus;
    protected int mPageNumber;
    private Map<String, String> mParams = new LinkedHashMap<>();
    /**
     * Keyed by the page number the response reports, which may differ from the one requested.
     */
    protected SparseArray<List<T>> mData = new SparseArray<>();

    public void loadData(ListLoadCallback<T> callback) {
        // A full reload empties the page cache and drops the old callback, so a late response to
        // an earlier request reaches no callback.
        mData.clear();
        cancel();
        mStatus = STATUS_NONE;
        loadData(0, callback);
    }

    public void loadData(int page, ListLoadCallback<T> callback) {
        // Only STATUS_LOADING blocks a new load; STATUS_LOADING_MORE does not.
        if (mStatus == STATUS_LOADING) {
            return;
        }
        // By default this sets per_page=20 and page_number=page. If a subclass returns a null key,
        // that parameter is not set here.
        if(getPageSizeKey() != null){
            setParam(getPageSizeKey(), getPageSize());
        }
        if(getPageNumberKey() != null){
            setParam(getPageNumberKey(), page);
        }
        mStatus = STATUS_LOADING;
        mLoadCallback = callback;
        mPageNumber = page;
        List<T> data = mData.get(page);
        // A cached page answers at once with the current page number in the pageSize slot. The
        // status returns to LOADED, so later loads are not blocked.
        if (callback != null && data != null) {
            mStatus = STATUS_LOADED;
            callback.onDataLoaded(data, page, getPageNumber());
        } else {
            doLoadData(page);
        }
    }

    protected abstract void doLoadData(int page);

    public void cancel() {
        this.mLoadCallback = null;
    }

    protected String getPageSizeKey() {
        return "per_page";
    }

    public interface ListLoadCallback<T> {
        void onDataLoaded(List<T> result, int pageNumber, int pageSize);

        void onLoadError(String message, int code);
    }

    protected void notifyLoadDataComplete(BaseListDataModel.Result<T> data) {
        mStatus = STATUS_LOADED;
        ListLoadCallback<T> callback = this.mLoadCallback;
        if (data != null) {
            List<T> listData = data.getData();
            // The page number comes from the response. For example, a request for page 2 answered
            // as page 1 is cached and reported as page 1.
            mPageNumber = data.getPageNumber();
            mData.put(mPageNumber, listData);
            // A null or empty page ends paging, so canLoadMore() turns false.
            mCanLoadMore = (listData != null && listData.size() > 0);
            if (callback != null) {
                callback.onDataLoaded(listData, mPageNumber, data.getPerPage());
            }
        } else {
            if (callback != null) {
                // A null result still leaves the status LOADED, unlike notifyError, which sets it
                // back to NONE.
                callback.onLoadError(null, 0);
            }
        }
    }

    protected void notifyError(String msg, int code) {
        mStatus = STATUS_NONE;
        if (mLoadCallback != null) {
            mLoadCallback.onLoadError(msg, code);
        }
    }

    public int getPageSize() {
        return 20;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public void setParam(String key, Object value) {
        // Collections, maps and arrays are sent as JSON through Gson; for example, a list of 1 and
        // 2 becomes [1,2]. Other values use String.valueOf, so null is stored as the text "null".
        if (value instanceof Collection
                || value instanceof Map
                || (value != null && value.getClass().isArray())) {
            value = GsonUtil.getDefault().toJson(value);
        }
        mParams.put(key, String.valueOf(value));
    }

    public String getPageNumberKey(){
        return "page_number";
    }

    public boolean isLoading() {
        // True for both LOADING and LOADING_MORE.
        return mStatus >= STATUS_LOADING;
    }

    public boolean isLoadingMore() {
        return mStatus == STATUS_LOADING_MORE;
    }

    public int getStatus() {
        return mStatus;
    }

    public boolean canLoadMore() {
        return mCanLoadMore && mStatus != STATUS_LOADING_MORE;
    }
}
