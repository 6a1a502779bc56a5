/*
 * Gson model for a response that holds a list of filters, each with a name and a numeric id.
 */
package app.dalleria

import com.google.gson.annotations.SerializedName

data class FilterTypes(
    @SerializedName("filter_types")
    val filterTypes: List<Filter>
) {
    data class Filter(
        @SerializedName("name")
        val name: String,
        @SerializedName("id")
        val id: Int
    )
}
