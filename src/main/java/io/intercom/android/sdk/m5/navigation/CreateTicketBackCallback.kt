/*
 * Handles system back presses on the create-ticket destination. When the modal sheet is visible,
 * back closes the sheet through CreateTicketDestination4.invokeDismissSheet; otherwise it
 * navigates up through createTicketDestinationNavigateUp.
 */
package io.intercom.android.sdk.m5.navigation

import a81.c0_2
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.compose.material.ModalBottomSheetState
import androidx.navigation.NavHostController

/**
 * Passing true to OnBackPressedCallback enables the callback from the start, so it receives back
 * presses as soon as it is added to a dispatcher.
 */
class CreateTicketBackCallback internal constructor(
    private val sheetState: ModalBottomSheetState,
    private val scope: c0_2,
    private val navController: NavHostController, 
    private val rootActivity: ComponentActivity,
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (sheetState.isVisible) {
            CreateTicketDestination4.invokeDismissSheet(scope, sheetState)
        } else {
            createTicketDestinationNavigateUp(navController, rootActivity)
        }
    }
}
