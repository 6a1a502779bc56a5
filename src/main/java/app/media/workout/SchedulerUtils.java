package app.media.workout;

import com.obvivio.base.rx.SchedulerTransformer;
import io.reactivex.CompletableTransformer;

/**
 * Transformers that run a stream's work on io and deliver its results on the main thread.
 */
public final class SchedulerUtils {

    private SchedulerUtils() {
    }

    public static <T> SchedulerTransformer<T> io() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> forSingle() {
        return SchedulerTransformer.ioToMain();
    }

    public static CompletableTransformer forCompletable() {
        return SchedulerTransformer.<Object>ioToMain();
    }

    public static <T> SchedulerTransformer<T> singleSchedulers() {
        return SchedulerTransformer.ioToMain();
    }
}
