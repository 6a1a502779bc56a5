/*
 * Gson request body for posting a tagged CGM log, with each private field written under its
 * snake_case JSON name.
 */
package cgm.tagging

import com.google.gson.annotations.SerializedName

class CgmLogPostData(
    @field:SerializedName("cgm_log_id")
    private val cgmLogId: String,

    @field:SerializedName("cgm_log_timestamp")
    private val cgmLogTimeStamp: Long,

    @field:SerializedName("media_upload_response")
    private val cloudinaryResponse: Map<Any, Any>?,

    @field:SerializedName("log_source")
    private val cgmLogSource: String
)
