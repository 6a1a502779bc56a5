/*
 * Passes the Hindi flag and a two-Boolean callback straight to
 * ReturningUserViewModel.onLangSelectedSubmitClick when a language choice is submitted.
 */
package com.obvivio.returninguser.presentation.screens

import com.obvivio.returninguser.presentation.ReturningUserViewModel

class BookConsultationLangSelectedAction(private val viewModel: ReturningUserViewModel) :
    (Boolean, (Boolean, Boolean) -> Unit) -> Unit {
    override fun invoke(isHindi: Boolean, callback: (Boolean, Boolean) -> Unit) {
        viewModel.onLangSelectedSubmitClick(isHindi, callback)
    }
}
