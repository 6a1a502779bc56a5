/*
 * Gson model of a message's meta_data JSON; a missing key leaves activityName empty and the other
 * fields null.
 */
package chat.message

import com.google.gson.annotations.SerializedName

class ActivityMetaData {

    @SerializedName("activity_name")
    val activityName: String = ""

    @SerializedName("title")
    val title: String? = null

    @SerializedName("image_url")
    val imageUrl: String? = null

    @SerializedName("cta_text")
    val ctaText: String? = null

    @SerializedName("activity_url")
    val activityUrl: String? = null
}
