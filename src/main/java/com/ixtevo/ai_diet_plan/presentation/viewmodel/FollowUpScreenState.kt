/*
 * Screen state with a single case carrying guide UI data to display.
 */
package com.ixtevo.ai_diet_plan.presentation.viewmodel

import app.guide.ui.GuideUIData

sealed class FollowUpScreenState {
    data class ShowFollowUpScreen(val data: GuideUIData) : FollowUpScreenState()
}
