// Part of the Dornetia stand-in (see Dornetia.kt): the app's delegate, events and purchase results.
package com.dornetia.sdk.delegate

import com.dornetia.sdk.analytics.dornetia.DornetiaEventInfo

interface DornetiaDelegate {
    fun handleDornetiaEvent(eventInfo: DornetiaEventInfo) {}
}

sealed class PurchaseResult {
    class Cancelled : PurchaseResult()
    class Purchased : PurchaseResult()
    class Pending : PurchaseResult()
    data class Failed(val errorMessage: String) : PurchaseResult()
}

sealed class RestorationResult {
    class Restored : RestorationResult()
    class Failed(val error: Throwable?) : RestorationResult()
}
