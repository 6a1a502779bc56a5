/*
 * Draws a confirmation screen: a white scaffold that shows a tinted success icon and a
 * saved-changes message, with a full-width black button pinned in the bottom bar. The button only
 * invokes the caller's finishClick callback, so leaving the screen is up to the caller.
 */
package com.obvivio.lordevel.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.obvivio.base_compose.components.button.HmeButton

import theme.IFThemeColors

import n50.AppDimens
import n50.AppTypography
import n50.Spacing

import com.obvivio.basic.R

/**
 * Also rendered in the IDE preview. It takes no parameters, so the icon and text are fixed.
 */
@Composable
@Preview(showBackground = true)
private fun Header() {
    // The fixed 300dp height, with centered content, keeps the icon and message in the middle of
    // that band on any screen size.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(300.dp)
            .padding(start = Spacing.medium, end = Spacing.medium),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The tint recolors the drawable to the theme's primary color, so the drawable's own
        // colors do not show.
        Image(
            painter = painterResource(id = R.drawable.successIcon),
            contentDescription = "booking confirmed icon",
            modifier = Modifier
                .height(AppDimens.icon)
                .width(AppDimens.icon),
            colorFilter = ColorFilter.tint(IFThemeColors.primary)
        )

        // Separates the icon from the message by the medium spacing.
        Spacer(modifier = Modifier.size(Spacing.medium))
        Text(
            "Your changes have been saved successfully.",
            color = IFThemeColors.textPrimary,
            fontSize = AppTypography.bodySize,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun IFMiniSuccessMainContent(finishClick: () -> Unit) {
    // Header goes in the scaffold's content slot and the button goes in bottomBar, so the button
    // stays at the bottom of the screen.
    Scaffold(
        bottomBar = {
            Column(
                modifier = Modifier
                    .background(Color.White)
                    .padding(Spacing.medium),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Adds space above the button inside the padded bottom bar.
                Spacer(modifier = Modifier.size(Spacing.medium))

                // Each tap calls finishClick. The button gets a black background and 8dp rounded
                // corners.
                HmeButton(
                    onClick = {
                        finishClick()
                    },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Black
                    ),
                    shape = RoundedCornerShape(8.dp)
                ) {

                }

            }
        },
        backgroundColor = Color.White
    ) {
        Header()
    }
}
