/*
 * Keeps composable lambdas as fields of one object: two row-scoped ones show the primaryAction and
 * secondaryAction strings, and the private inducedBy lambda renders showWelcomeSheetImpl with
 * fixed data.
 */
package com.obvivio.returninguser.presentation.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.obvivio.basic.R
import app.welcome.WelcomeInfoData

object WelcomeSheetComposableSingletons {

    private val inducedBy: @Composable (() -> Unit) = {
        welcomeSheetContent()
    }

    @Composable
    private fun welcomeSheetContent() {
        // imageUrl is null, the title and subtitle are literal text rather than resources, and
        // both click handlers do nothing.
        showWelcomeSheetImpl(
            data = WelcomeInfoData(
                title = "Good to see you back, Alex! 😊",
                subtitle = "Subtitle",
                imageUrl = null
            ),
            onPrimaryClick = { Unit },
            onSecondaryClick = { Unit }
        )
    }

    val primaryTextLambda: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(R.string.primaryAction))
    }

    val secondaryTextLambda: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(R.string.secondaryAction))
    }
}
