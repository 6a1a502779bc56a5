/*
 * Carries one Throwable and, for each DefaultApiObserver passed to accept, hands it to
 * FoodLogSyncController.deliverError, which calls onError; an argument of another type fails the
 * cast.
 */
package app.sync2;

import com.obvivio.base.rx.DefaultApiObserver;

import java.util.function.Consumer;

public final class ErrorForwarder implements Consumer {
    public final Throwable throwable;

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }

    @Override
    public final void accept(Object obj) {
        FoodLogSyncController.deliverError(this.throwable, (DefaultApiObserver) obj);
    }

    public ErrorForwarder(Throwable throwable) {
        this.throwable = throwable;
    }
}
