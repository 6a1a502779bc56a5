/*
 * Gson-mapped feedback option holding its content, integer id, selected flag, optional subtext and
 * untyped extra info.
 */
package feedback.model

import com.google.gson.annotations.SerializedName

data class Option(
    @SerializedName("content")
    val content: String,

    @SerializedName("id")
    val id: Int,

    @SerializedName("is_selected")
    val isSelected: Boolean,

    @SerializedName("subtext")
    val subtext: String?,

    @SerializedName("extra_info")
    val extraInfo: Any?
)
