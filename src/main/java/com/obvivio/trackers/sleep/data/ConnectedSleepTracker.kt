/*
 * Ties each connected sleep source to a type string, a name string resource and a logo drawable,
 * and looks a source up from a type string.
 */
package com.obvivio.trackers.sleep.data

import android.content.Context
import com.obvivio.basic.R
import resources.DrawableR
import resources.StringR

enum class ConnectedSleepTracker(
    private val type: String,
    private val trackerNameResId: Int,
    private val trackerDrawableResId: Int
) {

    FITBIT(
        "fitbit",
        StringR.fitbit,
        DrawableR.drawable_daily_connected_fitbit_logo
    ),
    GOOGLE_FIT(
        "google_fit",
        StringR.google_fit,
        DrawableR.drawable_daily_connected_google_fit_logo
    ),
    APPLE_HEALTH(
        "ios_health_app",
        StringR.apple_health,
        DrawableR.drawable_daily_connected_apple_health_logo
    ),
    /**
     * Its resources come from R, unlike the other entries, which use StringR and DrawableR.
     */
    HEALTH_CONNECT(
        "health_connect",
        R.string.health_connect,
        R.drawable.drawable_health_connect_logo
    );

    fun getType(): String {
        return type
    }

    fun getTrackerNameResId(): Int {
        return trackerNameResId
    }

    /**
     * Needs a Context to turn the stored resource id into text.
     */
    fun getTrackerName(context: Context): String {
        return context.getString(trackerNameResId)
    }

    fun getTrackerDrawableResId(): Int {
        return trackerDrawableResId
    }

    companion object {
        @JvmStatic
        fun fromType(type: String?): ConnectedSleepTracker? {
            // Matching ignores case, so "FITBIT" finds FITBIT; a null or unknown type gives null.
            return ConnectedSleepTracker.entries.firstOrNull { it.type.equals(type, ignoreCase = true) }
        }
    }
}
