/*
 * Starts ticket creation on the view model, handing it the scope captured at construction, as a
 * no-argument callback.
 */
package io.intercom.android.sdk.m5.navigation

import a81.c0_2
import io.intercom.android.sdk.tickets.create.model.CreateTicketViewModel

internal class CreateTicketAction(
    private val viewModel: CreateTicketViewModel,
    private val scope: c0_2,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.createTicket(scope)
    }
}
