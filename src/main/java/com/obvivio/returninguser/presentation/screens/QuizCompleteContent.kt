package com.obvivio.returninguser.presentation.screens

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import ui.sizes.FontSizes
import ui.sizes.GapSizes

/**
 * The quiz complete screen's message: the given text, centred, in the style of the screen's title.
 */
@Composable
fun QuizCompleteContent(@StringRes textStringId: Int, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(GapSizes.size16),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(textStringId),
            color = ExtendedColors.extraColor08,
            fontSize = FontSizes.LargeFontSizes.fontSize24,
            fontFamily = AppFonts.titleFamily(),
            textAlign = TextAlign.Center
        )
    }
}
