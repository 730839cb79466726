/*
 * Offers two places to run work: postDelayed on io() queues tasks on one shared daemon thread that
 * runs them one at a time, and main() hands back a Handler on the main looper. A slow io task
 * delays every later one, and because the thread is a daemon, pending tasks never keep the process
 * alive.
 */
package com.norlatia.app.videofetch.rndownloader.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Where work runs: io() on one shared background thread, main() on the main thread.
 */
public final class Scopes {
    private static final Scope IO = new Scope();

    private Scopes() {
    }

    public static Scope io() {
        return IO;
    }

    public static Handler main() {
        // Each call makes a new Handler, but all of them post to the one main looper.
        return new Handler(Looper.getMainLooper());
    }

    public static final class Scope {
        private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "Scopes-io");
            thread.setDaemon(true);
            return thread;
        });

        private Scope() {
        }

        /**
         * Runs the task after delayMillis. The returned future cancels it.
         */
        public ScheduledFuture<?> postDelayed(Runnable task, long delayMillis) {
            return executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
        }
    }
}
