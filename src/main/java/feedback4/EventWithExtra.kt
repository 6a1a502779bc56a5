/*
 * Pairs an event's id and type with an ExtraInfo2 block, written under snake_case JSON keys.
 */
package feedback4

import com.google.gson.annotations.SerializedName

public class EventWithExtra(
    @SerializedName("event_id")
    private val eventId: Int?,
    @SerializedName("event_type")
    private val eventType: String?,
    @SerializedName("extra_info")
    private val extraInfo: ExtraInfo2,
)
