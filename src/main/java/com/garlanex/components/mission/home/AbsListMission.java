/*
 * Holds the request state for a paged list load: a parameter map seeded with page number 0 and
 * page size 20, a target URL, a result callback and a cancel flag. Subclasses implement loadData
 * and loadMoreData, read getParams and getUrl to build their request, and hand results to the
 * callback. The page number is kept only as a string in the parameter map, so setPageNumber and
 * getPageNumber both go through that map.
 */
package com.garlanex.components.mission.home;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbsListMission<T> {
    private Map<String,String> mParam;
    private String mUrl;
    private int mPerPage = 20;
    private Callback<T> mCallback;
    private final AtomicBoolean mCanceled = new AtomicBoolean();

    public AbsListMission(Callback<T> callback) {
        mCallback = callback;
        mParam = new HashMap<>();
        // The key getters are called during construction, so an override of either getter decides
        // which map keys hold the page number and the page size.
        mParam.put(getPageNumberKey(),"0");
        mParam.put(getPerPageKey(),getPerPage()+"");
    }
    /**
     * 页码key名
     */
    protected String getPageNumberKey() {
        return "page_number";
    }

    /**
     * 每页数key名
     */
    protected String getPerPageKey() {
        return "per_page";
    }

    public Callback<T> getCallback() {
        return mCallback;
    }

    public int getPerPage() {
        return mPerPage;
    }

    public int getPageNumber() {
        try {
            // Integer.parseInt throws NumberFormatException for a missing (null) or non-numeric
            // value, so either case yields 0.
            int number = Integer.parseInt(mParam.get(getPageNumberKey()));
            return number;
        } catch (NumberFormatException e) {
        }
        return 0;
    }

    public void setPageNumber(int number) {
        mParam.put(getPageNumberKey(),number+"");
    }

    public void setPerPage(int number) {
        mPerPage = number;
        // The field and the map entry are updated together so that getPerPage and the request
        // parameters agree.
        mParam.put(getPerPageKey(),mPerPage+"");
    }

    public void setParam(String key,String value) {
        mParam.put(key,value);
    }

    public Map<String,String> getParams() {
        // The live map is returned, so changes made through it reach later requests.
        return mParam;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * 取消任务
     */
    public void cancel() {
        // Nothing in this class clears the flag, so a canceled mission stays canceled.
        mCanceled.set(true);
    }

    /**
     * 是否被取消
     */
    public boolean isCancelled() {
        return mCanceled.get();
    }

    /**
     * 加载首页数据
     */
    public abstract void loadData();

    /**
     * 加载下一页数据
     */
    public abstract void loadMoreData();

    public interface Callback<T> {
        void onLoadData(List<T> result);
        void onLoadMoreData(List<T> result);
    }
    public interface TotalCallback {
        void getTotal(int total);
    }
}
