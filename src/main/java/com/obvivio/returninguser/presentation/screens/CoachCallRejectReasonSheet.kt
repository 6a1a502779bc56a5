/*
 * Shows a modal bottom sheet that asks the user why they turned down a coach call, with a checkbox
 * list of reasons, an optional free-text reason, a submit button and a skip action.
 * CoachCallRejectReasonSheet wraps the caller's screen content in a ModalBottomSheetLayout and
 * places SheetContent inside the sheet. The caller owns the sheet state and the close, skip and
 * submit callbacks. SheetContent reads every value from ReasonSurveyState and writes the user's
 * choices back through its toggle and setter methods, so that state object is the one source both
 * composables share. While the state reports read-only, the submit button is disabled and shows a
 * loader, and the text field stops accepting edits.
 */
package com.obvivio.returninguser.presentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

import com.obvivio.basic.R
import com.obvivio.snap.explore.detail.Loader

import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.base_compose.components.button.HmeTextButton

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

import welcomeback.WelcomeBackAnalytics

import app.theme3.AppFonts
import app.theme3.ExtendedColors

import returninguser.components.ReturningSkipButton

import survey.ReasonSurveyState

import com.obvivio.base_compose.VerticalSpacer

/**
 * Drag gestures on the sheet are turned off, so the user cannot swipe it down. Opening and hiding
 * it is left to the caller through sheetState, with onXClick, onSkipClick and onSubmitClick as the
 * hooks for doing so.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CoachCallRejectReasonSheet(
    sheetState: ModalBottomSheetState,
    state: ReasonSurveyState,
    onXClick: () -> Unit,
    onSkipClick: () -> Unit,
    onSubmitClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Black at 80% opacity dims the screen content behind the open sheet.
    val scrimColor = Color.Black.copy(0.8f)

    // Squares off the two bottom corners and keeps the theme's large rounding on the top corners,
    // since the sheet sits flush against the bottom edge.
    val bottomSheetShape = MaterialTheme.shapes.large.copy(
        bottomEnd = ZeroCornerSize,
        bottomStart = ZeroCornerSize
    )

    // imePadding on the sheet content lifts it above the on-screen keyboard while the other-reason
    // field is being edited.
    ModalBottomSheetLayout(
        sheetContent = {
            SheetContent(state, onXClick, onSkipClick, onSubmitClick, modifier = Modifier.imePadding())
        },
        modifier = modifier,
        sheetState = sheetState,
        sheetGesturesEnabled = false,
        sheetShape = bottomSheetShape,
        content = content,
        scrimColor = scrimColor
    )
}

/**
 * Holds no survey data of its own; the only local objects are a coroutine scope and a focus
 * requester, both used by the other-reason checkbox.
 */
