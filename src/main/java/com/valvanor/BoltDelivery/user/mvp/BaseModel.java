/*
 * Unwraps server replies for models. Each method takes an Observable of raw HttpResult replies and
 * turns a ret other than 200 into an ApiException error carrying the reply's msg; otherwise it
 * emits the payload. Three methods also check the nested InsideResult, whose code must equal the
 * string "200", before emitting. The keyed variants wrap the emitted value in a one-entry
 * Hashtable under the caller's reqKey, so one subscriber can tell which request a value answers.
 * Nothing is stored between calls; every method only builds a new Observable chain.
 */
package com.valvanor.BoltDelivery.user.mvp;

import com.valvanor.BoltDelivery.user.net.ApiException;
import com.valvanor.BoltDelivery.user.net.HttpResult;
import com.valvanor.BoltDelivery.user.net.InsideResult;

import java.util.Hashtable;

import rx.Observable;
import rx.functions.Func1;

/**
 * Abstract but with no abstract members; subclasses simply inherit these unwrapping helpers.
 */
public abstract class BaseModel{
    /**
     * Two chained flatMaps: the outer HttpResult is checked first, and only its data reaches the
     * inner check. For example, ret 200 with code "200" and info X emits X, while ret 500 emits
     * ApiException(msg) and the inner step never runs.
     */
    public <T> Observable<T> flatMapToObservable(Observable<HttpResult<InsideResult<T>>> observable) {
        Observable<InsideResult<T>> map = observable.flatMap(new Func1<HttpResult<InsideResult<T>>, Observable<InsideResult<T>>>() {
            @Override
            public Observable<InsideResult<T>> call(HttpResult<InsideResult<T>> insideResultHttpResult) {
                if (insideResultHttpResult.getRet() != 200) {
                    return Observable.error(new ApiException(insideResultHttpResult.getMsg()));
                }
                return Observable.just(insideResultHttpResult.getData());


            }
        });

        return map.flatMap(new Func1<InsideResult<T>, Observable<T>>() {
            @Override
            public Observable<T> call(InsideResult<T> tInsideResult) {
                // The code is compared as a string here, unlike the integer comparison on ret
                // above.
                if (!tInsideResult.getCode().equals("200")) {
                    return Observable.error(new ApiException(tInsideResult.getMsg()));
                }
                return Observable.just(tInsideResult.getInfo());
            }
        });
    }

    /**
     * Same two checks as flatMapToObservable, but it emits the whole InsideResult keyed by reqKey,
     * so code and msg stay readable downstream.
     */
    public <T> Observable<Hashtable<Integer, InsideResult<T>>> flatMapToInsideResult(Observable<HttpResult<InsideResult<T>>> observable, final int reqKey) {
        Observable<InsideResult<T>> map = observable.flatMap(new Func1<HttpResult<InsideResult<T>>, Observable<InsideResult<T>>>() {
            @Override
            public Observable<InsideResult<T>> call(HttpResult<InsideResult<T>> insideResultHttpResult) {
                if (insideResultHttpResult.getRet() != 200) {
                    return Observable.error(new ApiException(insideResultHttpResult.getMsg()));
                }
                return Observable.just(insideResultHttpResult.getData());


            }
        });

        return map.flatMap(new Func1<InsideResult<T>, Observable<Hashtable<Integer, InsideResult<T>>>>() {
            @Override
            public Observable<Hashtable<Integer, InsideResult<T>>> call(InsideResult<T> tInsideResult) {
                if (!tInsideResult.getCode().equals("200")) {
                    return Observable.error(new ApiException(tInsideResult.getMsg()));
                }
                // A fresh table is built per reply; with reqKey 3 the subscriber receives {3 ->
                // the InsideResult}.
                Hashtable<Integer, InsideResult<T>> integerTHashtable = new Hashtable<>();
                integerTHashtable.put(reqKey, tInsideResult);
                return Observable.just(integerTHashtable);
            }
        });
    }

    /**
     * Keyed form of the one-argument overload: it emits info rather than the InsideResult.
     */
    public <T> Observable<Hashtable<Integer, T>> flatMapToObservable(Observable<HttpResult<InsideResult<T>>> observable, final int reqKey) {
        Observable<InsideResult<T>> map = observable.flatMap(new Func1<HttpResult<InsideResult<T>>, Observable<InsideResult<T>>>() {
            @Override
            public Observable<InsideResult<T>> call(HttpResult<InsideResult<T>> insideResultHttpResult) {
                if (insideResultHttpResult.getRet() != 200) {
                    return Observable.error(new ApiException(insideResultHttpResult.getMsg()));
                }
                return Observable.just(insideResultHttpResult.getData());


            }
        });

        return map.flatMap(new Func1<InsideResult<T>, Observable<Hashtable<Integer, T>>>() {
            @Override
            public Observable<Hashtable<Integer, T>> call(InsideResult<T> tInsideResult) {
                if (!tInsideResult.getCode().equals("200")) {
                    return Observable.error(new ApiException(tInsideResult.getMsg()));
                }
                Hashtable<Integer, T> integerTHashtable = new Hashtable<>();
                // Hashtable rejects null values, so a null info makes put throw instead of
                // emitting a table.
                integerTHashtable.put(reqKey, tInsideResult.getInfo());
                return Observable.just(integerTHashtable);
            }
        });
    }
    /**
     * For replies without an InsideResult layer: only ret is checked, and data goes straight under
     * reqKey.
     */
    public <T> Observable<Hashtable<Integer, T>> flatMapToHttpResult(Observable<HttpResult<T>> observable, final int reqKey) {
        Observable<Hashtable<Integer, T>> map = observable.flatMap(new Func1<HttpResult<T>, Observable< Hashtable<Integer, T>>>() {
            @Override
            public Observable<Hashtable<Integer, T>> call(HttpResult<T> insideResultHttpResult) {
                if (insideResultHttpResult.getRet() != 200) {
                    return Observable.error(new ApiException(insideResultHttpResult.getMsg()));
                }
                Hashtable<Integer, T> integerTHashtable = new Hashtable<>();
                integerTHashtable.put(reqKey, insideResultHttpResult.getData());
                return Observable.just(integerTHashtable);

            }
        });

        return map;
    }

}
