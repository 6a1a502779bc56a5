package app.coach.models

import com.google.gson.annotations.SerializedName as c

data class CoachWelcomeMessage(
    @c("coach_image_url") val coachImgUrl: String? = null,
    @c("coach_qualification") val coachQualification: String? = null,
    @c("coach_message") val coachMessage: String? = null,
    @c("coach_name") val coachName: String? = null,
    @c("title") val title: String? = null
)
