/*
 * Uploads files, byte arrays and text to Alibaba OSS, and copies objects between keys, using
 * temporary STS credentials fetched over HTTP from the app's API. ensureOssClient fetches the STS
 * data on first use, trying the new endpoint and then the old one. It then builds the OSSClient
 * and caches the bucket, and each upload or copy calls it first. parseKey then maps a short
 * relative key onto the STS upload paths, and a put that throws is retried through MakaUpload with
 * the logged-in user's id and token. AsyncTask wrappers run single uploads, batches with throttled
 * progress, and batch copies off the main thread, and a 403 from OSS clears the cached STS state.
 */
package com.garlanex.components.common.platform.oss;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.CopyObjectRequest;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.google.gson.Gson;
import com.garlanex.components.CrashReport;
import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.common.platform.MakaUpload;
import com.garlanex.components.common.platform.oss.sts.CredentialsModel;
import com.garlanex.components.common.platform.oss.sts.StsData;
import com.garlanex.components.common.platform.oss.sts.StsResultModel;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.api.Callback;
import com.garlanex.components.postereditor.api.Task;
import com.garlanex.components.postereditor.resource.ProjectFilesManager;
import com.garlanex.components.util.utils.file.IOUtils;
import com.garlanex.components.util.http.OkHttpUtil;
import com.garlanex.components.util.http.OssUploadUtil;
import com.garlanex.components.util.utils.log.Lg;
import com.garlanex.components.view.ResPathUtil;

import im.zebra.user.UserManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传类
 */
public class UploadService implements OssUpload {
	private static UploadService sInstance;

	/**
	 * Fallback bucket, used only while no bucket from STS data is cached.
	 */
	private final static String BUCKET = "shouzhang";

	/**
	 * Returned by getBucket instead of BUCKET when no STS bucket is cached and the key contains
	 * "://test.".
	 */
	private final static String TEST_BUCKET = "maka-test";

	/**
	 * Built by setup from the STS host and set back to null by clearSts, so the next
	 * ensureOssClient call rebuilds it.
	 */
	OSSClient mOSSClient;

	/**
	 * Bucket from the last STS data; once set, getBucket returns it for every key.
	 */
	private String mBucket;

	/**
	 * Tasks started by addWorkTask, keyed by the hashCode of the path or content string; a second
	 * input with the same hash replaces the earlier entry.
	 */
	private Map<Integer, SingleUploadAsyncTask> mWorkTasks = new HashMap<>();

	/**
	 * Copies each source-to-destination pair of the map one after another through the singleton's
	 * copy and returns the pairs that failed.
	 */
	public static class CopyAsyncTask extends AsyncTask<Map<String, String>, Integer, Map<String, String>> implements Task {
		private boolean mFinished;

		@Override
		protected Map<String, String> doInBackground(Map<String, String>[] params) {
			// Only the first map passed to execute is read, so callers must pass exactly one.
			Map<String, String> copyData = params[0];
			// LinkedHashMap keeps the failed pairs in the order they were tried.
			Map<String, String> failedList = new LinkedHashMap<>();
			int index = 0;
			for (Map.Entry<String, String> entry : copyData.entrySet()) {
				boolean success = UploadService.getInstance().copy(entry.getKey(), entry.getValue());
				if (!success) {
					failedList.put(entry.getKey(), entry.getValue());
				}
				// Publishes a zero-based index and 1 or 0 for the outcome, e.g. a failing third
				// entry publishes (2, 0).
				publishProgress(index++, success ? 1 : 0);
			}
			// Set on the worker thread before returning, so isFinish turns true slightly before
			// onPostExecute runs.
			mFinished = true;
			return failedList;
		}

		@Override
		protected void onPostExecute(Map<String, String> strings) {
			super.onPostExecute(strings);
		}

		@Override
		public void cancel() {
			// cancel(true) interrupts the worker thread; pairs already copied stay copied.
			super.cancel(true);
		}

		@Override
		public boolean isFinish() {
			return mFinished;
		}
	}

	/**
	 * 更新的数据
	 */
	public class ProgressData {
		/** 任务的数目 */
		public int total;

		/** 当前的索引
		 * 取值范围为[0, total], 0 表示尚未开始
		 * */
		public int index;

		/** 当前任务的进度 */
		public float progress;

		/** 任务 */
		public UploadParam current;
	}

