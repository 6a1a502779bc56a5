/*
 * List response pairing optional Challenge data with an optional UiInfo header.
 */
package app.challenge

import com.google.gson.annotations.SerializedName

data class Challenges(
    @SerializedName("data")
    val data: List<Challenge>?,
    @SerializedName("ui_info")
    val uiInfo: UiInfo?,
)
