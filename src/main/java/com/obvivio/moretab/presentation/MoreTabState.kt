/*
 * The more tab screen is either loading or showing an immutable list of items.
 */
package com.obvivio.moretab.presentation

import kotlinx.collections.immutable.ImmutableList
import moretab.MoreTabUiModel

sealed interface MoreTabState {
    data object Loading : MoreTabState
    data class Success(val data: ImmutableList<MoreTabUiModel>) : MoreTabState
}
