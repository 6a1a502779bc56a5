package rxutils;

import com.obvivio.base.rx.SchedulerTransformer;
import io.reactivex.CompletableTransformer;

/**
 * Transformers that run a stream's work on io and deliver its results on the main thread; the io scheduler
 * one stays on io.
 */
public final class SchedulerUtils {

    private SchedulerUtils() {
    }

    public static <T> SchedulerTransformer<T> applyNetworkSchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> applyIoSchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static CompletableTransformer completableTransformer() {
        return SchedulerTransformer.<Object>ioToMain();
    }

    public static <T> SchedulerTransformer<T> applySingleSchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> ioScheduler() {
        return SchedulerTransformer.io();
    }
}
