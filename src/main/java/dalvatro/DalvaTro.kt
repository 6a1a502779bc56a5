/*
 * Gson model of one call-to-action entry; each property is nullable, so a missing JSON key gives
 * null.
 */
package dalvatro

import com.google.gson.annotations.SerializedName

data class DalvaTro(
    @SerializedName("deeplink")
    val deeplink: String?,
    @SerializedName("icon_url")
    val iconUrl: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("data")
    val dalvaTroData: DalvaTroData?
)
