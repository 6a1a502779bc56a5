package com.obvivio.basic.intercom

import com.obvivio.basic.shopify.domain.model.Checkout2
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes

/** The shop's Intercom reports: its events (through IntercomUtils) and the user attributes it sets. */
object IntercomHelper {

    @JvmStatic
    fun logEvent(eventName: String) {
        IntercomUtils.logEventName(eventName)
    }

    @JvmStatic
    fun logEvent(eventName: String, attributes: HashMap<String, String>?) {
        IntercomUtils.logEventWithMap(eventName, attributes)
    }

    /** "Checkout Success" or "Failed Checkout", with the checkout's total. */
    @JvmStatic
    fun trackCheckoutStatus(checkout: Checkout2?, success: Boolean) {
        logEvent(if (success) "Checkout Success" else "Failed Checkout", checkoutAttributes(checkout))
    }

    /** "Order Placed" or "Order Failed", with the checkout's total. */
    @JvmStatic
    fun trackOrderStatus(checkout: Checkout2?, success: Boolean) {
        logEvent(if (success) "Order Placed" else "Order Failed", checkoutAttributes(checkout))
    }

    /** Sets the user attribute "[group]_[key]" to [value]. */
    @JvmStatic
    fun sendAttribute(group: String, key: String, value: String?) {
        if (IntercomUtils.isIntercomDisabled()) return
        try {
            val attributes = UserAttributes.Builder().withCustomAttributes(mapOf("${group}_$key" to value)).build()
            IntercomUtils.updateIntercomUser(Intercom.client(), attributes)
        } catch (e: IllegalStateException) {
            // Intercom is not set up: nothing to send to.
        }
    }

    private fun checkoutAttributes(checkout: Checkout2?): HashMap<String, String> {
        val attributes = HashMap<String, String>(1)
        if (checkout != null) attributes["value"] = checkout.totalPrice.toPlainString()
        return attributes
    }
}
