/*
 * Gson model of one report card: an integer type, texts, a background colour string,
 * IngredientItem entries under "collection_info" and description lines. Every field and list entry
 * may be null.
 */
package app.config.model

import com.google.gson.annotations.SerializedName

class ReportCard {
    @SerializedName("type")
    val type: Int? = null

    @SerializedName("title")
    val title: String? = null

    @SerializedName("thumb_url")
    val thumbUrl: String? = null

    @SerializedName("sub_text")
    val subText: String? = null

    @SerializedName("card_bg_color")
    val cardBgColor: String? = null

    @SerializedName("collection_info")
    val collectionInfo: List<IngredientItem?>? = null

    @SerializedName("desc")
    val desc: List<String?>? = null
}
