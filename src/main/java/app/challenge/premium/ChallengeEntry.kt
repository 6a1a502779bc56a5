package app.challenge.premium

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable, so callers must treat absence as unknown.
 */
class ChallengeEntry {

    @c("title")
    val title: String? = null

    @c("subtitle")
    val subtitle: String? = null

    @c("status")
    val status: String? = null

    @c("media_url")
    val mediaUrl: String? = null

    @c("media_type")
    val mediaType: String? = null

    @c("is_active")
    val active: Boolean? = null
}
