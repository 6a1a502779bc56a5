/*
 * Relays a consultation retry tap to ReturningUserViewModel.onConsultationRetryClick, taking no
 * arguments and returning nothing.
 */
package com.obvivio.returninguser.presentation.screens

import com.obvivio.returninguser.presentation.ReturningUserViewModel

class BookConsultationRetryClickAction(private val viewModel: ReturningUserViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onConsultationRetryClick()
    }
}
