/*
 * Draws the parts of an offset notes list: a bold full-width heading and note rows that pair a
 * small filled circle with body text. Both use the theme's primaryVariant colour and the same
 * minimum height token. Each applies the caller's modifier before its own sizing and padding.
 */
package com.obvivio.cgm.offset.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import app.theme3.AppFonts

import n50.AppDimens2
import n50.AppTypography
import n50.SizeTokens
import n50.Spacing

/**
 * Lays out one note: the text has a weight of 1, so it takes whatever width the bullet and spacing
 * leave and wraps instead of overflowing the row.
 */
@Composable
fun OffsetNote(
    text: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = SizeTokens.minHeight) // minimum height
            .padding(vertical = Spacing.xs),
        horizontalArrangement = Arrangement.spacedBy(Spacing.s),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Circular bullet
        Box(
            modifier = Modifier
                .background(MaterialTheme.colors.primaryVariant, CircleShape)
                .clip(CircleShape)
                .size(AppDimens2.s)
        )

        // Note text
        Text(
            text = text,
            color = MaterialTheme.colors.primaryVariant,
            fontSize = AppTypography.Body_SM,
            fontFamily = AppFonts.InterRegular,
            modifier = Modifier.weight(1f)
        )
    }
}

@Composable
fun OffsetNotesLabel(
    label: String,
    modifier: Modifier = Modifier
) {
    // wrapContentHeight comes after heightIn, so text shorter than the minimum height is centred
    // vertically inside that height rather than pinned to the top.
    Text(
        text = label,
        color = MaterialTheme.colors.primaryVariant,
        fontSize = AppTypography.Body_MD,
        fontFamily = AppFonts.InterBold,
        modifier = modifier
            .heightIn(min = SizeTokens.minHeight) // minimum height
            .padding(vertical = Spacing.xxs)
            .wrapContentHeight()
            .fillMaxWidth()
    )
}
