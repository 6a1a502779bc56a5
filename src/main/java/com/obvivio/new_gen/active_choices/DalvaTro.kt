/*
 * Renders the dashboard's active-choice card from the state held by DalvaTroStateHolder:
 * DalvaTroContent picks a layout for each HookState, and a result gets optional loading or
 * no-internet rows above DalvaTroLayout. DalvaTroLayout types the title and then the subtitle out
 * one Char at a time through TypeWriterHeaderText, reveals the call-to-action buttons when the
 * last text finishes, and then offers thumbs or checkbox feedback. The holder's
 * typeWriterCompleteState decides whether this sequence plays or the card appears fully shown, and
 * its refreshCountState restarts the typing. Progress goes back to the holder through
 * markTypeWriterComplete, onDalvaTroShown and onCtasShown, and button clicks go to the
 * DashboardClickListener.
 */
package com.obvivio.new_gen.active_choices

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.base.AppLogger
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.text
import com.obvivio.common_compose.components.DotPulseIndicator as DotIndicators
import com.obvivio.new_gen.active_choices.component.dalvaTroShimmerView
import com.obvivio.rating.brew.FeedbackBottomSheet
import com.obvivio.rating.brew.ThumbRateBar
import dalvatro.DalvaTroStateHolder
import dalvatro.HookState
import dalvatro.ui.FixedDalvaTro
import com.obvivio.new_gen.components.FreemiumContent
import dalvatro.ui.ScrollableDalvaTro
import dalvatro.ui.StackableDalvaTro
import com.obvivio.basic.R
import analytics2.PaddingTokens
import analytics2.SpacingTokens
import app.ui.components.freemiumTag
import app.dashboard.items.DashboardClickListener
import kotlinx.coroutines.delay
import ui.sizes.GapSizes
import com.obvivio.base_compose.VerticalSpacer

/**
 * Stacks an optional status row above the card. The card itself is drawn in every result state, so
 * a loading or slow-network row adds 48dp on top of it rather than replacing it.
 */
@Composable
private fun DalvaTroResultContent(
    resultState: HookState.ResultState,
    dalvaTroStateHolder: DalvaTroStateHolder,
    clickListener: DashboardClickListener,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // loading takes precedence: with loading and slowNetwork both true, only the dots row
        // shows, and the no-internet row appears only when loading is false.
        if (resultState.loading) {
            LoadingLayout()
        } else if (resultState.slowNetwork) {
            LoadingNoInternetLayout()
        }

        // A locked result reserves at least 150dp of height, while any other result takes the
        // height of its content. onGloballyPositioned hands the card's layout coordinates to the
        // state holder after each placement.
        DalvaTroLayout(
            resultState,
            dalvaTroStateHolder,
            clickListener,
            Modifier
                .fillMaxWidth()
                .then(if (resultState.isLocked) Modifier.heightIn(min = 150.dp) else Modifier)
                .onGloballyPositioned(dalvaTroStateHolder::onGloballyPositioned),
        )
    }
}

/**
 * A 48dp row of pulsing dots followed by the localized loading text. It is used above a result
 * that is still loading and, in DalvaTroContent, above the shimmer placeholder.
 */
