/*
 * Gson envelope whose data field holds the swap details, or null.
 */
package ralvavia.data.model

import com.google.gson.annotations.SerializedName

internal class SwapFoodResponse {
    @SerializedName("data")
    var data: SwapFoodDetails? = null
        private set
}
