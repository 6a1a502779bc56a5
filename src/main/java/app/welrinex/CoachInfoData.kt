/*
 * Holds a coach's name, designation and experience as nullable strings, plus an optional list of
 * social media entries.
 */
package app.welrinex

import com.google.gson.annotations.SerializedName

data class CoachInfoData(
    @SerializedName("name") val name: String?,
    @SerializedName("designation") val designation: String?,
    @SerializedName("experience") val experience: String?,
    @SerializedName("social_media") val socialMedia: List<SocialMedia>?
)
