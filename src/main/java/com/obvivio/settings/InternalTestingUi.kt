/*
 * Builds internal-testing UI pieces: a deeplink field whose trailing button submits the typed
 * text, pill-shaped clickable text chips, and a wrapping layout that gives its children body text
 * style and fixed gaps.
 */
package com.obvivio.settings

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppTextField
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.IconButton
import com.obvivio.brew.ProvideTextStyle as provideTextStyle
import com.obvivio.brew.text
import ui.sizes.GapSizes

@Composable
private fun DeeplinkUi(
    onSubmit: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Starts as the accepted prefix and survives recomposition, so the button is enabled on first
    // show.
    var text by remember { mutableStateOf("hmein://activity/snapinsights") }

    AppTextField(
        value = text,
        onValueChange = { text = it },
        modifier = modifier,
        trailingIcon = {
            IconButton(
                onClick = { onSubmit(text) },
                enabled = text.isNotBlank() && text.startsWith("hmein://activity/snapinsights", ignoreCase = true)
            ) { InternalTestingComposables.iconLambda() }
        },
    )
}

@Composable
fun InternalsChip(
    @StringRes textRes: Int,
    onClick: () -> Unit,
) {
    // Resolves the resource, then delegates to the String overload, so both overloads share one
    // look.
    InternalsChip(
        text = stringResource(id = textRes),
        onClick = onClick,
    )
}

@Composable
fun InternalsChip(
    text: String,
    onClick: () -> Unit,
) {
    // Theme shape with fully rounded corners (pill)
    val shape = AppTheme.shapes.chip.copy(CornerSize(50))

    // Clip precedes clickable so press feedback stays inside the pill, and padding follows
    // clickable so the padded area also responds. wrapContentHeight centers the text within the
    // minimum height.
    text(
        text = text,
        modifier = Modifier
            .defaultMinSize(minHeight = GapSizes.Size40)
            .background(
                color = AppTheme.colors.cardBackground,
                shape = shape,
            )
            .clip(shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp)
            .wrapContentHeight(),
    )
}

@Composable
fun InternalsFlowLayout(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    provideTextStyle(
        value = AppTheme.typography.body,
        fontWeight = AppTheme.fontWeight.regular,
    ) {
        // Children get body typography at regular weight and wrap onto new rows, with
        // GapSizes.Size8 between items and between rows.
        FlowRow(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(GapSizes.Size8),
            verticalArrangement = Arrangement.spacedBy(GapSizes.Size8),
            content = { content() },
        )
    }
}
