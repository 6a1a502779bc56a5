/*
 * Adapts an Android Handler to RxJava's Scheduler, so scheduled tasks run on the thread of that
 * handler's Looper. Direct tasks are posted straight to the handler. Each Worker tags its messages
 * with itself so that dispose can drop all of them in one call. Every task is wrapped in
 * ScheduledRunnable, which routes thrown errors to RxJavaPlugins and can remove itself from the
 * handler queue.
 */
package app.schedulers.android;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposables;

import java.util.concurrent.TimeUnit;

final class HandlerScheduler extends Scheduler {
    HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    private final Handler handler;
    private final boolean async;

    /**
     * Posts without a worker token, so only disposing the returned object cancels the task.
     */
    @Override public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");

        // Applies any installed schedule hook before wrapping, so the hook's runnable is what
        // actually runs.
        run = RxJavaPlugins.onSchedule(run);

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        // A delay of 2 SECONDS becomes 2000 ms; delays under one millisecond truncate to 0.
        handler.postDelayed(scheduled, unit.toMillis(delay));
        return scheduled;
    }

    @Override public Worker createWorker() {
        return new HandlerWorker(handler, async);
    }

    private static final class HandlerWorker extends Worker {
        private final Handler handler;
        private final boolean async;

        /**
         * Volatile so that a dispose on one thread is seen by schedule on another.
         */
        private volatile boolean disposed;

        HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @SuppressLint("NewApi")
        @Override public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null)
                throw new NullPointerException("run == null");
            if (unit == null)
                throw new NullPointerException("unit == null");

            if (disposed) {
                return Disposables.disposed();
            }

            run = RxJavaPlugins.onSchedule(run);

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            // The message carries scheduled as its callback, so the handler runs it directly when
            // the message comes due.
            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            if (async) {
                // Asynchronous messages are not held back by synchronization barriers in the
                // Looper.
                message.setAsynchronous(true);
            }

            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                // Removes the message just queued, matched by its callback.
                handler.removeCallbacks(scheduled);
                return Disposables.disposed();
            }

            return scheduled;
        }

        @Override public void dispose() {
            disposed = true;
            // Drops every pending message whose obj is this worker; tasks already running are not
            // stopped.
            handler.removeCallbacksAndMessages(this /* token */);
        }

        @Override public boolean isDisposed() {
            return disposed;
        }
    }

    private static final class ScheduledRunnable implements Runnable, Disposable {
        private final Handler handler;
        private final Runnable runnable;

        private volatile boolean disposed; // Tracked solely for isDisposed().

        ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override public void run() {
            try {
                // A throwing task is reported to RxJavaPlugins.onError instead of propagating into
                // the Looper.
                runnable.run();
            } catch (Throwable e) {
                RxJavaPlugins.onError(e);
            }
        }

        @Override public void dispose() {
            // Removes the pending post if it has not run yet; a run already in progress continues.
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override public boolean isDisposed() {
            return disposed;
        }
    }
}
