/*
 * Shows a returning user a coach consultation offer. It loads the consultation data once, then
 * renders a spinner, a retry prompt or the offer, depending on the current `CoachCallUi` value.
 * The offer content appears in three timed stages driven by chained `MutableTransitionState`s; the
 * action buttons and the skip button's fade-in belong to the last stage. Tapping an action button
 * records which one was pressed, then either opens the language sheet or goes straight to the
 * confirm lambda. That lambda asks the view model to submit and picks a deeplink from the result.
 * Which bottom sheets wrap the content depends on which optional states the success value carries.
 */
package com.obvivio.returninguser.presentation.screens

import android.content.Context
import android.os.Looper
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import welcomeback.WelcomeBackAnalytics
import com.obvivio.base_compose.components.button.HmeButton
import app.welcome.CoachCallUi
import returninguser.components.ProCoachQuestionButton as BannerButton
import returninguser.components.CoachAdvantageCard as CoachAdvantageCards
import returninguser.components.CoachImagesList as ImageCardHeader
import returninguser.components.ReturningSkipButton as SkipButton
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.returninguser.presentation.ReturningUserTransitions
import com.obvivio.returninguser.presentation.ReturningUserViewModel
import dimens.EdgeSizes
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import app.ui.effects.bottomFadingEdges as verticalFadingEdge
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.obvivio.basic.R
import com.obvivio.base_compose.VerticalSpacer
import com.obvivio.brew.AppText
import app.theme3.AppFonts
import app.theme3.ExtendedColors

@Composable
fun BookConsultationScreen(
    viewModel: ReturningUserViewModel,
    closeScreen: () -> Unit,
    onDeeplinkClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, so the load runs once each time this composable enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadConsultationData()
    }
    Scaffold(
        modifier = modifier
    ) { paddingValues ->
        val contentModifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
        // The `when` covers three `CoachCallUi` cases and renders nothing extra for any other
        // value.
        val uiState = viewModel.observeConsultationState().value
        when (uiState) {
            is CoachCallUi.Success -> {
                // The view model methods are passed as references; each takes a result callback,
                // so the success UI decides what to do with the outcome while the view model does
                // the work.
                BookConsultationScreenImpl(
                    successState = uiState,
                    closeScreen = closeScreen,
                    onDeeplinkClick = onDeeplinkClick,
                    onRejectReasonSubmit = viewModel::onCallRejectSubmitClick,
                    onLanguageSubmit = viewModel::onLangSelectedSubmitClick,
                    modifier = contentModifier
                )
            }

            is CoachCallUi.FallbackState -> {
                // The Box aligns to TopStart, but the spinner overrides this with its own Center
                // alignment.
                Box(
                    modifier = contentModifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
            }

            is CoachCallUi.LoadingState -> {
                // `LoadingState` renders the retry message and button, not a spinner.
                Column(
                    modifier = contentModifier.padding(GapSizes.standard),
                    verticalArrangement = Arrangement.spacedBy(
                        GapSizes.standard, Alignment.CenterVertically
                    ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.retryMessage),
                        fontSize = FontSizes.message,
                        fontFamily = AppFonts.fontFamily(),
                        color = ExtendedColors.extraColor08,
                        textAlign = TextAlign.Center
                    )

                    // Retrying is left to the view model; this screen recomposes with whatever
                    // state it emits next.
                    HmeButton(
                        onClick = viewModel::onConsultationRetryClick
                    ) {
                        Text(text = stringResource(StringResourceIds.try_again))
                    }
                }
            }
        }
    }
}

/**
 * Renders the success state and owns all of its local UI state: the three reveal stages, both
 * sheet states, the last clicked action button and the shared confirm lambda.
 */
