/*
 * Gson model of a message's media attachment; MediaExtraData carries the height, width and file
 * name that CachedChatMessage also restores from its own columns.
 */
package chat.message

import com.google.gson.annotations.SerializedName

class MultimediaInfo {
    @SerializedName("link")
    var link: String? = null

    @SerializedName("caption")
    var caption: String? = null

    @SerializedName("file_type")
    var fileType: String? = null

    /**
     * Only Gson sets this val; it stays -1 when the key is missing.
     */
    @SerializedName("uploaded_by_id")
    val uploadedById: Long = (-1).toLong()

    @SerializedName("extra_data")
    var extraData: MediaExtraData? = null

    class MediaExtraData {
        @SerializedName("height")
        var height: Int = 0

        @SerializedName("width")
        var width: Int = 0

        @SerializedName("file_name")
        var fileName: String? = null
    }
}
