/*
 * Builds and dispatches HTTP requests through one shared OkHttp client held by a lazily created
 * singleton. Each request starts from newRequest, which stamps app, device, channel and credential
 * headers; relative paths get the online host, and POST and PUT forms are signed by setSign.
 * Asynchronous sends read the body on OkHttp's worker thread, then post parsing to mHandler, where
 * the JSON code field picks either a parsed result or an error routed back through that Handler
 * for a toast or a login-expired event. Results arrive through onLoadSuccess, with null meaning
 * failure. Static helpers build query strings and form bodies.
 */
package com.garlanex.components.util.http;

import android.app.Application;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.common.base.utils.PackerUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.R;
import com.garlanex.components.RetrofitUtil;
import com.garlanex.components.util.AppConfig;
import com.garlanex.components.util.gson.GsonUtil;
import com.garlanex.components.util.http.exception.ApiException;
import com.garlanex.components.util.model.BaseDataModel;
import com.garlanex.components.util.model.BaseListDataModel;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.rx.RxBus;
import com.garlanex.components.util.secret.DESUtil;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.util.system.SystemUtil;
import com.garlanex.components.util.utils.log.Lg;

import im.zebra.base.debug.DynamicHosts;
import im.zebra.user.UserManager;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpUtil {
    private static final String TAG = "OkHttpUtil";
    /**
     * Header name carrying the signature that setSign computes over the form parameters.
     */
    private static final String SIGN = "sign";
    /**
     * Compared with the numeric code field inside the JSON body, not with the HTTP status, so any
     * HTTP reply whose body says code 200 counts as success.
     */
    public static final int SUCCESS = 200;
    private static OkHttpUtil instance;
    /**
     * Device model and Android ID joined by a slash, set once in the constructor and filtered by
     * checkBuildHeader each time it is used as User-Agent.
     */
    private String mUserAgent;


    private static final String CHANNEL = "channel";
    private static final String BUILD = "build";
    private static final String AGENT = "User-Agent";
    private static final String VERSION = "version";
    private static final String BUNDLE_ID = "bundleId";
    private static final String DEVICE = "device";

    /**
     * Version name sent as the version header; the build header carries SystemUtil.getAppVersion
     * instead.
     */
    private String mVersion;

    /**
     * Maps message codes to user feedback: -2, sent on connection failures, shows the network
     * error string; 402 posts LoginInfoExpired with ApiException(106) on RxBus; 106 is silent; any
     * other code toasts the server message that setErrorMessage put in obj. Built with the
     * no-argument constructor, it is bound to the Looper of the thread that creates the singleton,
     * and every callback posted to it runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -2) { // 网络异常
                ToastUtil.showFailMessage(R.string.maka_exception_network);
            } else if (msg.what == 402) {  // token失效
                RxBus.getInstance().post(new LoginInfoExpired(new ApiException(106)));
            } else if (msg.what == 106) {
                // 未登录时不提示
            } else {
                // Messages outside the cases above come only from setErrorMessage, which always
                // sets obj to a String, so this cast holds.
                String message = (String) msg.obj;
                ToastUtil.showFailMessage(message);
            }
        }

    };
    /**
     * Runs before the constructor body; createOkHttpClient hands back RetrofitUtil's client, so
     * all settings of that client apply here too.
     */
    private OkHttpClient mOkHttpClient = createOkHttpClient(MakaApplicationLike.getApplication());

    /**
     * Every call enqueued by the three send methods is appended here; clearCalls only empties the
     * list.
     */
    private List<Call> mCalls ;
    private Gson mGson;

    private OkHttpUtil() {
        mGson = GsonUtil.createGson();
        mCalls = new LinkedList<>();
        mUserAgent = Build.MODEL + "/" + SystemUtil.getAndroidId();
        mVersion = AppConfig.getAppVersionName(MakaApplicationLike.getContext());
        Log.i("OkHttpUtil", "--mUserAgent" + mUserAgent);

    }

    /**
     * The application argument is not read; the client always comes from RetrofitUtil.INSTANCE.
     */
    public static OkHttpClient createOkHttpClient(Application application) {
        return RetrofitUtil.INSTANCE.getOkHttpClient();
    }

    /**
     * Creates the instance on first use; later calls return that same object, sharing its Handler,
     * client and call list.
     */
    public static OkHttpUtil getInstance() {
        if (instance == null)
            instance = new OkHttpUtil();
        return instance;
    }

    /**
     * 普通的get请求
     */
    public Call getStringData(String url, OkHttpStringCallBack stringcallback) {
        Log.i("OkHttpUtil", "url1=" + url);
        boolean fixed = false;
        if (!url.startsWith("http")) {
            String host = DynamicHosts.ONLINE.getHost();
            url = "https://" + host + "/" + url;
            fixed = true;
        }

        Request.Builder builder = newRequest().url(url);
        if (!fixed) {
            builder.addHeader("No-Change", "Yes");
        }
        // The string callback gets the whole response body when its code is 200.
        return sendRequest(stringcallback, builder.build());
    }

    /**
     * 普通的get请求
     */
    public Call getListData(final Type type, String url, OkHttpListCallBack okHttpCallback) {
        Log.i("OkHttpUtil", "url2=" + url);
        boolean fixed = false;
        if (!url.startsWith("http")) {
            String host = DynamicHosts.ONLINE.getHost();
            url = "https://" + host + "/" + url;
            fixed = true;
        }

        Request.Builder builder = newRequest().url(url);
        if (!fixed) {
            builder.addHeader("No-Change", "Yes");
        }
        // The list callback gets only the data list of the parsed BaseListDataModel.
        return sendGetListRequest(type, okHttpCallback, builder.build());
    }


    /**
     * 普通的POST请求
     */
    public Call postData(final Type type, String url, Map<String, String> params, final OkHttpCallback okHttpcallback) {
        Log.i("OkHttpUtil", "url3=" + url);
        boolean fixed = false;
        if (!url.startsWith("http")) {
            String host = DynamicHosts.ONLINE.getHost();
            url = "https://" + host + "/" + url;
            fixed = true;
        }

        // A null map is replaced because setSign writes into it; a caller's map is modified in
        // place, gaining uid, token and timestamp, and must be a HashMap for the signature cast.
        if (params == null)
            params = new HashMap<>();
        // Signing before encoding makes the timestamp and credentials that setSign adds part of
        // both the signature and the form body.
        String sign = setSign(params);
        Log.d(TAG, "sign : " + sign);
        RequestBody formBody = addParamPost(params);
        Request.Builder builder = newRequest().header(SIGN, sign).url(url).post(formBody);
        if (!fixed) {
            builder.addHeader("No-Change", "Yes");
        }
        return sendRequest(type, okHttpcallback, builder.build());
    }

    /**
     * 设置签名
     */
    private String setSign(Map<String, String> params) {
        if (UserManager.INSTANCE.isLogin() && null != im.zebra.user.UserManager.getInstance()) {
            String userId = im.zebra.user.UserManager.getInstance().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                params.put("uid", userId);
            }
            String token = im.zebra.user.UserManager.getInstance().getToken();
            if (!TextUtils.isEmpty(token)) {
                params.put("token", token);
            }
        }
        // Taken per call, so the signed map differs between two requests with identical
        // parameters.
        params.put("timestamp", "" + new Date().getTime());
        return DESUtil.getSignature((HashMap) params);
    }


    /**
     * PUT请求
     */
    public Call putData(final Type clazz, String url, Map<String, String> params, final OkHttpCallback okHttpcallback) {
        Log.i("OkHttpUtil", "url4=" + url);
        boolean fixed = false;
        if (!url.startsWith("http")) {
            String host = DynamicHosts.ONLINE.getHost();
            url = "https://" + host + "/" + url;
            fixed = true;
        }

        if (params == null) params = new HashMap<>();
        String sign = setSign(params);
        RequestBody formBody = addParamPost(params);
        Request.Builder builder = newRequest().header(SIGN, sign).url(url).put(formBody);
        if (!fixed) {
            builder.header("No-Change", "Yes");
        }
        return sendRequest(clazz, okHttpcallback, builder.build());
    }

    /**
     * Builds the header set shared by every request; header() replaces rather than appends, so
     * each name appears once. Credentials are read from UserManager on each call, so a login or
     * logout affects the next request built.
     */
    private Request.Builder newRequest() {
        Request.Builder builder = new Request.Builder()
                .header(BUILD, "" + SystemUtil.getAppVersion())
                .header(VERSION, mVersion)
                .header(DEVICE, "android")
                .header(AGENT, checkBuildHeader(mUserAgent))
                .header(BUNDLE_ID, SystemUtil.getPackageName(MakaApplicationLike.getContext()))
                .header(CHANNEL, PackerUtil.getChannel(MakaApplicationLike.getContext()));
        String uid = im.zebra.user.UserManager.getInstance().getUserId();
        String token = im.zebra.user.UserManager.getInstance().getToken();

        // The Cookie header is always set; String.format writes the word null for a missing token
        // or uid.
        builder.header("Cookie", String.format("token=%s;Makauid=%s", token, uid));

        // The separate uid and token headers, unlike the cookie, are added only when non-empty.
        if (!TextUtils.isEmpty(uid)) {
            builder.header("uid", uid);
        }
        if (!TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        return builder;
    }


    /**
     * Drops control characters below 0x20 except tab, and every character from 0x7F upward,
     * because OkHttp rejects header values containing them. Example: "Café/abc" becomes "Caf/abc".
     * A null agent yields an empty string.
     */
    private String checkBuildHeader(String agent) {
        if (agent == null) {
            return "";
        }
        StringBuilder newAgent = new StringBuilder();
        for (int i = 0, length = agent.length(); i < length; i++) {
            char c = agent.charAt(i);
            if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                continue;
            }
            newAgent.append(c);
        }
        return newAgent.toString();
    }

    /**
     * 发送请求
     */
    private Call sendRequest(final Type type, final OkHttpCallback okHttpcallback, final Request request) {
        Call call = mOkHttpClient.newCall(request);
        mCalls.add(call);
        call.enqueue(new okhttp3.Callback() {
            // Runs on an OkHttp worker thread. Only timeouts, refused connections and unreachable
            // hosts trigger the -2 network toast; other IOExceptions are just logged before the
            // callback gets null.
            public void onFailure(Call call, IOException e) {
                String message = e.getMessage();
                Lg.w(TAG, "--on error--> message = " + message + ", url = " + request.url().toString());
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof NoRouteToHostException) {
                    mHandler.sendEmptyMessage(-2);
                }
                if (okHttpcallback == null)
                    return;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        okHttpcallback.onLoadSuccess(null);
                    }
                });

            }

            public void onResponse(final Call call, final Response response) throws IOException {
                // Without a callback the body is never read, so the response is closed here to
                // release its connection.
                if (okHttpcallback == null) { response.close(); return; }
                // string() blocks and consumes the body, so it is read here off the Handler thread
                // and only the finished text is passed on.
                final String result = response.body().string();
                Log.d(TAG, "result = " + result);

                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int stateCode = jsonObject.optInt("code");
                            // opt returns null when the data key is missing; a typeless request
                            // then hands back the whole body instead.
                            Object dataJson = jsonObject.opt("data");
                            if(dataJson==null){
                                jsonObject.remove("data");
                            }
                            if (stateCode == SUCCESS) {
                                if (type == null) {
                                    // For {"code":200,"data":{"id":1}} the model wraps the text
                                    // {"id":1}; the data value, whatever its JSON type, is stored
                                    // as its string form.
                                    BaseDataModel json = new BaseDataModel<String>(dataJson==null?result:dataJson.toString());
                                    okHttpcallback.onLoadSuccess(json);
                                } else {
                                    BaseDataModel dataModel = null;
                                    try {
                                        // Gson maps the whole envelope, code included, onto the
                                        // requested type; a syntax mismatch is swallowed and
                                        // leaves dataModel null.
                                        dataModel = mGson.fromJson(jsonObject.toString(), type);
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }

                                    if (null == dataModel){
                                        try {
                                            // Fallback so callers get a model with code 200 and
                                            // empty data rather than null; Gson's lenient parsing
                                            // accepts the unquoted keys. If the type cannot take
                                            // an empty object either, null is passed on.
                                            dataModel = mGson.fromJson("{code:200,data:{}}", type);
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    okHttpcallback.onLoadSuccess(dataModel);
                                }
                            } else {
                                // setErrorMessage only queues a message, so its toast or login
                                // event runs after this callback returns.
                                setErrorMessage(jsonObject,stateCode);
                                okHttpcallback.onLoadSuccess(null);
                            }

                        } catch (JSONException e) {
                            // A body that is not a JSON object ends as a null result.
                            e.printStackTrace();
                            okHttpcallback.onLoadSuccess(null);

                        }
                    }
                });
            }
        });
        return call;
    }

    /**
     * 发送请求，回调原始字符串
     */
    private Call sendRequest(final OkHttpStringCallBack okHttpcallback, final Request request) {
        Call call = mOkHttpClient.newCall(request);
        mCalls.add(call);
        call.enqueue(new okhttp3.Callback() {


            public void onFailure(Call call, IOException e) {
                String message = e.getMessage();
                Lg.w(TAG, "--on error--> message = " + message + ", url = " + request.url().toString());
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof NoRouteToHostException) {
                    mHandler.sendEmptyMessage(-2);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        okHttpcallback.onLoadSuccess(null);
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.i(TAG, "result=" + result);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // The body is parsed only to read code; on success the original text,
                            // envelope included, is delivered.
                            JSONObject jsonObject = new JSONObject(result);
                            int stateCode = jsonObject.optInt("code");
                            if (stateCode == SUCCESS) {
                                okHttpcallback.onLoadSuccess(result);
                            } else {
                                setErrorMessage(jsonObject,stateCode);
                                okHttpcallback.onLoadSuccess(null);

                            }
                        } catch (JSONException e) {
                            okHttpcallback.onLoadSuccess(null);
                            e.printStackTrace();

                        }
                    }
                });
            }
        });

        return call;
    }


    /**
     * 发送get请求
     */
    private Call sendGetListRequest(final Type type, final OkHttpListCallBack okHttpcallback, final Request request) {
        Call call = mOkHttpClient.newCall(request);
        mCalls.add(call);
        call.enqueue(new okhttp3.Callback() {


            public void onFailure(Call call, IOException e) {
                String message = e.getMessage();
                Lg.w(TAG, "--on error--> message = " + message + ", url = " + request.url().toString());
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof NoRouteToHostException) {
                    mHandler.sendEmptyMessage(-2);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        okHttpcallback.onLoadSuccess(null);
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.i(TAG, "result = " + result);

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int stateCode = jsonObject.optInt("code");
                            if (stateCode == SUCCESS) {
                                BaseListDataModel dataModel = mGson.fromJson(result, type);
                                // A missing model or a null data field gives a null result, the
                                // same as a failure.
                                if (null != dataModel && null != dataModel.getData()) {
                                    okHttpcallback.onLoadSuccess(dataModel.getData());
                                } else {
                                    okHttpcallback.onLoadSuccess(null);

                                }
                            } else {
                                setErrorMessage(jsonObject,stateCode);
                                okHttpcallback.onLoadSuccess(null);

                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            okHttpcallback.onLoadSuccess(null);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            okHttpcallback.onLoadSuccess(null);

                        }
                    }
                });
            }
        });

        return call;
    }


    /**
     * Sends the server code as what and its message field as obj; optString yields an empty string
     * when message is absent. mHandler then chooses between a toast, a login-expired event or
     * silence.
     */
    private void setErrorMessage(JSONObject jsonObject,int what){
        Message message = new Message();
        message.what = what;
        message.obj = jsonObject.optString("message");
        mHandler.sendMessage(message);
    }

    /**
     * 清除所有任务
     */
    public void clearCalls() {
        mCalls.clear();
    }

    /**
     * 添加get参数
     */
    public static String addParamGet(String host, Map<String, String> params) {
        if (host == null)
            return null;
        Uri parse = Uri.parse(host);
        Uri.Builder builder = parse.buildUpon();

        Set<Entry<String, String>> set = params.entrySet();
        for (Map.Entry<String, String> entry : set) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        if (UserManager.INSTANCE.isLogin() && null != im.zebra.user.UserManager.getInstance()) {
            String userId = im.zebra.user.UserManager.getInstance().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                builder.appendQueryParameter("uid", userId);
            }
            String token = im.zebra.user.UserManager.getInstance().getToken();
            if (!TextUtils.isEmpty(token)) {
                builder.appendQueryParameter("token", token);
            }
        }
        Log.i(TAG, "--->" + host);
        return builder.toString();
    }

    /**
     * 私有协议 的Get请求
     */
    public static String addPrivateGet(String host, Map<String, String> params) {
        Uri parse = Uri.parse(host);
        Uri.Builder builder = parse.buildUpon();
        builder.appendQueryParameter("_ts", "" + System.currentTimeMillis());
        if (params != null) {
            Set<Entry<String, String>> set = params.entrySet();
            for (Map.Entry<String, String> entry : set) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        if (host.contains("uid") && host.contains("token")) {
            return builder.toString();
        }
        if(null != im.zebra.user.UserManager.getInstance()){
            String userId = im.zebra.user.UserManager.getInstance().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                builder.appendQueryParameter("uid", userId);
            }

            String token = im.zebra.user.UserManager.getInstance().getToken();
            if (!TextUtils.isEmpty(token)) {
                builder.appendQueryParameter("token", token);
            }
        }

        return builder.toString();
    }

    /**
     * 添加post参数
     */
    public static RequestBody addParamPost(Map<String, String> params) {
        Log.i("OkHttpUtil", "---post Param:" + params.keySet());

        FormBody.Builder formbuilder = new FormBody.Builder();
        Set<Entry<String, String>> set = params.entrySet();
        for (Map.Entry<String, String> entry : set) {
            if (entry.getKey() == null || entry.getValue() == null)
                continue;
            // An exception from add is printed and that entry is left out.
            try {
                formbuilder.add(entry.getKey(), entry.getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (UserManager.INSTANCE.isLogin()) {
            String uid = im.zebra.user.UserManager.getInstance().getUserId();
            if (!TextUtils.isEmpty(uid)) {
                formbuilder.add("uid", uid);
            }
            String token = im.zebra.user.UserManager.getInstance().getToken();
            if (!TextUtils.isEmpty(token)) {
                formbuilder.add("token", token);
            }
        }


        return formbuilder.build();
    }

    /**
     * Null params are allowed, but entries are not filtered: a null key or value reaches
     * FormBody.Builder.add unchecked.
     */
    public static RequestBody addPrivateParamPost(Map<String, String> params) {

        FormBody.Builder formbuilder = new FormBody.Builder();
        if (params != null) {
            Set<Entry<String, String>> set = params.entrySet();
            for (Map.Entry<String, String> entry : set) {
                formbuilder.add(entry.getKey(), entry.getValue());
            }
        }
        if (UserManager.INSTANCE.isLogin() && null != im.zebra.user.UserManager.getInstance()) {
            String uid = im.zebra.user.UserManager.getInstance().getUserId();
            if (!TextUtils.isEmpty(uid)) {
                formbuilder.add("uid", uid);
            }
            String token = im.zebra.user.UserManager.getInstance().getToken();
            if (!TextUtils.isEmpty(token)) {
                formbuilder.add("token", token);
            }
        }
        return formbuilder.build();
    }

    /**
     * 添加阿里云图片的请求宽高
     */
    public static String addParamAliPicture(String url, int x, int y) {
        int width = (int) (x / ScreenUtil.getScreenDensity()) * 2;
        int height = (int) (y / ScreenUtil.getScreenDensity()) * 2;
        return getUrl(url) + "@" + width + "w_" + height + "h_100q";
    }

    /**
     * Cuts the URL at its first @, so resizing an already-suffixed URL replaces the suffix instead
     * of stacking another; null gives an empty string.
     */
    private static String getUrl(String val) {
        if (val == null) {
            return "";
        }
        int index = val.indexOf("@");
        if (index != -1) {
            return val.substring(0, index);
        }
        return val;
    }

    /**
     * Fire-and-forget fetch: the call is neither returned nor stored in mCalls, and the body is
     * passed on without any code check, whatever the HTTP status.
     */
    public void getOriginString(String url, final OkHttpStringCallBack callBack) {
        Request.Builder builder = newRequest();
        Log.i(TAG, "----url5=" + url);
        boolean fixed = false;
        if (!url.startsWith("http")) {
            String host = DynamicHosts.ONLINE.getHost();
            url = "https://" + host + "/" + url;
            fixed = true;
        }


        builder.url(url);
        if (!fixed) {
            builder.header("No-Change", "Yes");
        }
        Call call = mOkHttpClient.newCall(builder.build());
        // Final copy of the possibly rewritten URL so the anonymous callback can log it.
        final String finalUrl = url;
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                String message = e.getMessage();
                Lg.w(TAG, "--on error--> message = " + message + ", url = " + finalUrl);
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof NoRouteToHostException) {
                    mHandler.sendEmptyMessage(-2);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onLoadSuccess(null);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.i(TAG, "----search+" + result);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onLoadSuccess(result);
                    }
                });
            }
        });
    }

    /**
     * Returns the data object as text when code is 200; returns null for other codes, for invalid
     * JSON, or for a data value that is not an object, since the resulting NullPointerException is
     * caught too.
     */
    public static String getStringData(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("code");
            if (code == SUCCESS) {
                JSONObject dataobj = jsonObject.optJSONObject("data");
                return dataobj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 发送一个请求 无UID
     */
    public Call sendDataNoUid(String url, String method, Map<String, String> params) {
        Log.i(TAG, "url6=" + url);

        boolean fixed = false;
        if (!url.startsWith("http")) {
            String host = DynamicHosts.ONLINE.getHost();

            url = "https://" + host + "/" + url;
            fixed = true;
        }
        if (params == null) {
            params = new HashMap<>();
        }
        Request.Builder request = newRequest();
        if ("GET".equalsIgnoreCase(method)) {
            url = addGetParam(url, params);
            request.url(url).get();
        } else {
            String sign = setSign(params);
            RequestBody formBody = addPostParam(params);
            // method() receives the caller's verb together with a body; OkHttp throws
            // IllegalArgumentException for verbs that must not carry one, such as HEAD.
            request.header(SIGN, sign).url(url).method(method, formBody);
        }

        if (!fixed) {
            request.addHeader("No-Change", "Yes");
        }
        return mOkHttpClient.newCall(request.build());
    }


    /**
     * 发送一个请求
     */
    public Call sendData(String url, String method, Map<String, String> params) {
        Log.i(TAG, "url7=" + url);

        boolean fixed = false;
        if (!url.startsWith("http")) {
            String host = DynamicHosts.ONLINE.getHost();

            url = "https://" + host + "/" + url;
            fixed = true;
        }
        if (params == null) {
            params = new HashMap<>();
        }
        Request.Builder request = newRequest();
        if ("GET".equalsIgnoreCase(method)) {
            url = addPrivateGet(url, params);
            request.url(url).get();
        } else if ("HEAD".equalsIgnoreCase(method)) {
            request.url(url);
        } else {
            String sign = setSign(params);
            RequestBody formBody = addParamPost(params);
            request.header(SIGN, sign).url(url).method(method, formBody);
        }


        if (!fixed) {
            request.header("No-Change", "Yes");
        }
        return mOkHttpClient.newCall(request.build());
    }

    /**
     * 添加get参数
     */
    public static String addGetParam(String host, Map<String, String> params) {
        Uri parse = Uri.parse(host);
        Uri.Builder builder = parse.buildUpon();
        builder.appendQueryParameter("_ts", "" + System.currentTimeMillis());
        if (params != null) {
            Set<Entry<String, String>> set = params.entrySet();
            for (Map.Entry<String, String> entry : set) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        return builder.toString();
    }

    /**
     * 添加post参数
     */
    public static RequestBody addPostParam(Map<String, String> params) {
        Log.i(TAG, "---post Param:" + params.keySet());

        FormBody.Builder formbuilder = new FormBody.Builder();
        Set<Entry<String, String>> set = params.entrySet();
        for (Map.Entry<String, String> entry : set) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            try {
                formbuilder.add(entry.getKey(), entry.getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return formbuilder.build();
    }


}
