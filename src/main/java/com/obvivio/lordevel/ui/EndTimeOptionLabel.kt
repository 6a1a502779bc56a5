/*
 * Composable row content that draws one end-time option's label as centered text in the primary
 * text colour and body font size.
 */
package com.obvivio.lordevel.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import theme.IFThemeColors
import n50.AppTypography
import ifsettings.IFSettingsItem

internal class EndTimeOptionLabel(private val option: IFSettingsItem.SectionOption) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // A null label is shown as an empty string, so the row still holds a Text.
        Text(option.label() ?: "", color = IFThemeColors.textPrimary(), fontSize = AppTypography.bodySize(), textAlign = TextAlign.Center);
    }
}
