package dalvatro

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable, so a missing key in the payload leaves that field null.
 */
data class DalvaTro(
    @c("deeplink")
    val deeplink: String?,
    @c("icon_url")
    val iconUrl: String?,
    @c("name")
    val name: String?,
    @c("type")
    val type: String?,
    @c("data")
    val dalvaTroData: DalvaTroData?
)
