/*
 * Hands out one process-wide fixed thread pool, created lazily under the class lock and replaced
 * if it has been shut down; its size is the core count with a minimum of 2, e.g. 8 threads on 8
 * cores, and extra tasks wait in an unbounded queue.
 */
package com.valtavan.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局共用的后台线程池
 */
public class ThreadManager {
    private static ExecutorService threadPool;

    public static synchronized ExecutorService getThreadPool() {
        if (threadPool == null || threadPool.isShutdown()) {
            threadPool = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
        }
        return threadPool;
    }
}
