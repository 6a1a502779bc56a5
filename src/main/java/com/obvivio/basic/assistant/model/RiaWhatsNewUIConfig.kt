package com.obvivio.basic.assistant.model

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is non-nullable here, yet nothing in this class rejects a missing value.
 */
data class RiaWhatsNewUIConfig(
    @c("cta")
    val cta: String,
    @c("cta_text")
    val ctaText: String,
    @c("subtitle1")
    val subtitle1: String,
    @c("subtitle2")
    val subtitle2: String,
    @c("subtitle3")
    val subtitle3: String,
    @c("title")
    val title: String
)
