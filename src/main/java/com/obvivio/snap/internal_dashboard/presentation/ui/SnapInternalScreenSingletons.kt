/*
 * Holds composable lambdas as properties of one object, so callers pass the same lambda instances
 * on every recomposition instead of creating new ones. They cover the dashboard title, the back
 * icon and snackbar display; snackbarHostLambda feeds a SnackbarHostState into SnackbarHost, which
 * draws each message through snackbarLambda. The private composables behind them fix the text,
 * icon and colours.
 */
package com.obvivio.snap.internal_dashboard.presentation.ui

import androidx.compose.material.Icon
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.resources2.DrawableIds
import app.theme3.AppFonts
import ui.sizes.FontSizes

internal object SnapInternalScreenSingletons {

    val dashboardTitleLambda: @Composable () -> Unit =
        @Composable { DashboardTitle() }

    val backIconLambda: @Composable () -> Unit =
        @Composable { BackIcon() }

    /**
     * Receives the data of the snackbar currently shown by the host and renders it as a black
     * Snackbar.
     */
    val snackbarLambda: @Composable (SnackbarData) -> Unit =
        @Composable { data ->
            SnackbarItem(data)
        }

    val snackbarHostLambda: @Composable (SnackbarHostState) -> Unit =
        @Composable {
            SnackbarHostContent(it)
        }

    @Composable
    private fun DashboardTitle() {
        Text(
            text = "Snap Internal Dashboard"
        )
    }

    @Composable
    private fun SnackbarItem(data: SnackbarData) {
        Snackbar(
            backgroundColor = Color.Black
        ) {
            SnackbarMessageText(data)
        }
    }

    @Composable
    private fun SnackbarMessageText(data: SnackbarData) {
        // White on the black background set in SnackbarItem; only the message is shown, not any
        // action label.
        Text(
            text = data.message,
            color = Color.White,
            fontSize = FontSizes.instance.primaryTextSize,
            fontFamily = AppFonts.bodyFont()
        )
    }

    @Composable
    private fun BackIcon() {
        // Loads the vector from a drawable resource id; "Back" is the accessibility description.
        Icon(
            imageVector = ImageVector.vectorResource(id = DrawableIds.backIcon),
            contentDescription = "Back"
        )
    }

    @Composable
    private fun SnackbarHostContent(it: SnackbarHostState) {
        // Links the caller's host state to the shared snackbarLambda, so every message shown
        // through that state gets the same styling.
        SnackbarHost(
            hostState = it,
            snackbar = snackbarLambda,
        )
    }
}
