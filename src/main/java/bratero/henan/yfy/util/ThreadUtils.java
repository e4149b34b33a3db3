/*
 * Runs a SimpleTask's doInBackground on a cached fixed-size thread pool. Its result goes to
 * onSuccess on the main thread through a shared main-looper Handler.
 */
package bratero.henan.yfy.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * description：后台任务，结果回到主线程
 */

public class ThreadUtils {

    /**
     * Holds one pool per requested size, created on first use and kept for the life of the
     * process; every access goes through the map's lock.
     */
    private static final Map<Integer, ExecutorService> FIXED_POOLS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Runs the task on a pool of size threads (one pool per size); onSuccess runs on the main
     * thread with the result. A task that throws gets no onSuccess.
     */
    public static <T> void executeByFixed(int size, final SimpleTask<T> task) {
        ExecutorService pool;
        synchronized (FIXED_POOLS) {
            pool = FIXED_POOLS.get(size);
            if (pool == null) {
                pool = Executors.newFixedThreadPool(size);
                FIXED_POOLS.put(size, pool);
            }
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // A Throwable from doInBackground is caught and logged here, so it never kills the
                // pool thread; a null result is still passed to onSuccess.
                try {
                    final T result = task.doInBackground();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onSuccess(result);
                        }
                    });
                } catch (Throwable e) {
                    Log.e("ThreadUtils", "task failed", e);
                }
            }
        });
    }

    public abstract static class SimpleTask<T> {

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);
    }
}