	/**
	 * Uploads a batch of UploadParam one at a time, publishing ProgressData and returning the
	 * params that failed. It is an inner class so it can call the enclosing service's private
	 * upload methods.
	 */
	public class UploadAsyncTask extends AsyncTask<UploadParam, ProgressData, List<UploadParam>> implements Task {
		private int mIndex;
		/**
		 * Follow-on task: cancel cascades to it and isFinish waits for it when it is set.
		 */
		private Task mNextTask;
		private ProgressData mProgressData = new ProgressData();
		/**
		 * Time of the last throttled progress publish, in milliseconds.
		 */
		private long mProgressPubTime;


		/**
		 * Turns the SDK fraction into a whole percent and publishes at most once per 500 ms, e.g.
		 * 0.4237 becomes 42. Negative values are clamped to 0. The same mProgressData object is
		 * published each time, so a listener sees its state at delivery time, not a snapshot.
		 */
		private final OssUpload.ProgressCallback mProgressCallback = new OssUpload.ProgressCallback() {
			private int current;

			@Override
			public void onProgress(float progress) {
				current = (int) (progress * 100);
				current = current < 0 ? 0 : current;
				mProgressData.progress = current;
				long now = System.currentTimeMillis();
				if (now - mProgressPubTime > 500) {
					publishProgress(mProgressData);
					mProgressPubTime = now;
				}
			}
		};

		private final List<UploadParam> mUnUploads = new ArrayList<>();

		@Override
		protected List<UploadParam> doInBackground(UploadParam[] params) {
			List<UploadParam> failedUploads = new ArrayList<>();
			// The first publish has index 0 and no current param, the "not started" value of the
			// [0, total] range on ProgressData.
			mProgressData.total = params.length;
			mProgressData.current = null;
			mProgressData.index = 0;
			mProgressData.progress = 0;
			publishProgress(mProgressData);

			for (int i = 0; i < params.length; i++) {
				UploadParam param = params[i];

				// The index is one-based, so the first param is reported as 1 of total.
				mIndex = i + 1;
				mProgressData.index = mIndex;
				mProgressData.current = param;
				//开始执行上传任务
				boolean success = false;
				// A file path wins over bytes; a param with neither is counted as failed.
				if (param.file != null) {
					success = upload(param.key, param.file, param.contentType, mProgressCallback, param.overwrite);
				} else if (param.bytes != null) {
					success = upload(param.key, param.bytes, param.contentType, mProgressCallback, param.overwrite);
				} else {
					Lg.e("UploadTask", "doInBackground: bad upload param");
				}
				Lg.i("UploadTask", (success ? "上传成功" : "上传失败") + ":" + param.key);

				if (!success) {
					failedUploads.add(param);
				} else {
					// Locked because getUnUploads returns this same list object to other code.
					synchronized (mUnUploads) {
						mUnUploads.remove(param);
					}
				}

				// End-of-item event: a fresh object with progress -1 lets the listener tell a
				// finished item from an in-progress update, and later changes to mProgressData
				// cannot alter it.
				ProgressData data = new ProgressData();
				data.total = mProgressData.total;
				data.index = mProgressData.index;
				data.progress = -1f;
				data.current = mProgressData.current;
				publishProgress(data);
			}
			return failedUploads;
		}

		/**
		 * Copies the list into an array for execute; like any AsyncTask, it can be executed only
		 * once and execute must be called on the main thread.
		 */
		public void start(List<UploadParam> data) {
			UploadParam[] params = new UploadParam[data.size()];
			for (int i = 0; i < data.size(); i++) {
				params[i] = data.get(i);
			}
			this.execute(params);
		}

		@Override
		public void cancel() {
			if (mNextTask != null) {
				mNextTask.cancel();
			}
			super.cancel(true);
		}

		@Override
		public boolean isFinish() {
			// Finished only when this task's status is FINISHED and any follow-on task also
			// reports finished.
			Status status = this.getStatus();
			if (status == Status.FINISHED) {
				return mNextTask == null || mNextTask.isFinish();
			}
			return false;
		}

		public List<UploadParam> getUnUploads() {
			return mUnUploads;
		}
	}

