/*
 * Top-level layout payload: a layout name plus a list of LayoutInfo entries, both nullable.
 */
package app.ui2

import com.google.gson.annotations.SerializedName

data class UiInfo (
    @SerializedName("layout")
    val layout: String? = null,

    @SerializedName("layout_info")
    val layoutInfo: List<LayoutInfo>? = null,

)
