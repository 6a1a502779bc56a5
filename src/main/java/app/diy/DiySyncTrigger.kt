package app.diy

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Posted after food likes are reset to trigger a sync.
 */
@StabilityInferred(parameters = 0)
class DiySyncTrigger : ApiError()
