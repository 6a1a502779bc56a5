/*
 * Carries one result list and, for each DefaultApiObserver passed to accept, hands it to
 * FoodLogSyncController.deliverList, which calls onNext with that same list.
 */
package app.sync2;

import com.obvivio.base.rx.DefaultApiObserver;

import java.util.List;
import java.util.function.Consumer;

public final class ListForwarder implements Consumer {
    public final List list;

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }

    @Override
    public final void accept(Object obj) {
        FoodLogSyncController.deliverList(this.list, (DefaultApiObserver) obj);
    }

    public ListForwarder(List list) {
        this.list = list;
    }
}
