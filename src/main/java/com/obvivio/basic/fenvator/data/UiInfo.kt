/*
 * Gson-mapped holder for one optional title, null when absent.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName

data class UiInfo(
    @SerializedName("title")
    val title: String? = null
)
