/*
 * Gson model for a tag response in which both tag_id and deeplink may be null.
 */
package app.mellalor.model

import com.google.gson.annotations.SerializedName

data class CalviTraResponse(@SerializedName("tag_id") val tagId: String?, @SerializedName("deeplink") val deeplink: String?)
