/*
 * Collects the first non-null value produced by tasks run on a thread pool and lets callers block
 * for it with a timeout. post spaces submissions at least two seconds apart, either submitting at
 * once or sending a delayed handler message. setResult keeps the first non-null value, releases
 * waiters, drops delayed messages and stops the pool. TrackingExecutor marks the object idle and
 * releases the latch once no work remains, so a waiting getResult returns early.
 */
package cn.do_.byte_async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AsyncResult {
    static final String TAG = "Step_xxx";
    // 延时提交任务所用的消息类型
    static final int WHAT_OF_POST_TASK = 233;

    /**
     * True until the first post; the executor sets it back when no work is left. While it is true,
     * getResult returns null without waiting.
     */
    final AtomicBoolean idle = new AtomicBoolean(true);
    @SuppressWarnings({"FieldCanBeLocal"})
    private final ValueSource<Object> source;
    private final ThreadPoolExecutor executor;
    final Handler handler;
    // 两次提交任务之间的最小间隔
    private final int timeoutMillis = 2000;
    /**
     * Uptime at which the last task was or will be submitted; it is only updated inside the
     * synchronized computeDeadline.
     */
    private volatile long lastScheduleTime = 0L;
    // 阻塞读取
    CountDownLatch ready = new CountDownLatch(1);
    // 存储单位
    private Object result;
    private final Object resultLock = new Object();

    // 创建任务调度所用的Looper，失败时退回主线程Looper
    static Looper createLooper() {
        HandlerThread thread = new SafeHandlerThread(TAG);
        thread.start();
        Looper looper = thread.getLooper();
        // getLooper returns null if the thread died before its looper was prepared, so the main
        // looper is used then.
        return looper == null ? Looper.getMainLooper() : looper;
    }

    // 计算下一次任务的执行时间，无需等待时返回-1
    private synchronized long computeDeadline(long timeout) {
        // Example with timeout 2000: the last schedule is 0 and now is 5000, so -1 is returned and
        // 5000 is stored. A post at 5500 gets 7000, and one at 5600 gets 9000.
        long first = lastScheduleTime + timeout;
        long second = SystemClock.uptimeMillis();
        if (first < second) {
            lastScheduleTime = second;
            return -1;
        }
        lastScheduleTime = first;
        return first;
    }

    @SuppressWarnings({"WeakerAccess"})
    public AsyncResult(int minJobs, int maxJobs, ValueSource<Object> source) {
        this.source = source;
        executor = new TrackingExecutor(this,
                minJobs, maxJobs, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>()
        );
        handler = new TaskHandler(executor);
    }


    /**
     * 获取值，默认
     *
     * @return 等待结果（可能为null）
     */
    @SuppressWarnings("TypeParameterExplicitlyExtendsObject")
    public final synchronized Object getResult(long timeout) {
        if (isDone()) {
            return result;
        }
        // Nothing has been posted, or all work finished without a value, so waiting would only run
        // out the timeout.
        if (idle.get()) {
            return null;
        }
        try {
            // -1 waits with no limit. An interrupt ends the wait and keeps the thread's interrupt
            // status, and the current result, possibly null, is returned.
            if (timeout != -1) {
                ready.await(timeout, TimeUnit.MILLISECONDS);
            } else {
                ready.await();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        // A released latch is replaced so that a later call after new posts waits again instead of
        // returning at once.
        if (ready.getCount() == 0) {
            ready = new CountDownLatch(1);
        }

        return result;
    }

    public final void setResult(Object result) {
        if (isDone()) {
            return;
        }
        // A null value is ignored, so callers keep waiting for another task.
        if (result != null) {
            synchronized (resultLock) {
                // Checked again under the lock so that only the first non-null value is kept when
                // several tasks finish together.
                if (isDone()) {
                    return;
                }
                this.result = result;
            }
            this.ready.countDown();

            // Delayed submissions are dropped and running tasks are interrupted, since no further
            // value is needed.
            handler.removeMessages(WHAT_OF_POST_TASK);
            executor.shutdownNow();
        }
    }

    /**
     * post一个任务给线程池
     *
     * @param callable 任务
     */
    public final void post(Callable<?> callable) {
        try {
            long deadline = computeDeadline(timeoutMillis);
            if (deadline < 0) {
                // No wait is needed, so the task goes straight to the pool. A rejected submission,
                // as after setResult has shut the pool down, is swallowed below and idle stays
                // unchanged.
                executor.submit(callable);
            } else {
                // 未到间隔时间，交给handler在指定时间提交
                Message m = Message.obtain();
                m.what = WHAT_OF_POST_TASK;
                m.obj = callable;
                handler.sendMessageAtTime(m, deadline);
            }
            // 已提交任务，标记为非空闲
            idle.set(false);
        } catch (Throwable e) {
        }
    }

    public final boolean isDone() {
        return result != null;
    }

    /**
     * 清除执行器
     */
    public final void clear() {
        try {
            if (executor != null) {
                // Queued and delayed tasks are dropped, but running tasks and any stored result
                // are left alone.
                executor.getQueue().clear();
                handler.removeMessages(WHAT_OF_POST_TASK);
            }
        } catch (Throwable e) {
            Log.w(TAG, "clean executor e:" + e);
        }
    }
}
