/*
 * Gson-mapped card display data: title, description text, icon image url and background color, all
 * optional.
 */
package app.config5

import com.google.gson.annotations.SerializedName

class CardDetail(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("desc")
    val subtitle: String? = null,
    @SerializedName("icon_url")
    val imgUrl: String? = null,
    @SerializedName("bg_color")
    val bgColor: String? = null
)
