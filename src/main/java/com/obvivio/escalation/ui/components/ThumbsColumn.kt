/*
 * Two composables that each stack a thumb button above a localized caption, centered horizontally
 * with theme spacing between them. The caller's click handler is handed straight to the button,
 * and the caption takes its color, size and font family from the shared theme singletons. The two
 * functions differ only in which button and which string resource they show.
 */
package com.obvivio.escalation.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import ui.theme.ThemeColors
import theme.ThemeFonts

import ui.sizes.FontSizes
import n50.Spacing

import com.obvivio.basic.R

@Composable
fun ThumbDownColumn(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(Spacing.instance.itemSpacing())
    ) {
        // onClick goes only to the button. The caption below has no click handler of its own, so
        // taps on the text do nothing unless the caller's modifier adds one.
        ThumbDownButton(onClick = onClick)
        
        Text(
            text = stringResource(R.string.thumbDownLabel),
            color = ThemeColors.instance.labelColor(),
            fontSize = FontSizes.instance.labelSize(),
            fontWeight = FontWeight.Normal,
            fontFamily = ThemeFonts.fontFamily()
        )
    }
}

@Composable
fun ThumbUpColumn(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Same structure, spacing and text styling as ThumbDownColumn, so a layout change made to one
    // should be matched in the other.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(Spacing.instance.itemSpacing())
    ) {
        ThumbUpButton(onClick = onClick)
        
        Text(
            text = stringResource(R.string.thumbUpLabel),
            color = ThemeColors.instance.labelColor(),
            fontSize = FontSizes.instance.labelSize(),
            fontWeight = FontWeight.Normal,
            fontFamily = ThemeFonts.fontFamily()
        )
    }
}
