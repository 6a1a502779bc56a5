/*
 * Holds onboarding text and an optional trackers block, which Gson reads from the JSON keys named
 * in @SerializedName.
 */
package app.dashboard.model3

import com.google.gson.annotations.SerializedName

data class OnboardingConfig2(
    @SerializedName("cta_text")
    val ctaText: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("trackers")
    val trackers: Trackers?
) {

    /**
     * Pairs a caption with a list of icon URLs, where the list and each entry may be null.
     */
    data class Trackers(
        @SerializedName("icons_url")
        val iconsUrl: List<String?>?,
        @SerializedName("text")
        val text: String?
    )
}
