/*
 * Shows a label beside a display-only switch: FaDataItem lays out the pair's text and passes its
 * boolean to FaSwitch, which draws it with fixed thumb colors.
 */
package com.obvivio.fa.internal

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
internal fun FaDataItem(
    pair: Pair<String, Boolean>,
    modifier: Modifier = Modifier
) {
    // SpaceBetween pushes the label to the start and the switch to the end of the width the
    // caller's modifier gives.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = pair.first,
        )

        FaSwitch(pair.second)
    }
}

@Composable
internal fun FaSwitch(checked: Boolean, modifier: Modifier = Modifier) {
    Switch(
        checked = checked,
        onCheckedChange = null,
        modifier = modifier,
        colors = SwitchDefaults.colors(
            checkedThumbColor = Color(0xff8bc249),
            uncheckedThumbColor = Color.DarkGray
        )
    )
}
