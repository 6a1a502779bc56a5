package network;

import com.obvivio.base.rx.SchedulerTransformer;

/**
 * Transformers that run a stream's work on io and deliver its results on the main thread.
 */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static <T> SchedulerTransformer<T> applySchedulers() {
        return SchedulerTransformer.ioToMain();
    }
}
