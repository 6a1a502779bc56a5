package reactive;

import com.obvivio.base.rx.SchedulerTransformer;

/**
 * Transformers that run a stream's work on io and deliver its results on the main thread; the background
 * one stays on io.
 */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static <T> SchedulerTransformer<T> applySchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> io() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> background() {
        return SchedulerTransformer.io();
    }
}
