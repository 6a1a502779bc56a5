/*
 * Prefetch result with a flag, a numeric code and details text; @SerializedName fixes the Gson
 * JSON keys.
 */
package com.amazon.android.apay.common.model

import com.google.gson.annotations.SerializedName

data class PrefetchResponse(@SerializedName("responseValue") val responseValue: Boolean, @SerializedName("responseCode") val responseCode: Int, @SerializedName("responseDetails") val responseDetails: String )
