/*
 * This is an event with no payload, posted to signal that DIY data should be synced again.
 */
package app.diy

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.events.BaseEvent

@StabilityInferred(parameters = 0)
class DiySyncTrigger : BaseEvent()
