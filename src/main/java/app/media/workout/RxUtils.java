package app.media.workout;

import com.obvivio.base.rx.SchedulerTransformer;
import io.reactivex.CompletableTransformer;

/**
 * Transformers that run a stream's work on io and deliver its results on the main thread; the background
 * one stays on io.
 */
public final class RxUtils {

    private RxUtils() {
    }

    public static <T> SchedulerTransformer<T> applySingleSchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> getSingleTransformer() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> applySchedulersSingle() {
        return SchedulerTransformer.ioToMain();
    }

    public static CompletableTransformer getCompletableTransformer() {
        return SchedulerTransformer.<Object>ioToMain();
    }

    public static <T> SchedulerTransformer<T> applySchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> applyMainSchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> getScheduler() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> getBackgroundScheduler() {
        return SchedulerTransformer.io();
    }
}
