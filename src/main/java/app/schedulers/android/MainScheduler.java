/*
 * Exposes one Scheduler bound to the main Looper. It passes through RxAndroidPlugins hooks both at
 * creation and on each lookup, so tests or setup code can replace it. The get, main, scheduler and
 * getScheduler methods each return mainThread().
 */
package app.schedulers.android;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.android.plugins.RxAndroidPlugins;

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
        // The on-call hook runs on every lookup, so a replacement installed later still takes
        // effect.
        return RxAndroidPlugins.onMainThreadScheduler(MAIN_THREAD);
    }

    public static Scheduler get() {
        return mainThread();
    }

    public static Scheduler main() {
        return mainThread();
    }

    public static Scheduler scheduler() {
        return mainThread();
    }

    public static Scheduler getScheduler() {
        return mainThread();
    }

    private static final class SchedulerHolder {
        /**
         * The holder class delays creating the Handler until the callable first asks for it; async
         * is false, so messages obey sync barriers.
         */
        static final Scheduler instance = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }

    /**
     * Evaluated when MainScheduler is initialised; an installed init hook may return its own
     * scheduler instead of calling this callable.
     */
    private static final Scheduler MAIN_THREAD = RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override public Scheduler call() throws Exception {
            return SchedulerHolder.instance;
        }
    });
}
