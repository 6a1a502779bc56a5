/*
 * Models the plans info states: loading, an error with a no-network flag, or success carrying the
 * UI model.
 */
package com.ixvatia.plan_detail.plans_tab.info

import lorbetec.PlansInfoUIModel as PlansInfoUiModel

sealed interface PlansState{
    data object Loading: PlansState
    data class Error(val message: String,val noNetwork: Boolean): PlansState
    data class Success(val data: PlansInfoUiModel) : PlansState
}
