package sharemodel

import com.google.gson.annotations.SerializedName

/**
 * What a plan share sends: the message, and the link to append to it. With type "branch" the url is
 * a deep link that a Branch link is built from; any other type shares the url as it is.
 */
data class ShareContentInfo(
    @SerializedName("title")
    val title: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("url")
    val url: String?,
)
