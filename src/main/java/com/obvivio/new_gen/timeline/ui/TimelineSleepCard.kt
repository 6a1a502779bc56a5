/*
 * Renders a sleep timeline entry as a full-width column that holds only the entry's text, drawn
 * with inline content in the theme's medium-weight title style.
 */
package com.obvivio.new_gen.timeline.ui

import ae0.SleepEntry
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obvivio.brew.TextWithInlineContent
import com.obvivio.brew.BrewTheme as AppTheme

@Composable
fun TimelineSleepCard(
    data: SleepEntry,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier sizes only this column; the text starts from a fresh Modifier.
    Column(modifier = modifier.fillMaxWidth()) {
        TextWithInlineContent(
            data.text,
            modifier = Modifier.fillMaxWidth(),
            fontWeight = AppTheme.fontWeights.medium,
            style = AppTheme.typography.title
        )
    }
}
