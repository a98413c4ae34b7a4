// Part of the stand-in for the z.td component library: the one worker pool behind its network and image
// loading, which hands results to the main thread and can tell when nothing is in flight.
package z.td.component.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class Background {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(4);
    private static final AtomicInteger PENDING = new AtomicInteger();

    /** Runs work off the main thread, then done on the main thread. */
    public static <T> void run(final Task<T> task) {
        PENDING.incrementAndGet();
        final Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                Exception error = null;
                try {
                    result = task.work();
                } catch (Exception e) {
                    error = e;
                }
                final T value = result;
                final Exception failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            task.done(value, failure);
                        } finally {
                            PENDING.decrementAndGet();
                        }
                    }
                });
            }
        });
    }

    /** True when no work is running or waiting to be delivered. */
    public static boolean isIdle() {
        return PENDING.get() == 0;
    }

    public interface Task<T> {
        T work() throws Exception;

        void done(T result, Exception error);
    }
}
