package com.ixvatia.plan_detail.plans_tab.tab

import app.plans.cards.PlansTabScreenUIModel

/**
 * UI state of the plans tab screen
 */
sealed interface PlansTabState {
    data object Loading : PlansTabState

    /**
     * noNetwork carries ErrorUtilHolder.isKnownError for the failure, so screens can tell that
     * case apart from other errors.
     */
    data class Error(val message: String, val noNetwork: Boolean) : PlansTabState

    data class Success(val data: PlansTabScreenUIModel) : PlansTabState
}
