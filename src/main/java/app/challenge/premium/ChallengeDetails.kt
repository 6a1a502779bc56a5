package app.challenge.premium

import com.google.gson.annotations.SerializedName as c

/**
 * Fields are null when missing, except entryData, which starts empty.
 */
class ChallengeDetails {

    @c("challenge_title")
    val challengeTitle: String? = null

    @c("challenge_subtitle")
    val challengeSubtitle: String? = null

    @c("challenge_description")
    val challengeDescription: String? = null

    @c("challenge_type")
    val challengeType: String? = null

    @c("challenge_meta")
    val challengeMeta: String? = null

    /**
     * An explicit null in the JSON can still overwrite this empty default.
     */
    @c("entry_data")
    val entryData: List<ChallengeEntry>? = emptyList()
}
