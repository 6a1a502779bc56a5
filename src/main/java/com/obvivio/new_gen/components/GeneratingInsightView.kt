/*
 * Shows a full-width row of fixed height with a pulsing dot indicator followed by the
 * generating-insight string, both in the secondary text colour. The indicator sits in a 24 dp box
 * with 4 dp dots spaced 2 dp apart and centred. The text fills the rest of the width with start
 * and end padding.
 */
package com.obvivio.new_gen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.obvivio.brew.Text
import com.obvivio.common_compose.components.DotPulseIndicator as DotIndicators

import com.obvivio.brew.BrewTheme as AppTheme

import n50.AppDimens
import com.obvivio.basic.R

import n50.SizeTokens

/**
 * Holds no state, so callers decide when to show it. Their modifier is applied before the full
 * width and the fixed height.
 */
@Composable
fun GeneratingInsightView(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(SizeTokens.rowHeight()),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        DotIndicators(
            size = 4.dp,
            color = AppTheme.colors.textSecondary,
            modifier = Modifier.size(24.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterHorizontally)
        )
        // Row measures unweighted children in order, so fillMaxWidth here takes only the width
        // left after the 24 dp indicator.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = AppDimens.startPadding(), end = AppDimens.endPadding()),
            text = stringResource(R.string.generating_insight),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.bodySmall
        )
    }
}
