/*
 * Gson model of one option; each property reads the snake_case JSON key named in SerializedName.
 */
package app.elrevik

import com.google.gson.annotations.SerializedName

data class Option(
    @SerializedName("deeplink") var deeplink: String,
    @SerializedName("icon_url") var iconUrl: String?,
    @SerializedName("id") var id: Int,
    @SerializedName("sub_title") var subtitle: String?,
    @SerializedName("title") var title: String
)
