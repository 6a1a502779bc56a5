/*
 * Shows a returning user a welcome bottom sheet that cannot be dragged away and whose content
 * follows the view model's welcome state. The public composable starts the data load once, pins
 * the sheet expanded, and reads the state inside the sheet content. The private overload picks a
 * layout for each of the three state subtypes. The loaded-data layout logs analytics events when
 * it first appears, on close and on continue, and logs each one before calling the caller's
 * callback.
 */
package com.obvivio.returninguser.presentation.screens

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import buttons.AppButtons
import com.obvivio.returninguser.presentation.ReturningUserViewModel
import returninguser.components.ReturningCloseButton
import returninguser.components.ReturningSkipButton
import com.obvivio.basic.R.string as StyleIds
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import com.obvivio.base_compose.VerticalSpacer
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import app.welcome.WelcomeInfoData
import app.welcome.WelcomeState
import welcomeback.R
import welcomeback.WelcomeBackAnalytics

/**
 * The caller supplies only the close and continue actions. Retry is wired to the view model here,
 * so the caller never sees it.
 */
@Composable
fun ReturningUserWelcomeSheet(
    viewModel: ReturningUserViewModel,
    onCloseClick: () -> Unit,
    onContinueClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on Unit, so the load runs once each time this composable enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadWelcomeScreenData()
    }
    // The sheet stays expanded; state changes requested by gestures are rejected.
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Expanded,
        confirmValueChange = {
            false
        },
        skipHalfExpanded = true
    )
    // An 80% black scrim nearly hides the screen behind the sheet.
    val scrimColor = Color.Black.copy(alpha = 0.8f)
    val largeShape = MaterialTheme.shapes.large
    // Only the top corners keep the theme's large rounding. The bottom corners are squared so the
    // sheet sits flush with the bottom edge.
    val sheetShape = largeShape.copy(
        bottomStart = ZeroCornerSize,
        bottomEnd = ZeroCornerSize,
    )
    // Drag gestures are off and the state refuses every value change, so the sheet is only left
    // through the content's own buttons. The state is read inside sheetContent, so its updates
    // recompose the sheet content rather than this whole function.
    ModalBottomSheetLayout(
        sheetContent = {
            val welcomeState by viewModel.observeWelcomeState()
            ReturningUserWelcomeSheet(
                state = welcomeState,
                onCloseClick = onCloseClick,
                onRetryClick = viewModel::onWelcomeRetryClick,
                onContinueClick = onContinueClick
            )
        },
        sheetState = modalBottomSheetState,
        sheetGesturesEnabled = false,
        sheetShape = sheetShape,
        scrimColor = scrimColor
    ) {
        // The layout's main content is an empty box filling the given modifier's bounds, acting
        // only as a backdrop under the scrim.
        Box(modifier = modifier.fillMaxSize())
    }
}

/**
 * Overload chosen by its WelcomeState parameter. Every branch routes its dismiss control to
 * onCloseClick, so the caller handles closing the same way in all three states.
 */
