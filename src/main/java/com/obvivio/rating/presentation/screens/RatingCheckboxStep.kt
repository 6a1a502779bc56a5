package com.obvivio.rating.presentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.rating.components.CtaButton
import app.rating.components.OptionChip
import app.theme3.AppFonts
import com.obvivio.base_compose.VerticalSpacer
import com.obvivio.base_compose.components.HmeFeedbackTextField
import com.obvivio.rating.presentation.RatingSizes
import feedback.model.Option as FeedbackOption
import rating.ui.RatingUiModel
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.StrokeWidths

/**
 * The checkbox step of the rating flow, as the rating sheet calls it: the question's title and
 * subtitle, its options as chips two to a row (a tap toggles one), a free-text field, and the
 * Submit button, enabled as [uiState] says.
 */
@Composable
fun CheckboxScreen(
    modifier: Modifier = Modifier,
    uiState: RatingUiModel.CheckBoxUi,
    feedbackInput: String,
    onInputChanged: (String) -> Unit,
    onOptionToggle: (FeedbackOption) -> Unit,
    onSubmitClick: () -> Unit,
) {
    Column(
        modifier = modifier.imePadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = GapSizes.size16),
            verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VerticalSpacer(GapSizes.size16)
            Text(
                text = uiState.title,
                modifier = Modifier.widthIn(max = RatingSizes.maxWidth),
                color = MaterialTheme.colors.primary,
                fontSize = FontSizes.LargeFontSizes.fontSize20,
                fontFamily = AppFonts.medium(),
                textAlign = TextAlign.Center
            )
            Text(
                text = uiState.subtitle,
                modifier = Modifier.widthIn(max = RatingSizes.maxWidth),
                color = MaterialTheme.colors.primary,
                fontSize = FontSizes.fontSize14,
                fontFamily = AppFonts.regular(),
                textAlign = TextAlign.Center
            )
            // Two chips to a row; a lone last chip keeps half the width.
            uiState.featuresList.chunked(2).forEach { pair ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(GapSizes.size16)
                ) {
                    OptionChip(pair[0], onOptionToggle, Modifier.weight(1f))
                    if (pair.size > 1) {
                        OptionChip(pair[1], onOptionToggle, Modifier.weight(1f))
                    } else {
                        Box(Modifier.weight(1f))
                    }
                }
            }
            HmeFeedbackTextField(
                value = feedbackInput,
                onValueChange = onInputChanged,
                modifier = Modifier.fillMaxWidth()
            )
        }

        VerticalSpacer(GapSizes.size16)
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.secondary,
            thickness = StrokeWidths.sizeHalf
        )
        CtaButton(
            label = uiState.buttonTitle,
            enabled = uiState.isButtonEnabled,
            onClick = onSubmitClick,
            modifier = Modifier.padding(GapSizes.size16)
        )
    }
}
