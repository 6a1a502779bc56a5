package app.base.rx;

import com.obvivio.base.rx.SchedulerTransformer;

/**
 * Transformers that run a stream's work on io and deliver its results on the main thread.
 */
public final class RxTransformers {

    private RxTransformers() {
    }

    public static <T> SchedulerTransformer<T> singleTransformer() {
        return SchedulerTransformer.ioToMain();
    }
}