	/**
	 * Maps a caller key to an OSS object key using the STS paths, and returns null when no STS
	 * data is cached. A key that matches no rule is returned unchanged.
	 */
	private String parseKey(String key) {
		if (mStsData == null) {
			return null;
		}
		String originKey = key;
		if (key.matches("http[s]?://.*")) {

			Uri uri = Uri.parse(key);
			String path = uri.getPath();
			key = path.substring(1);
		} else if (key.startsWith("/")) {
			// Joins the key under the upload path without a double slash: "u/" with "/x.json" and
			// "u" with "/x.json" both give "u/x.json".
			String uploadPath = mStsData.getUploadPath();
			if (uploadPath.endsWith("/")) {
				key = uploadPath + key.substring(1);
			} else {
				key = uploadPath + key;
			}

		} else if (key.startsWith("image/")) {
			// Only the folder word is replaced and the slash is kept, e.g. "image/a.png" becomes
			// the images path plus "/a.png". "template/" keys go to the event path too. "videos/x"
			// never matches "video/", because the character after "video" is 's'.
			key = mStsData.getUploadImagesPath() + key.substring("image".length());
		} else if (key.startsWith("music/")) {
			key = mStsData.getUploadMusicPath() + key.substring("music".length());
		} else if (key.startsWith("event/")) {
			key = mStsData.getUploadEventPath() + key.substring("event".length());
		} else if (key.startsWith("template/")) {
			key = mStsData.getUploadEventPath() + key.substring("template".length());
		} else if (key.startsWith("video/")) {
			key = mStsData.getUploadVideoPath() + key.substring("video".length());
		} else if (key.startsWith("videos/")) {
			key = mStsData.getUploadVideosPath() + key.substring("videos".length());
		}
		Lg.i("UploadService", "parseKey:origKey=" + originKey + ", key=" + key);
		return key;
	}

	/**
	 * Reports every failure. A 403 from OSS calls clearSts, which also cancels all tracked tasks
	 * so the next call refetches credentials.
	 */
	private void onUploadException(String key, Exception e) {
		CrashReport.postCatchedException(new RuntimeException("上传失败：" + key, e));

		if (e instanceof ServiceException) {
			ServiceException serviceException = (ServiceException) e;
			if (serviceException.getStatusCode() == 403) {
				//sts有问题
				clearSts();
			}
		}
	}

	/**
	 * Uploads a local file by path. If OSS cannot be set up it returns false without the fallback.
	 * When overwrite is false and a HEAD request finds the object, it skips the put and reports
	 * success.
	 */
	private boolean upload(String originKey, String file, String contentType, OssUpload.ProgressCallback progressCallback, boolean overwrite) {
		OSSClient ossService = ensureOssClient();
		if (ossService == null || mStsData == null) {
			Log.e("UploadService", "upload:file", new Throwable());
			CrashReport.postCatchedException(new RuntimeException("get sts failed"));
			return false;
		}

		String key = parseKey(originKey);
		String bucket = getBucket(key);
		if (!overwrite && fileExists(key)) {
			return true;
		}
		PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, key, file);

		// The MD5 is computed from the file contents only when a content type is given; a read
		// error fails the upload.
		if (contentType != null) {
			ObjectMetadata objectMetadata = getObjectMetadata(contentType);
			String md5 = null;
			try {
				md5 = BinaryUtil.calculateBase64Md5(file);
			} catch (IOException e) {
				onUploadException(key, e);
				return false;
			}
			objectMetadata.setContentMD5(md5);
			putObjectRequest.setMetadata(objectMetadata);
		}

