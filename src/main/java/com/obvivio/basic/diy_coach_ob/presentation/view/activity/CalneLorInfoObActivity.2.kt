package com.obvivio.basic.diy_coach_ob.presentation.view.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R.string as StyleIds

/**
 * Label for the info button, drawn inside a row so it sits with the row's other content.
 */
@Composable
private fun RowScope.CalneLorInfoButtonText() {
    Text(text = stringResource(StyleIds.infoButtonText))
}
