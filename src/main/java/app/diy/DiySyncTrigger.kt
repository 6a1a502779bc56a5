package app.diy

import androidx.compose.runtime.internal.StabilityInferred
import app.schedule.ApiError

/**
 * Posted after food likes are reset to trigger a sync.
 */
@StabilityInferred(parameters = 0)
class DiySyncTrigger : ApiError()
