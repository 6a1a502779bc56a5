/*
 * Gson model for CGM onboarding content: a question-mark help section and a first-scan section
 * holding optional quick-learn screens for the graph and the score. Each screen is a QuickLearn
 * with a list of Description rows. The two top-level sections default to null, so a payload
 * missing either key still parses. Gson fills fields by reflection and does not enforce Kotlin
 * nullability, so non-null String or List fields can still end up null if the JSON lacks them.
 */
package app.glucose.data

import com.google.gson.annotations.SerializedName

data class CgmOnboardingConfig(
    @SerializedName("question_mark")
    private val questionMark: QuestionMark? = null,
    @SerializedName("first_scan")
    val firstScan: FirstScan? = null,
) {
    data class QuestionMark(
        @SerializedName("title")
        val title: String,
        @SerializedName("descriptions")
        val descriptions: List<String>,
        @SerializedName("title_icon_url")
        val titleIconUrl: String,
        @SerializedName("track_later_text")
        val trackLaterText: String,
        @SerializedName("track_tap_text")
        val trackTapText: String,
        @SerializedName("button_text")
        private val buttonText: String,
    )

    data class FirstScan(
        @SerializedName("graph_quick_learn")
        val graphQuickLearn: QuickLearn? = null,
        @SerializedName("score_quick_learn")
        val scoreQuickLearn: QuickLearn? = null,
    )

    data class QuickLearn(
        @SerializedName("button_text")
        private val buttonText: String,
        @SerializedName("descriptions")
        val descriptions: List<Description>,
        @SerializedName("first_scan_text")
        val firstScanText: String,
        @SerializedName("first_scan_sub_text")
        val firstScanSubText: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("title_icon_url")
        val titleIconUrl: String,
    ) {
        /**
         * Logs under the label CGMOBQuickLearn instead of the generated class name, and includes
         * the private buttonText in declaration order.
         */
        override fun toString(): String {
            return "CGMOBQuickLearn(buttonText=$buttonText, descriptions=$descriptions, firstScanText=$firstScanText, firstScanSubText=$firstScanSubText, title=$title, titleIconUrl=$titleIconUrl)"
        }
    }

    /**
     * subText is a var, so it can be rewritten after parsing; eventValue may be null.
     */
    data class Description(
        @SerializedName("title")
        val title: String,
        @SerializedName("sub_text")
        var subText: String,
        @SerializedName("event_value")
        val eventValue: String?,
    )

    companion object
}
