package com.obvivio.basic.rest

import com.google.gson.annotations.SerializedName as c

/**
 * Help and onboarding urls are non-null; the metabolic url and Libre Pro settings may be absent.
 */
data class CGMConfig(
    @c("help_url") var helpUrl: String,
    @c("ob_url") var obUrl: String,
    @c("metabolic_info_url") var metabolicInfoUrl: String?,
    @c("libre_pro_config") var libreProConfig: LibreProConfig?
)
