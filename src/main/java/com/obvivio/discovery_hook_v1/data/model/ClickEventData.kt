/*
 * Gson-mapped click event: call-to-action text, its type and attachment name, each nullable and
 * defaulting to null.
 */
package com.obvivio.discovery_hook_v1.data.model

import com.google.gson.annotations.SerializedName

data class ClickEventData(
    @SerializedName("cta")
    val cta: String? = null,
    @SerializedName("cta_type")
    val ctaType: String? = null,
    @SerializedName("attachment_name")
    val attachmentName: String? = null
)
