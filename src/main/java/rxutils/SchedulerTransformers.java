package rxutils;

import com.obvivio.base.rx.SchedulerTransformer;
import io.reactivex.CompletableTransformer;

/**
 * Transformers that run a stream's work on io and deliver its results on the main thread.
 */
public final class SchedulerTransformers {

    private SchedulerTransformers() {
    }

    public static <T> SchedulerTransformer<T> applySchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> applySingleSchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static CompletableTransformer applyCompletableSchedulers() {
        return SchedulerTransformer.<Object>ioToMain();
    }
}
