/*
 * Shows a string resource as centered Text inside a Row scope, such as a button's content lambda.
 */
package com.obvivio.basic.ralritix.presentation.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.obvivio.basic.R

@Composable
fun RowScope.buttonTextLambda() {
    Text(
        text = stringResource(R.string.D7),
        textAlign = TextAlign.Center
    )
}
