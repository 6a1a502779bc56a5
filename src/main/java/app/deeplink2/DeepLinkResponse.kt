package app.deeplink2

import ed.c

class DeepLinkResponse {

    /**
     * Reads the JSON field named deeplink; stays null when the response omits it.
     */
    @c("deeplink")
    val deepLink: String? = null

}
