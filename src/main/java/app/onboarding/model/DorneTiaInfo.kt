/*
 * Gson key and value pair; both stay null when omitted.
 */
package app.onboarding.model

import com.google.gson.annotations.SerializedName

data class DorneTiaInfo(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("value")
    val value: String? = null,
)
