/*
 * One plan policy entry: a title with a thumbnail URL.
 */
package com.obvivio.valbevel.data.model

import com.google.gson.annotations.SerializedName

class PlanPolicy {
    @SerializedName("title")
    val title: String? = null

    @SerializedName("thumb_url")
    val thumbUrl: String? = null
}
