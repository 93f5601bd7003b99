/*
 * Holds Rx transformers, each of which moves subscription work to one scheduler and delivers
 * results on the Android main thread. goodsTransformer exposes the io-based one for use with
 * compose.
 */
package com.pelradex.purchaser.scheduler;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Rx 线程调度
 */
public class ApiRequestOperators {

    private final static Observable.Transformer userOperator = observable -> ((Observable) observable).subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread());

    private final static Observable.Transformer goodsOperator = observable -> ((Observable) observable).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    private final static Observable.Transformer shopOperator = observable -> ((Observable) observable).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread());

    private final static Observable.Transformer orderOperator = observable -> ((Observable) observable).subscribeOn(Schedulers.trampoline())
            .observeOn(AndroidSchedulers.mainThread());

    /**
     * Uses the shared BackgroundExecutor pool as its scheduler.
     */
    private final static Observable.Transformer cartOperator = observable -> ((Observable) observable).subscribeOn(Schedulers.from(BackgroundExecutor.executor))
            .observeOn(AndroidSchedulers.mainThread());

    /**
     * The unchecked cast only narrows the raw transformer, which leaves the element type
     * unchanged. Usage: observable.compose(ApiRequestOperators.goodsTransformer()).
     */
    public static <T> Observable.Transformer<T, T> goodsTransformer() {
        return (Observable.Transformer<T, T>) goodsOperator;
    }


}
