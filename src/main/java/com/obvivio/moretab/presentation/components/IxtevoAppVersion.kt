package com.obvivio.moretab.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R
import app.theme3.AppFonts
import n50.AppTypography
import n50.Spacing

@Composable
fun IxtevoAppVersion(
    appVersion: String,
    year: String,
    modifier: Modifier = Modifier
) {
    // Children are spaced by Spacing.medium(), and the group stays vertically centered when the
    // column is taller than its content.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Spacing.medium(), Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null content description marks the logo as decorative to accessibility services.
        Image(
            painter = painterResource(id = R.drawable.app_logo),
            contentDescription = null,
            colorFilter = ColorFilter.tint(colorResource(id = R.color.textSecondary))
        )
        Text(
            text = stringResource(id = R.string.app_version, appVersion),
            color = colorResource(id = R.color.textSecondary),
            fontSize = AppTypography.captionSize(),
            fontFamily = AppFonts.primary()
        )
        Text(
            text = stringResource(id = R.string.copyright_year, year),
            color = colorResource(id = R.color.textSecondary),
            fontSize = AppTypography.captionSize(),
            fontFamily = AppFonts.primary()
        )
    }
}
