/*
 * Wraps the view model's onAnswerUpdated handler as a no-argument callback for the create-ticket
 * screen.
 */
package io.intercom.android.sdk.m5.navigation

import io.intercom.android.sdk.tickets.create.model.CreateTicketViewModel

internal class AnswerUpdatedAction(private val viewModel: CreateTicketViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.onAnswerUpdated()
    }
}
