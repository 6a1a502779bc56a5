package feedback4

import com.google.gson.annotations.SerializedName as c

/**
 * Event identifiers plus a required ExtraInfo2; the id and type may be null.
 */
public class EventWithExtra(
    @c("event_id")
    private val eventId: Int?,
    @c("event_type")
    private val eventType: String?,
    @c("extra_info")
    private val extraInfo: ExtraInfo2,
)
