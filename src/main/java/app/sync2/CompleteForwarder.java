/*
 * Calls onComplete on each DefaultApiObserver it is given; FoodLogSyncController runs it over its
 * listeners when a sync finishes.
 */
package app.sync2;

import com.obvivio.base.rx.DefaultApiObserver;

import java.util.function.Consumer;

public final class CompleteForwarder implements Consumer {
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }

    @Override
    public final void accept(Object obj) {
        ((DefaultApiObserver) obj).onComplete();
    }
}
