/*
 * Renders two Compose surfaces inside an existing view-binding layout, both driven by state from
 * TopThreeOBViewModel: a full-screen onboarding overlay and a horizontal row of quick messages.
 * Content appears only after bindOBComposable and bindQuickMsgsComposable are called. Each
 * composable reads the view model's current state and branches on it. Taps on options from either
 * surface go through handleOption, which either moves the view model into a sub-option state or
 * opens a deep link. The overlay also shows or hides binding views and prefills the text input.
 */
package com.obvivio.basic.assistant.activity

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.assistant.topthreeob.QuickMessagesState
import com.obvivio.basic.assistant.topthreeob.TopThreeOBState
import com.obvivio.basic.assistant.topthreeob.TopThreeOBViewModel
import com.obvivio.brew.AppScaffold
import com.obvivio.brew.BrewTheme as AppTheme
import app.binding3.AssistantActivityBinding
import fasting.options.FoodSearchOption
import quickmessage.GradientBackground as gradientBackground
import quickmessage.HorizontalQuickMsgView as horizontalQuickMessages
import quickmessage.QuickMessageSubOptionItem as quickMessageSubOptionItem
import quickmessage.RiaQuickMessageOBView as riaQuickMessageOBView
import ui.sizes.GapSizes
import app.theme3.ExtendedColors

/**
 * Holds the binding and the view model for its whole life; every composable below reads state from
 * this one view model instance.
 */
class AssistantActivityViewHelper(
    val binding: AssistantActivityBinding,
    private val obViewModel: TopThreeOBViewModel
) {

    /**
     * Calling setContent replaces any content set earlier, so calling this again rebinds it with
     * the new callbacks.
     */
    fun bindOBComposable(onBackClick: () -> Unit, onSubOptionClick: (String) -> Unit) {
        binding.obComposeView.setContent {
            OBComposable(onBackClick, onSubOptionClick)
        }
    }

    @Composable
    private fun OBComposable(onBackClick: () -> Unit, onSubOptionClick: (String) -> Unit) {
        val obState = obViewModel.obState.value
        // The incoming state slides in from half its height while the outgoing one fades out. For
        // example, an 800px tall content starts 400px below its final position.
        AnimatedContent(
            targetState = obState,
            transitionSpec = {
                val enterTransition = slideInVertically(
                    initialOffsetY = { fullHeight -> fullHeight / 2 }
                )
                enterTransition togetherWith fadeOut()
            }
        ) { state ->
            when (state) {
                is TopThreeOBState.Success -> {
                    // Keyed on Unit, so it runs once each time this branch enters composition, and
                    // sets visibility after composition rather than during it.
                    LaunchedEffect(Unit) {
                        binding.obComposeView?.isVisible = true
                    }
                    AppScaffold {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(ExtendedColors.extraColor06)
                        ) {
                            gradientBackground()
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(top = 42.dp)
                                    .padding(horizontal = GapSizes.size24)
                                    .clickable(enabled = false, onClick = {})
                            ) {
                                // Options whose type contains "msg" move the view model to the
                                // sub-option state. Any other option opens its deep link and then
                                // resets the onboarding state.
                                riaQuickMessageOBView(
                                    onBackClick = onBackClick,
                                    uiData = state.data,
                                    username = obViewModel.inputText,
                                    onOptionClick = { option: FoodSearchOption ->
                                        handleOption(option) {
                                            obViewModel.resetOBState()
                                        }
                                    }
                                )
                            }
                        }
                    }
                }

                is TopThreeOBState.OnSubOptionSelected -> {
                    // Runs once on entering this branch. It shows the overlay and the one-tap
                    // button, then prefills the input with the option's text.
                    LaunchedEffect(Unit) {
                        binding.obComposeView?.isVisible = true
                        binding.ibOneTapMsg?.isVisible = true
                        // A failure while setting text or selection is reported to CrashReporter
                        // instead of propagating.
                        try {
                            binding.firstInput.setText("${state.option.preFillText} ")
                            // Places the cursor after the trailing space. For example, "Log meal"
                            // becomes "Log meal " with the selection at 9.
                            binding.firstInput.setSelection(binding.firstInput.text.length)
                        } catch (e: Throwable) {
                            CrashReporter.logException(e)
                        }
                    }
                    // The gradient runs from translucent black at the top to the solid background
                    // colour over the lower half, so the list at the bottom sits on an opaque
                    // area.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                brush = Brush.verticalGradient(
                                    colors = listOf(
                                        Color.Black.copy(alpha = 0.2f),
                                        AppTheme.colors.background.copy(alpha = 0.5f),
                                        AppTheme.colors.background,
                                        AppTheme.colors.background,
                                    )
                                )
                            ),
                    ) {
                        LazyColumn(
                            modifier = Modifier
                                .align(Alignment.BottomStart)
                                .fillMaxWidth()
                                .padding(horizontal = GapSizes.size24, vertical = GapSizes.size16),
                            verticalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            // This zero-height first item makes spacedBy insert a 12dp gap before
                            // the first sub-option.
                            item { Spacer(modifier = Modifier.height(0.dp)) }
                            items(state.option.subOption) { messages ->
                                quickMessageSubOptionItem(messages, onSubOptionClick)
                            }
                        }
                    }
                }

                // While loading, nothing is drawn and view visibility is left unchanged.
                TopThreeOBState.LoadingState -> {}

                else -> {
                    // Unlike the other branches, these visibility changes run directly during
                    // composition each time this branch is composed.
                    binding.obComposeView.isVisible = false
                    binding.ibOneTapMsg.isVisible = false
                }
            }
        }
    }

    fun bindQuickMsgsComposable() {
        binding.composeViewQuickMsgs.setContent {
            QuickMsgsComposable()
        }
    }

    @Composable
    private fun QuickMsgsComposable() {
        val quickMsgState = obViewModel.quickMessagesState.value
        // Only the Success state draws the row. Every other state hides the compose view, and this
        // helper never makes it visible again.
        if (quickMsgState is QuickMessagesState.Success) {
            val options = quickMsgState.data
            horizontalQuickMessages(
                options = options,
                onOptionClick = { option ->
                    handleOption(option) { }
                }
            )
        } else {
            binding.composeViewQuickMsgs.isVisible = false
        }
    }

    /**
     * The type check is a case-insensitive substring match, so "quick_msg" and "MSG" both count as
     * message options. releaseOB runs only on the deep-link path. The quick messages row passes a
     * no-op for it.
     */
    private fun handleOption(option: FoodSearchOption, releaseOB: () -> Unit) {
        if (option.type.contains("msg", ignoreCase = true)) {
            obViewModel.selectSubOption(option)
        } else {
            // The fixed string is passed to openDeepLink as the origin of the link.
            BaseApplication.getInstance().openDeepLink(binding.root.context, option.deeplink, "assistant_activity_v2")
            releaseOB()
        }
    }
}
