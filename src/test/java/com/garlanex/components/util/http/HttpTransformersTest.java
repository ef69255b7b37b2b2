/*
 * Tests of HttpTransformer and HttpTransformerV5, the Rx transformers that turn a parsed reply
 * envelope into its data or an ApiException. Each test parses JSON with the app's Gson into
 * BaseDataModel or BaseDataModelV5, wraps it in Observable.just, composes a transformer and checks
 * the TestObserver. The before and after hooks swap the io and main-thread schedulers for
 * trampoline, so everything is emitted on the test thread before test() returns.
 */
package com.garlanex.components.util.http;

import static org.junit.Assert.assertEquals;

import com.garlanex.components.util.http.exception.ApiException;
import com.garlanex.components.util.http.transformer.HttpTransformer;
import com.garlanex.components.util.http.transformer.HttpTransformerV5;
import com.garlanex.components.util.model.BaseDataModel;
import com.garlanex.components.util.model.BaseDataModelV5;
import com.garlanex.components.util.gson.GsonUtil;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import im.zebra.testing.AppTest;

import java.lang.reflect.Type;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The two reply transformers, fed with the server's envelopes as Gson reads them.
 */
public class HttpTransformersTest extends AppTest {

    @Before
    public void runOnTheTestThread() {
        // Without trampoline, any subscribeOn or observeOn in the transformers would deliver later
        // on another thread, and the assertions right after test() would find nothing yet.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetSchedulers() {
        // Reset so the scheduler handlers do not carry over into other tests run in the same JVM.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static <T> T parse(String json, Type type) {
        // Takes a Type and not a Class so the generic argument of the envelope survives.
        return GsonUtil.getDefault().fromJson(json, type);
    }

    @Test
    public void v4ReplyGivesItsDataOnlyForCode200() {
        // The anonymous TypeToken subclass keeps BaseDataModel<String> at runtime, so Gson reads
        // data as a String.
        Type type = new TypeToken<BaseDataModel<String>>() { }.getType();
        BaseDataModel<String> ok = parse("{\"code\":200,\"message\":\"ok\",\"data\":\"work-1\"}", type);
        BaseDataModel<String> expired = parse("{\"code\":402,\"message\":\"login expired\",\"data\":\"x\"}", type);

        TestObserver<String> good = Observable.just(ok).compose(new HttpTransformer<String>()).test();
        good.assertValue("work-1").assertComplete();
        // a successful reply without data completes without a value
        BaseDataModel<String> empty = parse("{\"code\":200,\"message\":\"ok\"}", type);
        // Code 200 with no data completes with no value and no error, since RxJava 2 does not
        // allow null items.
        Observable.just(empty).compose(new HttpTransformer<String>()).test().assertNoErrors().assertNoValues().assertComplete();

        TestObserver<String> bad = Observable.just(expired).compose(new HttpTransformer<String>()).test();
        bad.assertNoValues().assertError(ApiException.class);
        // The error keeps the server's values: code 402 becomes getResultCode 402 and the message
        // becomes the exception's message.
        ApiException e = (ApiException) bad.errors().get(0);
        assertEquals(402, e.getResultCode());
        assertEquals("login expired", e.getMessage());
    }

    @Test
    public void v5ReplyGivesItsDataForCode200OrSuccess1() {
        Type type = new TypeToken<BaseDataModelV5<Integer>>() { }.getType();
        BaseDataModelV5<Integer> byCode = parse("{\"code\":200,\"data\":1}", type);
        // code 0 with success 1 still counts as success, so either signal alone is enough.
        BaseDataModelV5<Integer> bySuccess = parse("{\"code\":0,\"success\":1,\"data\":2}", type);
        BaseDataModelV5<Integer> failed = parse("{\"code\":500,\"success\":0,\"message\":\"server error\",\"data\":3}", type);

        Observable.just(byCode).compose(new HttpTransformerV5<Integer>()).test().assertValue(1).assertComplete();
        Observable.just(bySuccess).compose(new HttpTransformerV5<Integer>()).test().assertValue(2).assertComplete();
        // As in the v4 test, a successful reply with no data completes empty.
        BaseDataModelV5<Integer> empty = parse("{\"code\":200}", type);
        Observable.just(empty).compose(new HttpTransformerV5<Integer>()).test().assertNoErrors().assertNoValues().assertComplete();

        // Here both signals fail, code 500 and success 0, and the exception carries 500 and the
        // server's message.
        TestObserver<Integer> bad = Observable.just(failed).compose(new HttpTransformerV5<Integer>()).test();
        bad.assertNoValues().assertError(ApiException.class);
        ApiException e = (ApiException) bad.errors().get(0);
        assertEquals(500, e.getResultCode());
        assertEquals("server error", e.getMessage());
    }
}
