/*
 * Callable wrapper that passes the user's WhatsApp consent choice, true or false, to the view
 * model.
 */
package com.obvivio.snap.review.presentation.ui

import com.obvivio.snap.review.presentation.viewmodel.SnapReviewViewModel

private class WhatsappConsentReference(private val viewModel: SnapReviewViewModel) {
    operator fun invoke(consent: Boolean) {
        viewModel.onWhatsappConsentGiven(consent)
    }
}
