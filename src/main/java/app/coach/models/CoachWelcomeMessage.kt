/*
 * Gson fills this coach welcome content from JSON; coachImgUrl reads the coach_image_url key, and
 * every field stays null when absent.
 */
package app.coach.models

import com.google.gson.annotations.SerializedName

data class CoachWelcomeMessage(
    @SerializedName("coach_image_url") val coachImgUrl: String? = null,
    @SerializedName("coach_qualification") val coachQualification: String? = null,
    @SerializedName("coach_message") val coachMessage: String? = null,
    @SerializedName("coach_name") val coachName: String? = null,
    @SerializedName("title") val title: String? = null
)
