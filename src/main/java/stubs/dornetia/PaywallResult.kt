// Part of the Dornetia stand-in (see Dornetia.kt).
package com.dornetia.sdk.paywall.presentation.internal.state

sealed class PaywallResult {
    class Declined : PaywallResult()
    data class Purchased(val productId: String) : PaywallResult()
    class Restored : PaywallResult()
}
