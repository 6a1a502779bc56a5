/*
 * States of the quick-message row: idle before loading or when no messages exist, loading, or a
 * loaded immutable list.
 */
package com.obvivio.basic.assistant.topthreeob

import kotlinx.collections.immutable.ImmutableList
import fasting.options.FoodSearchOption

sealed interface QuickMessagesState {
    object IdleQuickMessages : QuickMessagesState
    object LoadingQuickMessages : QuickMessagesState
    data class Success(val data: ImmutableList<FoodSearchOption>) : QuickMessagesState
}
