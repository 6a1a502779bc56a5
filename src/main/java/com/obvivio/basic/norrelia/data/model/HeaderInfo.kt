package com.obvivio.basic.norrelia.data.model

import com.google.gson.annotations.SerializedName as c
import java.io.Serializable

/**
 * Server header payload; every field may be absent and then defaults to null.
 */
data class HeaderInfo(
    @c("title")
    val title: String? = null,

    @c("icon")
    val iconUrl: String? = null,

    @c("cta_text")
    val ctaText: String? = null
) : Serializable
