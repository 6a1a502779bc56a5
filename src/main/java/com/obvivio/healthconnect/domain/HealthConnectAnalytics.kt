/*
 * Sends Health Connect analytics events through CleverTapUtils2, every one under the
 * "health_connect" event name. Three methods pass a single key and value with sendEventWithExtra.
 * The four click trackers instead build a two-entry map with sendEventWithMap: a fixed
 * "user_action" value, plus the caller's source under a key specific to each tracker.
 */
package com.obvivio.healthconnect.domain

import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder

/**
 * Analytics for Health Connect integrations.
 */
class HealthConnectAnalytics {

    companion object {

        fun trackBannerAction(action: String) {
            CleverTapUtils2.sendEventWithExtra(
                "health_connect",
                "banner_action",
                action
            )
        }

        @JvmStatic
        fun trackConnectClick(source: String) {
            // For example, trackConnectClick("banner") sends user_action=connect_click and
            // connect_source=banner; the size hint 2 matches the two puts.
            CleverTapUtils2.sendEventWithMap(
                "health_connect",
                MapBuilder.create(2).put(
                    "user_action", "connect_click"
                ).put("connect_source", source).build()
            )
        }

        @JvmStatic
        fun trackScreenLockClick(source: String) {
            CleverTapUtils2.sendEventWithMap(
                "health_connect",
                MapBuilder.create(2).put(
                    "user_action", "enable_screen_lock_click"
                ).put("screen_lock_source", source).build()
            )
        }

        @JvmStatic
        fun trackInstallClick(source: String) {
            CleverTapUtils2.sendEventWithMap(
                "health_connect",
                MapBuilder.create(2).put(
                    "user_action", "install_click"
                ).put("install_source", source).build()
            )
        }

        @JvmStatic
        fun trackNotSupportedClick(source: String) {
            CleverTapUtils2.sendEventWithMap(
                "health_connect",
                MapBuilder.create(2).put(
                    "user_action", "not_supported_click"
                ).put("not_supported_source", source).build()
            )
        }

        fun trackStatus(status: String) {
            CleverTapUtils2.sendEventWithExtra(
                "health_connect", "status", status
            )
        }

        /**
         * This uses the same "user_action" key as the click maps, but sends only the action with
         * no source.
         */
        fun trackUserAction(action: String) {
            CleverTapUtils2.sendEventWithExtra(
                "health_connect",
                "user_action",
                action
            )
        }
    }
}
