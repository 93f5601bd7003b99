/*
 * A Handler on the looper from AsyncResult.createLooper: messages tagged WHAT_OF_POST_TASK carry a
 * Callable that goes to the executor, and other messages are ignored.
 */
package cn.do_.byte_async;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Submits the delayed tasks of an AsyncResult to its pool when their time comes.
 */
final class TaskHandler extends Handler {
    private final ThreadPoolExecutor executor;

    TaskHandler(ThreadPoolExecutor executor) {
        super(AsyncResult.createLooper());
        this.executor = executor;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == AsyncResult.WHAT_OF_POST_TASK) {
            try {
                // A non-Callable obj or a pool rejection is caught and logged, so the handler
                // thread keeps running.
                executor.submit((Callable<?>) msg.obj);
            } catch (Throwable e) {
                Log.e("TaskHandler", "Delayed task could not be submitted to the pool", e);
            }
        }
    }
}
