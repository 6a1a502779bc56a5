/*
 * Wraps the view model's onBottomSheetDismissed handler as a no-argument callback, which the file
 * action sheet receives as its dismiss action.
 */
package io.intercom.android.sdk.m5.navigation

import io.intercom.android.sdk.tickets.create.model.CreateTicketViewModel

internal class BottomSheetDismissAction(private val viewModel: CreateTicketViewModel) :
    Function0<Unit> {
    override fun invoke() {
        viewModel.onBottomSheetDismissed()
    }
}
