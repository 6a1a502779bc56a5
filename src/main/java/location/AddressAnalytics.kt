/*
 * Sends analytics events through CleverTapUtils, each with a category, an event key and the
 * caller's value. The two cgm events are sent only while the bloodGlucosePassiveTracking feature
 * flag is on, and the three address_collection events are sent without any check.
 */
package location

import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils

object AddressAnalytics {

    fun sendScreenView(value: String) {
        // When the flag is off, the event is dropped and nothing is reported to the caller.
        if (FeatureFlagPreferences.getInstance().bloodGlucosePassiveTracking) {
            CleverTapUtils.sendEventWithExtra("cgm", "screen_view", value)
        }
    }

    fun sendUserAction(value: String) {
        if (FeatureFlagPreferences.getInstance().bloodGlucosePassiveTracking) {
            CleverTapUtils.sendEventWithExtra("cgm", "user_action", value)
        }
    }

    fun sendAddressScreen(screenName: String) {
        CleverTapUtils.sendEventWithExtra(
            "address_collection",
            "screen_name",
            screenName
        )
    }

    fun sendAddressSource(source: String) {
        CleverTapUtils.sendEventWithExtra(
            "address_collection",
            "source",
            source
        )
    }

    fun sendAddressAction(action: String) {
        CleverTapUtils.sendEventWithExtra(
            "address_collection",
            "user_action",
            action
        )
    }
}
