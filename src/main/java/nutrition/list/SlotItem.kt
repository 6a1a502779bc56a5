package nutrition.list

import com.google.gson.annotations.SerializedName as c

/**
 * Setters are private, so values are fixed once constructed.
 */
class SlotItem(
    type: String,
    value: String?
) {
    @c("type")
    var type: String = type
        private set

    @c("value")
    var value: String? = value
        private set
}
