package ralvavia.data.model

import ed.c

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
