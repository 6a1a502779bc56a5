/*
 * Renders a feedback entry screen with a top app bar, a title and subtitle, a text field that
 * fills the leftover height, and a bottom call-to-action button. All state is hoisted: the caller
 * passes the current text, whether the button is enabled and the callbacks. Each keystroke goes
 * out through onFeedbackChange and appears only once the caller passes the new string back as
 * feedbackState. System back and the app bar's back arrow both call onBackClick. FeedbackTextField
 * is a private styling wrapper around the Material TextField.
 */
package com.obvivio.cgm.offset.presentation.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle

import com.obvivio.cgm.offset.presentation.FeedbackUiState
import com.obvivio.cgm.offset.presentation.components.OffsetBottomCta
import com.obvivio.cgm.offset.presentation.components.OffsetTopAppBar

import theme.AppColors
import app.theme3.AppFonts

import n50.AppDimens
import n50.AppTypography
import n50.SizeTokens
import n50.Spacing

import com.obvivio.basic.R

/**
 * Stateless screen; the caller owns the typed text and decides when the button is enabled, for
 * example from whether the text is blank.
 */
@Composable
fun FeedbackScreen(
    data: FeedbackUiState.FeedbackData,
    feedbackState: String,
    enabled: Boolean,
    onBackClick: () -> Unit,
    onFeedbackChange: (String) -> Unit,
    onNextScreenClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Intercepts the system back gesture so it runs the same callback as the app bar arrow, not
    // the default activity back.
    BackHandler(onBack = onBackClick)
    Scaffold(
        topBar = {
            // Falls back to the default title when the data carries none
            OffsetTopAppBar(
                onBackClick = onBackClick,
                title = data.appBarTitle ?: stringResource(R.string.offset_app_bar_title)
            )
        },
        modifier = modifier
    ) { paddingValues ->
        Divider(
            color = AppColors.timeLineToggleBackground,
            thickness = AppDimens.dividerThickness
        )
        // The order of modifiers matters: paddingValues first keeps content below the top bar,
        // then imePadding shrinks the column while the keyboard is open, so the weighted field
        // gives up height and the button stays above the keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .imePadding()
                .padding(top = Spacing.l, bottom = Spacing.horizontalPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // heightIn comes before padding, so the minimum height includes the padding, and
            // wrapContentHeight centres shorter text vertically inside that minimum.
            Text(
                text = data.title,
                modifier = Modifier
                    .heightIn(min = SizeTokens.titleMinHeight)
                    .padding(Spacing.l)
                    .wrapContentHeight()
                    .fillMaxWidth(),
                fontFamily = AppFonts.interMedium()
            )
            Text(
                text = data.subtitle,
                modifier = Modifier.padding(horizontal = Spacing.l),
                fontSize = AppTypography.subtitle,
                fontFamily = AppFonts.interRegular()
            )
            Spacer(Modifier.height(Spacing.l))
            // weight(1f) gives this box all the height left after the texts, spacers and button,
            // which pins the button to the bottom; TopStart keeps the field at the top of that
            // space.
            Box(
                Modifier.weight(1f), contentAlignment = Alignment.TopStart
            ) {
                // The hint string is shown as a placeholder that disappears once text is entered,
                // not as a floating label.
                FeedbackTextField(
                    feedbackState,
                    stringResource(R.string.offset_feedback_hint),
                    onValueChange = onFeedbackChange,
                    modifier = Modifier
                        .padding(horizontal = Spacing.l)
                        .fillMaxWidth()
                        .heightIn(min = SizeTokens.inputMinHeight)
                )
            }
            Spacer(Modifier.height(Spacing.horizontalPadding))
            // Clicks do nothing while enabled is false.
            OffsetBottomCta(
                onClick = onNextScreenClick,
                enabled = enabled,
                label = data.ctaLabel,
                modifier = Modifier
                    .padding(horizontal = Spacing.l)
                    .fillMaxWidth()
            )
        }
    }
}

/**
 * Displays only the value it is given and reports edits upward; it keeps no text state of its own.
 */
@Composable
private fun FeedbackTextField(
    value: String,
    label: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The indicator colour is transparent in every state, which removes the underline, so the
    // field is outlined only by its white background and the theme's medium shape.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = TextStyle(
            fontSize = AppTypography.subtitle,
            fontFamily = AppFonts.interRegular()
        ),
        placeholder = {
            Text(
                text = label,
                fontSize = AppTypography.subtitle,
                fontFamily = AppFonts.interRegular()
            )
        },
        shape = MaterialTheme.shapes.medium,
        colors = TextFieldDefaults.textFieldColors(
            textColor = AppColors.primary,
            backgroundColor = Color.White,
            cursorColor = AppColors.primary,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            errorIndicatorColor = Color.Transparent,
            placeholderColor = AppColors.greyDisabled
        )
    )
}
