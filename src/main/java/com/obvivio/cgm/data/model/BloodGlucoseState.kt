/*
 * Holds a blood glucose card state that Gson fills from JSON through the SerializedName keys, and
 * that Parcelize makes Parcelable so Android components can pass it around. BloodGlucoseState
 * wraps a state string and a CGMStateData, which nests extra card info, logistics info with its
 * analytics info, and a list of disclaimers. Most fields are nullable, so callers must handle
 * absent keys.
 */
package com.obvivio.cgm.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class BloodGlucoseState(
    @SerializedName("data")
    val data: CGMStateData?,
    @SerializedName("state")
    val state: String?,
) : Parcelable {

    /**
     * An empty companion object gives companion-level extension functions a receiver.
     */
    companion object

    /**
     * Several property names differ from their JSON keys (ctaActionValue reads
     * cta_analytics_value, sensorIconUrl reads cta_action_icon_url), so the SerializedName value,
     * not the property name, decides which key is read.
     */
    @Parcelize
    data class CGMStateData(
        @SerializedName("cta_analytics_value")
        val ctaActionValue: String?,
        @SerializedName("logistics_info")
        val logisticsInfo: LogisticsInfo?,
        @SerializedName("section_title")
        val sectionTitle: String?,
        @SerializedName("show_card_in_bottom")
        val showCardInBottom: Boolean?,
        @SerializedName("cta_action_icon_url")
        val sensorIconUrl: String?,
        @SerializedName("cta_action_text")
        val ctaActionText: String?,
        @SerializedName("cta_action_url")
        val ctaActionUrl: String?,
        @SerializedName("cta_text")
        val ctaText: String?,
        @SerializedName("extra_card_info")
        val extraCardInfo: ExtraCardInfo?,
        @SerializedName("status_action_icon_url")
        val statusActionIconUrl: String?,
        @SerializedName("status_deeplink_url")
        val statusDeeplinkUrl: String?,
        @SerializedName("status_icon_url")
        val statusIconUrl: String?,
        @SerializedName("status_subtitle")
        val statusSubtitle: String?,
        @SerializedName("status_title")
        val statusTitle: String?,
        @SerializedName("show_predicted_graph")
        val showPredictedGraph: Boolean?,
        @SerializedName("disclaimer_texts")
        val disclaimers: List<CgmDisclaimer>?,
        @SerializedName("help_guide_text")
        val helpGuideText: String?,
        @SerializedName("help_guide_icon_url")
        val helpGuideIconUrl: String?,
        @SerializedName("help_guide_deeplink")
        val helpGuideDeeplink: String?,
        @SerializedName("maybe_expired")
        val maybeExpired: Boolean?
    ) : Parcelable {

        // Turns a missing or null show_card_in_bottom into false, so JSON without that key gives
        // false instead of null.
        val isCardInBottom: Boolean
            get() = showCardInBottom ?: false

        @Parcelize
        data class ExtraCardInfo(
            @SerializedName("message")
            val message: String?,
            @SerializedName("deeplink")
            val deeplink: String?,
            @SerializedName("cta_analytics_value")
            val ctaAnalyticsValue: String?
        ) : Parcelable

        // iconUrl is declared non-null, unlike the other fields here.
        @Parcelize
        data class LogisticsInfo(
            @SerializedName("icon_url")
            val iconUrl: String,
            @SerializedName("cta_text")
            val ctaText: String?,
            @SerializedName("cta_url")
            val ctaUrl: String?,
            @SerializedName("analytics_info")
            val analyticsInfo: AnalyticsInfo?
        ) : Parcelable

        @Parcelize
        data class AnalyticsInfo(
            @SerializedName("event_name")
            val eventName: String,
            @SerializedName("event_map")
            val eventMap: UserAction?
        ) : Parcelable


        // UserAction is a plain class, not a data class, so equality is by identity: two otherwise
        // equal AnalyticsInfo values holding separate UserAction instances compare unequal.
        @Parcelize
        class UserAction(
            @SerializedName("user_action")
            val userAction: String?
        ) : Parcelable


    }

}
