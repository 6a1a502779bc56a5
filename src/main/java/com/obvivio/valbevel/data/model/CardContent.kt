/*
 * Gson model for one report card: a numeric type, title, thumbnail URL, sub text, background
 * colour string, collection entries and description lines.
 */
package com.obvivio.valbevel.data.model

import com.google.gson.annotations.SerializedName

class CardContent {

    @SerializedName("type")
    val type: Int? = null

    @SerializedName("title")
    val title: String? = null

    @SerializedName("thumb_url")
    val thumbUrl: String? = null

    @SerializedName("sub_text")
    val subText: String? = null

    /**
     * The colour arrives as a string and is not parsed here.
     */
    @SerializedName("card_bg_color")
    val cardBgColor: String? = null

    @SerializedName("collection_info")
    val collectionInfo: List<CollectionInfo>? = null

    @SerializedName("desc")
    val desc: List<String>? = null
}
