/*
 * Gson model for a call-to-action's display text and link, each null when absent.
 */
package app.challenge.premium

import com.google.gson.annotations.SerializedName

class ChallengeCta {

    @SerializedName("display_text")
    val displayText: String? = null

    @SerializedName("link")
    val link: String? = null
}
