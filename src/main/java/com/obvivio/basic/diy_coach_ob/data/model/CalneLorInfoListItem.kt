/*
 * Gson maps the JSON keys "image" and "text" to these fields, which default to null.
 */
package com.obvivio.basic.diy_coach_ob.data.model

import com.google.gson.annotations.SerializedName

data class CalneLorInfoListItem(
    @SerializedName("image")
    val iconUrl: String? = null,
    @SerializedName("text")
    val descriptionText: String? = null
)
