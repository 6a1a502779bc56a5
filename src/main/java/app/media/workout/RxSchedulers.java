package app.media.workout;

import com.obvivio.base.rx.SchedulerTransformer;

/**
 * Transformers that run a stream's work on io (or computation) and deliver its results on the main thread;
 * the background ones stay on io.
 */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static <T> SchedulerTransformer<T> io() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> ioToMain() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> network() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> mainThread() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> background() {
        return SchedulerTransformer.io();
    }

    public static <T> SchedulerTransformer<T> worker() {
        return SchedulerTransformer.io();
    }

    public static <T> SchedulerTransformer<T> computation() {
        return SchedulerTransformer.computationToMain();
    }
}
