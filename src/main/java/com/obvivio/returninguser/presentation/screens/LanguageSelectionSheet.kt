/*
 * Wraps the caller's screen in a modal bottom sheet that holds a language picker: an icon, a
 * title, one chip per language and a confirm button. The picker reads everything from
 * LanguageSelectionState. getLanguages supplies the chips, getSelectedLanguageKey marks the chosen
 * chip and reveals the button, and locked disables the button and swaps its label for a dot
 * indicator. Chip taps go to state.selectLanguage and the confirm tap goes to
 * onLanguageConfirmClick. Opening and closing depend entirely on the caller's sheetState.
 */
package com.obvivio.returninguser.presentation.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import com.obvivio.basic.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import com.obvivio.common_compose.components.DotPulseIndicator as DotIndicators
import com.obvivio.base_compose.components.button.HmeButton
import returninguser.components.ReturningUserChip as chip
import com.obvivio.returninguser.presentation.ReturningUserTransitions
import survey.LanguageSelectionState
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

@Composable
fun LanguageSelectionSheet(
    sheetState: ModalBottomSheetState,
    state: LanguageSelectionState,
    onLanguageConfirmClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // With sheet gestures turned off, the user cannot drag the sheet away, so it hides only when
    // the caller changes sheetState. Only the top corners keep the large rounding, because the
    // bottom corners sit against the screen edge. The scrim is black at 80% opacity.
    ModalBottomSheetLayout(
        modifier = modifier,
        sheetState = sheetState,
        sheetGesturesEnabled = false,
        sheetShape = MaterialTheme.shapes.large.copy(
            bottomStart = ZeroCornerSize,
            bottomEnd = ZeroCornerSize
        ),
        scrimColor = Color.Black.copy(alpha = 0.8f),
        sheetContent = {
            Column(
                modifier = Modifier.padding(
                    horizontal = GapSizes.size16,
                    vertical = GapSizes.size32
                ),
                verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The null content description marks the icon as decorative, so screen readers
                // skip it. Background is applied before size, so it fills the whole box. Padding
                // comes after size, so it shrinks the glyph inside that box and leaves a tinted
                // frame around it.
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_language),
                    contentDescription = null,
                    modifier = Modifier
                        .background(
                            color = ExtendedColors.extraColor09,
                            shape = MaterialTheme.shapes.medium
                        )
                        .size(LayoutSizes.size40)
                        .padding(GapSizes.size8)
                )

                Text(
                    text = stringResource(id = R.string.language_sheet_title),
                    color = ExtendedColors.extraColor08,
                    fontSize = FontSizes.fontSize16,
                    fontFamily = AppFonts.fontFamily(),
                    textAlign = TextAlign.Center,
                )
                // Chips wrap onto new lines when a row fills up. Only horizontal spacing is set,
                // so wrapped lines get no added vertical gap.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(GapSizes.size8),
                ) {
                    // The key combines the language key with the current selection. Changing the
                    // selection, for example from one key to another, gives every chip a new
                    // identity. Each chip is then rebuilt instead of updated, and any state
                    // remembered inside a chip is dropped.
                    state.getLanguages().forEach { language ->
                        key(language.key, state.getSelectedLanguageKey().value) {
                            // A chip shows as selected only when its key equals the selected key.
                            // While the selection is null, no chip matches.
                            chip(
                                text = language.displayName,
                                selected = state.getSelectedLanguageKey().value == language.key,
                                onClick = { state.selectLanguage(language) },
                            )
                        }
                    }
                }
                // A null selected key means nothing has been picked yet. The confirm button stays
                // hidden until the first chip tap and animates in and out with the shared
                // transitions.
                AnimatedVisibility(
                    visible = state.getSelectedLanguageKey().value != null,
                    modifier = Modifier
                        .fillMaxWidth(),
                    enter = ReturningUserTransitions.enterTransition,
                    exit = ReturningUserTransitions.exitTransition

                ) {
                    // The button is disabled while locked, so repeated taps cannot call
                    // onLanguageConfirmClick again during that time.
                    HmeButton(
                        onClick = onLanguageConfirmClick,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !state.locked.value
                    ) {
                        // While locked, the label is replaced by a dot indicator. The indicator
                        // takes the content color in effect at this point, so its color matches
                        // the label it replaces.
                        if (state.locked.value) {
                            DotIndicators(
                                LayoutSizes.size12,
                                LocalContentColor.current
                            )
                        } else {
                            Text(stringResource(R.string.confirm))
                        }
                    }
                }
            }
        },
        content = content
    )
}
