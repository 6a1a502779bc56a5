package app.base.rx;

import com.obvivio.base.rx.SchedulerTransformer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The io scheduler and transformers for moving a stream's work off the main thread.
 */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static <T> SchedulerTransformer<T> backgroundScheduler() {
        return SchedulerTransformer.io();
    }

    public static <T> SchedulerTransformer<T> getDefault() {
        return SchedulerTransformer.ioToMain();
    }
}
