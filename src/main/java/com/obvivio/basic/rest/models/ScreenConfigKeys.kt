/*
 * Gson model holding a set of screen names, plus constant names for the Google Fit and Health
 * Connect passive tracking screens.
 */
package com.obvivio.basic.rest.models

import com.google.gson.annotations.SerializedName

class ScreenConfigKeys(@SerializedName("screen_names") val screenNames: Set<String>) {
    companion object {
        const val KEY_PASSIVE_TRACKING_GOOGLE_FIT = "passive_tracking_google_fit"
        const val KEY_PASSIVE_TRACKING_HEALTH_CONNECT = "passive_tracking_health_connect"
    }
}
