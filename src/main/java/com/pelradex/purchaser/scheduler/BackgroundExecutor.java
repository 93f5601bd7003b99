/*
 * Builds one shared thread pool sized from the count of CPU entries under /sys/devices/system/cpu;
 * ApiRequestOperators uses it as an Rx scheduler.
 */
package com.pelradex.purchaser.scheduler;

import android.os.Build;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池调度
 */
public class BackgroundExecutor {

    // 必须在 cpuCount 之前初始化
    private static final FileFilter cpuFileFilter = new FileFilter() {

        @Override
        public boolean accept(File file) {
            String fileName = file.getName();
            // Accepts "cpu" followed only by digits, such as "cpu0" or "cpu12", and rejects
            // entries like "cpufreq". A bare "cpu" also passes, because the loop runs zero times.
            if (!fileName.startsWith("cpu")) {
                return false;
            } else {
                for (int i = 3; i < fileName.length(); i++) {
                    char ch = fileName.charAt(i);
                    if (ch < '0' || ch > '9') {
                        return false;
                    }
                }
                return true;
            }
        }
    };

    private static final int cpuCount = countCpuCores();

    /**
     * With 4 cores this gives 5 core threads and up to 9 threads in all.
     */
    private final static int corePoolSize = cpuCount + 1;

    private final static int maximumPoolSize = (cpuCount * 2) + 1;

    /**
     * Threads above the core count start only once all 128 slots are full. When the queue and all
     * threads are full, CallerRunsPolicy runs the task on the submitting thread.
     */
    private final static BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);

    private final static RejectedExecutionHandler rejectedHandler = new ThreadPoolExecutor.CallerRunsPolicy();

    private final static ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "eventAsyncAndBackground #" + threadNumber.getAndIncrement());
        }
    };

    public static ExecutorService executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
            1L, TimeUnit.SECONDS,
            workQueue,
            threadFactory,
            rejectedHandler);

    private static int countCpuCores() {
        // On API level 10 and below this reports 1 core without reading the filesystem.
        if (Build.VERSION.SDK_INT <= 10)
            return 1;
        int cores;
        try {
            cores = new File("/sys/devices/system/cpu/").listFiles(cpuFileFilter).length;
        } catch (NullPointerException | SecurityException exception) {
            cores = 0;
        }
        return cores;
    }

}
