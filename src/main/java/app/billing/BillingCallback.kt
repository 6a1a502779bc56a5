package app.billing

/**
 * Implemented by whoever needs a BillingManager once billing can be used.
 */
internal interface BillingCallback {
    fun onBillingReady(billingManager: BillingManager)
}
