/*
 * Holds the HME payload classes that EvtaFenAnalytics passes to BaseHmeAnalyticsHelper, with the
 * outer class serving only as a namespace. Each payload extends EventPayload and carries one
 * String field. Its SerializedName sets the JSON key, which matches the CleverTap extra key used
 * for the same event.
 */
package com.obvivio.realtimecallingv2.video_landing

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming these classes, which would break their
 * serialization.
 */
@Keep
class EvtaFenHmeAnalyticsData {

    @Keep
    class EvtaFenAssetType(
        @field:SerializedName("asset_type") val assetType: String
    ) : EventPayload()

    @Keep
    class EvtaFenFinalImageShown(
        @field:SerializedName("final_image_shown") val finalImageShown: String
    ) : EventPayload()

    @Keep
    class EvtaFenInitialImageShown(
        @field:SerializedName("initial_image_shown") val initialImageShown: String
    ) : EventPayload()

    @Keep
    class EvtaFenType(
        @field:SerializedName("type") val type: String
    ) : EventPayload()

    @Keep
    class EvtaFenUserAction(
        @field:SerializedName("user_action") val userAction: String
    ) : EventPayload()

    @Keep
    class EvtaFenVideoLoaded(
        @field:SerializedName("video_loaded") val videoLoaded: String
    ) : EventPayload()

    @Keep
    class EvtaFenVideoLoopCount(
        @field:SerializedName("video_loop_count") val videoLoopCount: String
    ) : EventPayload()

    @Keep
    class EvtaFenVideoPlayed(
        @field:SerializedName("video_played") val videoPlayed: String
    ) : EventPayload()

}
