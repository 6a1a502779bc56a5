package com.obvivio.base.helpers

/**
 * Both callbacks default to no-ops, so subclasses override only what they need.
 */
abstract class Task {
    /**
     * Override this if you want to get notified when the task complete successfully
     */
    open fun onComplete() {}

    /**
     * Override this if you want to get notified when the task fails
     */
    open fun onError(e: Throwable?) {}
}
