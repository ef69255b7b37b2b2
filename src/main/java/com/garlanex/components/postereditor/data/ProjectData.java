/*
 * Holds an editor project's pages, parsed from the "json" array of the project JSON, and keeps
 * listeners in step with them. On initialization it reads the previous save's platform and version
 * from the history object, stamps the current ones, reads auto-play settings and then builds
 * PageData objects; writeJson serializes the pages back. Add, insert and remove keep every page's
 * stored index renumbered, and mIndexMap maps that index to a list position for getPageWithIndex.
 * Page changes go to OnPageChangeListener instances, and scaling and canvas width are pushed down
 * to each page.
 */
package com.garlanex.components.postereditor.data;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.util.AppConfig;
import com.garlanex.components.util.json.JSONArray;
import com.garlanex.components.util.json.JSONException;
import com.garlanex.components.util.json.JSONObject;
import com.garlanex.components.util.system.SystemUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProjectData extends JSONData {
    public static final String KEY_PAGES = "json";
    public static final String KEY_HISTORY = "history";
    public static final String KEY_SAVE_TIME = "saveTime";
    public static final String KEY_BROWSER = "browser";
    public static final String KEY_EDITOR_PLATFORM = "platform";
    public static final String KEY_EDITOR_VERSION = "version";
    public static final String KEY_AUTO_PLAY = "autoPlay";
    /**
     * Passed to every PageData built in initPages and re-propagated by setCanvasWidth.
     */
    protected int mCanvasWidth;
    private List<PageData> mPages;
    /**
     * Receive onPageAdded from addPage, insertPage, notificationPageChange and the replay in
     * addOnPageChangeListener, and onPageRemoved from removePage.
     */
    private List<OnPageChangeListener> mOnPageChangeListeners = new ArrayList<>();
    /**
     * Maps a page's stored index to its position in mPages; rebuilt by updateIndex after every
     * structural change.
     */
    private SparseIntArray mIndexMap = new SparseIntArray();

    /**
     * Thumbnail paths matched to pages by their position in the JSON array; must be set before
     * initPages runs to take effect.
     */
    private ArrayList<String> mCaptures;//缩略图
    private String mEditorVersion;
    private String mPlatform;
    private float mBleedPrinting;//出血线
    /**
     * Only consulted by initPages; with the default 0 no padding page is ever added.
     */
    private int mMaxPage;
    private String mType;
    /**
     * Always non-null after onInitialized, whether or not the JSON has an autoPlay object.
     */
    private AutoPlay autoPlay;
    public ProjectData(JSONObject data, int canvasWidth, String editType) {
        super(data);
        mCanvasWidth = canvasWidth;
        setType(editType);
    }
    /**
     * Leaves mType null, which initPages treats like any type other than "new_video" when deciding
     * on padding.
     */
    public ProjectData(JSONObject data,int canvasWidth){
        super(data);
        mCanvasWidth=canvasWidth;
    }
    @Override
    protected void onInitialized() {
        super.onInitialized();

        JSONObject jsonObject = getJSONObject();
        //历史记录信息
        JSONObject historyJO = jsonObject.optJSONObject(KEY_HISTORY);
        // Creating and attaching the object makes the values stamped below part of the project
        // JSON even when no history existed.
        if (historyJO == null) {
            historyJO = new JSONObject();
            try {
                jsonObject.put(KEY_HISTORY, historyJO);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // These must be read before the puts below, which overwrite the same keys with this
        // device's values; otherwise getLastEditorPlatform and getLastEditorVersion would report
        // the current app instead of the previous save.
        mPlatform = historyJO.optString(KEY_EDITOR_PLATFORM);
        mEditorVersion = historyJO.optString(KEY_EDITOR_VERSION);

        try {
            historyJO.putOpt(KEY_BROWSER, SystemUtil.getDeviceVersion());//系统版本号
            historyJO.putOpt(KEY_EDITOR_VERSION, AppConfig.getAppVersionName(MakaApplicationLike.getContext()));
            historyJO.putOpt(KEY_EDITOR_PLATFORM, "android");
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONArray pages = jsonObject.optJSONArray(KEY_PAGES);
        // A fresh AutoPlay is created first so a missing autoPlay object leaves default settings
        // rather than a null field.
        autoPlay = new AutoPlay();
        JSONObject autoPlay = jsonObject.optJSONObject(KEY_AUTO_PLAY);
        if (autoPlay != null) {
            try {

                this.autoPlay.setAutoPlayTime(autoPlay.optInt("autoPlayTime"));
                this.autoPlay.setIsAutoPlay(autoPlay.optBoolean("isAutoPlay"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        initPages(pages);
    }

    /**
     * 获取上次保存编辑器平台
     */
    public String getLastEditorPlatform() {
        return mPlatform;
    }

    /**
     * 获取上次保存编辑器版本
     */
    public String getLastEditorVersion() {
        return mEditorVersion;
    }

    /**
     * Entries are only put or overwritten, never removed. Example: pages with stored indexes 0, 2,
     * 5 at positions 0, 1, 2 give 0→0, 2→1, 5→2.
     */
    public void updateIndex() {

        for (int index = 0; index < mPages.size(); index++) {
            PageData page = mPages.get(index);
            int data = page.getIndex();
            mIndexMap.put(data, index);
        }
    }

    /**
     * 初始化页
     */
    private void initPages(JSONArray jsonArray) {
        // A missing array still yields an empty list, so getPageCount returns 0 rather than -1
        // afterwards.
        if (jsonArray == null) {
            mPages = new ArrayList<>();
        } else {
            final int pageCount = jsonArray.length();
            mPages = new ArrayList<>();
            for (int i = 0; i < pageCount; i++) {
                JSONObject data = jsonArray.optJSONObject(i);
                // Null entries are skipped, so JSON position and list position can differ until
                // the renumbering loop below.
                if (data != null) {
                    //删除裁剪数据
                    if (data.has("bgpicCropData"))
                        data.remove("bgpicCropData");
                    final PageData pageData = new PageData(data, mCanvasWidth);
                    pageData.setProjectData(this);
                    pageData.setBleedPrinting(mBleedPrinting);
                    // A page's own thumbnail wins; otherwise it takes the capture at its JSON
                    // position. Example: with 3 captures, the page at position 4 gets "".
                    if (mCaptures != null && TextUtils.isEmpty(pageData.getThumbnail())) {
                        //添加缩略图
                        pageData.setThumbnail(i < mCaptures.size() ? mCaptures.get(i) : "");
                    }
                    pageData.init();

                    pageData.initChildrenIndexes();
                    // Provisional index from the JSON position; it may leave gaps if entries were
                    // skipped, which the loop below closes.
                    pageData.setIndex(i);
                    mPages.add(pageData);
                }
            }
            String type = mType;
            // Adds at most one page, not enough to reach mMaxPage. Example: mMaxPage 5 and 3
            // parsed pages give 4 pages, the last a copy of page 0.
            if (!"new_video".equals(type) && !mPages.isEmpty() && mPages.size() < mMaxPage) {
                // An empty JSON page list is not padded, since there is no page 0 to copy.
                PageData pageData = mPages.get(0);
                if (pageData == null)
                    return;
                // Re-parsing the serialized text gives the copy its own JSONObject, so edits to
                // the copy don't touch page 0's JSON.
                String dataObject1 = pageData.getJSONObject().toString();
                PageData pageData1 = null;
                try {
                    JSONObject e = new JSONObject(dataObject1);
                    pageData1 = new PageData(e, mCanvasWidth);
                    pageData1.setProjectData(this);
                    pageData1.setBleedPrinting(mBleedPrinting);
                    pageData1.init();
                    pageData1.initChildrenIndexes();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pageData1 != null) {
                    // Marked so writeJson skips it; the padding page is never saved.
                    pageData1.setIsLast(true);
                    mPages.add(pageData1);
                }
            }
            // Stored indexes become 0..size-1 in list order, covering skipped entries and the
            // appended copy.
            for (int a = 0; a < mPages.size(); a++) {
                PageData dataObject = mPages.get(a);
                dataObject.setIndex(a);
            }
        }
        updateIndex();
    }

    @Override
    protected void onScaleAttribute(float ratio) {
        super.onScaleAttribute(ratio);
    }

    @Override
    protected void dispatchScale(float ratio) {
        super.dispatchScale(ratio);
        // Pages are scaled after this object's own scaling in super.dispatchScale.
        for (int i = 0; i < mPages.size(); i++) {
            PageData pageData = mPages.get(i);
            pageData.scale(ratio);
        }
    }

    /**
     * Appends at the end with index equal to the old size, then notifies listeners with that
     * index; does nothing if initPages has not run yet.
     */
    public void addPage(PageData pageData) {
        if (mPages == null)
            return;
        int pageIndex = mPages.size();
        pageData.setIndex(pageIndex);
        pageData.setProjectData(this);
        mPages.add(pageData);
        updateIndex();
        for (OnPageChangeListener listener : mOnPageChangeListeners) {
            listener.onPageAdded(pageData, pageIndex);
        }
    }

    /**
     * Same bookkeeping as addPage but with no listener callbacks.
     */
    public void addPageNotNotification(PageData pageData) {
        if (mPages == null)
            return;
        int pageIndex = mPages.size();
        pageData.setIndex(pageIndex);
        pageData.setProjectData(this);
        mPages.add(pageData);
        updateIndex();
    }

    public void notificationPageChange(PageData pageData) {
        // Reports the page's list position and never adds the page. The caller adds it first,
        // for example through addPageNotNotification.
        int pageIndex = mPages.indexOf(pageData);
        for (OnPageChangeListener listener : mOnPageChangeListeners) {
            listener.onPageAdded(pageData, pageIndex);
        }
    }

    /**
     * Returns the page to show after removal: the next one, or the previous one if the removed
     * page is last, and null when it is the only page. Example: with 3 pages, removing position 0
     * or 2 returns position 1.
     */
    public PageData removePage(PageData pageData) {
        if (mPages == null || mPages.size() < 1)
            return null;
        PageData returnPageData = null;
        // Positions are taken after reordering by PageData.sElementIndexComparator, so the
        // neighbour is chosen in that order.
        Collections.sort(mPages,PageData.sElementIndexComparator);
        int oldIndex = mPages.indexOf(pageData);
        if (mPages.size() > 1){
            if(oldIndex == mPages.size() -1){
                returnPageData = mPages.get(oldIndex-1);
            }else{
                returnPageData = mPages.get(oldIndex+1);
            }
        }
        mPages.remove(pageData);
        // Closes the gap so stored indexes stay 0..size-1 before the map is rebuilt.
        for (int i = 0; i < mPages.size(); i++) {
            PageData data = mPages.get(i);
            data.setIndex(i);
        }
        updateIndex();
        for (OnPageChangeListener listener : mOnPageChangeListeners) {
            listener.onPageRemoved(pageData);
        }
        return returnPageData;
    }

    /**
     * Example: stored indexes 0, 1, 2 and insertIndex 1 become 0, 2, 3 and the new page takes 1.
     */
    public void insertPage(PageData pageData, int insertIndex) {
        if (mPages == null)
            return;
        for (int pageIndex = 0; pageIndex < mPages.size(); pageIndex++) {
            PageData page = mPages.get(pageIndex);
            int index = page.getIndex();
            if (index >= insertIndex) {
                int newIndex = index + 1;
                page.setIndex(newIndex);
            }
        }
        pageData.setProjectData(this);
        pageData.setIndex(insertIndex);
        // insertIndex is also used as the list position, so it must lie in 0..size or ArrayList
        // throws IndexOutOfBoundsException.
        mPages.add(insertIndex, pageData);
        updateIndex();

        for (OnPageChangeListener listener : mOnPageChangeListeners) {
            listener.onPageAdded(pageData, insertIndex);
        }
    }

    public List<PageData> getPages() {
        return mPages;
    }


    public PageData getPageAt(int index) {
        return mPages == null || index < 0 || index >= mPages.size() ? null : mPages.get(index);
    }

    /**
     * SparseIntArray.get returns 0 for an unknown key, so an index not in the map yields the page
     * at position 0.
     */
    public PageData getPageWithIndex(int index) {
        return getPageAt(mIndexMap.get(index));
    }

    public int getPageCount() {
        // -1 signals that initPages has not built the list yet.
        return mPages == null ? -1 : mPages.size();
    }

    @Override
    protected void writeJson(JSONObject jsonObject, float ratio) {
        if (mPages != null) {
            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < mPages.size(); i++) {
                PageData page = mPages.get(i);
                // Skips the padding copy added by initPages, so only real pages are written.
                if (page.isLast()) {
                    continue;
                }
                jsonArray.put(page.updateJSON(ratio));
            }

            try {
                jsonObject.put(KEY_PAGES, jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加页面改变监听器
     */
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        // The new listener is immediately sent onPageAdded for every existing page with its stored
        // index.
        mOnPageChangeListeners.add(listener);
        for (PageData page : mPages) {
            listener.onPageAdded(page, page.getIndex());
        }
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListeners.remove(listener);
    }

    /**
     * 页面改变监听器
     */
    public interface OnPageChangeListener {
        /**
         * 当页被添加时回调
         *
         * @param newPage      添加的页
         * @param insertIndex 添加的索引
         */
        void onPageAdded(PageData newPage, int insertIndex);

        /**
         * 当页被删除时回调
         *
         * @param removedPage 被删除的页
         */
        void onPageRemoved(PageData removedPage);
    }

    /**
     * Chooses by stored index rather than list position; on ties the earlier page wins, and an
     * empty list gives null.
     */
    public PageData findLastPage() {
        int index = -1;
        PageData pageData = null;
        for (int i = 0; i < mPages.size(); i++) {
            PageData page = mPages.get(i);
            if (page.getIndex() > index) {
                index = page.getIndex();
                pageData = page;
            }
        }
        return pageData;
    }

    /**
     * Mirror of findLastPage using the smallest stored index.
     */
    public PageData findFirstPage() {
        int index = Integer.MAX_VALUE;
        PageData pageData = null;
        for (int i = 0; i < mPages.size(); i++) {
            PageData page = mPages.get(i);
            if (page.getIndex() < index) {
                index = page.getIndex();
                pageData = page;
            }
        }
        return pageData;
    }

    /**
     * Detaches observers and child listeners from every page and empties their content lists;
     * listeners get no onPageRemoved calls.
     */
    public void clearPages() {
        for (int pageIndex = 0; pageIndex < mPages.size(); pageIndex++) {
            PageData pageData = mPages.get(pageIndex);
            pageData.clearAttributeObservers();
            pageData.clearOnChildChangeListeners();
            List<ElementData> children = pageData.getContentChildren();
            for (ElementData child : children) {
                child.clearAttributeObservers();
            }
            children.clear();
        }
        mPages.clear();
    }

    public int getCanvasWidth() {
        return mCanvasWidth;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setCaptures(ArrayList<String> captures) {
        mCaptures = captures;
    }

    /**
     * Pages are updated in place; later pages built in initPages also use the new width.
     */
    public void setCanvasWidth(int mCanvasWidth) {
        this.mCanvasWidth = mCanvasWidth;
        for (PageData pageData : mPages) {
            pageData.setCanvasWidth(mCanvasWidth);
        }
    }

    /**
     * Only pages built afterwards in initPages receive this value; existing pages are not updated.
     */
    public void setBleedPrinting(float bleedPrinting) {
        this.mBleedPrinting = bleedPrinting;
    }

    public float getBleedPrinting() {
        return mBleedPrinting;
    }

    public int getMaxPage() {
        return mMaxPage;
    }

    public void setMaxPage(int maxPager) {
        this.mMaxPage = maxPager;
    }

    public AutoPlay getAutoPlay() {
        return autoPlay;
    }
}
