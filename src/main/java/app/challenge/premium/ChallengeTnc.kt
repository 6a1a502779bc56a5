/*
 * Gson model for terms-and-conditions text and the URL it points to.
 */
package app.challenge.premium

import com.google.gson.annotations.SerializedName

class ChallengeTnc {

    @SerializedName("display_text")
    val displayText: String? = null

    @SerializedName("url")
    val url: String? = null
}
