package ralvavia.data.model

import com.google.gson.annotations.SerializedName as c

/**
 * Either field may be null, so callers must handle a missing text or icon.
 */
internal class FoodSwapHeader {
    @c("text")
    var text: String? = null
        private set

    @c("icon_url")
    var iconUrl: String? = null
        private set
}
