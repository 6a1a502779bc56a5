/*
 * Header data returned beside the challenge list; it holds only a title.
 */
package app.challenge

import com.google.gson.annotations.SerializedName

data class UiInfo(
    @SerializedName("title")
    val title: String,
)
