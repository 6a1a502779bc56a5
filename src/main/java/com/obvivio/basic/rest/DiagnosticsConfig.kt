package com.obvivio.basic.rest

import ed.c

/**
 * The web url may be null.
 */
data class DiagnosticsConfig(
    @c("web_url") var webUrl: String?
)
