/*
 * Gson model of a header's text and icon URL, each null when absent.
 */
package ralvavia.data.model

import com.google.gson.annotations.SerializedName

internal class FoodSwapHeader {
    @SerializedName("text")
    var text: String? = null
        private set

    @SerializedName("icon_url")
    var iconUrl: String? = null
        private set
}
