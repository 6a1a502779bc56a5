/*
 * Wraps an optional callback as a Runnable and swallows any exception it throws.
 */
package com.obvivio.onboarding_growth_flow

class DelayedInvokeRunnable(
    private val callback: (() -> Unit)?,
) : Runnable {
    override fun run() {
        try {
            callback?.invoke()
        } catch (_: Exception) {
        }
    }
}
