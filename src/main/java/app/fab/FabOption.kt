/*
 * One Gson-parsed floating-button option, with helpers that turn its raw color string and url into
 * values a view can use.
 */
package app.fab

import android.graphics.Color
import com.google.gson.annotations.SerializedName

class FabOption {

    @SerializedName("header")
    val header: String? = null

    @SerializedName("url")
    val url: String? = null

    @SerializedName("icon_url")
    val iconUrl: String? = null

    @SerializedName("primary_color")
    val primaryColor: String? = null

    @SerializedName("type")
    val type: String? = null

    @SerializedName("is_new")
    val isNew: Boolean = false

    /**
     * Returns Color.GRAY whenever parseColor throws on a missing or malformed string.
     */
    val primaryColorInt: Int
        get() = try {
            Color.parseColor(primaryColor)
        } catch (e: Exception) {
            Color.GRAY
        }

    /**
     * True for a null, empty or whitespace-only url.
     */
    val isUrlBlank: Boolean
        get() = url.isNullOrBlank()

    override fun toString(): String {
        return "Option[header=$header, url=$url, iconUrl=$iconUrl, primaryColor=$primaryColor, type=$type]"
    }
}
