/*
 * Gson model for one challenge entry: its text, status, media link and media type, and an active
 * flag.
 */
package app.challenge.premium

import com.google.gson.annotations.SerializedName

class ChallengeEntry {

    @SerializedName("title")
    val title: String? = null

    @SerializedName("subtitle")
    val subtitle: String? = null

    @SerializedName("status")
    val status: String? = null

    @SerializedName("media_url")
    val mediaUrl: String? = null

    @SerializedName("media_type")
    val mediaType: String? = null

    /**
     * Nullable, so a missing is_active reads as null rather than false.
     */
    @SerializedName("is_active")
    val active: Boolean? = null
}
