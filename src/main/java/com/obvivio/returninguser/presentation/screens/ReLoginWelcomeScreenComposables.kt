package com.obvivio.returninguser.presentation.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R

/**
 * Holds the button-text lambda as one property instance; it only forwards its RowScope to
 * ReLoginButtonText, which shows the re-login label.
 */
object ReLoginWelcomeScreenComposables {


    /**
     * UI content lambda for the button.
     */
    val buttonTextLambda: @Composable RowScope.() -> Unit = {
        ReLoginButtonText(this)
    }

    /**
     * Composable UI for the content of the button text.
     */
    @Composable
    private fun ReLoginButtonText(rowScope: RowScope) {
        Text(
            text = stringResource(R.string.reLoginButtonLabel),
        )
    }

}
