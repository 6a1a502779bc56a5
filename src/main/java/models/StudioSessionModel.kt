package models

import com.obvivio.basic.studio.data.model.StudioSessionSlot

/**
 * The studio section of the workout screen: its heading, the "view all" link and the upcoming
 * live sessions.
 */
data class StudioSessionModel(
    val title: String?,
    val subtitle: String?,
    val buttonText: String?,
    val viewAllUrl: String,
    val sessions: List<StudioSessionSlot>,
)
