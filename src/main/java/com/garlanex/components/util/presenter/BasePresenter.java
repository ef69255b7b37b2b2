/*
 * Connects HTTP callbacks to screens: each success goes through the overridable visitSuccess, and
 * its result either fills the list view through addInfo or is passed by reflection to a method on
 * the owning activity, fragment, view or other object. Results of requests with a cache key are
 * saved on a worker thread, and a later start with that key replays the cached copy on the main
 * thread. The shared fields mType and mPage carry the current list request type and page between
 * start, success, failure, load-more and refresh. DataSharedPreferences helpers for stored objects
 * are also exposed.
 */
package com.garlanex.components.util.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlanex.components.CrashReport;
import com.garlanex.components.adapter.BucketListAdapter;
import com.garlanex.components.base.BaseActivity;
import com.garlanex.components.base.BaseFragment;
import com.garlanex.components.model.homepage.form.FormDetailedModel;
import com.garlanex.components.util.DialogUtil;
import com.garlanex.components.util.cache.CacheManager;
import com.garlanex.components.util.data.DataSharedPreferences;
import com.garlanex.components.util.http.HttpCallBack;
import com.garlanex.components.util.imagecache.ImageLoader;
import com.garlanex.components.util.model.BaseCacheDataModel;
import com.garlanex.components.util.model.BaseDataModel;
import com.garlanex.components.util.model.BaseMessageModel;
import com.garlanex.components.util.model.CacheModel;
import com.garlanex.components.util.system.MethodUtil;
import com.garlanex.components.util.view.MakaOperationListView;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * Implements the HTTP, list and error-reload listener interfaces, so one instance can be handed to
 * the request layer and, through the list constructors, to the list view and the activity.
 */
public class BasePresenter implements HttpCallBack, BucketListAdapter.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseActivity.OnErrorReLoadListener {
    public BaseActivity mActivity;
    protected MakaOperationListView mMakaOperationListView = null;//分页获取数据对象
    private DialogUtil mDialogUtil;
    /**
     * Values of BackTask.callInterface and mType: 1 is the first page, 2 pull-to-refresh and 3
     * load more; addInfo replaces the list for 1 and 2 and appends for 3.
     */
    public static final int GET_LIST_USER_INFO_START = 1;//分页加载，第一页
    public static final int GET_LIST_USER_INFO_REFRESH = 2;//分页加载，刷新状态

    private DataSharedPreferences mSharePreferences = null;
    private String mUserInfoName = "UserInfo";//用户登录信息
    private ImageLoader mImageLoader = null;
    /**
     * Type of the most recent list request, set from callInterface in visitNetworkStart or
     * directly by loadMore and refresh; other callInterface values leave it unchanged. saveCache,
     * getCache and setCacheDataToView read it.
     */
    private int mType;
    public static final int GET_LIST_USER_INFO_LOAD_MORE = 3;//分页加载，加载更多状态
    /**
     * Index of the last page requested: refresh and reloadData set it to 0, loadMore
     * pre-increments it, and a failed load-more decrements it again.
     */
    protected int mPage = 0;//分页加载，页码
    /**
     * Set only when the activity implements OnViewDataListener, or through the setter.
     */
    protected OnViewDataListener<FormDetailedModel> mOnViewDataListener;
    /**
     * Receiver of reflective callbacks; it defaults to the activity and is replaced by the
     * fragment, view or methodObj in the constructors that take one.
     */
    protected Object mMethodObj;

    public BasePresenter() {
    }

    /**
     * Casts the view's context to BaseActivity and attaches no list listeners; unlike the
     * view-and-list constructor, callbacks still go to the activity, not the view.
     */
    public BasePresenter(View view) {
        this((BaseActivity) view.getContext(),(MakaOperationListView)null);
    }
    /**
     * Every other constructor except the empty one reaches this one first, so the dialog helper
     * and the activity as default callback target are set before any later override of mMethodObj.
     */
    public BasePresenter(BaseActivity activity) {
        this.mActivity = activity;
        mDialogUtil = new DialogUtil(activity);
        if (activity instanceof OnViewDataListener) {
            this.mOnViewDataListener = (OnViewDataListener) activity;
        }
        if (mMethodObj == null) {
            mMethodObj = activity;
        }

    }

    /**
     * When makaOperationListView is non-null, listeners are attached to it straight away.
     */
    public BasePresenter(BaseActivity activity,MakaOperationListView makaOperationListView) {
        this(activity);
        this.mMakaOperationListView=makaOperationListView;
        if (mMakaOperationListView != null) {
            mMakaOperationListView.setOnLoadMoreListener(this);
            mMakaOperationListView.setRefreshListener(this);
            // The error-reload listener is registered only when a list view exists, which
            // reloadData depends on because it reads the list's page size.
            activity.setOnErrorReLoadListener(this);
        }
    }

