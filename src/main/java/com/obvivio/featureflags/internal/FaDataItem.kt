/*
 * Draws one flag as a row with its name at the start and its Boolean state as a switch at the end.
 * FaSwitch is also used by group headers for parent values.
 */
package com.obvivio.featureflags.internal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
internal fun FaDataItem(pair: Pair<String, Boolean>, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = pair.first
        )

        FaSwitch(pair.second)
    }
}

@Composable
internal fun FaSwitch(value: Boolean, modifier: Modifier = Modifier) {
    // A null onCheckedChange makes the switch display-only: it reflects value and never changes
    // it. Only the thumb colors differ from the defaults.
    Switch(
        checked = value,
        onCheckedChange = null,
        modifier = modifier,
        colors = SwitchDefaults.colors(
            checkedThumbColor = Color(0xFF8BC249),
            uncheckedThumbColor = Color.DarkGray
        )
    )
}
