package com.obvivio.cgm.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c
import kotlinx.parcelize.Parcelize

@Parcelize
data class BloodGlucoseState(
    @c("data")
    val data: CGMStateData?,
    @c("state")
    val state: String?,
) : Parcelable {

    /**
     * The empty companion lets extension functions be declared as BloodGlucoseState.name().
     */
    companion object

    @Parcelize
    data class CGMStateData(
        @c("cta_analytics_value")
        val ctaActionValue: String?,
        @c("logistics_info")
        val logisticsInfo: LogisticsInfo?,
        @c("section_title")
        val sectionTitle: String?,
        @c("show_card_in_bottom")
        val showCardInBottom: Boolean?,
        @c("cta_action_icon_url")
        val sensorIconUrl: String?,
        @c("cta_action_text")
        val ctaActionText: String?,
        @c("cta_action_url")
        val ctaActionUrl: String?,
        @c("cta_text")
        val ctaText: String?,
        @c("extra_card_info")
        val extraCardInfo: ExtraCardInfo?,
        @c("status_action_icon_url")
        val statusActionIconUrl: String?,
        @c("status_deeplink_url")
        val statusDeeplinkUrl: String?,
        @c("status_icon_url")
        val statusIconUrl: String?,
        @c("status_subtitle")
        val statusSubtitle: String?,
        @c("status_title")
        val statusTitle: String?,
        @c("show_predicted_graph")
        val showPredictedGraph: Boolean?,
        @c("disclaimer_texts")
        val disclaimers: List<CgmDisclaimer>?,
        @c("help_guide_text")
        val helpGuideText: String?,
        @c("help_guide_icon_url")
        val helpGuideIconUrl: String?,
        @c("help_guide_deeplink")
        val helpGuideDeeplink: String?,
        @c("maybe_expired")
        val maybeExpired: Boolean?
    ) : Parcelable {

        /**
         * A missing showCardInBottom counts as false, so callers get a plain Boolean without a
         * null check.
         */
        val isCardInBottom: Boolean
            get() = showCardInBottom ?: false

        @Parcelize
        data class ExtraCardInfo(
            @c("message")
            val message: String?,
            @c("deeplink")
            val deeplink: String?,
            @c("cta_analytics_value")
            val ctaAnalyticsValue: String?
        ) : Parcelable

        /**
         * iconUrl is non-nullable here while the sibling fields are nullable, so readers use it
         * without a null check.
         */
        @Parcelize
        data class LogisticsInfo(
            @c("icon_url")
            val iconUrl: String,
            @c("cta_text")
            val ctaText: String?,
            @c("cta_url")
            val ctaUrl: String?,
            @c("analytics_info")
            val analyticsInfo: AnalyticsInfo?
        ) : Parcelable

        @Parcelize
        data class AnalyticsInfo(
            @c("event_name")
            val eventName: String,
            @c("event_map")
            val eventMap: UserAction?
        ) : Parcelable


        /**
         * UserAction is a plain class, not a data class, so equals compares identity. Two
         * AnalyticsInfo values with equal-looking eventMap contents are therefore unequal unless
         * they share the same instance.
         */
        @Parcelize
        class UserAction(
            @c("user_action")
            val userAction: String?
        ) : Parcelable


    }

}
