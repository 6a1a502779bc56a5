/*
 * Wraps an optional title string that Gson reads from the title key.
 */
package app.dashboard.model2

import com.google.gson.annotations.SerializedName

data class UiInfo(@SerializedName("title") val title: String? = null)
