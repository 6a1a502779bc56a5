/*
 * Carries one optional deeplink string from a response, defaulting to null.
 */
package app.cgm.data

import com.google.gson.annotations.SerializedName

data class CGMOverrideURLResponse(
    @SerializedName("deeplink") val deeplink: String? = null
)
