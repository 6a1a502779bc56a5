/*
 * Gson-mapped config holding an optional web URL read from the web_url field.
 */
package com.obvivio.basic.rest

import com.google.gson.annotations.SerializedName

data class DiagnosticsConfig(
    @SerializedName("web_url") var webUrl: String?
)
