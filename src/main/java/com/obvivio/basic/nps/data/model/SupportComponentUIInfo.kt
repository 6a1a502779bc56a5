/*
 * Holds the title read from SupportComponent's ui_info object; it is null when absent.
 */
package com.obvivio.basic.nps.data.model

import com.google.gson.annotations.SerializedName

data class SupportComponentUIInfo(
    @SerializedName("title")
    val title: String? = null,
)
