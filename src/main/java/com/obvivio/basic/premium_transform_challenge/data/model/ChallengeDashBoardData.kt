/*
 * Holds the challenge dashboard response as Gson reads it from JSON: text fields describing the
 * challenge plus a list of Entry rows. Each text field stays null when its key is missing.
 */
package com.obvivio.basic.premium_transform_challenge.data.model

import com.google.gson.annotations.SerializedName

class ChallengeDashBoardData {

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
     * Starts as an empty list, and that list is kept when the response has no entry_data key.
     */
    @SerializedName("entry_data")
    val entryData: List<Entry> = emptyList()

}
