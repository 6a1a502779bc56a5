/*
 * Central access to RxJava 2 schedulers. Static fields are filled once at class load by handing
 * Callables to the RxJavaPlugins init methods. Each Callable returns a DEFAULT from a nested
 * holder class, so a scheduler is only built when its holder class first loads. Most public
 * getters pass the stored field through an RxJavaPlugins on-hook, so any plugin override is
 * applied on every call.
 */
package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.schedulers.ExecutorScheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class IoScheduler {

    /**
     * initIoScheduler runs the registered init handler with the Callable if one is set, or else
     * calls the Callable, which loads IoHolder and returns its DEFAULT.
     */
    static final Scheduler ioScheduler = RxJavaPlugins.initIoScheduler(new IoCallable());

    static final Scheduler computationScheduler = RxJavaPlugins.initComputationScheduler(new ComputationCallable());

    static final Scheduler trampolineScheduler = RxJavaPlugins.initNewThreadScheduler(new TrampolineCallable());

    /**
     * Taken straight from TrampolineScheduler.instance() without going through an RxJavaPlugins
     * init method.
     */
    static final Scheduler newThreadScheduler = TrampolineScheduler.instance();

    static final Scheduler singleScheduler = RxJavaPlugins.initSingleScheduler(new SingleCallable());

    /**
     * Each holder's DEFAULT is created when that holder class is first touched, which happens from
     * the matching Callable inside the field initializers above.
     */
    static final class IoHolder {
        static final Scheduler DEFAULT = new io.reactivex.internal.schedulers.IoScheduler();

        IoHolder() {
        }
    }

    static final class ComputationHolder {
        static final Scheduler DEFAULT = new ComputationScheduler();

        ComputationHolder() {
        }
    }

    static final class TrampolineHolder {
        static final Scheduler DEFAULT = new NewThreadScheduler();

        TrampolineHolder() {
        }
    }

    static final class SingleHolder {
        static final Scheduler DEFAULT = new SingleScheduler();

        SingleHolder() {
        }
    }

    /**
     * Returns the same result as computation(): the computation scheduler passed through the
     * onComputationScheduler hook.
     */
    public static Scheduler mainThread() {
        return RxJavaPlugins.onComputationScheduler(computationScheduler);
    }

    /**
     * Builds a new scheduler around the given executor on each call; the false argument turns off
     * interruptible workers.
     */
    public static Scheduler fromExecutor(Executor executor) {
        return new ExecutorScheduler(executor, false);
    }

    public static Scheduler computation() {
       return RxJavaPlugins.onComputationScheduler(computationScheduler);
    }

    public static Scheduler io() {
        return RxJavaPlugins.onIoScheduler(ioScheduler);
    }

    /**
     * This method and the four that follow are aliases that all return io(), so any hook installed
     * for the io scheduler applies to each of them.
     */
    public static Scheduler get() {
        return io();
    }

    public static Scheduler getScheduler() {
        return io();
    }

    public static Scheduler scheduler() {
        return io();
    }

    public static Scheduler instance() {
        return io();
    }

    public static Scheduler createScheduler() {
        return io();
    }

    /**
     * Returns the stored single scheduler directly, without an RxJavaPlugins on-hook call.
     */
    public static Scheduler single() {
        return singleScheduler;
    }

    /**
     * Each Callable returns its holder's DEFAULT and cannot return null, so the init methods
     * always get a scheduler instance.
     */
    static final class IoCallable implements Callable<Scheduler> {
        IoCallable() {
        }

        @Override // java.util.concurrent.Callable
        public Scheduler call() throws Exception {
            return IoHolder.DEFAULT;
        }
    }

    static final class ComputationCallable implements Callable<Scheduler> {
        ComputationCallable() {
        }

        @Override // java.util.concurrent.Callable
        public Scheduler call() throws Exception {
            return ComputationHolder.DEFAULT;
        }
    }

    static final class TrampolineCallable implements Callable<Scheduler> {
        TrampolineCallable() {
        }

        @Override // java.util.concurrent.Callable
        public Scheduler call() throws Exception {
            return TrampolineHolder.DEFAULT;
        }
    }

    static final class SingleCallable implements Callable<Scheduler> {
        SingleCallable() {
        }

        @Override // java.util.concurrent.Callable
        public Scheduler call() throws Exception {
            return SingleHolder.DEFAULT;
        }
    }
}
