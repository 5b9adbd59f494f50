/*
 * One process-wide thread pool behind the Executor interface. Callers get it through getInstance
 * and hand it Runnables.
 */
package com.android.niudiao.client.util;

import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared pool for short background jobs.
 */
public class JobExecutor implements Executor {
    private static final JobExecutor INSTANCE = new JobExecutor();
    /**
     * With an unbounded queue the pool does not grow past its 3 core threads, so extra jobs wait
     * in the queue instead of starting new threads.
     */
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(3, 5, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public static JobExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(@NonNull Runnable runnable) {
        pool.execute(runnable);
    }
}
