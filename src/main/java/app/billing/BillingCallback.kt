/*
 * Declares one callback method that hands a BillingManager to its implementer.
 */
package app.billing

interface BillingCallback {
    fun onBillingReady(billingManager: BillingManager)
}
