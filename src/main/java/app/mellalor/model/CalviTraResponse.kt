package app.mellalor.model

import serialization.SerializedName

/**
 * Both fields are nullable, so they may be absent from the response.
 */
data class CalviTraResponse(@SerializedName("tag_id") val tagId: String?, @SerializedName("deeplink") val deeplink: String?)
