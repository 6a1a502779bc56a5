/*
 * Outcome of guide generation: success with no payload, or failure with an optional error message.
 */
package com.ixtevo.ai_diet_plan.presentation.viewmodel

sealed class GuideScreenState {
    data object GuideGenerated : GuideScreenState()
    data class GuideGenerationFailed(val errorMsg: String? = null) : GuideScreenState()
}
