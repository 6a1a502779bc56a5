package com.obvivio.basic.rest

import com.google.gson.annotations.SerializedName as c

/**
 * The web url may be null.
 */
data class DiagnosticsConfig(
    @c("web_url") var webUrl: String?
)
