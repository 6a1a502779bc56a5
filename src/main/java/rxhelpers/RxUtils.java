package rxhelpers;

import com.obvivio.base.rx.SchedulerTransformer;

/**
 * Transformers that run a stream's work on io and deliver its results on the main thread.
 */
public final class RxUtils {

    private RxUtils() {
    }

    public static <T> SchedulerTransformer<T> singleSchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> singleTransformer() {
        return SchedulerTransformer.ioToMain();
    }
}
