/*
 * Gson-mapped record pairing a string key with an ActionPayload under serialized_data; both may be
 * null.
 */
package app.analytics.persistence

import com.google.gson.annotations.SerializedName

class PersistentEventRecord(
    @SerializedName("key") private val key: String? = null,
    @SerializedName("serialized_data") private val serializedData: ActionPayload? = null
)
