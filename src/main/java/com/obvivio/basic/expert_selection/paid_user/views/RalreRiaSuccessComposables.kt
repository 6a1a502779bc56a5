/*
 * Supplies content lambdas for the two buttons of a success screen. The main button gets a plain
 * centred label, and the outlined button gets a calendar icon followed by a label in a row.
 */
package com.obvivio.basic.expert_selection.paid_user.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import com.obvivio.basic.R
import com.obvivio.base_compose.HorizontalSpacer
import ui.sizes.FontSizes
import ui.sizes.GapSizes

object RalreRiaSuccessComposables {

    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.successButton),
            textAlign = TextAlign.Center
        )
    }

    /**
     * The icon tint and the label colour both use extraColor18, so the outlined content shows in
     * one colour. HorizontalSpacer with GapSizes.iconGap separates the two, and the label's size
     * and font family are set on the label itself.
     */
    val outlinedButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.calendarIcon),
            contentDescription = "calendar icon",
            tint = ExtendedColors.extraColor18
        )
        HorizontalSpacer(GapSizes.iconGap)
        Text(
            text = stringResource(id = R.string.successCalendarButton),
            color = ExtendedColors.extraColor18,
            fontSize = FontSizes.body,
            fontFamily = AppFonts.defaultFontFamily()
        )
    }
}