@Composable
internal fun SheetContent(
    state: ReasonSurveyState,
    onXClick: () -> Unit,
    onSkipClick: () -> Unit,
    onSubmitClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The scope is tied to this composable, so a pending delayed focus request is cancelled if the
    // sheet content leaves composition first.
    val scope = rememberCoroutineScope()
    // One modifier instance is shared by every reason row and by the other-reason row, giving them
    // the same full width and 16-size side gaps.
    val sidePadding = Modifier.fillMaxWidth().padding(horizontal = GapSizes.size16)

    // verticalScroll lets a long reason list, together with the keyboard padding, scroll instead
    // of being clipped.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(bottom = GapSizes.size16),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // remember keeps one FocusRequester across recompositions, so the requester attached to
        // the TextField is the same one the checkbox callback later asks for focus.
        val focusRequester = remember { FocusRequester() }
        ReturningSkipButton(onClick = onXClick, Modifier.align(Alignment.Start))
        VerticalSpacer(GapSizes.size24)
        Text(
            text = stringResource(R.string.sheetTitle),
            modifier = Modifier.padding(horizontal = GapSizes.size16),
            color = ExtendedColors.extraColor08,
            fontSize = FontSizes.titleFontSize,
            fontFamily = AppFonts.headingFont(),
            textAlign = TextAlign.Center
        )
        VerticalSpacer(GapSizes.size8)
        Text(
            text = stringResource(R.string.sheetSubtitle),
            modifier = Modifier.padding(horizontal = GapSizes.size16),
            color = ExtendedColors.extraColor05,
            fontSize = FontSizes.fontSize14,
            fontFamily = AppFonts.bodyFont(),
            textAlign = TextAlign.Center
        )
        VerticalSpacer(GapSizes.size16)
        // Draws one row per reason, in the order getReasons returns them.
        state.getReasons().forEach { reason ->
            Row(
                modifier = sidePadding,
                horizontalArrangement = Arrangement.spacedBy(GapSizes.size8),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    reason.text,
                    modifier = Modifier.weight(1f),
                    color = ExtendedColors.extraColor08,
                    fontSize = FontSizes.fontSize14,
                    fontFamily = AppFonts.bodyFont()
                )
                // Checked is derived from whether the reason's id is in the selected set, so two
                // reasons sharing an id would tick together. The new value goes to toggleReason
                // along with the reason.
                Checkbox(
                    checked = reason.id in state.getSelectedReasonIds(),
                    onCheckedChange = { state.toggleReason(reason, it) }
                )
            }
        }
        VerticalSpacer(GapSizes.size8)
        Row(
            modifier = sidePadding,
            horizontalArrangement = Arrangement.spacedBy(GapSizes.size8),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The field stays disabled, drawn in the muted disabled colours, until the
            // other-reason checkbox is ticked. While the state is read-only it can still be seen
            // but cannot be edited.
            TextField(
                value = state.getOtherText().value,
                onValueChange = state::setOtherText,
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .weight(1f),
                textStyle = TextStyle(
                    fontSize = FontSizes.fontSize14,
                    fontFamily = AppFonts.bodyFont()
                ),
                readOnly = state.getReadOnly().value,
                enabled = state.getOtherSelected().value,
                placeholder = { Text(text = stringResource(R.string.otherReasonHint)) },
                colors = TextFieldDefaults.textFieldColors(
                    disabledTextColor = ExtendedColors.extraColor05,
                    backgroundColor = MaterialTheme.colors.onPrimary,
                    disabledIndicatorColor = ExtendedColors.extraColor05,
                    disabledLabelColor = ExtendedColors.extraColor05,
                    disabledPlaceholderColor = ExtendedColors.extraColor05
                )
            )
            // Unticking only calls setOtherSelected(false). The code here neither clears the typed
            // text nor drops focus.
            Checkbox(
                checked = state.getOtherSelected().value,
                onCheckedChange = { isChecked ->
                    state.setOtherSelected(isChecked)
                    if (isChecked) {
                        // Give the field time to become enabled before focusing it
                        scope.launch {
                            delay(300)
                            focusRequester.requestFocus()
                        }
                    }
                }
            )
        }
        VerticalSpacer(GapSizes.buttonSpacing)
        // Enabled only when the state allows submission and is not read-only. For example,
        // getCanSubmit true with getReadOnly true leaves the button disabled.
        HmeButton(
            modifier = Modifier.padding(horizontal = GapSizes.size16).fillMaxWidth(),
            onClick = onSubmitClick,
            enabled = state.getCanSubmit().value && !state.getReadOnly().value
        ) {
            // While read-only, a small loader in the button's current content colour takes the
            // place of the submit label.
            if (state.getReadOnly().value) {
                Loader(LayoutSizes.size12, LocalContentColor.current)
            } else {
                Text(stringResource(R.string.submit))
            }
        }
        VerticalSpacer(GapSizes.size16)
        // Skip logs the consultation_screen_skip_click event before calling onSkipClick. The X
        // button at the top calls onXClick and logs nothing here.
        HmeTextButton(
            onClick = {
                WelcomeBackAnalytics.trackUserAction("consultation_screen_skip_click")
                onSkipClick()
            },
            modifier = Modifier.padding(horizontal = GapSizes.size16).fillMaxWidth(),
            content = { Text(text = stringResource(R.string.skip)) }
        )
    }
}
