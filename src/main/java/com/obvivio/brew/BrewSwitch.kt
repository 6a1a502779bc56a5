package com.obvivio.brew

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The design system's on/off switch (written from its caller, the add-medicine details screen's
 * reminder toggle): a material3 switch in the brew colours.
 */
@Composable
fun BrewSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedTrackColor = BrewTheme.colors.primary,
            uncheckedTrackColor = BrewTheme.colors.outline,
        ),
    )
}
