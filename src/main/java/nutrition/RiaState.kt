/*
 * Models a result as Empty, an Error message, or RiaData with optional HookData.
 */
package nutrition

import app.feedbackui.HookData
import app.feedbackui.RiaData

sealed class RiaState {
    object Empty : RiaState()

    data class Error(val error: String) : RiaState()

    data class Result(
        val riaData: RiaData,
        val hookData: HookData?,
    ) : RiaState()
}
