package app.deeplink2

import com.google.gson.annotations.SerializedName as c

class DeepLinkResponse {

    /**
     * Reads the JSON field named deeplink; stays null when the response omits it.
     */
    @c("deeplink")
    val deepLink: String? = null

}
