package rxutils;

import com.obvivio.base.rx.SchedulerTransformer;

/**
 * Transformers that run a stream's work on io and deliver its results on the main thread; the background
 * ones stay on io.
 */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static <T> SchedulerTransformer<T> applySchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> applySingleSchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> applyObservableSchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> ioToMainTransformer() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> networkScheduler() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> io() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> background() {
        return SchedulerTransformer.io();
    }

    public static <T> SchedulerTransformer<T> backgroundScheduler() {
        return SchedulerTransformer.io();
    }

    public static <T> SchedulerTransformer<T> ioScheduler() {
        return SchedulerTransformer.io();
    }

    public static <T> SchedulerTransformer<T> getIoScheduler() {
        return SchedulerTransformer.io();
    }
}
