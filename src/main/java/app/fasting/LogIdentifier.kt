/*
 * Pairs an app-local log id string with its numeric id, read from JSON.
 */
package app.fasting

import com.google.gson.annotations.SerializedName

class LogIdentifier(
    @SerializedName("app_local_id") val appLocalId: String,
    @SerializedName("id") val id: Long
)