		if (progressCallback != null) {
			putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
				@Override
				public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
					// Float division, so a zero total gives NaN or infinity instead of throwing.
					progressCallback.onProgress(((float) currentSize) / totalSize);
				}
			});
		}

		Lg.d("UploadService", "uploadFile:" + key + ", file=" + file + ", bucket=" + bucket);

		// putObject blocks, so this must run off the main thread; any exception sends the
		// already-parsed key to the fallback.
		try {
			ossService.putObject(putObjectRequest);
			return true;
		} catch (Exception e) {
			CrashReport.postCatchedException(new RuntimeException("oss上传失败,尝试maka服务器上传：" + key, e));
			//oss上传失败, 使用maka服务器提供的上传方式
			return tryMakaUpload(key, file, contentType);
		}
	}

	/**
	 * Fallback upload that needs a logged-in user and returns MakaUpload's result; an exception is
	 * reported through onUploadException and gives false.
	 */
	private boolean tryMakaUpload(String key, String file, String contentType) {
		//oss上传失败, 使用maka服务器提供的上传方式
		if (UserManager.INSTANCE.isLogin()) {
			try {
				String userId = im.zebra.user.UserManager.getInstance().getUserId();
				String token = im.zebra.user.UserManager.getInstance().getToken();
				MakaUpload makaUpload = MakaUpload.getInstance();
				boolean uploadSuccess = makaUpload.upload(file, contentType, key, userId, token);
				return uploadSuccess;
			} catch (Exception e2) {
				onUploadException(key, e2);
			}
		} else {
			//用户未登录, 不可使用该功能模式
			CrashReport.postCatchedException(new RuntimeException("尝试上传服务，但用户未登录"));
		}

		return false;
	}

	/**
	 * Byte-array upload. Unlike the file variant, it uses the fallback with the unparsed original
	 * key when OSS is unavailable.
	 */
	private boolean upload(String originKey, byte[] fileData, String contentType, OssUpload.ProgressCallback progressCallback, boolean overwrite) {
		OSSClient ossService = ensureOssClient();
		if (ossService == null || mStsData == null) {
			Log.e("UploadService", "upload:data", new Throwable());
			//oss不可用, 使用maka服务器提供的上传方式
			return tryMakaUpload(originKey, fileData, contentType);
		}
		String key = parseKey(originKey);
		String bucket = getBucket(key);
		Lg.d("UploadService", "uploadFile:" + key);

		if (!overwrite && fileExists(key)) {
			return true;
		}
		PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, key, fileData);
		if (contentType != null) {
			ObjectMetadata objectMetadata = getObjectMetadata(contentType);
			// Computed from the bytes in memory, so this step has no I/O failure path.
			String md5 = BinaryUtil.calculateBase64Md5(fileData);
			objectMetadata.setContentMD5(md5);
			putObjectRequest.setMetadata(objectMetadata);
		}

		if (progressCallback != null) {
			putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
				@Override
				public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
					progressCallback.onProgress(((float) currentSize) / totalSize);
				}
			});
		}

		try {
			ossService.putObject(putObjectRequest);
			Lg.d("UploadService", "UploadSuccess");
			return true;
		} catch (Exception e) {
			CrashReport.postCatchedException(new RuntimeException("oss上传失败,尝试maka服务器上传：" + key, e));
			//oss上传失败, 使用maka服务器提供的上传方式
			return tryMakaUpload(key, fileData, contentType);
		}
	}

	private boolean tryMakaUpload(String key, byte[] fileData, String contentType) {
		//oss上传失败, 使用maka服务器提供的上传方式
		if (UserManager.INSTANCE.isLogin()) {
			try {
				String userId = im.zebra.user.UserManager.getInstance().getUserId();
				String token = im.zebra.user.UserManager.getInstance().getToken();
				MakaUpload makaUpload = MakaUpload.getInstance();
				boolean uploadSuccess = makaUpload.upload(fileData, contentType, key, userId, token);
				return uploadSuccess;
			} catch (Exception e) {
				onUploadException(key, e);
			}
		} else {
			//用户未登录, 不可使用该功能模式
			CrashReport.postCatchedException(new RuntimeException("尝试上传服务，但用户未登录"));
		}

		return false;
	}

	/**
	 * Runs one uploadData call in the background and reports the result to the listener on the
	 * main thread. The String arguments to execute are ignored; everything comes from the
	 * constructor and setContentType.
	 */
	private class SingleUploadAsyncTask extends AsyncTask<String, Float, Boolean> implements Task {
		private OnUploadListener listener;
		private Object data;
		private String remoteUrl;
		private boolean overwrite;
		private String mContentType;

		private long mProgressChangeTime;

		private boolean mFinished;

		SingleUploadAsyncTask(String remoteUrl, Object data, OnUploadListener listener, boolean overwrite) {
			this.remoteUrl = remoteUrl;
			this.listener = listener;
			this.data = data;
			this.overwrite = overwrite;
		}

		public void setContentType(String contentType) {
			mContentType = contentType;
		}

		@Override
		protected Boolean doInBackground(String[] params) {
			// Null when setContentType was not called, in which case no metadata or MD5 is
			// attached.
			String contentType = mContentType;
			ProgressCallback callback = mProgressCallback;
			return uploadData(remoteUrl, data, contentType, callback, overwrite);
		}

		@Override
		protected void onPostExecute(Boolean bSuccess) {
			// With no listener, either none given or cleared by cancel, it returns early and
			// mFinished stays false.
			if (listener == null) {
				return;
			}
			if (bSuccess != null && bSuccess) {
				listener.onUploadSuccess(remoteUrl);
			} else {
				// Errors carry an empty result string and the original data object.
				listener.onUploadError(remoteUrl, "", data);
			}
			mFinished = true;
		}

		@Override
		protected void onProgressUpdate(Float[] values) {
			if (listener == null) {
				return;
			}
			if (values.length > 0) {
				listener.onProgress(remoteUrl, values[0]);
			}
		}

		/**
		 * Publishes at most once per 500 ms; mProgressChangeTime starts at 0, so the first
		 * callback always publishes.
		 */
		private final OssUpload.ProgressCallback mProgressCallback = new OssUpload.ProgressCallback() {
			@Override
			public void onProgress(float progress) {
				long now = System.currentTimeMillis();
				if (mProgressChangeTime + 500l < now) {
					publishProgress(progress);
					mProgressChangeTime = now;
				}
			}
		};

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		public void cancel() {
			// Reports the error at once, then clears the listener so onPostExecute and
			// onProgressUpdate cannot reach it again.
			if (listener != null) {
				listener.onUploadError(remoteUrl, "", data);
			}
			listener = null;
			this.cancel(true);
		}

		@Override
		public boolean isFinish() {
			return mFinished;
		}
	}

	/**
	 * 取消全部任务
	 */
	@Override
	public void cancelAll() {
		// Iterates a copy because each task's cancel calls its listener's onUploadError, which
		// removes that task from mWorkTasks during the loop.
		for (SingleUploadAsyncTask task : new ArrayList<>(mWorkTasks.values())) {
			task.cancel();
		}
		mWorkTasks.clear();
	}

	/**
	 * 取消指定任务
	 * @param url
	 */
	@Override
	public void cancelTask(String url) {
		// Looks up by url.hashCode(), so url must be the same path or content string given to
		// addWorkTask; the entry is removed through the listener's onUploadError.
		SingleUploadAsyncTask singleUploadWorkTask = mWorkTasks.get(url.hashCode());
		if (singleUploadWorkTask != null) {
			singleUploadWorkTask.cancel();
		}
	}

	/**
	 * Drops tracked tasks, STS data and the client; the next ensureOssClient call fetches
	 * everything again.
	 */
	public void clearSts() {
		cancelAll();
		this.mStsData = null;
		mOSSClient = null;
	}

	private static final String HTTPS_OSS_CN_BEIJING_ALIYUNCS_COM = "https://oss-cn-beijing.aliyuncs.com";
	private static final String HTTPS_OSS_ACCELERATE_ALIYUNCS_COM = "https://oss-accelerate.aliyuncs.com";

	/**
	 * Picks the endpoint from the STS host: the Beijing host gives the accelerate endpoint, any
	 * other non-empty host gives Beijing, and an empty host gives accelerate.
	 */
	private void setup(String host) {
		String endpoint;
		if (!TextUtils.isEmpty(host)) {
			if (HTTPS_OSS_CN_BEIJING_ALIYUNCS_COM.equals(host)) {
				endpoint = HTTPS_OSS_ACCELERATE_ALIYUNCS_COM;
			} else {
				endpoint = HTTPS_OSS_CN_BEIJING_ALIYUNCS_COM;
			}
		} else {
			endpoint = HTTPS_OSS_ACCELERATE_ALIYUNCS_COM;
		}
		// The credential provider fetches fresh STS data whenever the SDK asks for a token.
		mOSSClient = new OSSClient(MakaApplicationLike.getContext(), endpoint, getOSSFederationCredentialProvider());
	}

	/**
	 * Format templates filled with the user id.
	 */
	public static final String STS = "api/plat/v1/users/%s/stss";
	public static final String STS_OLD = "api/v1/stss/%s";

	private StsData mStsData;

	/** 获取sts数据
	 * @return sts 数据结构
	 */
	private StsData getStsData() throws IOException, JSONException {
		// Tries the new endpoint first. A null result (not logged in) or an exception falls back
		// to the old one, and null from both makes this method return null.
		String responseFetchSts = null;
		try {
			responseFetchSts = fetchSts2();
			if (responseFetchSts == null) {
				CrashReport.postCatchedException(new RuntimeException("use new sts failed"));
				responseFetchSts = fetchOldSts();
			}
		} catch (Exception e) {
			e.printStackTrace();
			CrashReport.postCatchedException(new RuntimeException("use new sts failed", e));
			//新获取token的方式失败, 那么尝试使用之前的获取方式获取token.
			try {
				responseFetchSts = fetchOldSts();
			} catch (Exception e1) {
				e1.printStackTrace();
				CrashReport.postCatchedException(new RuntimeException("use old sts failed", e));
			}
		}

		if (responseFetchSts == null) {
			CrashReport.postCatchedException(new RuntimeException("use old sts failed"));
			return null;
		}

		// 校验返回内容是否为合法的JSON
		new JSONObject(responseFetchSts).optInt("code");
		Gson gson = new Gson();
		StsResultModel stsResultModel = gson.fromJson(responseFetchSts, StsResultModel.class);
		if (stsResultModel == null) {
			CrashReport.postCatchedException(new RuntimeException("parseTemp sts failed"));
			return null;
		}
		// May be null when the response has no data, and ensureOssClient then treats OSS as
		// unavailable.
		StsData data = stsResultModel.getData();
		return data;
	}

	/**
	 * 确定上传服务是否可用
	 * @return
	 */
	private synchronized OSSClient ensureOssClient() {
		// Synchronized so concurrent workers share one STS fetch. It needs both a client and STS
		// data, and on an exception it returns mOSSClient as it is, possibly null.
		if (mOSSClient != null && mStsData != null) {
			return mOSSClient;
		}
		try {
			mStsData = getStsData();
			if (mStsData == null) {
				return null;
			}
			String host = mStsData.getHost();
			setup(host);
			mBucket = mStsData.getBucket();
		} catch (Throwable e) {
			Lg.e("UploadService", "ensureOssClient", e);
			CrashReport.postCatchedException(e);
		}
		return mOSSClient;
	}

	/**
	 * Blocking GET that returns null when logged out; a non-2xx status is reported and thrown as
	 * IOException.
	 */
	private String fetchSts2() throws IOException {
		String url, responseFetchSts;
		if (!UserManager.INSTANCE.isLogin()) {
			return null;
		}

		url = ApiUrl.buildV5(STS, im.zebra.user.UserManager.getInstance().getUserId());
		{
			Call call = OkHttpUtil.getInstance().sendData(url, "GET", null);
			Response response = call.execute();
			if (!response.isSuccessful()) {
				IOException e = new IOException("fetch Sts failed");
				CrashReport.postCatchedException(e);
				throw e;
			}
			responseFetchSts = response.body().string();
		}
		return responseFetchSts;
	}

	private String fetchOldSts() throws IOException {
		String url;
		String responseFetchSts;
		if (!UserManager.INSTANCE.isLogin()) {
			return null;
		}

		url = ApiUrl.buildUrl(STS_OLD, im.zebra.user.UserManager.getInstance().getUserId());
		{
			Call call = OkHttpUtil.getInstance().sendData(url, "GET", null);
			Response response = call.execute();
			if (!response.isSuccessful()) {
				IOException e = new IOException("fetch old Sts failed");
				CrashReport.postCatchedException(e);
				throw e;
			}
			responseFetchSts = response.body().string();
		}
		return responseFetchSts;
	}

	/**
	 * Each call to getFederationToken runs a full getStsData fetch and returns null on any
	 * failure.
	 */
	private OSSFederationCredentialProvider getOSSFederationCredentialProvider() {
		OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {

			@Override
			public OSSFederationToken getFederationToken() {
				try {
					StsData stsData = getStsData();
					if (stsData == null) {
						return null;
					}
					CredentialsModel credentials = stsData.getToken().getCredentials();
					String ak = credentials.getAccessKeyId();
					String sk = credentials.getAccessKeySecret();
					String token = credentials.getSecurityToken();
					String expiration = credentials.getExpiration();
					Lg.i("Upload", "ak=" + ak + ", exp=" + expiration);

					return new OSSFederationToken(ak, sk, token, expiration);
				} catch (Throwable e) {
					Lg.e("UploadService", "getFederationToken", e);
					CrashReport.postCatchedException(e);
				}
				return null;
			}
		};
		return credentialProvider;
	}


	public static UploadService getInstance() {
		if (sInstance == null) {
			sInstance = new UploadService();
		}

		return sInstance;
	}

	private UploadService() {
	}

	private String getBucket(String key) {
		if (mBucket != null) {
			return mBucket;
		} else {
			if (key != null && key.contains("://test.")) {
				return TEST_BUCKET;
			}
		}
		return BUCKET;
	}

	/**
	 * e.g. "png" gives "image/<random UUID>.png", which parseKey later maps under the images path.
	 */
	public static String createRandomImageName(String exName) {
		return String.format("image/%s.%s", UUID.randomUUID(), exName);
	}

	@Override
	public void addWorkTask(String path, Bitmap bitmap, OssUploadUtil.UpLoadOver upLoadOver) {
		if (bitmap == null || path == null) {
			upLoadOver.onDataError();
			return;
		}
		// path is used only for the null check and as the task key; the remote name is random.
		final int key = path.hashCode();
		String exname;
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		// ARGB_8888 bitmaps are compressed as PNG, which ignores the quality of 50; others are
		// compressed as JPEG at quality 50.
		if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
			exname = "png";
			format = Bitmap.CompressFormat.PNG;
		} else {
			exname = "jpg";
		}
		String url = createRandomImageName(exname);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(format, 50, baos);
		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();
		byte[] data = baos.toByteArray();
		final int length = data.length;
		final SingleUploadAsyncTask singleUploadWorkTask = new SingleUploadAsyncTask(url, data, new OnUploadListener() {

			@Override
			public void onProgress(String remoteUrl, float progress) {
			}

			@Override
			public void onUploadSuccess(String remoteUrl) {
				// Reports the parsed remote key, the compressed byte length and the bitmap size.
				String relativePath = parseKey(remoteUrl);
				upLoadOver.onUpLoadOver(relativePath, length, width, height);
				mWorkTasks.remove(key);
			}

			@Override
			public void onUploadError(String remoteUrl, String result, Object data) {
				mWorkTasks.remove(key);
				// When OSS state is missing both onKeyError and onUploadError fire; otherwise only
				// onUploadError does.
				if (mOSSClient == null || mStsData == null) {
					upLoadOver.onKeyError();
				}
				upLoadOver.onUploadError();
			}
		}, false);
		mWorkTasks.put(key, singleUploadWorkTask);
		singleUploadWorkTask.execute();
	}

	@Override
	public void addWorkTask(String content, String path, OssUploadUtil.UpLoadOver upLoadOver) {
		if (content == null) {
			upLoadOver.onDataError();
		} else {
			final int key = content.hashCode();
			// Placed under "event/" so parseKey maps it to the event path; the content is encoded
			// with the platform default charset.
			String url = "event/" + path;
			byte[] data = content.getBytes();
			final int length = data.length;
			final SingleUploadAsyncTask task = new SingleUploadAsyncTask(url, data, new OnUploadListener() {

				@Override
				public void onProgress(String remoteUrl, float progress) {
				}

				@Override
				public void onUploadSuccess(String remoteUrl) {
					mWorkTasks.remove(key);
					String relativePath = parseKey(remoteUrl);
					// The resource base URL is prepended so the caller gets an absolute URL.
					upLoadOver.onUpLoadOver(ResPathUtil.getResUrl() + relativePath, length, 0, 0);
				}

				@Override
				public void onUploadError(String remoteUrl, String result, Object data) {
					mWorkTasks.remove(key);
					if (mOSSClient == null || mStsData == null) {
						upLoadOver.onKeyError();
					} else {
						upLoadOver.onUploadError();
					}
				}
			}, false);
			// Setting a content type makes the upload attach metadata and an MD5.
			task.setContentType("text/json");
			task.execute();
			// Registered right after execute on the main thread, before any main-thread callback
			// of the task can run.
			mWorkTasks.put(key, task);
		}
	}

	private ObjectMetadata getObjectMetadata(String contentType) {
		ObjectMetadata objectMetadata = new ObjectMetadata();
		if (contentType != null) {
			objectMetadata.setContentType(contentType);
		}
		// One-year cache header: 31536000 seconds is 365 days.
		objectMetadata.setCacheControl("max-age=31536000");
		return objectMetadata;
	}

	@Override
	public Task uploadDataAsync(String remotePath, Object data, OnUploadListener listener) {
		SingleUploadAsyncTask singleUploadWorkTask = new SingleUploadAsyncTask(remotePath, data, listener, false);
		singleUploadWorkTask.execute();
		return singleUploadWorkTask;
	}

	@Override
	public Task uploadDataAsync(String remotePath, Object data, boolean overwrite, OnUploadListener listener) {
		SingleUploadAsyncTask singleUploadWorkTask = new SingleUploadAsyncTask(remotePath, data, listener, overwrite);
		singleUploadWorkTask.execute();
		return singleUploadWorkTask;
	}

	@Override
	public boolean uploadData(String remotePath, Object data, String contentType, ProgressCallback callback, boolean overwrite) {
		boolean bSuccess = false;
		if (data instanceof String) {
			//可能是文件路径, 也可能是要上传的内容
			String file = (String) data;
			if (IOUtils.fileExists(file)) {
				bSuccess = upload(remotePath, file, contentType, callback, overwrite);
			} else {
				byte[] tmp = file.getBytes();
				bSuccess = upload(remotePath, tmp, contentType, callback, overwrite);
			}
		} else if (data instanceof File) {
			String absolutePath = ((File) data).getAbsolutePath();
			bSuccess = upload(remotePath, absolutePath, contentType, callback, overwrite);
		} else if (data instanceof byte[]) {
			bSuccess = upload(remotePath, (byte[])data, contentType, callback, overwrite);
		}
		return bSuccess;
	}

	/**
	 * 上传文件
	 * @param param
	 * @return 如果上传成功, 则将参数记录的key赋值为最新的值
	 */
	@Override
	public boolean uploadData(UploadParam param, ProgressCallback mProgressCallback) {
		// param.key is replaced by the parsed key only when the upload succeeds.
		boolean success = false;
		parseKey(param.key);
		if (param.file != null) {
			success = upload(param.key, param.file, param.contentType, mProgressCallback, param.overwrite);
		} else if (param.bytes != null) {
			success = upload(param.key, param.bytes, param.contentType, mProgressCallback, param.overwrite);
		} else {
			Lg.e("UploadTask", "doInBackground: bad upload param");
		}
		if (success) {
			param.key = parseKey(param.key);
		}
		return success;
	}

	@Override
	public UploadAsyncTask upload(List<UploadParam> uploadParams, final Callback<List<UploadParam>> callback, final OnProgressListener callback2) {
		// onPostExecute passes the failed params to callback, onCancelled reports an error with
		// code 0, and progress forwards the first ProgressData.
		UploadAsyncTask uploadTask = new UploadAsyncTask() {
			@Override
			protected void onPostExecute(List<UploadParam> uploadParams) {
				if (callback != null) {
					callback.onResponse(uploadParams);
				}
			}

			@Override
			protected void onCancelled() {
				if (callback != null) {
					callback.onError("上传已取消", 0);
				}
			}

			@Override
			protected void onProgressUpdate(ProgressData[] values) {
				if (callback2 != null) {
					callback2.onProgress(this, values[0]);
				}
			}
		};
		uploadTask.start(uploadParams);
		return uploadTask;
	}

	@Override
	public boolean copy(String src, String dest) {
		// Both keys are parsed and each gets its own bucket; a ClientException or ServiceException
		// gives false.
		OSSClient ossService = ensureOssClient();
		if (ossService == null) {
			Lg.e("UploadService", "upload(String,String,String,OSSProgressCallback): ensureOssClient failed");
			return false;
		}
		String bucket = getBucket(src);
		String disBucket = getBucket(dest);
		CopyObjectRequest copyObjectRequest = new CopyObjectRequest(bucket, parseKey(src), disBucket, parseKey(dest));
		try {
			ossService.copyObject(copyObjectRequest);
			return true;
		} catch (ClientException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean fileExists(String key) {
		try {
			// A HEAD request to the HTTP path of the parsed key; a non-2xx response or any
			// exception counts as not found.
			String url = ProjectFilesManager.toHttpAbsolutePath(parseKey(key));
			Call call = OkHttpUtil.getInstance().sendData(url, "HEAD", null);
			Response response = call.execute();
			return response.isSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
