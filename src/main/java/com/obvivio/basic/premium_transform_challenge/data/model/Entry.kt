/*
 * Describes one dashboard row as Gson reads it. Every field is nullable, so a missing key leaves
 * null; a missing is_active is then neither true nor false.
 */
package com.obvivio.basic.premium_transform_challenge.data.model

import com.google.gson.annotations.SerializedName

class Entry {

    @SerializedName("title")
    val title: String? = null

    @SerializedName("subtitle")
    val subtitle: String? = null


    @SerializedName("status")
    val status: String? = null


    /**
     * This could be null
     */
    @SerializedName("media_url")
    val mediaUrl: String? = null

    @SerializedName("media_type")
    val mediaType: String? = null

    @SerializedName("is_active")
    val isActive: Boolean? = null

}
