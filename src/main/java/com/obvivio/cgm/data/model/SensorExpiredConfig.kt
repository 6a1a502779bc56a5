/*
 * Gson-mapped config carrying an optional title and an optional call to action with a deeplink and
 * name.
 */
package com.obvivio.cgm.data.model

import com.google.gson.annotations.SerializedName

data class SensorExpiredConfig(
    @SerializedName("cta") val cta: Cta? = null,
    @SerializedName("title") val title: String? = null
) {
    data class Cta(
        @SerializedName("deeplink") var deeplink: String? = null,
        @SerializedName("name") var name: String? = null
    )
}
