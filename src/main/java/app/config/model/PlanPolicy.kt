/*
 * Gson model of a policy entry: a title with its thumb_url string.
 */
package app.config.model

import com.google.gson.annotations.SerializedName

class PlanPolicy {
    @SerializedName("title")
    val title: String? = null

    @SerializedName("thumb_url")
    val thumbUrl: String? = null
}
