package rx;

import com.obvivio.base.rx.SchedulerTransformer;

/**
 * Transformers that run a stream's work on io and deliver its results on the main thread.
 */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static <T> SchedulerTransformer<T> io() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> singleTransformer() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> applySchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> getSchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> applySingleSchedulers() {
        return SchedulerTransformer.ioToMain();
    }
}
