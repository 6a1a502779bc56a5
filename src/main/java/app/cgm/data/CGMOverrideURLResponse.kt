package app.cgm.data

import com.google.gson.annotations.SerializedName as c

/**
 * Holds only an optional deeplink; null means no override was returned.
 */
data class CGMOverrideURLResponse(
    @c("deeplink") val deeplink: String? = null
)
