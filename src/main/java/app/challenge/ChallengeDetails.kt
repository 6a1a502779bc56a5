/*
 * Response wrapper whose Challenge list sits under the JSON key "challenges".
 */
package app.challenge

import com.google.gson.annotations.SerializedName

data class ChallengeDetails(
    @SerializedName("challenges")
    val data: List<Challenge>,
)
