/*
 * Turns a raw okhttp ResponseBody into a BaseDataModel<T> in two passes. The body text is read
 * once, and parseResult pulls only code and message with org.json. Only when the code is 200 is
 * the same text parsed again by Gson into the full model, using the Type given to the constructor.
 * Other codes become an ApiException with that code and message, and an empty body becomes
 * ApiException(-3). The Observable and Flowable variants repeat the same logic and add the same
 * schedulers.
 */
package com.garlanex.components.util.http.transformer;

import android.text.TextUtils;

import com.garlanex.components.util.gson.GsonUtil;
import com.garlanex.components.util.http.exception.ApiException;
import com.garlanex.components.util.model.BaseDataModel;
import com.garlanex.components.util.utils.log.Lg;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;

/**
 * 将ResponseBody转为json字符串，先解析出code与message进行初步判断，
 * 成功时再按mType使用Gson解析出完整的BaseDataModel
 */
public class ResponseBodyTransformer<R extends ResponseBody, T> implements ObservableTransformer<R, BaseDataModel<T>>, FlowableTransformer<R, BaseDataModel<T>> {
    private static final String TAG = "ResponseBodyTransformer";
    private static final int CODE_SUCCESS = 200;
    /**
     * Gson builds the whole wrapper from this, so it must describe BaseDataModel including T, not
     * T alone.
     */
    private Type mType;

    public ResponseBodyTransformer(Type type) {
        mType = type;
    }

    @Override
    public Publisher<BaseDataModel<T>> apply(Flowable<R> upstream) {
        // The first subscribeOn(io) is nearest the source, so subscription and body reading run on
        // io and the later subscribeOn(main) does not change that. observeOn(main) then delivers
        // results on the Android main thread.
        return upstream.flatMap(new Function<R, Publisher<BaseDataModel<T>>>() {
            @Override
            public Publisher<BaseDataModel<T>> apply(R responseBody) throws Exception {
                BaseDataModel<T> httpResult = new BaseDataModel<>();
                // string() consumes the body, so the text is kept in jsonData and reused for both
                // parsing passes.
                String jsonData = responseBody.string();
                BaseDataModel<T> dataModel = parseResult(jsonData, httpResult);
                if (dataModel != null) {
                    // If the JSON has no "code" key, setCode is never called and the model's
                    // default code is checked here.
                    int code = dataModel.getCode();
                    if (code == CODE_SUCCESS) {
                        Lg.d(TAG, "request result was success");
                        // Example: {"code":200,"message":"ok",...} passes the first check and is
                        // parsed in full. A Gson failure throws inside this function and reaches
                        // subscribers as a stream error.
                        BaseDataModel<T> baseData = GsonUtil.getDefault().fromJson(jsonData, mType);
                        return createFlowableData(baseData);
                    } else {
                        Lg.d(TAG, "request result was error");
                        return Flowable.error(new ApiException(code, dataModel.getMessage()));
                    }
                } else {
                    Lg.d(TAG, "request result is null");
                    // -3 marks a null or empty body, the only case in which parseResult returns
                    // null.
                    return Flowable.error(new ApiException(-3));
                }
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public ObservableSource<BaseDataModel<T>> apply(Observable<R> upstream) {
        return upstream.flatMap(new Function<R, ObservableSource<BaseDataModel<T>>>() {
            @Override
            public ObservableSource<BaseDataModel<T>> apply(R responseBody) throws Exception {
                BaseDataModel<T> httpResult = new BaseDataModel<>();
                // Same steps as the Flowable variant, so a change to the code checks or the error
                // codes must be made in both.
                String jsonData = responseBody.string();
                BaseDataModel<T> dataModel = parseResult(jsonData, httpResult);
                if (dataModel != null) {
                    int code = dataModel.getCode();
                    if (code == CODE_SUCCESS) {
                        Lg.d(TAG, "request result was success");
                        BaseDataModel<T> baseData = GsonUtil.getDefault().fromJson(jsonData, mType);
                        return createObservableData(baseData);
                    } else {
                        Lg.d(TAG, "request result was error");
                        return Observable.error(new ApiException(code, dataModel.getMessage()));
                    }
                } else {
                    Lg.d(TAG, "request result is null");
                    return Observable.error(new ApiException(-3));
                }
            }

        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the whole BaseDataModel, not just its data, followed by completion; BUFFER holds that
     * one value until it is requested.
     */
    private Publisher<BaseDataModel<T>> createFlowableData(final BaseDataModel<T> baseData) {
        return Flowable.create(new FlowableOnSubscribe<BaseDataModel<T>>() {
            @Override
            public void subscribe(FlowableEmitter<BaseDataModel<T>> emitter) throws Exception {
                //发送事件
                //这里并没有直接强转数据为真实数据，而是返回了整个BaseDataModel结构的数据
                emitter.onNext(baseData);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * One-value Observable holding the full model, then completion.
     */
    private Observable<BaseDataModel<T>> createObservableData(final BaseDataModel<T> baseData) {
        return Observable.create(new ObservableOnSubscribe<BaseDataModel<T>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseDataModel<T>> emitter) throws Exception {
                emitter.onNext(baseData);
                emitter.onComplete();
            }
        });

    }

    /**
     * 从json中解析出code与message写入result，json为空时返回null
     */
    private BaseDataModel<T> parseResult(String jsonStr, BaseDataModel<T> result) throws JSONException {
        // Null or empty text returns null, which both callers turn into ApiException(-3).
        if (TextUtils.isEmpty(jsonStr))
            return null;
        // Text that is not a JSON object makes this constructor throw JSONException, which
        // propagates out of the flatMap function as a stream error.
        JSONObject jsonObj = new JSONObject(jsonStr);
        if (jsonObj.has("code")) {
            // optInt yields 0 when the value cannot be read as a number, so a non-numeric code
            // counts as failure.
            result.setCode(jsonObj.optInt("code"));
        }
        if (jsonObj.has("message")) {
            result.setMessage(jsonObj.optString("message"));
        }
        return result;
    }

}
