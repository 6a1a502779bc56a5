package ralvavia.data.model

import com.google.gson.annotations.SerializedName as c

/**
 * displayName is lateinit and throws if read before it is assigned.
 */
internal class FoodTagItem {
    @c("display_name")
    lateinit var displayName: String
        private set

    @c("tag_icon")
    private var tagIcon: String? = null
}
