/*
 * Holds onboarding content parsed by Gson: a question mark screen and a first-scan flow, both
 * optional at the top level. The first-scan flow holds up to two quick learns, each with texts, an
 * icon URL and a list of Description items.
 */
package com.obvivio.cgm.data.model

import com.google.gson.annotations.SerializedName

data class CgmOnboardingConfig(
    @SerializedName("question_mark")
    var questionMark: QuestionMark? = null,
    @SerializedName("first_scan")
    var firstScan: FirstScan? = null
) {
    /**
     * An empty companion object gives the type a place to hang extension members.
     */
    companion object

    /**
     * These fields are non-null in Kotlin, but Gson fills them by reflection, so a key missing
     * from the JSON can still leave one null.
     */
    data class QuestionMark(
        @SerializedName("title")
        var title: String,
        @SerializedName("descriptions")
        var descriptions: List<String>,
        @SerializedName("title_icon_url")
        var titleIconUrl: String,
        @SerializedName("track_later_text")
        var trackLaterText: String,
        @SerializedName("track_tap_text")
        var trackTapText: String,
        @SerializedName("button_text")
        var buttonText: String,
    )

    /**
     * Either quick learn may be absent; both default to null.
     */
    data class FirstScan(
        @SerializedName("graph_quick_learn")
        val graphQuickLearn: CGMOBQuickLearn? = null,
        @SerializedName("score_quick_learn")
        val scoreQuickLearn: CGMOBQuickLearn? = null,
    )

    data class CGMOBQuickLearn(
        @SerializedName("button_text")
        var buttonText: String,
        @SerializedName("descriptions")
        var descriptions: List<Description>,
        @SerializedName("first_scan_text")
        var firstScanText: String,
        @SerializedName("first_scan_sub_text")
        var firstScanSubText: String,
        @SerializedName("title")
        var title: String,
        @SerializedName("title_icon_url")
        var titleIconUrl: String
    )

    /**
     * eventValue is the only nullable field of a description.
     */
    data class Description(
        @SerializedName("title")
        var title: String,
        @SerializedName("sub_text")
        var subText: String,
        @SerializedName("event_value")
        var eventValue: String?
    )
}
