package app.mellalor.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * One NFC tag as sent to and cached from the server: the tag's id (sent as imei), its name, its
 * type value (HmeTagsEnum.tagValue) and the type's extra settings.
 */
data class TagData(
    @SerializedName("imei") val imei: String,
    @SerializedName("tag_name") val tagName: String,
    @SerializedName("tag_type") val tagValue: Int,
    @SerializedName("extra_info") val extraInfo: JsonObject? = null,
) {
    val tagType: Int
        get() = tagValue
}
