/*
 * Reacts to bottom sheet value changes: a change to Hidden tells the view model the sheet was
 * dismissed, and other values only produce the return value.
 */
package io.intercom.android.sdk.m5.navigation

import androidx.compose.material.ModalBottomSheetValue
import io.intercom.android.sdk.tickets.create.model.CreateTicketViewModel

internal class SheetStateHandler(private val viewModel: CreateTicketViewModel) :
    Function1<ModalBottomSheetValue, Boolean> {
    override fun invoke(it: ModalBottomSheetValue): Boolean {
        if (it == ModalBottomSheetValue.Hidden) {
            viewModel.onBottomSheetDismissed()
        }
        // Returns true for every value, Hidden included.
        return true
    }
}
