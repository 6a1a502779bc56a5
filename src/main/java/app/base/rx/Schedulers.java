package app.base.rx;

import com.obvivio.base.rx.SchedulerTransformer;
import io.reactivex.CompletableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The app's schedulers and the transformers that move a stream's work off the main thread: io, main thread
 * and computation schedulers, and transformers that run the work on io and deliver on the main thread (or
 * stay on io, for the background ones).
 */
public final class Schedulers {

    private Schedulers() {
    }

    public static Scheduler io() {
        return io.reactivex.schedulers.Schedulers.io();
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler computation() {
        return io.reactivex.schedulers.Schedulers.computation();
    }

    public static <T> SchedulerTransformer<T> applySchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> singleIoToMain() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> singleTransformer() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> getSingleSchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> applySingleSchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> singleSchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> ioToMainTransformer() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> network() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> ioMainSingle() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> getSingleSchedulersTransformer() {
        return SchedulerTransformer.ioToMain();
    }

    public static CompletableTransformer completableTransformer() {
        return SchedulerTransformer.<Object>ioToMain();
    }

    public static <T> SchedulerTransformer<T> ioToMainObservable() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> ioTransformer() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> singleSchedulersTransformer() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> dbReadThread() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> applyObservableSchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> main() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> observableIoToMain() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> singleToMain() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> applyNetworkSchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static CompletableTransformer applyCompletableSchedulers() {
        return SchedulerTransformer.<Object>ioToMain();
    }

    public static CompletableTransformer getCompletableSchedulers() {
        return SchedulerTransformer.<Object>ioToMain();
    }

    public static <T> SchedulerTransformer<T> observableTransformer() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> applyIoSchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> singleScheduler() {
        return SchedulerTransformer.ioToMain();
    }

    public static CompletableTransformer completableScheduler() {
        return SchedulerTransformer.<Object>ioToMain();
    }

    public static <T> SchedulerTransformer<T> scheduler() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> q() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> k() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> o() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> background() {
        return SchedulerTransformer.io();
    }

    public static Scheduler getBackgroundScheduler() {
        return io();
    }

    public static <T> SchedulerTransformer<T> applyBackgroundSchedulers() {
        return SchedulerTransformer.io();
    }

    public static <T> SchedulerTransformer<T> singleIo() {
        return SchedulerTransformer.io();
    }

    public static CompletableTransformer completableIo() {
        return SchedulerTransformer.<Object>io();
    }

    public static CompletableTransformer ioCompletable() {
        return SchedulerTransformer.<Object>io();
    }

    public static <T> SchedulerTransformer<T> ioSingle() {
        return SchedulerTransformer.io();
    }

    public static <T> SchedulerTransformer<T> ioScheduler() {
        return SchedulerTransformer.io();
    }

    public static Scheduler getIoScheduler() {
        return io();
    }
}
