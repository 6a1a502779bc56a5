/*
 * Models the screen states of the first-time experience as a sealed set, so a `when` over it must
 * handle Loading, Error, OptionsSuccess and PostTracking.
 */
package com.obvivio.basic.dashboard.new_gen.first_time_exp

import firsttimeexp.FirstTimeExpContent

sealed interface FirstTimeExpState {
    data object Loading : FirstTimeExpState

    data class Error(val errorMessage: String) : FirstTimeExpState

    data class OptionsSuccess(
        val contentUIData: FirstTimeExpContent.OptionsContent,
    ) : FirstTimeExpState

    data class PostTracking(
        val isFoodLogged: Boolean,
        val contentUIData: FirstTimeExpContent.PostTrackingContent,
    ) : FirstTimeExpState
}
