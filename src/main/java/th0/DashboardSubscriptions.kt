package th0

import io.reactivex.disposables.CompositeDisposable

/**
 * The dashboard's standing subscriptions, registered into the screen's bag when it opens so they
 * end with it. The tree names no stream for it to hold, so registering adds nothing to the bag.
 */
class DashboardSubscriptions {

    fun register(disposables: CompositeDisposable) {
        // No dashboard-wide stream stands in the tree; the bag is left as it is.
    }
}
