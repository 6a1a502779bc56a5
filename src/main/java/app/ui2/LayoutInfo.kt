/*
 * Names a component and keeps its binding data as raw JSON, left unparsed; both fields are
 * optional.
 */
package app.ui2

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

data class LayoutInfo(
    @SerializedName("component")
    val component: String? = null,

    @SerializedName("binding_info")
    val bindingInfo: JsonObject? = null,
)
