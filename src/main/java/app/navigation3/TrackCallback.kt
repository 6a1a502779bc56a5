package app.navigation3

/**
 * Callback with optional error and completion hooks; both do nothing by default.
 */
abstract class TrackCallback {
    /**
     * Subclasses override only the hooks they need.
     */
    open fun onError(e: Throwable) {}
    open fun onComplete() {}
}
