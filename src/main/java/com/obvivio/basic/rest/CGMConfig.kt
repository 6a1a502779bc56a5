/*
 * Gson-mapped settings holding helpUrl, obUrl, an optional metabolicInfoUrl and an optional
 * libreProConfig.
 */
package com.obvivio.basic.rest

import com.google.gson.annotations.SerializedName

data class CGMConfig(
    @SerializedName("help_url") var helpUrl: String,
    @SerializedName("ob_url") var obUrl: String,
    @SerializedName("metabolic_info_url") var metabolicInfoUrl: String?,
    @SerializedName("libre_pro_config") var libreProConfig: LibreProConfig?
)