    public BasePresenter(BaseFragment fragment, MakaOperationListView makaOperationListView) {
        // The fragment's activity must be a BaseActivity; the fragment replaces the activity as
        // callback target after the chained constructor has run.
        this((BaseActivity) fragment.getActivity(), makaOperationListView);
        mMethodObj = fragment;
    }
    public BasePresenter(View view, MakaOperationListView makaOperationListView) {
        this((BaseActivity) view.getContext(), makaOperationListView);
        mMethodObj = view;
    }
    /**
     * Passes a null list view to the three-argument constructor, so no list listeners are
     * attached.
     */
    public BasePresenter(Object methodObj, BaseActivity activity) {
        this(methodObj, activity, null);
    }
    public BasePresenter(Object methodObj, BaseActivity activity, MakaOperationListView makaOperationListView) {
        this(activity, makaOperationListView);
        // Assigned after the chained constructors so that it overrides their default of the
        // activity.
        mMethodObj = methodObj;
    }

    /**
     * For a request with a non-empty cache key that is not a load-more, the lookup runs on a
     * worker thread and this returns early; the progress dialog then appears only on a cache miss
     * or when the cached data yields no result. Refresh and load-more never show it here, and any
     * other request posts visitStart to the main looper.
     */
    @Override
    public void visitNetworkStart(final BackTask backTask) {
        //region 刷新和加载更多不显示加载条
        if (backTask != null && (backTask.callInterface == GET_LIST_USER_INFO_LOAD_MORE
                || backTask.callInterface == GET_LIST_USER_INFO_REFRESH|| backTask.callInterface == GET_LIST_USER_INFO_START)) {
            // Only the three list types update mType, so a request with another callInterface
            // started after a refresh still sees REFRESH and gets no dialog.
            mType = backTask.callInterface;
        }
        if (getCache(backTask)) {
            return;
        }
        if (GET_LIST_USER_INFO_LOAD_MORE == mType || GET_LIST_USER_INFO_REFRESH == mType) {
            return;
        }
        //endregion

        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                visitStart(backTask);
            }
        };
        handler.sendEmptyMessage(0);
    }

    public OnViewDataListener<FormDetailedModel> getmOnViewDataListener() {
        return mOnViewDataListener;
    }

    public void setmOnViewDataListener(OnViewDataListener<FormDetailedModel> mOnViewDataListener) {
        this.mOnViewDataListener = mOnViewDataListener;
    }

    /**
     * Posts the dialog to the main looper, so it can be called from GetCacheRun's worker thread as
     * well as from the UI thread. It does nothing when mActivity is null, as after the no-argument
     * constructor.
     */
    public void visitStart(BackTask backTask) {
        if (mActivity != null) {
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    mDialogUtil.showProgressDialog(null);
                }
            };
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * The dialog and the refresh state are reset before the finishing check, so they are cleared
     * even when the result is dropped.
     */
    @Override
    public void visitNetworkSuccess(Object object, BackTask backTask) {
        mDialogUtil.hideProgressDialog();
        openLoadMoreAndRefresh();
        if (mActivity.isFinishing()) {
            return;
        }
        Object obj = null;
        // A BaseDataModel is unwrapped: visitSuccess sees getData(), and the cache stores that
        // payload as a model. Any other object is cached as its toString(), so on replay
        // visitSuccess receives a String: a response R is handled once as R and later, from the
        // cache, as R.toString(). Overrides must accept both forms.
        if( object instanceof BaseDataModel){
            BaseDataModel baseDataModel=(BaseDataModel)object;
            obj=visitSuccess(baseDataModel.getData(),backTask);
            // Caching happens even when visitSuccess returned null.
            saveCache(null,baseDataModel.getData(),backTask);
        }else{
            obj = visitSuccess(object, backTask);
            if(object!=null) {
                saveCache(object.toString(),null, backTask);
            }
        }
        setData(obj, backTask);
    }

    /**
     * Runs on the main thread when GetCacheRun finds an entry. A non-empty cached string takes
     * precedence over the model, and an entry that yields no result is treated like a miss: the
     * progress dialog is shown unless the request is a refresh.
     */
    public void setCacheDataToView(CacheModel cacheModel) {
        Object obj = null;
        if (cacheModel.getCacheString() != null && cacheModel.getCacheString().length() != 0) {
            obj = visitSuccess(cacheModel.getCacheString(), cacheModel.getTask());
        } else if (cacheModel.getModel() != null) {
            obj = visitSuccess(cacheModel.getModel(), cacheModel.getTask());
        }
        if (obj != null) {
            setData(obj, cacheModel.getTask());
        } else {
            if (mType != GET_LIST_USER_INFO_REFRESH) {
                visitStart(cacheModel.getTask());
            }
        }

    }

    /**
     * A null result from visitSuccess stops here; a List goes to the list view through addInfo,
     * and anything else goes to the reflective callback.
     */
    private void setData(Object obj, BackTask backTask) {
        if (obj == null) {
            return;
        }
        if (obj instanceof List) {
            addInfo((List) obj, backTask);
        } else {
            backMethodToActivityOrFragment(obj, backTask);
        }
    }

    /**
     * Hook for subclasses to turn a payload into what the view needs. It is called with network
     * payloads and with cached data; the base version returns null, so nothing is shown.
     */
    public Object visitSuccess(Object object, BackTask backTask) {
        return null;
    }

    @Override
    public void visitNetworkProgress(int i) {

    }

    @Override
    public void visitNetworkFail(BackTask backTask) {
        dealVisitNetworkFail(backTask);
    }


    /**
     * Requests without a cache key are never cached, and neither are load-more pages, judged by
     * mType rather than by the task, so only first pages and refreshes overwrite the stored copy.
     * Each save starts its own thread.
     */
    private void saveCache( final String cacheString,final Object baseDataModel,final BackTask task) {
        if (task == null || task.getCacheKey() == null || task.getCacheKey().length() == 0) {
            return;
        }
        //加载更多不存缓存
        if (GET_LIST_USER_INFO_LOAD_MORE == mType) {
            return;
        }

        // The fields are filled before start(), and Thread.start guarantees that the new thread
        // sees them.
        SaveCacheRun saveCacheRun = new SaveCacheRun();
        saveCacheRun.baseDataModel = baseDataModel;
        saveCacheRun.cacheString = cacheString;
        saveCacheRun.task = task;
        new Thread(saveCacheRun).start();


    }

    /**
     * Carries one response to CacheManager off the calling thread; visitNetworkSuccess fills
     * either cacheString or baseDataModel, never both.
     */
    class SaveCacheRun implements Runnable {
        public String cacheString;
        public Object baseDataModel;
        public BackTask task;

        @Override
        public void run() {
            CacheModel cacheModel = new CacheModel();
            cacheModel.setCacheString(cacheString);
            cacheModel.setModel(baseDataModel);
            cacheModel.setTask(task);
            CacheManager.CACHE_MANAGER.saveData(cacheModel);
        }
    }

    /**
     * Returns true as soon as a lookup has been launched, whether or not anything is cached; the
     * worker thread then decides between the dialog and the cached data.
     */
    private boolean getCache(BackTask task) {
        if (task == null || task.getCacheKey() == null || task.getCacheKey().length() == 0) {

            return false;
        }
        //加载更多不取缓存
        if (GET_LIST_USER_INFO_LOAD_MORE == mType) {
            return false;
        }
        GetCacheRun getCacheRun = new GetCacheRun();
        getCacheRun.task = task;
        new Thread(getCacheRun).start();
        return true;
    }

    /**
     * Looks the task up in CacheManager on a worker thread. On a miss it calls visitStart, which
     * posts the dialog itself; on a hit it hands the CacheModel to a main-looper Handler, so
     * setCacheDataToView touches views on the UI thread.
     */
    class GetCacheRun implements Runnable {
        public BackTask task;

        @Override
        public void run() {
            final CacheModel cacheModel = CacheManager.CACHE_MANAGER.getData(task);
            if (cacheModel == null) {
                BasePresenter.this.visitStart(task);
                return;
            }
            Message msg = new Message();
            msg.obj = cacheModel;
            // The Handler is bound to the main looper explicitly because this plain worker thread
            // has no looper of its own.
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    setCacheDataToView((CacheModel) msg.obj);
                }
            };
            handler.sendMessage(msg);

        }
    }

    /**
     * backMethod gets the first chance; only when it returns false does MethodUtil.invoke run
     * backTask.method on mMethodObj, with the result as the single argument.
     */
    protected final void backMethodToActivityOrFragment(Object obj, BackTask backTask) {
        boolean result = backMethod(obj, backTask);
        if (!result) {
            MethodUtil.invoke(mMethodObj, backTask.method, new Object[]{obj});
        }
    }


    /**
     * 判断是否要走回调方法
     */
    protected boolean backMethod(Object obj, BackTask backTask) {
        // Overrides return true to handle the result themselves and skip the reflective call.
        return false;
    }


    /**
     * 调用回调方法
     */
    protected Object invokeMethod(BackTask task, Object... params) {
        // Passes params straight to MethodUtil.invoke on mMethodObj and returns its result.
        return MethodUtil.invoke(mMethodObj, task.method, params);
    }

    /**
     * 调用回调方法
     */
    protected Object invokeMethod(BackTask task, Class[] parameterTypes, Object... params) {
        return MethodUtil.invoke(mMethodObj, task.method, params);
    }

    /**
     * 调用回调方法
     */
    protected Object invokeMethod(String methodName, Object... params) {
        return MethodUtil.invoke(mMethodObj, methodName, params);
    }

    /**
     * 调用回调方法
     */
    protected Object invokeMethod(String methodName, Class[] parameterTypes, Object... params) {
        return MethodUtil.invoke(mMethodObj, methodName, params);
    }

    /**
     * Both failure callbacks from HttpCallBack end in dealVisitNetworkFail; the payload is not
     * inspected.
     */
    @Override
    public void visitNetworkFail(Object object, BackTask backTask) {
        dealVisitNetworkFail(backTask);
    }

    public void visitNetworkFail(BaseMessageModel object, BackTask backTask) {
        mDialogUtil.hideProgressDialog();
        dealVisitNetworkFail(backTask);
    }

    /**
     * Undoes the request's UI state by hiding the dialog and re-enabling refresh. With a list
     * view, an empty list also loses load-more, and a failed load-more rolls mPage back so the
     * next attempt asks for the same page: mPage 2 becomes 3 in loadMore, the request fails, mPage
     * returns to 2, and the retry requests 3 again.
     */
    private void dealVisitNetworkFail(BackTask backTask) {
        mDialogUtil.hideProgressDialog();
        openLoadMoreAndRefresh();
        if (mMakaOperationListView != null) {
            if (mMakaOperationListView.getSize() == 0) {
                mMakaOperationListView.closeLoadMore();
            }
            if (backTask.callInterface == BasePresenter.GET_LIST_USER_INFO_LOAD_MORE) {
                mPage--;
            }
            if (backTask.callInterface == GET_LIST_USER_INFO_START) {
                mMakaOperationListView.getSize();
            }
        }
    }

    /**
     * Only the dialog is hidden on cancel; the list view's refresh state and mPage are left as
     * they are.
     */
    @Override
    public void visitNetworkCancel(BackTask backTask) {
        mDialogUtil.hideProgressDialog();
    }

    /**
     * 每个界面公共的方法就是拿到list
     */
    protected void getListInfo(int page, int number, int status) {

    }

    /**
     * 从 SharedPreferences 读取数据
     */
    public Object getDataFromSharePreferences(Class<?> cls, String fileName) {
        mSharePreferences = getDataSharePreferences();
        // Any Throwable from DataSharedPreferences is printed, reported to CrashReport and turned
        // into null, so callers must handle a null result.
        try {
            return mSharePreferences.getData(cls, fileName);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            CrashReport.postCatchedException(throwable);
            return null;
        }
    }

    /**
     * 保存信息
     */
    public boolean saveDataToSharePreferences(Object obj, String fileName) {
        mSharePreferences = getDataSharePreferences();
        // Returns whatever DataSharedPreferences.saveData reports for the write.
        return mSharePreferences.saveData(obj, fileName, 0);
    }

    /**
     * 清除储存的信息
     */
    public void clearDataInfoFromSharePreferences(String fileName) {
        mSharePreferences = getDataSharePreferences();
        mSharePreferences.clearData(fileName, 0);
    }

    /**
     * 删除对应的 SharedPreferences 文件
     */
    public void deleteDataInfoFromSharePreferences(String fileName) {
        // Builds the path by hand as /data/data/<package>/shared_prefs/<fileName>.xml and deletes
        // the file only if it exists.
        File file = new File("/data/data/" +
                mActivity.getPackageName().toString() + "/shared_prefs", fileName + ".xml");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 清除用户登录信息
     */
    public void clearUserInfo() {
        // Clears the "UserInfo" store named by mUserInfoName.
        clearDataInfoFromSharePreferences(mUserInfoName);
    }

    /**
     * Created once per presenter on first use and bound to mActivity.
     */
    private DataSharedPreferences getDataSharePreferences() {
        if (mSharePreferences == null) {
            mSharePreferences = new DataSharedPreferences(mActivity);
        }
        return mSharePreferences;
    }

    private ImageLoader getImageLoader() {
        mImageLoader = mImageLoader != null ? mImageLoader : new ImageLoader();
        return mImageLoader;
    }

    /**
     * Stamps the data with the current time in milliseconds since the epoch.
     */
    public BaseCacheDataModel getCacheDataModel(String data) {
        BaseCacheDataModel mCacheDataModel = new BaseCacheDataModel();
        mCacheDataModel.setData(data);
        mCacheDataModel.setTime(new Date().getTime());
        return mCacheDataModel;
    }

    /**
     * Ends the refresh animation and turns pull-to-refresh back on, undoing onLoadMore's
     * disableRefresh; load-more is not changed here.
     */
    private void openLoadMoreAndRefresh() {
        if (mMakaOperationListView != null) {
            mMakaOperationListView.closeRefresh();
            mMakaOperationListView.enableRefresh();
        }
    }


    /**
     * Ignored when there is no list view or it is empty. Refresh stays disabled until a success or
     * failure calls openLoadMoreAndRefresh.
     */
    @Override
    public void onLoadMore() {
        if (mMakaOperationListView == null) {
            return;
        }
        if (mMakaOperationListView.getSize()==0){
            return;
        }
        mMakaOperationListView.disableRefresh();

        loadMore();
    }

    /**
     * Load-more is closed first; addInfo reopens it when the refreshed page is full.
     */
    @Override
    public void onRefresh() {
        if (mMakaOperationListView != null) {
            mMakaOperationListView.closeLoadMore();
        }
        refresh();
    }

    /**
     * 加载更多
     */
    public boolean loadMore() {
        // Pre-increments mPage, so after a refresh, with mPage at 0, the first load-more asks for
        // page 1. It needs a non-null list view for the page size and always returns false.
        mType = GET_LIST_USER_INFO_LOAD_MORE;
        getListInfo(++mPage, mMakaOperationListView.getPageNumber(), GET_LIST_USER_INFO_LOAD_MORE);
        return false;
    }

    /**
     * 刷新
     */
    public boolean refresh() {
        // Requests page 0 with the list's page size and resets mPage, so later load-mores count
        // from 1.
        mType = GET_LIST_USER_INFO_REFRESH;
        mPage = 0;
        getListInfo(0, mMakaOperationListView.getPageNumber(), GET_LIST_USER_INFO_REFRESH);
        return false;
    }


    /**
     * 添加列表数据
     */
    protected void addInfo(List list, BackTask backTask) {
        // Has no effect without a list view. On a first load or a refresh, an empty list shows the
        // activity's empty view and a non-empty one hides it.
        if (mMakaOperationListView != null) {
            if (list.size() == 0 && ( backTask != null&&(backTask.callInterface==GET_LIST_USER_INFO_REFRESH||backTask.callInterface== GET_LIST_USER_INFO_START))) {
                if (mActivity != null) {
                    mActivity.showLoadDataNullView();
                }
            }else if(backTask != null&&(backTask.callInterface==GET_LIST_USER_INFO_REFRESH||backTask.callInterface== GET_LIST_USER_INFO_START)){
                if (mActivity != null) {
                    mActivity.closeLoadDataNullView();
                }
            }
            // A page shorter than the page size is taken as the last one: with a page size of 20,
            // 20 items keep load-more open and 7 close it.
            if (list.size() < mMakaOperationListView.getPageNumber()) {
                mMakaOperationListView.closeLoadMore();
            } else {
                mMakaOperationListView.openLoadMore();
            }

            // callInterface ==1表示第一次加载列表，不是刷新操作
            if (backTask.callInterface == GET_LIST_USER_INFO_START) {
                mMakaOperationListView.setAdapter(list);
            } else if (backTask.callInterface == GET_LIST_USER_INFO_LOAD_MORE) {//加载更多
                mMakaOperationListView.addData(list);
            } else if (backTask.callInterface == GET_LIST_USER_INFO_REFRESH) {//刷新
                mMakaOperationListView.setAdapter(list);
            }
        }
    }

    @Override
    public void onErrorReLoad() {
        reloadData();
    }

    /**
     * Reloads from page 0 as a START request and resets mPage.
     */
    public void reloadData() {
        // Uses START, so visitNetworkStart shows the progress dialog, unlike a refresh; it needs a
        // list view for the page size.
        mPage = 0;
        getListInfo(0, mMakaOperationListView.getPageNumber(), GET_LIST_USER_INFO_START);

    }
}
