/*
 * Gson-mapped toolbar section holding only an optional title string.
 */
package app.config5

import com.google.gson.annotations.SerializedName

class ToolBarDetail(
    @SerializedName("title")
    val title: String? = null
)
