/*
 * Gson model for a challenge's descriptive text fields and its list of ChallengeEntry items.
 */
package app.challenge.premium

import com.google.gson.annotations.SerializedName

class ChallengeDetails {

    @SerializedName("challenge_title")
    val challengeTitle: String? = null

    @SerializedName("challenge_subtitle")
    val challengeSubtitle: String? = null

    @SerializedName("challenge_description")
    val challengeDescription: String? = null

    @SerializedName("challenge_type")
    val challengeType: String? = null

    @SerializedName("challenge_meta")
    val challengeMeta: String? = null

    /**
     * Starts as an empty list, which stays in place when the JSON has no entry_data key.
     */
    @SerializedName("entry_data")
    val entryData: List<ChallengeEntry>? = emptyList()
}