@Composable
private fun BookConsultationScreenImpl(
    successState: CoachCallUi.Success,
    closeScreen: () -> Unit,
    onDeeplinkClick: (String) -> Unit,
    onRejectReasonSubmit: ((Boolean) -> Unit) -> Unit,
    onLanguageSubmit: (Boolean, (Boolean, Boolean) -> Unit) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current

    // `alpha` is the first reveal stage, despite its name. The three states form a chain, where
    // each one finishing its enter animation starts a timer for the next.
    val alpha = remember { MutableTransitionState(false) }
    val secondTransition = remember { MutableTransitionState(false) }
    val thirdTransition = remember { MutableTransitionState(false) }
    // The skip button is drawn from the start but stays invisible (alpha 0) until the third stage
    // has fully entered. It is still laid out and clickable during that time.
    val rememberedAlpha = animateFloatAsState(
        targetValue = if (thirdTransition.currentState) 1f else 0f,
        label = "CoachFlowScreen_SkipButtonAlpha_Animation"
    )
    // Worked timeline: 400 ms, then the first enter animation, then 2000 ms, then the second enter
    // animation, then 1800 ms before the third stage starts.
    LaunchedEffect(Unit) {
        delay(400)
        alpha.targetState = true
    }
    // Keyed on `currentState`, so it re-runs when the first stage settles. The `isIdle` check
    // makes the 2000 ms delay start only after the enter animation has finished.
    LaunchedEffect(alpha.currentState) {
        if (alpha.currentState && alpha.isIdle) {
            delay(2000)
            secondTransition.targetState = true
        }
    }
    LaunchedEffect(secondTransition.currentState) {
        if (secondTransition.currentState && secondTransition.isIdle) {
            delay(1800)
            thirdTransition.targetState = true
        }
    }
    // The viewed event is tracked only once the final stage, with the action buttons, is fully
    // visible.
    LaunchedEffect(thirdTransition.currentState) {
        if (thirdTransition.currentState && thirdTransition.isIdle) {
            WelcomeBackAnalytics.trackUserAction("consultation_screen_viewed")
        }
    }

    val coroutineScope = rememberCoroutineScope()

    val languageSheet = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    // `confirmValueChange` vetoes every state change while the rejection state's read-only value
    // is true. In that case the booking sheet can be neither shown nor hidden through its state.
    val bookingSheet = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            val isPersonDetailsSheetOpen = successState.coachCallRejectionState?.getReadOnly()?.value == true
            !isPersonDetailsSheetOpen
        },
        skipHalfExpanded = true
    )

    // Null until an action button is tapped. The confirm lambda treats null as an error and shows
    // a toast.
    val clickedButton = remember { mutableStateOf<IButton?>(null) }

    // When a rejection state exists, back opens the rejection sheet instead of closing, giving the
    // user a chance to give a reason. Without one, back closes the screen.
    BackHandler {
        if (successState.coachCallRejectionState != null) {
            coroutineScope.launch {
                bookingSheet.show()
            }
        } else {
            closeScreen()
        }
    }

    // `remember` has no keys, so this lambda and everything it captures are created once, on the
    // first composition of this composable.
    val onLanguageConfirmClickLambda = remember {
        {
            // `isSuccess` is true when it comes from the language sheet's confirm, and false when
            // a button is tapped with no language selection state. It is forwarded as-is to the
            // view model.
            isSuccess: Boolean ->
                            onLanguageSubmit(isSuccess) {
                                isLanguageSelected, rtcAccess ->
                                IxtevoLogger.debugInternal(
                                    "returning_user",
                                    "onLangSelectedSubmitClick success: $isLanguageSelected, rtcEligible: $rtcAccess"
                                )
                                // Both conditions must hold: the view model reported the language
                                // as selected, and a button was recorded. Otherwise a non-fatal is
                                // logged and a toast is shown.
                                if (isLanguageSelected && clickedButton.value != null) {
                                    IxtevoLogger.debugInternal("returning_user", "onLangSelectedSubmitClick clickedButton: ${clickedButton.value}")
                                    val deeplink: String?
                                    val closeFlow: Boolean
                                    // The RTC path needs both the RTC tap and `rtcAccess`. For
                                    // example, an RTC tap with `rtcAccess` false falls through to
                                    // the scheduler deeplink below, the same as a BookLater tap.
                                    if (clickedButton.value == IButton.RTC && rtcAccess) {
                                        if (!successState.userPhoneNumberAvailable) {
                                            // Without a phone number, the user is sent to phone
                                            // entry first. The RTC deeplink is URI-encoded into
                                            // the `next_deep_link` parameter, so it survives as a
                                            // single query value.
                                            val phoneNumberPickerDeeplink =
                                                "hmein://activity/EnterPhoneNumberFullScreen?next_deep_link=${android.net.Uri.encode(successState.rtcButton?.deeplink)}"
                                            deeplink = phoneNumberPickerDeeplink
                                            // `closeFlow` true keeps this screen open after
                                            // navigating, so the user can return to it from phone
                                            // entry.
                                            closeFlow = true
                                        } else {
                                            deeplink =
                                                successState
                                                    .rtcButton
                                                    ?.deeplink
                                            closeFlow = false
                                        }
                                    } else {
                                        deeplink = successState
                                            .callSchedulerButton
                                            ?.deeplink
                                        closeFlow = false
                                    }
                                    IxtevoLogger.debugInternal("returning_user", "onLangSelectedSubmitClick deeplink: $deeplink")
                                    // A missing deeplink can happen when the chosen button's
                                    // config is null. Then nothing navigates and the screen stays
                                    // open.
                                    if (deeplink != null) {
                                        onDeeplinkClick(deeplink)
                                        // On both the direct RTC path and the scheduler path, the
                                        // screen closes right after the deeplink is handed off.
                                        if (!closeFlow) {
                                            closeScreen()
                                        }
                                    } else {
                                        CrashReporter.logNonFatal("languageConfirmClickLambda deeplink null")
                                        context.showToast(StringResourceIds.stringRes)
                                    }
                                } else {
                                    CrashReporter.logNonFatal("languageConfirmClickLambda invalid error success: $isLanguageSelected, clickedButton ${clickedButton.value}")
                                    context.showToast(StringResourceIds.stringRes)
                                }
                            }
        }
    }

    // One composable used as the innermost content in all four sheet arrangements below. Only the
    // outer Column receives the caller's modifier.
    val provideBottomSheetContent = @Composable {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val scrollState = rememberScrollState()
            // `weight(1f)` lets the scrolling part take the height left over, so the action-button
            // block below stays pinned at the bottom. The fading-edge size is converted from dp to
            // px for the effect.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .verticalFadingEdge(
                        scrollState,
                        with(LocalDensity.current) { EdgeSizes.fadingEdge.toPx() }
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Skip uses the same branching as back: it opens the rejection sheet when that
                // state exists and closes the screen otherwise.
                SkipButton(
                    onClick = {
                        if (successState.coachCallRejectionState != null) {
                            coroutineScope.launch {
                                bookingSheet.show()
                            }
                        } else {
                            closeScreen()
                        }
                    },
                    modifier = Modifier.graphicsLayer { this.alpha = rememberedAlpha.value },
                )
                VerticalSpacer(GapSizes.standard)
                // The first stage reveals the coach images and the title.
                AnimatedVisibility(
                    visibleState = alpha,
                    enter = ReturningUserTransitions.enter(),
                    exit = ReturningUserTransitions.exit(),
                ) {
                    Column(
                        modifier = Modifier.padding(horizontal = GapSizes.standard),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        ImageCardHeader(
                            imageUrls = successState.coachImages,
                            borderColor = MaterialTheme.colors.background,
                        )

                        VerticalSpacer(GapSizes.section)

                        AppText(
                            text = successState.title,
                            textColor = ExtendedColors.extraColor08,
                            fontSize = FontSizes.title,
                            textStyle = androidx.compose.ui.text.TextStyle(fontFamily = AppFonts.fontFamily()),
                        )
                    }
                }
                VerticalSpacer(GapSizes.section)
                // The second stage reveals the advantage cards.
                AnimatedVisibility(
                    visibleState = secondTransition,
                    enter = ReturningUserTransitions.enter(),
                    exit = ReturningUserTransitions.exit(),
                ) {
                    CoachAdvantageCards(
                        heading = successState.coachAdvantageHeading,
                        coachAdvantages = successState.coachAdvantages,
                        modifier = Modifier.padding(horizontal = GapSizes.standard)
                    )
                }
                VerticalSpacer(GapSizes.standard)
                // The pro-coach banner is optional. When present, it enters with the third stage
                // inside the scrolling area.
                val topBanner = successState.proCoachButton
                if (topBanner == null) {
                    // no-op
                } else {
                    AnimatedVisibility(
                        visibleState = thirdTransition,
                        enter = ReturningUserTransitions.enter(),
                        exit = ReturningUserTransitions.exit(),
                    ) {
                        LaunchedEffect(Unit) {
                        }

                        BannerButton(
                            text = topBanner.text,
                            onClick = {
                                val deeplink = topBanner.deeplink
                                onDeeplinkClick(deeplink)
                            },
                            modifier = Modifier.padding(horizontal = GapSizes.standard)
                        )
                    }
                }
            }
            // The action buttons sit outside the scrolling Column, so they stay visible whatever
            // the scroll position. They only appear with the third stage.
            AnimatedVisibility(
                visibleState = thirdTransition,
                enter = ReturningUserTransitions.enter(),
                exit = ReturningUserTransitions.exit(),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(GapSizes.standard),
                    verticalArrangement = Arrangement.spacedBy(GapSizes.standard),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each button is shown only if its config exists. With neither config, the
                    // third stage shows an empty padded column.
                    successState.rtcButton?.let { buttonConfig ->
                        HmeButton(
                            onClick = {
                                WelcomeBackAnalytics.trackUserAction("call_now")
                                clickedButton.value = IButton.RTC
                                val languageSelectionState = successState.languageSelectionState
                                if (languageSelectionState != null) {
                                    // With a language selection state, confirmation waits for the
                                    // sheet's confirm, which calls the lambda with true.
                                    coroutineScope.launch { languageSheet.show() }
                                } else {
                                    onLanguageConfirmClickLambda(false)
                                }
                            },
                            modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = buttonConfig.backgroundColor,
                                contentColor = buttonConfig.textColor
                            )
                        ) {
                            Text(text = buttonConfig.text)
                        }
                    }
                    // Identical to the RTC button except for the recorded button, the analytics
                    // label and the outlined border. In the lambda it always leads to the
                    // scheduler deeplink.
                    successState.callSchedulerButton?.let { buttonConfig ->
                        HmeButton(
                            onClick = {
                                WelcomeBackAnalytics.trackUserAction("call_later")
                                clickedButton.value = IButton.BookLater

                                val languageSelectionState = successState.languageSelectionState
                                if (languageSelectionState != null) {
                                    coroutineScope.launch { languageSheet.show() }
                                } else {
                                    onLanguageConfirmClickLambda(false)
                                }
                            },
                            modifier = Modifier.fillMaxWidth(),
                            border = BorderStroke(
                                ButtonDefaults.OutlinedBorderSize, ExtendedColors.extraColor08
                            ),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = buttonConfig.backgroundColor,
                                contentColor = buttonConfig.textColor
                            )
                        ) {
                            Text(text = buttonConfig.text)
                        }
                    }
                }
            }
        }
    }

    // With both states present, the rejection sheet is the outer layer and wraps the language
    // sheet, which wraps the content. This way either sheet can open over the same screen.
    if (successState.coachCallRejectionState != null && successState.languageSelectionState != null) {
        // X only hides the rejection sheet. Skip closes the whole screen without submitting a
        // reason.
        CoachCallRejectReasonSheet(
            sheetState = bookingSheet,
            state = successState.coachCallRejectionState,
            onXClick = {
                coroutineScope.launch {
                    bookingSheet.hide()
                }
            },
            onSkipClick = closeScreen,
            onSubmitClick = {
                onRejectReasonSubmit { access ->
                    if (access) {
                        // The screen closes only when the view model reports success for the
                        // rejection submit. On failure it shows a toast and stays open.
                        closeScreen()
                    } else {
                        context.showToast(
                            StringResourceIds.stringRes
                        )
                    }
                }
            },
            content = {
                LanguageSelectionSheet(
                    sheetState = languageSheet, state = successState.languageSelectionState, onLanguageConfirmClick = {
                        onLanguageConfirmClickLambda(true)
                    }, content = provideBottomSheetContent
                )
            }
        )
    } else if (successState.languageSelectionState != null) {
        // Only the language sheet wraps the content. Back and skip here close the screen directly,
        // because there is no rejection state.
        LanguageSelectionSheet(
            sheetState = languageSheet, state = successState.languageSelectionState, onLanguageConfirmClick = {
                onLanguageConfirmClickLambda(true)
            }, content = provideBottomSheetContent
        )
    } else if (successState.coachCallRejectionState != null) {
        // Same rejection-sheet wiring as above, without a language sheet. Buttons here always
        // reach the confirm lambda with false.
        CoachCallRejectReasonSheet(
            sheetState = bookingSheet,
            state = successState.coachCallRejectionState,
            onXClick = {
                coroutineScope.launch {
                    bookingSheet.hide()
                }
            },
            onSkipClick = closeScreen,
            onSubmitClick = {
                onRejectReasonSubmit.invoke { access ->
                    if (access) {
                        closeScreen()
                    } else {
                        context.showToast(
                            StringResourceIds.stringRes
                        )
                    }
                }
            },
            content = provideBottomSheetContent
        )
    } else {
        // With neither optional state, the content is shown bare.
        provideBottomSheetContent()
    }
}

// Shows a toast and logs when called off the main thread; failures are reported instead of thrown.
private fun Context.showToast(resId: Int) {
    try {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
        // The thread check runs after `show()`, so it only records an off-main-thread call and
        // does not prevent it.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            IxtevoLogger.debugInternal("debug-toast", "Toast on non UI Thread")
        }
    } catch (e: Exception) {
        CrashReporter.logException(e, true)
    }
}
