/*
 * Gson model wrapping footer data under the JSON key "data".
 */
package components2

import com.google.gson.annotations.SerializedName

data class FooterComponent(
    @SerializedName("data") val footerComponentData: FooterComponentData? = null
)
