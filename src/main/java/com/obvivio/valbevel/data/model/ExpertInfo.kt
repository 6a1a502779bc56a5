/*
 * Groups a section title with the list of Expert entries.
 */
package com.obvivio.valbevel.data.model

import com.google.gson.annotations.SerializedName

class ExpertInfo {
    @SerializedName("title")
    val title: String? = null

    @SerializedName("experts")
    val experts: List<Expert>? = null
}
