/*
 * Supplies two composable slot bodies for a snackbar row. As RowScope extensions, they can only be
 * called inside a Row. One draws an action label followed by a chevron icon, and the other draws a
 * message, both with the same font size and family.
 */
package com.obvivio.snap.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.theme3.AppFonts

import com.obvivio.basic.R

import com.obvivio.base_compose.HorizontalSpacer as SpacerX

import n50.AppTypography
import n50.Spacing


@Composable
fun RowScope.textWithChevronSlot() {
    // The same label is used as the chevron's content description
    val chevronCd = stringResource(R.string.snackBarActionText)
    
    Text(
        text = chevronCd,
        fontSize = AppTypography.Regular14,
        fontFamily = AppFonts.interFont
    )
    // A compact horizontal gap keeps the label and the chevron apart inside the Row.
    SpacerX(Spacing.CompactPadding)

    Icon(
        imageVector = Icons.Rounded.ChevronRight,
        contentDescription = chevronCd
    )
}

@Composable
fun RowScope.textSlot() {
    Text(
        text = stringResource(R.string.snapAndTrackSnackBarMessage),
        fontSize = AppTypography.Regular14,
        fontFamily = AppFonts.interFont
    )
}
