/*
 * Holds two row-scoped composable lambdas for button content. One lays out a calendar icon, a
 * standard horizontal gap and a label, with the icon and label tinted in the same content colour.
 * The other shows a centred text label. Colour, font size, font family and spacing all come from
 * app theme helpers.
 */
package com.obvivio.basic.expert_selection.paid_user.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.obvivio.basic.R
import theme.AppColors
import app.theme3.AppFonts
import com.obvivio.base_compose.HorizontalSpacer
import n50.AppTypography
import n50.Spacing

/**
 * Both vals are set once, when the object is first accessed, so callers share one lambda each.
 * Strings, drawables and theme values are read at composition, not when the vals are set. The
 * RowScope receiver means these lambdas can only run inside a row-like content scope.
 */
object ComposableSingletonsRalreRiaSuccessV2ActivityKt {

    // Content of the outlined button: calendar icon, gap, label
    val calendarButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_calendar),
            contentDescription = "calendar icon",
            tint = AppColors.contentColor()
        )
        HorizontalSpacer(Spacing.standard())
        Text(
            text = stringResource(R.string.calendar_action),
            color = AppColors.contentColor(),
            fontSize = AppTypography.bodyFontSize(),
            fontFamily = AppFonts.bodyFontFamily()
        )
    }

    // Label of the filled button
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.coach_selection_success_action),
            textAlign = TextAlign.Center
        )
    }
}
