/*
 * Gson model holding two nullable screen sections, one for each passive-tracking source, each read
 * from its own JSON key.
 */
package com.obvivio.basic.rest.models

import com.google.gson.annotations.SerializedName

data class ScreenContentResponse(
    @SerializedName("passive_tracking_google_fit")
    val passiveTrackingGoogleFit: ScreenContent<PassiveTrackingScreen>?,
    @SerializedName("passive_tracking_health_connect")
    val passiveTrackingHealthConnect: ScreenContent<PassiveTrackingScreen>?
) {
    /**
     * Generic wrapper whose uiInfo stays null when "ui_info" is absent.
     */
    data class ScreenContent<T>(
        @SerializedName("ui_info")
        val uiInfo: T?
    )
}
