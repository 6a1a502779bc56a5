// Part of the Dornetia stand-in (see Dornetia.kt).
package com.dornetia.sdk.models.entitlements

sealed class SubscriptionStatus {
    object Unknown : SubscriptionStatus()
    object Inactive : SubscriptionStatus()
    data class Active(val entitlements: Set<String>) : SubscriptionStatus()
}
