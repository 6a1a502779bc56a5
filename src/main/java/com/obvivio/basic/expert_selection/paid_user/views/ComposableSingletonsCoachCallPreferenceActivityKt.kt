/*
 * Holds two row-scoped composable lambdas, each showing one centred text label read from string
 * resources. They are meant to be passed as the content slot of buttons.
 */
package com.obvivio.basic.expert_selection.paid_user.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.obvivio.basic.R

/**
 * Each val is set once, when the object is first accessed, so every caller shares the same lambda.
 * The label text is still looked up again on each composition.
 */
object ComposableSingletonsCoachCallPreferenceActivityKt {

    // Label of the filled button
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.call_preference_primary_action),
            textAlign = TextAlign.Center
        )
    }

    // Label of the text button
    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.call_preference_secondary_action),
            textAlign = TextAlign.Center
        )
    }
}
