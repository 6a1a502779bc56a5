/*
 * Refresh interval in milliseconds. It defaults to 1000 * 60 * 10 = 600000 ms, ten minutes, when
 * the JSON omits the key.
 */
package com.obvivio.basic.rest.models

import com.google.gson.annotations.SerializedName

const val DEFAULT_FA_REFRESH_FREQUENCY_IN_MS: Long = 1000 * 60 * 10

data class FARefreshConfig(
    @SerializedName("refresh_frequency_in_ms")
    var refreshFrequencyInMs: Long = DEFAULT_FA_REFRESH_FREQUENCY_IN_MS
)
