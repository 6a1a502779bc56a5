/*
 * One page of untyped rows, each a map of JsonElement values, plus a flag for whether another page
 * follows.
 */
package app.fasting

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

class PagedResponse(
    @SerializedName("data") val data: List<Map<String, JsonElement>>,
    @SerializedName("next_page") val nextPage: Boolean
)
