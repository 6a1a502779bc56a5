// Part of the Dornetia stand-in (see Dornetia.kt).
package com.dornetia.sdk.paywall.view.delegate

import com.dornetia.sdk.paywall.presentation.internal.state.PaywallResult
import com.dornetia.sdk.paywall.view.PaywallView

interface PaywallViewCallback {
    fun onFinished(paywall: PaywallView, result: PaywallResult, shouldDismiss: Boolean)
}
