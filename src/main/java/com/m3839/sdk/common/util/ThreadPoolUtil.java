/*
 * Keeps one static thread pool for the whole process: 5 core threads, then a queue of 10 waiting
 * tasks, then extra threads up to 20 in all. Once 20 threads are busy and the queue is full, the
 * executor's default policy throws RejectedExecutionException.
 */
package com.m3839.sdk.common.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolUtil {

    public static ArrayBlockingQueue<Runnable> taskQueue =
            new ArrayBlockingQueue<>(10);

    public static ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger counter = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "myThreadPool thread:" + counter.getAndIncrement());
        }
    };

    /**
     * With 5 busy core threads and 10 queued tasks, the 16th task starts a sixth thread; threads
     * above 5 exit after 10000 idle seconds.
     */
    public static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
            5,//corePoolSize
            20,//maximumPoolSize
            10000,//keepAliveTime
            TimeUnit.SECONDS,//unit
            taskQueue,//workQueue
            threadFactory//threadFactory
    );

    public static void execute(Runnable r) {
        threadPool.execute(r);
    }

    public static void execute(FutureTask task) {
        threadPool.execute(task);
    }

    public static void cancel(FutureTask task) {
        // Passing true interrupts the worker thread if the task is already running.
        task.cancel(true);
    }

    public static void submit(Runnable r) {
        // The returned Future is discarded, so any exception thrown by r is kept in it instead of
        // reaching the thread.
        threadPool.submit(r);
    }
}
