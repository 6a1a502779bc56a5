/*
 * Forwards a call-reject submit, together with its Boolean result callback, unchanged to
 * ReturningUserViewModel.onCallRejectSubmitClick.
 */
package com.obvivio.returninguser.presentation.screens

import com.obvivio.returninguser.presentation.ReturningUserViewModel

class BookConsultationCallRejectAction(private val viewModel: ReturningUserViewModel) : ((Boolean) -> Unit) -> Unit {
    override fun invoke(onSuccess: (Boolean) -> Unit) {
        viewModel.onCallRejectSubmitClick(onSuccess)
    }
}
