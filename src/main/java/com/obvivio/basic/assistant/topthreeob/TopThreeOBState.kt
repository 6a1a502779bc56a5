/*
 * States of the OB panel: empty, loading, a loaded option group, or one chosen sub-option
 * replacing the group.
 */
package com.obvivio.basic.assistant.topthreeob

import fasting.options.FoodSearchOption
import fasting.options.OptionGroup

sealed interface TopThreeOBState {
    object EmptyState : TopThreeOBState
    object LoadingState : TopThreeOBState
    data class OnSubOptionSelected(val option: FoodSearchOption) : TopThreeOBState
    data class Success(val data: OptionGroup) : TopThreeOBState
}
