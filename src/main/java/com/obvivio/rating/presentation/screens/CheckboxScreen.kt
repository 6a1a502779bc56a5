/*
 * Renders a rating feedback form from a CheckboxData value: an image, title and description, the
 * selectable options, an "others" label with a free-text field, and a submit button under a
 * divider. The screen keeps no state of its own, because the feedback text comes in as a parameter
 * and every edit, option tap and submit goes out through the caller's callbacks. OptionsLayout
 * splits the options into pairs and hands each pair to OptionsRow, which draws two equal-width
 * chips. The soft keyboard is hidden by the Done action or by tapping anywhere on the outer
 * column.
 */
package com.obvivio.rating.presentation.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.Image
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign

import com.obvivio.base_compose.components.HmeFeedbackTextField
import com.obvivio.rating.presentation.RatingSizes
import com.obvivio.rating.presentation.components.CtaButton
import com.obvivio.rating.presentation.components.OptionChip

import theme.AppColors
import ge.bodyFontFamily
import ge.headingFontFamily

import kotlin.collections.getOrNull

import n50.AppDimens
import n50.DividerDimens
import n50.Spacing
import n50.AppTypography

import vh0.CheckboxContent

import wh0.CheckboxOption

import com.obvivio.basic.R

import com.obvivio.base_compose.VerticalSpacer

@Composable
fun CheckboxScreen(
    data: CheckboxContent.CheckboxData,
    editedFeedbackText: String,
    onFeedbackChange: (String) -> Unit,
    onOptionsClick: (CheckboxOption) -> Unit,
    onSubmitClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Nullable because no software keyboard controller may be available, so each hide call below
    // uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // imePadding makes the column give way to the keyboard so the text field and button stay
    // visible while typing.
    Column(
        modifier = modifier
            .imePadding()
            .clickable {
                // Any tap on the column that no child consumes dismisses the keyboard.
                keyboardController?.hide()
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only this inner column gets horizontal padding, so the divider and button below can span
        // the full width.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.Default),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            VerticalSpacer(Spacing.Large)

            Image(
                painter = painterResource(data.imageRes),
                contentDescription = null,
                modifier = Modifier.size(AppDimens.ImageSize),
                contentScale = ContentScale.Crop
            )

            VerticalSpacer(Spacing.Default)

            Text(
                text = data.title,
                modifier = Modifier.widthIn(max = RatingSizes.MaxContentWidth),
                color = MaterialTheme.colors.primary,
                fontSize = AppTypography.Heading.Medium,
                fontFamily = headingFontFamily(),
                textAlign = TextAlign.Center
            )

            VerticalSpacer(Spacing.Small)

            Text(
                text = data.description,
                modifier = Modifier.widthIn(max = RatingSizes.MaxContentWidth),
                color = AppColors.TextTertiary,
                fontSize = AppTypography.Body,
                fontFamily = bodyFontFamily(),
                textAlign = TextAlign.Center
            )

            VerticalSpacer(Spacing.Default)

            // Option taps are passed up unchanged, and the chips show whatever selection the
            // caller sends back in data.options.
            OptionsLayout(
                options = data.options,
                onOptionClick = onOptionsClick,
                Modifier.fillMaxWidth()
            )

            VerticalSpacer(Spacing.Small)

            Text(
                text = stringResource(R.string.OTHERS_LABEL),
                modifier = Modifier.widthIn(max = RatingSizes.MaxContentWidth),
                color = AppColors.TextTertiary,
                fontSize = AppTypography.Body,
                fontFamily = headingFontFamily(),
                textAlign = TextAlign.Center
            )

            VerticalSpacer(Spacing.Default)

            // The field shows editedFeedbackText as given, so it only changes when the caller
            // feeds the new value back through onFeedbackChange.
            HmeFeedbackTextField(
                editedFeedbackText,
                onFeedbackChange,
                Modifier.fillMaxWidth(),
                KeyboardOptions(imeAction = ImeAction.Done),
                KeyboardActions(onDone = {
                    keyboardController?.hide()
                }),
                stringResource(R.string.TEXT_BOX_PLACEHOLDER),
            )
        }

        VerticalSpacer(Spacing.XxxLarge)

        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.secondary,
            thickness = DividerDimens.Thickness
        )

        // The button's look comes from data.ctaState, and a tap only calls onSubmitClick.
        CtaButton(
            data.ctaState,
            data.ctaButtonText,
            onSubmitClick,
            Modifier
                .padding(Spacing.Default)
                .imePadding()
        )
    }
}

@Composable
private fun OptionsLayout(
    options: List<CheckboxOption>,
    onOptionClick: (CheckboxOption) -> Unit,
    modifier: Modifier = Modifier
) {
    // Lists of one or two options fit in a single row that takes the caller's modifier. The list
    // must not be empty, since options[0] is read directly.
    if (options.size <= 2) {
        OptionsRow(
            options[0],
            options.getOrNull(1),
            onOptionClick,
            modifier
        )
    } else {
        // Three or more options are stacked as rows spaced by Spacing.Default. Only the column
        // gets the modifier, and each row uses its default.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(Spacing.Default),
            horizontalAlignment = Alignment.Start
        ) {
            // Two options per row
            for (i in 0 until options.size step 2) {
                // Stepping i by 2 pairs each option with the one after it. With 5 options, i is 0,
                // 2 and 4, giving rows (0,1), (2,3) and (4,null).
                OptionsRow(
                    options[i],
                    options.getOrNull(i + 1),
                    onOptionClick
                )
            }
        }
    }
}

@Composable
private fun OptionsRow(
    option1: CheckboxOption,
    option2: CheckboxOption?,
    onOptionClick: (CheckboxOption) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Spacing.Default),
        verticalAlignment = Alignment.Top
    ) {
        // Both cells share weight 1f, so each takes half of the row width left after the spacing.
        val rowModifier = Modifier.weight(1f)

        OptionChip(
            option1,
            onOptionClick,
            rowModifier
        )

        if (option2 != null) {
            OptionChip(
                option2,
                onOptionClick,
                rowModifier
            )
        } else {
            // An empty weighted Box fills the second cell when an option has no partner, so a lone
            // last chip keeps half width and lines up with the chips above.
            Box(modifier = rowModifier)
        }
    }
}
