/*
 * No-argument callback that forwards a dismiss to the rating feedback view model's
 * onDismissRequest.
 */
package com.obvivio.basic.assistant.activity

import com.obvivio.new_gen.rating.RatingFeedbackViewModel
import kotlin.jvm.functions.Function0

internal class RatingDismissRef(private val viewModel: RatingFeedbackViewModel) : Function0<Unit> {

    override fun invoke() {
        viewModel.onDismissRequest()
    }
}
