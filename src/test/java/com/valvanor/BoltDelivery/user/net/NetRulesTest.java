/*
 * The rules every network job rests on: BaseModel unwraps the server's {ret,msg,data:{code,msg,info}}
 * reply (a ret other than 200 or a code other than "200" becomes an ApiException with the server's
 * msg, otherwise info is emitted, keyed by the request key where asked), and NetSubscriber turns each
 * failure into the message the view shows, with the request key.
 */
package com.valvanor.BoltDelivery.user.net;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetRulesTest {

    /**
     * Parses the JSON with Gson through a TypeToken so the nested generic types survive erasure,
     * then wraps the result in Observable.just so each BaseModel operator gets one parsed reply
     * with no network involved; a JSON null for data leaves that field null.
     */
    private static Observable<HttpResult<InsideResult<String>>> reply(String json) {
        HttpResult<InsideResult<String>> result = new Gson().fromJson(json,
                new TypeToken<HttpResult<InsideResult<String>>>() { }.getType());
        return Observable.just(result);
    }

    /**
     * Subscribes on the calling thread; since Observable.just and Observable.error emit without a
     * scheduler, every event has already arrived when the subscriber is returned.
     */
    private static <T> TestSubscriber<T> run(Observable<T> observable) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        return subscriber;
    }

    /**
     * Requires exactly one error and no values, and compares the message through toString, so
     * ApiException's toString must give the server's text unchanged.
     */
    private static void assertApiError(TestSubscriber<?> subscriber, String msg) {
        subscriber.assertNoValues();
        List<Throwable> errors = subscriber.getOnErrorEvents();
        assertEquals(1, errors.size());
        assertTrue(errors.get(0) instanceof ApiException);
        assertEquals(msg, errors.get(0).toString());
    }

    @Test
    public void baseModelUnwrapsInfoOrRaisesTheServersMsg() {
        // An empty anonymous subclass gives an instance that carries only the inherited unwrapping
        // methods.
        BaseModel model = new BaseModel() { };
        String ok = "{\"ret\":200,\"msg\":\"\",\"data\":{\"code\":\"200\",\"msg\":\"\",\"info\":\"X\"}}";
        // Here data is null, so the ret check must run before anything reads data.code; otherwise
        // these cases would fail with a NullPointerException rather than the expected
        // ApiException.
        String badRet = "{\"ret\":500,\"msg\":\"服务繁忙\",\"data\":null}";
        String badCode = "{\"ret\":200,\"msg\":\"\",\"data\":{\"code\":\"400\",\"msg\":\"余额不足\",\"info\":null}}";

        // info is emitted as is, or under the request key
        run(model.flatMapToObservable(reply(ok))).assertValue("X");
        // The keyed variant emits a Hashtable holding a single entry, here 16 mapped to info "X".
        Hashtable<Integer, String> keyed = run(model.flatMapToObservable(reply(ok), 16)).getOnNextEvents().get(0);
        assertEquals("X", keyed.get(16));
        // This variant keeps the whole inner layer under the key, code included, rather than only
        // info.
        Hashtable<Integer, InsideResult<String>> inside = run(model.flatMapToInsideResult(reply(ok), 7)).getOnNextEvents().get(0);
        assertEquals("200", inside.get(7).getCode());
        assertEquals("X", inside.get(7).getInfo());

        // ret other than 200: the outer msg; code other than "200": the inner msg
        assertApiError(run(model.flatMapToObservable(reply(badRet))), "服务繁忙");
        assertApiError(run(model.flatMapToObservable(reply(badRet), 16)), "服务繁忙");
        assertApiError(run(model.flatMapToInsideResult(reply(badRet), 7)), "服务繁忙");
        assertApiError(run(model.flatMapToObservable(reply(badCode))), "余额不足");
        assertApiError(run(model.flatMapToObservable(reply(badCode), 16)), "余额不足");
        assertApiError(run(model.flatMapToInsideResult(reply(badCode), 7)), "余额不足");

        // a reply without the inner layer is checked on ret only
        HttpResult<String> plain = new Gson().fromJson("{\"ret\":200,\"msg\":\"\",\"data\":\"D\"}",
                new TypeToken<HttpResult<String>>() { }.getType());
        // With no inner layer, data itself is emitted under the key, here 3 mapped to "D".
        assertEquals("D", run(model.flatMapToHttpResult(Observable.just(plain), 3)).getOnNextEvents().get(0).get(3));
        HttpResult<String> failed = new Gson().fromJson("{\"ret\":401,\"msg\":\"签名错误\",\"data\":\"D\"}",
                new TypeToken<HttpResult<String>>() { }.getType());
        // A ret of 401 fails even though data is present, so the outer msg is raised.
        assertApiError(run(model.flatMapToHttpResult(Observable.just(failed), 3)), "签名错误");
    }

    @Test
    public void netSubscriberMapsEachFailureToTheShownMessage() {
        // The listener records into these lists; because each subscription completes
        // synchronously, they fill in the order of the failures array.
        final List<String> shown = new ArrayList<>();
        final List<Integer> keys = new ArrayList<>();
        final List<Object> values = new ArrayList<>();
        SubscriberOnNextListener listener = new SubscriberOnNextListener() {
            @Override
            public void onNext(Object object) {
                values.add(object);
            }

            @Override
            public void onError(String errorMsg, int key) {
                shown.add(errorMsg);
                keys.add(key);
            }
        };
        // Builds a Retrofit HttpException from an error response with status 500.
        HttpException http = new HttpException(Response.error(500,
                ResponseBody.create(MediaType.parse("text/plain"), "boom")));
        ConnectException refused = new ConnectException("Failed to connect to /127.0.0.1:1");
        Throwable[] failures = {http, new UnknownHostException("api"), new ApiException("验证码错误"),
                new JsonSyntaxException("bad"), new SocketTimeoutException("timeout"), new NullPointerException(),
                refused, new ApiException(1001), new ApiException(42), new Error("fatal")};
        // Each failure goes to a fresh NetSubscriber with key 16, and the shown texts are later
        // compared by position, so this array and the expected list must stay in the same order.
        for (Throwable failure : failures) {
            Observable.<String>error(failure).subscribe(new NetSubscriber<String>(listener, 16));
        }
        // One success with key 17 checks that onNext is forwarded to the listener; it never calls
        // onError, so 17 never reaches keys.
        Observable.just("info").subscribe(new NetSubscriber<String>(listener, 17));

        List<String> expected = new ArrayList<>();
        expected.add("服务器错误");
        expected.add("网络不可用，请检查网络连接");
        expected.add("验证码错误");
        expected.add("服务器故障,请刷新重试");
        expected.add("网络连接超时,请重新尝试");
        expected.add("服务器正忙,请稍候再试");
        // a refused connection is no listed case: its own text is shown
        expected.add(refused.toString());
        // The two int-coded ApiExceptions, 1001 and 42, give different texts, so the mapping
        // depends on the code and not only on the exception type.
        expected.add("该用户不存在");
        expected.add("未知错误");
        // An Error, which is not an Exception, still reaches onError with a message.
        expected.add("网络不可用,请重新尝试");
        assertEquals(expected, shown);
        // Every failure is reported with the key its own subscriber was given.
        for (int key : keys) {
            assertEquals(16, key);
        }
        // Only the single success produced a value, so none of the ten failures called onNext.
        assertEquals(1, values.size());
        assertEquals("info", values.get(0));
    }
}
