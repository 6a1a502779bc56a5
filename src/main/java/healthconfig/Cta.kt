/*
 * A call-to-action parsed by Gson; either key may be absent, leaving null.
 */
package healthconfig

import com.google.gson.annotations.SerializedName

data class Cta(
    @SerializedName("deeplink")
    val deeplink: String?,
    @SerializedName("title")
    val title: String?
)
