/*
 * Uploads a file or a byte array as a multipart form to a fixed endpoint on the
 * DynamicHosts.ONLINE host, blocking until the response arrives. The class is a lazily created
 * singleton whose OkHttpClient is built on first use. Each public upload overload builds that
 * client if needed, checks its input, wraps the data in a RequestBody and delegates to the private
 * upload. The private upload sends the form and returns true only when the HTTP status is
 * successful and resultCode is 0. A nonzero resultCode is thrown as UploadException.
 */
package com.garlanex.components.common.platform;

import com.garlanex.components.util.AppConfig;
import com.garlanex.components.util.json.JSONException;
import com.garlanex.components.util.json.JSONObject;

import im.zebra.base.debug.DynamicHosts;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MakaUpload {
    private static MakaUpload sInstance;
    private OkHttpClient mOkHttpClient;

    public static MakaUpload getInstance() {
        if (sInstance == null) {
            sInstance = new MakaUpload();
        }
        return sInstance;
    }


    /**
     * Called lazily from both public upload overloads, because the private upload uses
     * mOkHttpClient without checking it.
     */
    private void init() {
        File cacheDir = new File(AppConfig.getInstance().getCacheSubFolder("store"));
        // 20 * 1024 * 1024 = 20,971,520 bytes.
        int cacheSize = 20 * 1024 * 1024; // 20 MiB
        Cache cache = new Cache(cacheDir, cacheSize);
        CookieManager cookieHandler = new CookieManager();
        // Cookies from any server are stored and sent back on later requests made by this client.
        cookieHandler.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)  //设置连接超时时间
                .readTimeout(30, TimeUnit.SECONDS)     //设置读取超时时间
                .writeTimeout(30, TimeUnit.SECONDS)    //设置写入超时时间
                .cookieJar(new JavaNetCookieJar(cookieHandler))
                .cache(cache);
        mOkHttpClient = builder.build();

    }

    public boolean upload(String filepath, String contentType, String ossKey, String uid, String token) throws Exception {
        if (mOkHttpClient == null) {
            init();
        }

        File fileKey = new File(filepath);
        if (!fileKey.exists()) {
            return false;
        }

        if (contentType == null) {
            contentType = "*/*";
        }
        final MediaType mediaType = MediaType.parse(contentType);
        RequestBody fileBody = RequestBody.create(mediaType, fileKey);
        return upload(ossKey, uid, token, fileBody);
    }

    public boolean upload(byte[] data, String contentType, String ossKey, String uid, String token) throws Exception {
        if (mOkHttpClient == null) {
            init();
        }

        // A null or empty array is rejected before any request is built.
        if (data == null || data.length == 0) {
            return false;
        }

        final MediaType mediaType = MediaType.parse(contentType);
        RequestBody fileBody = RequestBody.create(mediaType, data);
        return upload(ossKey, uid, token, fileBody);
    }

    private boolean upload(String ossKey, String uid, String token, RequestBody fileBody) throws Exception {
        if (ossKey == null || ossKey.length() == 0) {
            return false;
        }

        // The form file name is the last path segment of the key: "image/abc.jpg" gives 5 here and
        // "abc.jpg" below, while a key with no '/' gives -1 and the whole key.
        int i = ossKey.lastIndexOf('/');
        String lastName = ossKey.substring(i + 1);

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uploadFileContentType", "application/json")
                .addFormDataPart("uid", uid)
                .addFormDataPart("token", token)
                .addFormDataPart("object", ossKey)
                .addFormDataPart("uploadFile", lastName, fileBody)
                .build();

        String uploadURL = "v5/api/v5/".concat("works/works/works_upload_oss");
        final Request request = new Request.Builder()
                .url("https://" + DynamicHosts.ONLINE.getHost() + "/" + uploadURL)
                .post(requestBody)
                .build();

        final Call call = mOkHttpClient.newCall(request);
        // Blocks the calling thread until the server answers; network failures propagate to the
        // caller as exceptions.
        final Response response = call.execute();
        if (response.isSuccessful()) {
            String json = response.body().string();
            try {
                JSONObject object = new JSONObject(json);
                int code = object.getInt("resultCode");
                // The raw JSON body becomes the exception message so that callers can inspect the
                // server's reply.
                if (code != 0) {
                    throw new UploadException(json);
                }
                return true;
            } catch (JSONException e) {
                // A body that cannot be parsed is only printed and falls through to false.
                e.printStackTrace();
            }
        }
        // Reached on a non-2xx status or on a parse failure.
        return false;
    }

    /**
     * Extends IOException, so callers catching IOException also catch server-side rejections.
     */
    public static class UploadException extends IOException {

        public UploadException() {
            super();
        }

        public UploadException(String message) {
            super(message);
        }

        public UploadException(String message, Throwable cause) {
            super(message, cause);
        }

        public UploadException(Throwable cause) {
            super(cause);
        }
    }

}
