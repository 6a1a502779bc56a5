/*
 * Stores one type and optional value pair, each Gson-mapped by name and read-only from outside.
 */
package nutrition.list

import com.google.gson.annotations.SerializedName

class SlotItem(
    type: String,
    value: String?
) {
    @SerializedName("type")
    var type: String = type
        private set

    @SerializedName("value")
    var value: String? = value
        private set
}