@Composable
private fun ReturningUserWelcomeSheet(
    state: WelcomeState,
    onCloseClick: () -> Unit,
    onRetryClick: () -> Unit,
    onContinueClick: () -> Unit,
) {
    // animateContentSize smooths the height jump when the state switches between layouts of
    // different size.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .animateContentSize(),
        contentAlignment = Alignment.TopStart
    ) {
        when (state) {
            is WelcomeState.EmptyWelcomeState -> {
                // The outer column is start-aligned, and the close button overrides that with
                // align(End) to sit at the right edge.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
                    horizontalAlignment = Alignment.Start
                ) {
                    ReturningCloseButton(
                        onClick = onCloseClick,
                        modifier = Modifier.align(Alignment.End)
                    )
                    // heightIn(min = 300.dp) keeps the sheet at least 300 dp tall in this state,
                    // with the message and retry button centred vertically inside it.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 300.dp)
                            .padding(GapSizes.size16),
                        verticalArrangement = Arrangement.spacedBy(
                            GapSizes.size16, Alignment.CenterVertically
                        ),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(id = StyleIds.welcomeEmptyMessage),
                            color = ExtendedColors.extraColor08,
                            fontSize = FontSizes.fontSize14,
                            fontFamily = AppFonts.regular,
                            textAlign = TextAlign.Center,
                        )

                        // Retry goes straight to the view model handler and, unlike the loaded
                        // layout's buttons, logs no analytics event.
                        AppButtons.PrimaryButton(
                            text = {
                                Text(
                                    text = stringResource(id = StyleIds.retryLabel),
                                    color = MaterialTheme.colors.surface,
                                    fontSize = FontSizes.fontSize14,
                                    fontFamily = AppFonts.semiBold,
                                    fontWeight = FontWeight.SemiBold,
                                    textAlign = TextAlign.Center,
                                )
                            },
                            onClick = onRetryClick,
                        )
                    }
                }
            }

            is WelcomeState.ErrorWelcomeState -> {
                // Content alignment centres the progress indicator in a box at least 100 dp tall,
                // while the skip button overrides it to sit at the top end.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 100.dp)
                        .padding(GapSizes.size16),
                    contentAlignment = Alignment.Center
                ) {
                    // The skip button uses the same close callback as the other states' close
                    // buttons.
                    ReturningSkipButton(
                        onClick = onCloseClick,
                        modifier = Modifier.align(Alignment.TopEnd)
                    )
                    CircularProgressIndicator()
                }
            }

            is WelcomeState.WelcomeInfoUiModel -> {
                // Only the welcomeData payload is passed on, and onCloseClick becomes the dismiss
                // action.
                ReturningUserWelcomeSheetImpl(
                    welcomeInfo = state.welcomeData,
                    onDismissClick = onCloseClick,
                    onContinueClick = onContinueClick,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

/**
 * Lays out the loaded welcome content from top to bottom: close button, circular image, welcome
 * text, subtitle, then a full-width continue button.
 */
@Composable
private fun ReturningUserWelcomeSheetImpl(
    welcomeInfo: WelcomeInfoData,
    onDismissClick: () -> Unit,
    onContinueClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on Unit, so the view event is logged once per entry into composition. Leaving the
    // loaded state and returning to it logs the event again.
    LaunchedEffect(Unit) {
        WelcomeBackAnalytics.trackUserAction("welcome_screen_viewed")
    }

    Column(
        modifier = modifier.padding(bottom = GapSizes.size16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The dismiss event is logged before onDismissClick runs, so it is recorded even if the
        // callback removes the sheet.
        ReturningCloseButton(
            onClick = {
                WelcomeBackAnalytics.trackUserAction("reengage_welcome_sheet_dismissed")
                onDismissClick()
            },
            modifier = Modifier
                .align(Alignment.End)
                .padding(end = GapSizes.size8)
        )
        Column(
            modifier = Modifier.padding(all = GapSizes.size16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VerticalSpacer(height = GapSizes.size8)
            // The image is cropped to fill a 132 dp circle. A null contentDescription makes screen
            // readers skip it.
            Image(
                painter = painterResource(id = R.drawable.welcome_image),
                contentDescription = null,
                modifier = Modifier
                    .size(132.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
            )
            VerticalSpacer(height = GapSizes.size32)

            // The welcome text uses regular 16 sp type, while the subtitle below it is larger at
            // 20 sp and bold.
            Text(
                text = welcomeInfo.welcomeText,
                color = ExtendedColors.extraColor08,
                fontSize = FontSizes.fontSize16,
                fontFamily = AppFonts.regular,
                textAlign = TextAlign.Center,
            )
            VerticalSpacer(height = GapSizes.size16)
            Text(
                text = welcomeInfo.subtitle,
                color = ExtendedColors.extraColor08,
                fontSize = FontSizes.LargeFontSizes.fontSize20,
                fontFamily = AppFonts.bold,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            VerticalSpacer(height = GapSizes.size40)

            // As with dismiss, the continue event is logged before the caller's callback runs.
            AppButtons.PrimaryButton(
                text = {
                    Text(
                        text = stringResource(id = StyleIds.continueLabel),
                        color = MaterialTheme.colors.surface,
                        fontSize = FontSizes.fontSize14,
                        fontFamily = AppFonts.semiBold,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                    )
                }, onClick = {
                    WelcomeBackAnalytics.trackUserAction("reengage_welcome_sheet_continue_click")
                    onContinueClick()
                }, buttonModifier = Modifier
                    .fillMaxWidth()
            )
        }
    }
}