@Composable
internal fun LoadingLayout() {
    Row(
        Modifier
            .fillMaxWidth()
            .height(48.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Padding comes before size, so the 24dp dot box sits after the spacing24 start inset
        // instead of inside it.
        DotIndicators(
            strokeWidth = 4.dp,
            color = AppTheme.colors.textSecondary,
            modifier = Modifier
                .padding(start = SpacingTokens.spacing24)
                .size(24.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterHorizontally),
            height = 4.dp,
        )
        // Inside a Row, fillMaxWidth takes only the width left after the dots, so long loading
        // text wraps inside the end padding.
        text(
            stringResource(R.string.loadingText),
            Modifier
                .fillMaxWidth()
                .padding(
                    start = SpacingTokens.spacing12,
                    end = SpacingTokens.spacing24,
                ),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.bodyMedium,
        )
    }
}

/**
 * A primary-coloured banner that announces a new insight. Only the trailing view-insight text
 * reacts to taps, and it forwards them to onViewInsightClick.
 */
@Composable
fun LoadingNewInsightLayout(
    onViewInsightClick: () -> Unit,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.primary)
            .height(48.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The final padding(spacing2) comes after size, so it shrinks the drawn icon inside the
        // paddingLarge box rather than growing the box. The bottom padding raises the icon above
        // the row's vertical centre.
        AppIcon(
            painterResource(R.drawable.newInsight), "New insight",
            Modifier
                .padding(start = 20.dp)
                .padding(bottom = SpacingTokens.spacing8)
                .size(PaddingTokens.paddingLarge())
                .padding(SpacingTokens.spacing2),
            tint = AppTheme.colors.onPrimary,
        )
        // weight(1f) gives the title whatever width the icon and the action leave, which keeps the
        // action text at the row's end.
        text(
            stringResource(R.string.newInsightTitle),
            Modifier
                .weight(1f)
                .padding(vertical = GapSizes.size2)
                .padding(start = SpacingTokens.spacing2, end = SpacingTokens.spacing24),
            color = AppTheme.colors.onPrimary,
            weight = AppTheme.fontWeight.bold,
            textAlign = TextAlign.Left,
            style = AppTheme.typography.bodyMedium,
        )
        // The end padding sits outside clickable, and the later paddings sit inside it. The
        // tappable area is therefore slightly larger than the text but stops short of the row's
        // end inset.
        text(
            stringResource(R.string.viewInsight),
            Modifier
                .padding(end = SpacingTokens.spacing12)
                .clickable {
                    onViewInsightClick()
                }
                .padding(horizontal = GapSizes.size6)
                .padding(vertical = GapSizes.size2),
            color = AppTheme.colors.onPrimary,
            weight = AppTheme.fontWeight.bold,
            style = AppTheme.typography.bodyMedium,
        )
    }
}

/**
 * The slow-network row, shown by DalvaTroResultContent when the result is not loading but
 * slowNetwork is set. The message takes the free width, and a literal Retry label sits at the end.
 */
