package com.ixtevo.ai_diet_plan.domain.uistate

import app.guide.ui.GeneratingUIData
import app.guide.ui.GuideFollowUpUIData

// The follow-up screen's states, as GuideFollowUpViewModel sets them
sealed class GuideFollowUpUIState {

    /** Nothing loaded yet, or a generation started without a form. */
    data object Initial : GuideFollowUpUIState()

    /** Polling failed; no form data is kept. */
    data object Idle : GuideFollowUpUIState()

    /** The follow-up form is shown with this data. */
    data class Success(val uiData: GuideFollowUpUIData) : GuideFollowUpUIState()

    /** The guide is being generated; the progress messages to show. */
    data class Generating(val data: GeneratingUIData) : GuideFollowUpUIState()
}
