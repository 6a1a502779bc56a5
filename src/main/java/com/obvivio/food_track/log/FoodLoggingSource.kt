/*
 * Names the sources a food log can come from and maps an integer back to one of them by position.
 */
package com.obvivio.food_track.log

import com.obvivio.base.AppLogger as ExceptionLogger

enum class FoodLoggingSource {
    SEARCH,
    IFL,
    VOICE,
    PHOTO,
    HEALTHY_SUGGESTION,
    DIET_PLAN,
    YESTERDAY_MEAL,
    ONBOARDING,
    SMART_REMINDER,
    AD,
    ASSISTANT,
    MEAL_PREDICTION,
    SNAP,
    CUSTOM_MEAL,
    APP_ACTIONS,
    DASHBOARD_SUGGESTION,
    MEAL_SUGGESTIONS,
    AUTO_SNAP,
    MANUAL_SNAP,
    RIA_V2,
    BARCODE,
    AI_DIET_PLAN;

    companion object {

        const val AUTO_SNAP_SOURCE = "J"

        @JvmStatic
        fun fromIntOrNull(sourceInt: Int): FoodLoggingSource? {
            return try {
                // The index follows declaration order: 0 gives SEARCH and 21 gives AI_DIET_PLAN,
                // while 22 or -1 throws, is logged and returns null, so reordering the entries
                // changes what every stored number means.
                entries[sourceInt]
            } catch (e: Exception) {
                ExceptionLogger.logStackTrace(e)
                null
            }
        }

        @JvmStatic
        fun isValidIndex(sourceInt: Int): Boolean = sourceInt in entries.indices
    }
}