@Composable
private fun LoadingNoInternetLayout() {
    Row(
        Modifier
            .fillMaxWidth()
            .height(48.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        AppIcon(
            painterResource(R.drawable.noInternet), "No internet",
            Modifier
                .padding(start = SpacingTokens.spacing4)
                .size(PaddingTokens.paddingLarge())
                .padding(SpacingTokens.spacing2),
            tint = AppTheme.colors.textPrimary,
        )
        text(
            stringResource(R.string.noInternetText),
            Modifier
                .weight(1f)
                .padding(start = SpacingTokens.spacing2, end = SpacingTokens.spacing24),
            color = AppTheme.colors.textPrimary,
            weight = AppTheme.fontWeight.bold,
            style = AppTheme.typography.bodyMedium,
        )
        text(
            "Retry",
            Modifier.padding(start = SpacingTokens.spacing4, end = SpacingTokens.spacing24),
            color = AppTheme.colors.primary,
            weight = AppTheme.fontWeight.bold,
            style = AppTheme.typography.bodyMedium,
        )
    }
}

/**
 * Shows text either at once or typed out one Char per typeWriterDelay milliseconds, and restarts
 * the typing whenever text or refreshCount changes. onTypeWriterComplete runs only after a typed
 * run finishes, never on the immediate path.
 */
@Composable
fun TypeWriterHeaderText(
    modifier: Modifier,
    text: String,
    style: TextStyle,
    fontWeight: FontWeight,
    color: Color,
    refreshCount: Int,
    typeWriterDelay: Long = 50L,
    onTypeWriterComplete: () -> Unit,
    showImmediately: Boolean,
) {
    // remember has no key, so after text changes the old string is drawn for one composition until
    // an effect below replaces it.
    var displayText by remember { mutableStateOf("") }
    // The two branches are separate effect call sites. Flipping showImmediately to true cancels a
    // typing run midway and shows the full text without calling onTypeWriterComplete.
    if (showImmediately) {
        LaunchedEffect(text) {
            displayText = text
        }
    } else {
        // Clearing first keeps a refresh from appending to the previous string. For example, "Hi"
        // with the default 50ms shows "H", then "Hi" 50ms later, and completes after another 50ms,
        // about 100ms in all.
        LaunchedEffect(text, refreshCount) {
            displayText = ""
            // Steps by UTF-16 Char, so each step adds one code unit. An empty text skips the loop
            // and completes immediately.
            for (i in text.indices) {
                displayText += text[i]
                delay(typeWriterDelay)
            }
            // This line is not reached if the effect is cancelled by a new text, a new
            // refreshCount or the composable leaving, so a run that is cut short never reports
            // completion.
            onTypeWriterComplete()
        }
    }
    // The String parameter "text" shadows the brew text composable here
    com.obvivio.brew.text(
        displayText,
        modifier.fillMaxWidth(),
        color = color,
        weight = fontWeight,
        style = style,
    )
}


/**
 * The public entry point. It reads the holder's state on each recomposition and routes it to one
 * per-state layout, and it applies modifier only to the result layout.
 */
@Composable
fun DalvaTroContent(
    modifier: Modifier,
    dalvaTroController: DalvaTroStateHolder,
    clickListener: DashboardClickListener,
) {
    // HookError and NoDalvaTroState render nothing, so the slot collapses to zero height.
    when (val dalvaTroState = dalvaTroController.state.value) {
        is HookState.ResultState -> {
            DalvaTroResultContent(
                dalvaTroState,
                dalvaTroController,
                clickListener,
                modifier,
            )
        }

        is HookState.LoadingState -> {
            Column(
                horizontalAlignment = Alignment.Start,
            ) {
                // A loading state shows the dots row and the shimmer placeholder in place of the
                // card.
                LoadingLayout()
                dalvaTroShimmerView()
            }
        }

        is HookState.FreemiumState -> {
            // The lambda forwards whatever deeplink FreemiumContent hands it to the listener's
            // openDeeplink.
            FreemiumContent(dalvaTroState) {
                clickListener.openDeeplink(it)
            }
        }

        is HookState.HookError -> {
        }

        is HookState.NoDalvaTroState -> {
        }
    }
}

/**
 * Chooses the button style from the string returned by ctaType(). "fixed" and "scrollable" must
 * match exactly, and any other value falls through to the stacked list.
 */
@Composable
private fun DalvaTroCtas(resultState: HookState.ResultState, clickListener: DashboardClickListener) {
    when (resultState.ctaType()) {
        "fixed" -> {
            // Fixed mode uses only the first CTA. A null or empty list passes null to
            // FixedDalvaTro, and the click then reports empty strings.
            val dalvaTro = resultState.ctaList?.firstOrNull()
            FixedDalvaTro(
                dalvaTro,
                {
                    clickListener.onCtaClick(
                        dalvaTro?.dalvaTroData?.ctaText ?: "",
                        dalvaTro?.dalvaTroData?.deeplink ?: "",
                        dalvaTro?.deeplink ?: "",
                        resultState.hookId,
                    )
                },
                Modifier
                    .padding(top = SpacingTokens.spacing4)
                    .padding(horizontal = SpacingTokens.spacing24),
            )
        }

        "scrollable" -> {
            // A null ctaList renders nothing, but an empty list is still passed on. A click
            // reports the option's title and deeplink and the callback's second argument,
            // replacing each null with an empty string.
            resultState.ctaList?.let {
                ScrollableDalvaTro(
                    options = it,
                    onClick = { acData, s ->
                        clickListener.onCtaClick(acData.title ?: "", acData.deeplink ?: "", s ?: "", resultState.hookId)
                    },
                    modifier = Modifier.padding(top = SpacingTokens.spacing4),
                )
            }
        }

        else -> {
            // Unlike scrollable mode, the stacked list needs a ctaList that is neither null nor
            // empty. StackableDalvaTro receives the listener and hookId directly rather than a
            // click lambda.
            if (resultState.ctaList.isNullOrEmpty().not()) {
                StackableDalvaTro(
                    activeChoices = resultState.ctaList,
                    clickListener = clickListener,
                    hookId = resultState.hookId,
                    modifier = Modifier
                        .padding(top = SpacingTokens.spacing4)
                        .padding(horizontal = SpacingTokens.spacing24),
                )
            }
        }
    }
}

/**
 * Drives the reveal order of title, subtitle, buttons and feedback. visibleState reveals the
 * subtitle, and ctaVisibleState reveals the buttons and the thumbs bar. Both flags are seeded from
 * the holder's typeWriterCompleteState, so a card recomposed after completion starts fully shown,
 * and animateContentSize smooths each change in height.
 */
@Composable
private fun DalvaTroLayout(
    resultState: HookState.ResultState,
    dalvaTroController: DalvaTroStateHolder,
    clickListener: DashboardClickListener,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier
            .fillMaxWidth()
            .animateContentSize(),
    ) {
        val title = resultState.title
        var visibleState by remember {
            mutableStateOf(dalvaTroController.typeWriterCompleteState.value)
        }
        var ctaVisibleState by remember {
            mutableStateOf(dalvaTroController.typeWriterCompleteState.value)
        }
        // Reading intValue here subscribes this composable to refreshes. The value keys both
        // typing runs and the effect below.
        val refreshCount = dalvaTroController.refreshCountState.intValue
        // On each refresh, both flags are reset to the holder's completion flag. While that flag
        // is false, the subtitle and buttons hide again as the title retypes. The effect also runs
        // on first composition, where it only repeats the seeded values.
        LaunchedEffect(refreshCount) {
            AppLogger.debug(
                "NextGenApp",
                "Active choice refresh: ${dalvaTroController.refreshCountState.intValue}",
            )
            visibleState = dalvaTroController.typeWriterCompleteState.value
            ctaVisibleState = dalvaTroController.typeWriterCompleteState.value
        }

        // Fallback data gets 8dp of extra space before the common 16dp, 24dp in total.
        if (resultState.isFallBackData) {
            VerticalSpacer(GapSizes.size8)
        }

        VerticalSpacer(GapSizes.size16)
        // A shared horizontal inset for the tag, title, subtitle and thumbs bar. The buttons set
        // their own padding.
        val contentModifier = Modifier
            .padding(horizontal = SpacingTokens.spacing24)

        // The tag and its 10dp gap appear only when the result carries a freemiumTag.
        resultState.freemiumTag?.let {
            freemiumTag(
                it,
                contentModifier.fillMaxWidth(),
            )
            VerticalSpacer(10.dp)
        }
        // Type writer effect
        TypeWriterHeaderText(
            contentModifier,
            title,
            AppTheme.typography.titleMedium,
            AppTheme.fontWeight.bold,
            AppTheme.colors.textPrimary,
            refreshCount,
            onTypeWriterComplete = {
                visibleState = true
                if (resultState.subtitle.isNullOrBlank()) {
                    // Without a subtitle, the title is the last text, so it ends the sequence
                    // itself: it tells the holder that typing is complete and the card was shown,
                    // then reveals the buttons. With a subtitle, the subtitle's callback does this
                    // instead. visibleState is set in both cases.
                    dalvaTroController.markTypeWriterComplete()
                    dalvaTroController.onDalvaTroShown()
                    ctaVisibleState = true
                }
            },
            showImmediately = dalvaTroController.typeWriterCompleteState.value,
        )

        // A null or blank subtitle is skipped, matching the isNullOrBlank check in the title
        // callback. The completion steps therefore come from one callback or the other, never
        // both.
        resultState.subtitle?.let { subtitle ->
            if (subtitle.isNotBlank()) {
                AnimatedVisibility(
                    visible = visibleState,
                ) {
                    // Typing starts when AnimatedVisibility first composes this content, which
                    // happens when visibleState turns true after the title. At 20ms per Char it
                    // types faster than the title's 50ms.
                    TypeWriterHeaderText(
                        modifier = contentModifier.padding(top = SpacingTokens.spacing12),
                        text = subtitle,
                        style = AppTheme.typography.bodyMedium,
                        fontWeight = AppTheme.fontWeight.bold,
                        color = AppTheme.colors.textPrimary,
                        refreshCount = dalvaTroController.refreshCountState.intValue,
                        typeWriterDelay = 20L,
                        onTypeWriterComplete = {
                            dalvaTroController.markTypeWriterComplete()
                            dalvaTroController.onDalvaTroShown()
                            ctaVisibleState = true
                        },
                        showImmediately = dalvaTroController.typeWriterCompleteState.value,
                    )
                }
            }
        }
        // Runs after every successful recomposition, so this log traces each render with the
        // current flags.
        SideEffect {
            AppLogger.debug(
                "NextGenApp",
                """Rendering active choice, type writer done:
                    |${dalvaTroController.typeWriterCompleteState.value} , showButtons: $ctaVisibleState
                """.trimMargin(),
            )
        }
        // Density is captured during composition because onCtasShown is called from effects, which
        // cannot read CompositionLocals.
        val density = LocalDensity.current
        // Once the holder reports typing complete, the buttons show without animation. The
        // Unit-keyed effect reports them once each time this branch enters composition.
        if (dalvaTroController.typeWriterCompleteState.value) {
            DalvaTroCtas(resultState, clickListener)
            LaunchedEffect(Unit) {
                dalvaTroController.onCtasShown(density)
            }
        } else {
            // During a typed run, the buttons animate in when ctaVisibleState becomes true. The
            // effect below reruns whenever the transition's settled state changes.
            AnimatedVisibility(visible = ctaVisibleState) {
                // Reports the CTAs once the enter transition has reached the visible state
                LaunchedEffect(transition.currentState) {
                    if (transition.currentState == EnterExitState.Visible) {
                        dalvaTroController.onCtasShown(density)
                        AppLogger.debug(
                            "NextGenApp",
                            "Rendering ctas, animated visibility, launched effect visible complete",
                        )
                    }
                    AppLogger.debug("NextGenApp", "Rendering ctas, animated visibility, launched effect")
                }
                AppLogger.debug("NextGenApp", "Rendering ctas, animated visibility")
                DalvaTroCtas(resultState, clickListener)
            }
        }
        val feedbackActions = dalvaTroController.feedbackUiListener
        val feedbackState = dalvaTroController.uiState.value
        // The checkbox and done states open the bottom sheet whatever the typing progress. Submits
        // and dismiss requests go straight to the holder's feedback listener.
        if (feedbackState.isCheckboxOrDone()) {
            FeedbackBottomSheet(
                feedbackState,
                feedbackActions::onCheckboxFeedbackSubmit,
                feedbackActions::onFeedbackBottomSheetDismissRequest,
            )
        }
        // The thumbs bar waits for the buttons: even if the feedback state is already thumb or
        // thank, the bar stays hidden until ctaVisibleState is true.
        val showThumbsFeedback = ctaVisibleState && feedbackState.isThumbOrThank()
        AnimatedVisibility(
            visible = showThumbsFeedback,
        ) {
            // Runs each time the bar's content enters composition and calls onRetry after 2000ms.
            // The call is cancelled if the content leaves first, which for AnimatedVisibility
            // happens once its exit animation ends.
            LaunchedEffect(Unit) {
                delay(2000)
                feedbackActions.onRetry()
            }
            ThumbRateBar(
                feedbackState,
                feedbackActions::onThumbClick,
                contentModifier.padding(top = GapSizes.size6),
            )
        }
    }
}
