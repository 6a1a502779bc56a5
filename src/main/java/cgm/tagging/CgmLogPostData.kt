package cgm.tagging

/**
 * Body for tagImage; the private fields exist only to be serialized under the annotated JSON
 * names.
 */
class CgmLogPostData(
    @field:ed.c("cgm_log_id")
    private val cgmLogId: String,

    @field:ed.c("cgm_log_timestamp")
    private val cgmLogTimeStamp: Long,

    @field:ed.c("media_upload_response")
    private val cloudinaryResponse: Map<Any, Any>?,

    @field:ed.c("log_source")
    private val cgmLogSource: String
)
