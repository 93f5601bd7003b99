/*
 * Adapts an RxJava Observer to a ResultListener. onNext casts each item to HttpResult and forwards
 * it with the request tag, onError forwards the throwable, and a null item is turned into a
 * failure. The listener is held only weakly, so events that arrive after it is gone are dropped.
 */
package com.pelradex.purchaser.request;

import com.pelradex.purchaser.model.HttpResult;

import rx.Observer;

import java.lang.ref.WeakReference;
import java.sql.SQLException;

/**
 * Passes Observer events on to a ResultListener, tagged with requestTag.
 */
public class ResultSubscriber implements Observer<Object> {

    private String requestTag;
    /**
     * Weak so this subscriber does not keep the listener alive; each event reads it again and does
     * nothing when it is null.
     */
    private WeakReference<ResultListener> callback;

    public ResultSubscriber(String requestTag, ResultListener callback) {
        this.requestTag = requestTag;
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        ResultListener callback = this.callback.get();
        if (callback != null)
            callback.onFailure(requestTag, e);
    }

    @Override
    public void onNext(Object o) {
        // An emitted item that is not an HttpResult makes this cast throw ClassCastException
        // before handleResult runs.
        handleResult((HttpResult) o);
    }

    public void handleResult(HttpResult result) {
        ResultListener callback = this.callback.get();
        if(null==result){//返回参数为null时回调失败
            RuntimeException e=new RuntimeException("请求异常");
            if (callback != null)
                callback.onFailure(requestTag, e);
            return;
        }
        if (callback != null)
            try {
                callback.onResult(requestTag, result);
            } catch (SQLException e) {
                // An SQLException from onResult is printed here and not rethrown, so the listener
                // gets no onFailure for it.
                e.printStackTrace();
            }
    }
}
