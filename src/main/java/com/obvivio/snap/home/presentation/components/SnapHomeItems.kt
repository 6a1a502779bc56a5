/*
 * Draws a card row with an optional image, a text block and a switch, for turning one option on or
 * off. SnapSwitch builds the surface and layout and passes the checked state and callback to the
 * private SnapSwitchToggle, which draws the Material switch in the accent color. The caller owns
 * the state: the row changes only when the value from onCheckedChange is fed back in as checked.
 */
package com.obvivio.snap.home.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.obvivio.brew.AppColors
import com.obvivio.brew.AppSurface
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.LocalRippleEnabled
import com.obvivio.brew.BrewText as SnapText

import com.obvivio.basic.R

import ui.image.AsyncImage
import ui.sizes.GapSizes

/**
 * Holds no state of its own. A null containerColor gives a white card, and a null imageUrl drops
 * the image slot.
 */
@Composable
fun SnapSwitch(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    disclaimerText: String,
    imageUrl: String?,
    accentColor: Color,
    containerColor: Color? = null,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onFaqClick: () -> Unit,
) {
    AppSurface(
        modifier = modifier,
        shape = AppTheme.shapes.card,
        color = containerColor ?: Color.White,
        border = BorderStroke(
            width = 1.dp,
            color = AppColors.uiBackground,
        ),
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(GapSizes.size16),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The image and its trailing spacer sit inside the same let, so a null imageUrl
            // removes both and the text starts right at the padding.
            imageUrl?.let { imageUrl ->
                AsyncImage(
                    modifier = Modifier.size(40.dp),
                    model = imageUrl,
                    contentDescription = "",
                    placeholderRes = R.drawable.placeholder,
                )

                Spacer(Modifier.size(GapSizes.size16))
            }

            // weight(1f) gives the text column all the width left after the image, spacers and
            // switch, so long text wraps instead of pushing the switch out.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(GapSizes.size4),
                horizontalAlignment = Alignment.Start,
            ) {
                SnapText(
                    text = title,
                    style = AppTheme.typography.title,
                    fontWeight = AppTheme.fontWeight.bold,
                    color = AppTheme.colors.textPrimary,
                )
                // While checked is true only the title shows. The subtitle and disclaimer come
                // back when it turns false.
                if (!checked) {
                    SnapText(
                        text = subtitle,
                        style = AppTheme.typography.body,
                        fontWeight = AppTheme.fontWeight.regular,
                        color = AppTheme.colors.textPrimary,
                    )

                    // Only this text reacts to taps, calling onFaqClick. Bold type and the accent
                    // color mark it as the link.
                    SnapText(
                        modifier = Modifier
                            .clickable(onClick = onFaqClick),
                        text = disclaimerText,
                        style = AppTheme.typography.body,
                        fontWeight = AppTheme.fontWeight.bold,
                        color = accentColor,
                    )
                }
            }

            // Keeps a fixed gap between the weighted text column and the switch.
            Spacer(Modifier.size(GapSizes.size16))

            // The switch is shown without the ripple effect.
            CompositionLocalProvider(LocalRippleEnabled provides false) {
                SnapSwitchToggle(
                    accentColor = accentColor,
                    checked = checked,
                    onCheckedChange = onCheckedChange,
                )
            }
        }
    }
}

/**
 * The RowScope receiver makes align usable on the switch inside the parent Row.
 */
@Composable
private fun RowScope.SnapSwitchToggle(
    accentColor: Color,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // Top alignment keeps the switch level with the title when the subtitle lines make the row
    // taller. Only the checked thumb color is set; the other colors come from SwitchDefaults.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = Modifier.Companion.align(Alignment.Top),
        colors = SwitchDefaults.colors(
            checkedThumbColor = accentColor,
        ),
    )
}
