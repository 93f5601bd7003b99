/*
 * Runs server requests and sorts their outcomes before they reach the screen's callback.
 * Subclasses build an Observable from apiService and pass it to execute with a task name, and that
 * name comes back with the result. onResult handles the session and error codes shared by all
 * tasks and hands success cases to the subclass's onSuccess. onFailure turns exceptions into
 * messages for the listener.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.api.PurchaserApi;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.callback.BaseCallback;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.request.ResultListener;
import com.pelradex.purchaser.request.ResultSubscriber;
import com.pelradex.purchaser.scheduler.ApiRequestOperators;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class ApiTask<T extends BaseCallback> extends TaskHost<T> implements ResultListener {
    // 用于管理所有的网络请求
    private CompositeSubscription subscriptions = new CompositeSubscription();
    protected UserSession appSession = UserSession.getInstance();
    /**
     * Declared after appSession because field initialisers run top to bottom, so the session is
     * already set when this line reads it.
     */
    protected PurchaserApi apiService = appSession.getApiService();

    public ApiTask(Context context, T listener) {
        super(context, listener);
    }
    /**
     * execute异步请求任务
     * @param observable request
     * @param name 任务名称
     */
    protected void execute(Observable observable, String name) {
        // debounce drops any item that another item from the same observable follows within 500
        // ms; the subscriber is given the task name and this task as its listener.
        Subscription subscription = observable.debounce(500, TimeUnit.MILLISECONDS)
                .compose(ApiRequestOperators.goodsTransformer())
                .subscribe(new ResultSubscriber(name, this));
        subscriptions.add(subscription);
    }
    /**
     * 请求接口返回数据
     *
     * @param name 请求任务名
     * @param result  得到返回结果
     */
    @Override
    public void onResult(String name, HttpResult result) {

        // Success cases reach onSuccess and then still fall through to listener.onMessage at the
        // end, so the screen also gets the server message.
        if (result.isOk() || "M008".equalsIgnoreCase(result.getCode())) {
            onSuccess(name, result);
        } else if ("S003".equalsIgnoreCase(result.getCode())) {
            if (name.equalsIgnoreCase("doLogout")) {
                EventBus.getDefault().post(new EventData("userLogout"));
                result.setMsg("退出成功");
            } else {
                // Only a failed verifySession logs out without showing any message.
                if (name.equalsIgnoreCase("verifySession")) {
                    EventBus.getDefault().post(new EventData("userLogout"));
                    return;
                } else {
                    EventBus.getDefault().post(new EventData("userLogout", "againLogin"));
                    result.setMsg("登录失效，请重新登录");
                }
            }
        } else if ("S001".equalsIgnoreCase(result.getCode())) {
            // token过期
            EventBus.getDefault().post(new EventData("updateToken"));
            listener.onRequestFinished();
            return;
        } else if ("S999".equalsIgnoreCase(result.getCode())) {
            // Only goodsList passes this code to onSuccess; every task then gets onRequestFinished
            // and no message.
            if (name.equalsIgnoreCase("goodsList")) {
                onSuccess(name, result);
            }
            listener.onRequestFinished();
            return;
        } else if (result.getCode().equalsIgnoreCase("500") || result.getMsg().contains("500")) {
            result.setMsg("网络异常");
        }
        listener.onMessage(result.getMsg(), result.getCode());
    }
    // 成功处理
    protected abstract void onSuccess(String name, HttpResult result);
    /**
     * 请求接口异常处理
     *
     * @param name 请求任务名称
     * @param e    Throwable
     */
    @Override
    public void onFailure(String name, Throwable e) {

        String msg = e.getMessage();
        // Checks run in order and the first match wins, so a RuntimeException from Login_Task gets
        // the timeout text while any other RuntimeException sends the marker dataEmpty as its
        // message.
        if (msg != null && msg.contains("Failed to connect"))
            msg = "网络异常";
        else if (e instanceof SocketTimeoutException || e instanceof SocketException)
            msg = "网络连接超时，请再试一次";
        else if (e instanceof UnknownHostException) {
            msg = "网络异常";
        } else if (name.equalsIgnoreCase("Login_Task") && e instanceof RuntimeException)
            msg = "网络连接超时，请再试一次";
        else if (e instanceof RuntimeException)
            msg = "dataEmpty";
        else if (msg != null && msg.contains("服务器内部错误")) {
            // Other errors whose message contains this text end the request with no message.
            listener.onRequestFinished();
            return;
        }
        // An unmatched failure keeps the exception's own message, which may be null; every failure
        // that reaches this line is reported with code 9999.
        listener.onMessage(msg, "9999");
        e.printStackTrace();
    }
}
