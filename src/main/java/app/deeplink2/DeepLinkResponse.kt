/*
 * Gson model for the reply; deepLink stays null when absent.
 */
package app.deeplink2

import com.google.gson.annotations.SerializedName

class DeepLinkResponse {

    @SerializedName("deeplink")
    val deepLink: String? = null

}
