package ralvavia.data.model

import com.google.gson.annotations.SerializedName as c

/**
 * data stays null unless assigned, so check it before reading details.
 */
internal class SwapFoodResponse {
    @c("data")
    var data: SwapFoodDetails? = null
        private set
}
