/*
 * Gson maps the banner response body onto this class; every field is nullable and defaults to
 * null, so a key missing from the JSON stays null.
 */
package challenge.api

import com.google.gson.annotations.SerializedName

/**
 * Include the necessary data for the challenge
 */
class ChallengeInfo {

    @SerializedName("challenge_id") private val challengeId: Long? = null
    /**
     * Nested task object, mapped through TaskInfo.
     */
    @SerializedName("task") val task: TaskInfo? = null

    @SerializedName("subtitle")
    val subtitle: String? = null

    @SerializedName("title")
    val title: String? = null

    /**
     * Start and end times stay as raw JSON strings and are not parsed here.
     */
    @SerializedName("starts_at")
    val startsAt: String? = null

    @SerializedName("ends_at")
    val endsAt: String? = null

    @SerializedName("image")
    val image: String? = null

    @SerializedName("instruction_link")
    val instructionLink: String? = null
}
