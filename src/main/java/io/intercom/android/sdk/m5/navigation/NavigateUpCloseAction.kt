/*
 * Makes the same createTicketDestinationNavigateUp call as NavigateUpAction and serves as the
 * screen's close callback.
 */
package io.intercom.android.sdk.m5.navigation

import androidx.activity.ComponentActivity
import androidx.navigation.NavHostController

internal class NavigateUpCloseAction(
    private val navController: NavHostController, 
    private val rootActivity: ComponentActivity,
) : Function0<Unit> {
    override fun invoke() {
        createTicketDestinationNavigateUp(navController, rootActivity)
    }
}
