package app.dashboard.model3

import com.google.gson.annotations.SerializedName as c

/**
 * The text fields are non-null in Kotlin, yet only trackers may be declared absent; list entries
 * in iconsUrl may also be null.
 */
data class OnboardingConfig2(
    @c("cta_text")
    val ctaText: String,
    @c("description")
    val description: String,
    @c("title")
    val title: String,
    @c("trackers")
    val trackers: Trackers?
) {

    data class Trackers(
        @c("icons_url")
        val iconsUrl: List<String?>?,
        @c("text")
        val text: String?
    )
}
