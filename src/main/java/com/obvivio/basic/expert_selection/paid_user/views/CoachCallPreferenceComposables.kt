/*
 * Supplies two row-content lambdas for the call-preference buttons, each showing one centred label
 * from string resources: one for a text button and one for a regular button.
 */
package com.obvivio.basic.expert_selection.paid_user.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.obvivio.basic.R

object CoachCallPreferenceComposables {

    /**
     * Passed as a button's content slot, so it runs in that button's RowScope.
     */
    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.callPreferenceTextButton),
            textAlign = TextAlign.Center
        )
    }

    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.callPreferenceButton),
            textAlign = TextAlign.Center
        )
    }
}
