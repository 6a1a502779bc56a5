package app.schedulers.android;

import android.os.Handler;
import android.os.Looper;

import app.schedulers.plugins.SchedulerPlugins;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

/**
 * {@link Scheduler} which executes actions on the Android main thread.
 */
public final class MainScheduler {
    /**
     * Returns a {@link Scheduler} which executes actions on the Android main thread.
     */
    public static Scheduler mainThread() {
        // Goes through the plugin hook on each call rather than returning MAIN_THREAD directly.
        return SchedulerPlugins.onMainThreadScheduler(MAIN_THREAD);
    }

    /**
     * Holder idiom: the main-looper Handler is built only when the callable first reads instance,
     * not when MainScheduler loads.
     */
    private static final class SchedulerHolder {
        static final Scheduler instance = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }

    private static final Scheduler MAIN_THREAD = SchedulerPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override public Scheduler call() throws Exception {
            return SchedulerHolder.instance;
        }
    });
}
