// Stand-in for the Dornetia paywall SDK (com.dornetia.sdk), which no registry here serves. Only the
// members the app calls, written from its callers. There is no paywall server behind it: configure
// keeps the settings and the app's purchase controller, identify and setUserAttributes keep the user,
// the subscription status stays what the app sets (Unknown at first, never active by itself), and
// registering a placement presents no paywall: the handler's onError is called, so the callers'
// fallbacks run.
package com.dornetia.sdk

import android.content.Context
import com.dornetia.sdk.config.options.DornetiaOptions
import com.dornetia.sdk.delegate.DornetiaDelegate
import com.dornetia.sdk.delegate.subscription_controller.PurchaseController
import com.dornetia.sdk.models.entitlements.SubscriptionStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class Dornetia private constructor(
    val context: Context,
    val apiKey: String,
    val purchaseController: PurchaseController?,
    val options: DornetiaOptions,
) {
    var delegate: DornetiaDelegate? = null

    internal var userId: String? = null
    internal val userAttributes = LinkedHashMap<String, Any?>()

    private val status = MutableStateFlow<SubscriptionStatus>(SubscriptionStatus.Unknown)
    val subscriptionStatus: StateFlow<SubscriptionStatus> get() = status

    fun setSubscriptionStatus(status: SubscriptionStatus) {
        this.status.value = status
    }

    /** Forgets the identified user and its attributes. */
    fun reset() {
        userId = null
        userAttributes.clear()
    }

    companion object {
        private var shared: Dornetia? = null

        val initialized: Boolean get() = shared != null

        val instance: Dornetia
            get() = shared ?: throw IllegalStateException("Dornetia has not been configured")

        fun configure(
            applicationContext: Context,
            apiKey: String,
            purchaseController: PurchaseController? = null,
            options: DornetiaOptions = DornetiaOptions(),
        ) {
            if (shared == null) {
                shared = Dornetia(applicationContext, apiKey, purchaseController, options)
            }
        }
    }
}
