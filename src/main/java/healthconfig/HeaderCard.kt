/*
 * A Gson-parsed header with text, a title and an optional call-to-action, each possibly absent.
 */
package healthconfig

import com.google.gson.annotations.SerializedName

data class HeaderCard(
    @SerializedName("text")
    val text: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("cta")
    val cta: Cta?
)
