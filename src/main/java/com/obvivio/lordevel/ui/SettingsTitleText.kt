/*
 * Composable that draws a settings item's title as Text, using the theme text color and the body
 * font size. A null title is shown as an empty string instead of failing.
 */
package com.obvivio.lordevel.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import theme.IFThemeColors
import n50.AppTypography
import ifmodel.IFSettingsItem

private class SettingsTitleText(
    private val item: IFSettingsItem
) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        Text(
            text = item.title.orEmpty(),
            color = IFThemeColors.textColor(),
            fontSize = AppTypography.bodyFontSize()
        )
    }
}
