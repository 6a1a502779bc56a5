package com.obvivio.basic.utils

import android.view.View
import welnetor.viewmodel.WelneTorSectionViewModel

/**
 * Shared helper of the simple question-flow screens: the next button is shown only once the
 * current answer is valid, through the activity-scoped section view model the screens observe.
 */
object SimpleFlowUtils {

    @JvmStatic
    fun updateButtonStates(viewModel: WelneTorSectionViewModel, isAnswerValid: Boolean) {
        val nextBtnState = if (isAnswerValid) View.VISIBLE else View.GONE
        viewModel.setButtonStates(WelneTorSectionViewModel.ButtonStates(nextBtnState))
    }
}
