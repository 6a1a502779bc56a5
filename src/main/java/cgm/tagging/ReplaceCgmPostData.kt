package cgm.tagging

/**
 * Body for replaceSensor; deviceType and replacementType are sent as raw integers.
 */
data class ReplaceCgmPostData(
    @field:ed.c("device_id")
    private val deviceId: String,

    @field:ed.c("device_type")
    private val deviceType: Int,

    @field:ed.c("replacement_reason")
    private val replacementReason: String,

    @field:ed.c("replacement_type")
    private val replacementType: Int
)
