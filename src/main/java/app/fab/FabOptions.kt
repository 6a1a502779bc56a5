/*
 * Gson model of the floating-button menu: its icon, type, expiry and new-item count, plus the list
 * of FabOption entries. Every field stays null when absent.
 */
package app.fab

import com.google.gson.annotations.SerializedName

class FabOptions {

    @SerializedName("icon_url")
    val iconUrl: String? = null

    @SerializedName("options")
    val options: List<FabOption>? = null

    @SerializedName("type")
    val type: String? = null

    @SerializedName("expires_in")
    val expiresIn: Long? = null

    @SerializedName("new_items_count")
    val newItemsCount: Int? = null

    override fun toString(): String {
        return "FabOptions[type=$type, iconUrl=$iconUrl, options=$options]"
    }
}
