package app.challenge.premium

import com.google.gson.annotations.SerializedName as c

/**
 * Gson-style model; both fields stay null when absent from the JSON.
 */
class ChallengeCta {

    @c("display_text")
    val displayText: String? = null

    @c("link")
    val link: String? = null
}
