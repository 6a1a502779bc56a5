/*
 * Combines the optional profile picture with the optional coach info block.
 */
package app.welrinex

import com.google.gson.annotations.SerializedName

data class ProfilePicSection(
    @SerializedName("profile_pic") val profilePic: ProfilePic?,
    @SerializedName("coach_info") val coachInfo: CoachInfoData?
)
