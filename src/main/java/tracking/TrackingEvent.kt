package tracking

import android.content.Context
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchEvent
import io.branch.referral.util.CurrencyType

/**
 * One Branch event being built: custom data, revenue, currency and content items are added to it,
 * then [log] sends it.
 */
class TrackingEvent private constructor(private val event: BranchEvent) {

    constructor(eventName: String) : this(BranchEvent(eventName))

    constructor(standardEvent: BRANCH_STANDARD_EVENT) : this(BranchEvent(standardEvent))

    fun addCustomData(key: String, value: String): TrackingEvent {
        event.addCustomDataProperty(key, value)
        return this
    }

    fun setRevenue(amount: Int): TrackingEvent {
        event.setRevenue(amount.toDouble())
        return this
    }

    fun setCurrency(currency: CurrencyType): TrackingEvent {
        event.setCurrency(currency)
        return this
    }

    fun addContentItem(item: BranchUniversalObject): TrackingEvent {
        event.addContentItems(item)
        return this
    }

    fun log(context: Context) {
        event.logEvent(context)
    }
}
