/*
 * Describes the media attached to an expert message. Gson reads it from multimedia_info, and
 * ExpertMessageExtra.fromCursor also fills it column by column.
 */
package com.obvivio.basic.expert_message

import com.google.gson.annotations.SerializedName

@Suppress("unused")
class ExpertMessageMediaInfo {

    /**
     * It stays -1 unless Gson supplies a value, because the setter is private.
     */
    @SerializedName("uploaded_by_id")
    var uploadedById: Long = -1
        private set

    @SerializedName("link")
    var link: String? = null

    @SerializedName("file_type")
    var fileType: String? = null

    @SerializedName("caption")
    var caption: String? = null

    @SerializedName("extra_data")
    var extraData: ExtraData? = null

    class ExtraData {
        @SerializedName("file_name")
        var fileName: String? = null

        @SerializedName("height")
        var height = 0

        @SerializedName("width")
        var width = 0
    }
}
