/*
 * Navigates up from the create-ticket destination through createTicketDestinationNavigateUp and
 * serves as the screen's back-click callback.
 */
package io.intercom.android.sdk.m5.navigation

import androidx.activity.ComponentActivity
import androidx.navigation.NavHostController

internal class NavigateUpAction(
    private val navController: NavHostController, 
    private val rootActivity: ComponentActivity,
) : Function0<Unit> {
    override fun invoke() {
        createTicketDestinationNavigateUp(navController, rootActivity)
    }
}
