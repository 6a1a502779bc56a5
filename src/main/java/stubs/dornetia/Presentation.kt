// Part of the Dornetia stand-in (see Dornetia.kt): registering a placement. No paywall server is
// here, so no paywall is ever presented: the handler hears an error and the feature block is not run.
package com.dornetia.sdk.paywall.presentation

import com.dornetia.sdk.Dornetia
import com.dornetia.sdk.paywall.presentation.internal.state.PaywallResult

data class PaywallInfo(val name: String, val identifier: String = name)

/** Why a placement showed no paywall. */
data class PaywallSkippedReason(val cause: String)

class PaywallPresentationHandler {
    internal var presentListener: ((PaywallInfo) -> Unit)? = null
    internal var dismissListener: ((PaywallInfo, PaywallResult) -> Unit)? = null
    internal var skipListener: ((PaywallSkippedReason) -> Unit)? = null
    internal var errorListener: ((Throwable) -> Unit)? = null

    fun onPresent(listener: (PaywallInfo) -> Unit) {
        presentListener = listener
    }

    fun onDismiss(listener: (PaywallInfo, PaywallResult) -> Unit) {
        dismissListener = listener
    }

    fun onSkip(listener: (PaywallSkippedReason) -> Unit) {
        skipListener = listener
    }

    fun onError(listener: (Throwable) -> Unit) {
        errorListener = listener
    }
}

fun Dornetia.register(
    placement: String,
    params: Map<String, Any>? = null,
    handler: PaywallPresentationHandler? = null,
    feature: (() -> Unit)? = null,
) {
    handler?.errorListener?.invoke(IllegalStateException("No paywall server for placement $placement"))
}
