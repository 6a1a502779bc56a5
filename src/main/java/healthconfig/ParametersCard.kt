/*
 * Because params is untyped, Gson fills it with generic maps, lists, strings, doubles or booleans.
 */
package healthconfig

import com.google.gson.annotations.SerializedName

data class ParametersCard(
    @SerializedName("params")
    val params: List<Any>?,
    @SerializedName("title")
    val title: String?
)
