/*
 * Composable slot that draws an item's title as one semi-bold, centered line inside a column,
 * using the caller's color and the primary title size.
 */
package com.obvivio.lordevel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import n50.AppTypography
import ifsettings.IFSettingsItem

internal class IFPlanCardTitle(private val item: IFSettingsItem.Item, private val color: Color) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Center arrangement and CenterHorizontally alignment centre the text across the width,
        // and down the height when the column is given more room than the text.
        Column(Modifier, Arrangement.Center, Alignment.CenterHorizontally) {
            // A null title is shown as an empty string.
            Text(item.title() ?: "", color = color, fontSize = AppTypography.Title.primarySize(), fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center);
        }
    }
}
