package com.obvivio.new_gen.dashboard.first_time_video_intro

/** The intro video and its texts, as the view model builds them from the server's answer; [endCta] replaces [cta] once the video has played to its end. */
data class VerticalVideoIntroData(
    val videoUrl: String,
    val title: String,
    val subText: String,
    val cta: Cta,
    val endCta: Cta?,
) {
    data class Cta(
        val text: String,
        val deeplink: String,
    )
}
