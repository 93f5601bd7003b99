/*
 * Thread pool that, after each task, checks whether any work is left and, if none is, marks its
 * AsyncResult idle and releases a waiting getResult call.
 */
package cn.do_.byte_async;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class TrackingExecutor extends ThreadPoolExecutor {
    // 追踪执行器，每个任务执行之后判断是否空闲
    final AsyncResult owner;

    TrackingExecutor(AsyncResult owner, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue workQueue) {
        super(corePoolSize, maximumPoolSize, 0, unit, workQueue);
        this.owner = owner;
    }

    @Override
    protected final void afterExecute(Runnable r, Throwable t) {
        // 没有待执行的任务时标记为空闲，并唤醒等待结果的线程
        if (!(getActiveCount() > 1 || !getQueue().isEmpty() || owner.handler.hasMessages(AsyncResult.WHAT_OF_POST_TASK))) {
            owner.idle.set(true);
            owner.ready.countDown();
        }
    }
}
