// Part of the Dornetia stand-in (see Dornetia.kt).
package com.dornetia.sdk.analytics.dornetia

import com.dornetia.sdk.paywall.presentation.PaywallInfo

sealed class DornetiaEvent {
    data class PaywallOpen(val paywallInfo: PaywallInfo) : DornetiaEvent()
    data class PaywallClose(val paywallInfo: PaywallInfo) : DornetiaEvent()
    data class CustomPlacement(val placementName: String, val paywallInfo: PaywallInfo) : DornetiaEvent()
}

data class DornetiaEventInfo(val event: DornetiaEvent, val params: Map<String, Any> = emptyMap())
