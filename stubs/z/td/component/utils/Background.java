// Part of the stand-in for the z.td component library: the one worker pool behind its network and image
// loading, which hands results to the main thread and can tell when nothing is in flight.
package z.td.component.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Background {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(4);

    /** The application whose work is counted: work of an application that has ended (a test's) is not. */
    private static Context counted;
    private static int pending;

    /** Runs work off the main thread, then done on the main thread. */
    public static <T> void run(final Task<T> task) {
        final Context owner = AppUtil.getContext();
        count(owner, 1);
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
                            count(owner, -1);
                        }
                    }
                });
            }
        });
    }

    private static synchronized void count(Context owner, int change) {
        if (owner != counted) {
            if (change < 0) {
                return;
            }
            counted = owner;
            pending = 0;
        }
        pending += change;
    }

    /** True when no work of the running application is running or waiting to be delivered. */
    public static synchronized boolean isIdle() {
        return counted != AppUtil.getContext() || pending == 0;
    }

    public interface Task<T> {
        T work() throws Exception;

        void done(T result, Exception error);
    }
}
