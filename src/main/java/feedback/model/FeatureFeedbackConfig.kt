package feedback.model

/**
 * Each list may be null when its key is absent from the JSON, so callers must handle null as well
 * as empty.
 */
data class FeatureFeedbackConfig(
    @ed.c("active_choice")
    val dalvaTro: List<Item>?,

    @ed.c("timeline")
    val timeline: List<Item>?,

    @ed.c("ria_voice")
    val riaVoice: List<Item>?,

    @ed.c("snap_insight")
    val torvaVia: List<Item>?
) {
    /**
     * Cool-off hours are a count of hours, so 24 means one day.
     */
    data class Item(
        @ed.c("question_type")
        val questionType: Int,

        @ed.c("seen_cool_off_hours")
        val seenCoolOffHours: Int
    )
}
