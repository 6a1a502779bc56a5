package rxutils;

import com.obvivio.base.rx.SchedulerTransformer;
import io.reactivex.CompletableTransformer;

/**
 * Transformers that run a stream's work on io and deliver its results on the main thread; the io ones stay
 * on io.
 */
public final class RxUtils {

    private RxUtils() {
    }

    public static <T> SchedulerTransformer<T> networkTransformer() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> applySingleSchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static CompletableTransformer applyCompletableSchedulers() {
        return SchedulerTransformer.<Object>ioToMain();
    }

    public static <T> SchedulerTransformer<T> getSingleIoTransformer() {
        return SchedulerTransformer.io();
    }

    public static <T> SchedulerTransformer<T> ioTransformer() {
        return SchedulerTransformer.io();
    }
}
