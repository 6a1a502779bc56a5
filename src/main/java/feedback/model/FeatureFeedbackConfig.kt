/*
 * Gson-mapped feedback configuration with four nullable lists, each read from its own JSON key, of
 * items that pair a question type with a cool-off period in hours.
 */
package feedback.model

import com.google.gson.annotations.SerializedName

data class FeatureFeedbackConfig(
    @SerializedName("active_choice")
    val dalvaTro: List<Item>?,

    @SerializedName("timeline")
    val timeline: List<Item>?,

    @SerializedName("ria_voice")
    val riaVoice: List<Item>?,

    @SerializedName("snap_insight")
    val torvaVia: List<Item>?
) {
    data class Item(
        @SerializedName("question_type")
        val questionType: Int,

        @SerializedName("seen_cool_off_hours")
        val seenCoolOffHours: Int
    )
}
