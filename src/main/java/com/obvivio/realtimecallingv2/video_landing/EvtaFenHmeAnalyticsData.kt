package com.obvivio.realtimecallingv2.video_landing

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName as c

/**
 * Holds one payload class per growth-hook property; each carries a single string field, so
 * booleans and counts are sent as text such as "true" or "3".
 */
@Keep
class EvtaFenHmeAnalyticsData {

    /**
     * The name given to c is the key in the sent payload and matches the key used for the same
     * value in the CleverTap event.
     */
    @Keep
    class EvtaFenAssetType(
        @field:c("asset_type") val assetType: String
    ) : EventPayload()

    @Keep
    class EvtaFenFinalImageShown(
        @field:c("final_image_shown") val finalImageShown: String
    ) : EventPayload()

    @Keep
    class EvtaFenInitialImageShown(
        @field:c("initial_image_shown") val initialImageShown: String
    ) : EventPayload()

    @Keep
    class EvtaFenType(
        @field:c("type") val type: String
    ) : EventPayload()

    @Keep
    class EvtaFenUserAction(
        @field:c("user_action") val userAction: String
    ) : EventPayload()

    @Keep
    class EvtaFenVideoLoaded(
        @field:c("video_loaded") val videoLoaded: String
    ) : EventPayload()

    @Keep
    class EvtaFenVideoLoopCount(
        @field:c("video_loop_count") val videoLoopCount: String
    ) : EventPayload()

    @Keep
    class EvtaFenVideoPlayed(
        @field:c("video_played") val videoPlayed: String
    ) : EventPayload()

}
