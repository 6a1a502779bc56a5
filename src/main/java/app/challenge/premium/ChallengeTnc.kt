package app.challenge.premium

import com.google.gson.annotations.SerializedName as c

/**
 * Terms link shown with its display text; both may be null.
 */
class ChallengeTnc {

    @c("display_text")
    val displayText: String? = null

    @c("url")
    val url: String? = null
}
