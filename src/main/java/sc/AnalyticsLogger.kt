package sc

import com.obvivio.base.utils.CleverTapUtils2

/** Sends the cruiser spotlight card's view and click events with the card type and milestone. */
object AnalyticsLogger {

    @JvmStatic
    fun sendSpotlightEvent(event: String, milestoneNumber: String, spotlightType: String) {
        CleverTapUtils2.sendEventWithMap(
            event,
            mapOf("milestone_number" to milestoneNumber, "spotlight_type" to spotlightType)
        )
    }
}
