/*
 * Renders feature feedback UI in Compose: a thumb rating bar inside a gradient card, and a bottom
 * sheet that moves from a checkbox questionnaire to a done screen that closes itself. ThumbRateBar
 * and FeedbackBottomSheet both take a FeedbackState, drive an updateTransition with it, and let
 * AnimatedContent pick the composable for each subtype. Each surface draws nothing for the
 * subtypes the other one handles. User actions leave only through callbacks (onThumbClick,
 * onSubmit, onDismissRequest), and the caller answers by passing a new FeedbackState. Checkbox
 * selections and the free "other" text live in remembered local state until submit.
 */
package com.obvivio.rating.brew

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.obvivio.base.utils.CrashReporter
import com.obvivio.base_compose.components.BottomSheet
import com.obvivio.base_compose.components.BottomSheetBehaviorProperties
import com.obvivio.base_compose.components.BottomSheetConfig
import com.obvivio.brew.AppColors
import com.obvivio.brew.AppDivider
import com.obvivio.brew.AppTextField
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.Checkbox
import com.obvivio.brew.ModalBottomSheetDefaults2
import com.obvivio.brew.iconButton
import com.obvivio.brew.minimumTouchTarget
import com.obvivio.brew.primaryButton
import com.obvivio.brew.progressBar
import com.obvivio.brew.surface
import com.obvivio.brew.text
import com.obvivio.brew.textField
import com.obvivio.rating.ThumbSignal
import feedback.model.FeedbackState
import feedback.model.FeedbackState.CheckboxFeedbackState
import feedback.model.FeedbackState.DoneState
import feedback.model.FeedbackState.NoneState
import feedback.model.FeedbackState.ThankState
import feedback.model.FeedbackState.ThumbState
import com.obvivio.basic.R
import app.icons.IconSet
import icons.thumbDown
import icons.thumbUp
import icons.thumbsUpLike
import ui.sizes.AvatarSizes
import dimens.ButtonSizes
import ui.sizes.GapSizes
import com.obvivio.base_compose.VerticalSpacer

import java.util.Locale

import kotlinx.coroutines.delay

/**
 * A single checkbox row where the whole Row is the click target. clip comes before clickable so
 * the ripple follows the small shape, and padding comes after clickable so the padded area is also
 * clickable.
 */
@Composable
private fun CheckboxItem(
    text: String,
    checked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val shape = AppTheme.shapes.small
    Row(
        horizontalArrangement = Arrangement.spacedBy(GapSizes.size16),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .heightIn(min = ButtonSizes.xsHeight)
            .clip(shape)
            .clickable(onClick = onClick)
            .padding(vertical = GapSizes.size8)
    ) {
        // weight(1f) gives the label all the width the checkbox does not use, so long labels wrap
        // and the box stays at the end.
        text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight(),
            color = AppTheme.colors.textPrimary,
            fontWeight = AppTheme.fontWeight.regular,
            typography = AppTheme.typography.body
        )

        // No change handler is passed, so the Row's onClick is the only toggle path and this
        // checkbox just mirrors the checked flag.
        Checkbox(
            checked = checked,
            onCheckedChange = null
        )
    }
}

/**
 * Bottom sheet content for checkbox selection state.
 *
 * Other input lifecycle:
 * 1. Uncheck Other -> clear text and hide field via AnimatedVisibility.
 * 2. Reveal Other -> show input.
 * 3. Submit -> pass final selected text upstream (empty when hidden).
 */
@Composable
fun CheckboxStyleSheetContent(
    state: CheckboxFeedbackState,
    onSubmit: (List<Int>, String) -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Holds item ids (item.first), not list positions, in the order they were tapped. It is
    // remembered without a key, so it survives new state objects while this content stays composed
    // and starts empty each time the content re-enters composition.
    val selectedItems = remember { mutableStateListOf<Int>() }
    val otherText = remember { mutableStateOf("") }
    val showOtherInput = remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    // The id of the first item whose label equals "other" ignoring case, or -1 when there is none.
    // For example, items [(1,"Slow"),(4,"Other")] give 4. It is recomputed only when the items
    // list changes.
    val otherItemIndex = remember(state.items) {
        state.items.firstOrNull { it.second.equals("other", true) }?.first ?: -1
    }

    // verticalScroll lets a long item list scroll inside the sheet instead of being cut off.
    Column(
        modifier = modifier
            .padding(bottom = GapSizes.size16)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A close button aligned to the end, which reports the tap through onDismissRequest.
        iconButton(
            onClick = onDismissRequest,
            modifier = Modifier
                .align(Alignment.End)
                .padding(top = GapSizes.size16, end = GapSizes.size16)
        ) {
        }

        text(
            text = state.title,
            modifier = Modifier.padding(
                start = GapSizes.size32,
                top = GapSizes.size24,
                end = GapSizes.size32
            ),
            typography = AppTheme.typography.heading,
            fontWeight = AppTheme.fontWeight.semiBold,
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Center
        )


        // The subtitle is optional, and no text or top spacing is drawn when it is null.
        state.subtitle?.let {
            text(
                text = it,
                modifier = Modifier
                    .padding(horizontal = GapSizes.size32)
                    .padding(top = Dp(4f)),
                typography = AppTheme.typography.subtitle,
                color = AppTheme.colors.textSecondary,
                fontWeight = AppTheme.fontWeight.regular
            )
        }


        Column(
            modifier = Modifier.padding(horizontal = GapSizes.size32, vertical = GapSizes.size24),
            verticalArrangement = Arrangement.spacedBy(GapSizes.size16)
        ) {
            // isChecked is read when the row is composed, and the click lambda uses that value to
            // choose between remove and add. Changing the state list recomposes the rows, so every
            // tap sees the current value. If two items share an id, they toggle together.
            state.items.forEach { item ->
                val isChecked = selectedItems.contains(item.first)
                CheckboxItem(
                    text = item.second,
                    checked = isChecked,
                    onClick = {
                        if (isChecked) {
                            selectedItems.remove(item.first)
                        } else {
                            selectedItems.add(item.first)
                        }

                        val otherSelected = otherItemIndex != -1 && selectedItems.contains(otherItemIndex)
                        showOtherInput.value = otherSelected

                        if (!otherSelected) {
                            otherText.value = ""
                        }
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }

            // Animates the free-text field in and out with the default AnimatedVisibility enter
            // and exit.
            AnimatedVisibility(
                visible = showOtherInput.value,
            ) {
                // Focus is read from the same interactionSource that is handed to textField, so
                // the border animates between borderFocused and border as the field gains or loses
                // focus.
                val isFocused by interactionSource.collectIsFocusedAsState()
                val borderColor by animateColorAsState(
                    targetValue = if (isFocused) AppTheme.colors.borderFocused else AppTheme.colors.border,
                    label = "BorderColor"
                )
                // The field grows to at most 3 lines and draws a 2dp border in the animated color,
                // using the field's own border shape.
                textField(
                        value = otherText.value,
                        onValueChange = { updateText ->
                            otherText.value = updateText
                        },
                        modifier = Modifier
                        .fillMaxWidth()
                        .border(
                        width = Dp(2f),
                        color = borderColor,
                        shape = AppTextField.textFieldBorder()
                        )
                            ,
                        placeholder = {

                        },
                        maxLines = 3,
                        interactionSource = interactionSource,
                        )


            }
        }

        AppDivider()

        // While the other field is shown, only non-blank text enables submit, whatever else is
        // ticked. Example: ids 1 and 4 selected with text "  " leaves the button disabled.
        // Otherwise any selection at all enables it.
        val canSubmit = if (showOtherInput.value) {
            otherText.value.isNotBlank()
        } else {
            selectedItems.isNotEmpty()
        }

        // onSubmit gets selectedItems itself as the list argument, together with the current other
        // text. imePadding keeps the button above the soft keyboard.
        primaryButton(
            text = stringResource(id = R.string.submit),
            onClick = { onSubmit(selectedItems, otherText.value) },
            modifier = Modifier
                .padding(horizontal = GapSizes.size16)
                .fillMaxWidth()
                .padding(GapSizes.size8)
                .imePadding(),
            enabled = canSubmit
        )

    }
}

/**
 * Bottom sheet content for done state (auto-closes after delay).
 */
@Composable
private fun DoneSheetContent(
    onDone: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on Unit, so it runs once each time this content enters composition. After 3000 ms it
    // calls onDone. If the content leaves composition first, the coroutine is cancelled and onDone
    // is not called.
    LaunchedEffect(Unit) {
        delay(3000)
        onDone()
    }

    Column(
        modifier = modifier.padding(GapSizes.size32),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            imageVector = IconSet.thumbsUpLike,
            contentDescription = null,
            modifier = Modifier.size(AvatarSizes.dp56)
        )
        VerticalSpacer(GapSizes.size32)
        var thanksText = stringResource(id = R.string.thanks)
        val whitespace = Regex("\\s+")
        // Normalise the message to single-spaced, title-cased words
        try {
            // Splitting a string with leading whitespace yields an empty first token, which joins
            // back as a leading space, so trim removes it. Example: " hi  THERE" becomes "Hi
            // There". Trailing whitespace works the same way.
            thanksText = whitespace.split(thanksText.lowercase(Locale.getDefault()), 0)
                .joinToString(" ") { word -> word.replaceFirstChar { it.titlecase() } }
                .trim()
        } catch (e: Throwable) {
            // On any failure the exception is reported, and thanksText keeps the raw resource
            // string.
            CrashReporter.logException(e)
        }
        text(
            text = thanksText,
            color = AppTheme.colors.textPrimary,
            fontWeight = AppTheme.fontWeight.semiBold,
            typography = AppTheme.typography.headingSmall
        )
        VerticalSpacer(GapSizes.size8)
        text(
            text = stringResource(id = R.string.done),
            color = AppTheme.colors.textSecondary,
            fontWeight = AppTheme.fontWeight.medium,
            typography = AppTheme.typography.bodySmall
        )
    }
}

@Composable
fun FeedbackBottomSheet(
    targetState: FeedbackState,
    onSubmit: (List<Int>, String) -> Unit,
    onDismissRequest: () -> Unit
) {
    // Converts the full screen height from dp to pixels, so the peek height equals the whole
    // screen.
    val peekHeight = with(LocalDensity.current) {
        val screenHeightPx = LocalConfiguration.current.screenHeightDp.dp.roundToPx()
        screenHeightPx
    }

    // Opens the sheet expanded with the collapsed state skipped, and it cannot be dragged or
    // hidden. Dismissal goes through onDismissRequest only.
    val properties = BottomSheetBehaviorProperties(
        state = BottomSheetBehaviorProperties.State.Expanded,
        isDraggable = false,
        isHideable = false,
        peekHeight = BottomSheetBehaviorProperties.PeekHeight(peekHeight),
        skipCollapsedState = true
    )

    BottomSheet(
        onDismissRequest = onDismissRequest,
        config = BottomSheetConfig(
            dragHandle = true,
            showClose = false,
            behaviorProperties = properties
        )
    ) {
        surface(shape = ModalBottomSheetDefaults2.sheetShape) {
            // AnimatedContent below uses the default transition and the default content key (the
            // state itself), so any unequal new state animates as a content change, even one of
            // the same subtype.
            val transition = updateTransition(targetState = targetState, label = "")

            val modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()

            // Only CheckboxFeedbackState and DoneState draw anything here. ThumbState, ThankState
            // and NoneState are handled by ThumbRateBar.
            transition.AnimatedContent(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.BottomCenter
            ) { currentState ->
                when (currentState) {
                    is ThumbState -> {
                        // No-op for bottom-sheet phase
                    }

                    is CheckboxFeedbackState -> {
                        CheckboxStyleSheetContent(
                            modifier = modifier,
                            state = currentState,
                            onSubmit = onSubmit,
                            onDismissRequest = onDismissRequest
                        )
                    }

                    is DoneState -> {
                        // onDone is onDismissRequest, so the sheet asks to close 3 seconds after
                        // DoneState is shown.
                        DoneSheetContent(
                            modifier = modifier,
                            onDone = onDismissRequest
                        )
                    }

                    is NoneState -> {}
                    is ThankState -> {
                        // No-op for bottom-sheet phase
                    }
                }
            }
        }
    }
}

/**
 * Card background is a white-to-24%-white linear gradient clipped to the large shape.
 * propagateMinConstraints passes the card's minimum size to its content, so the 54dp minimum from
 * ThumbRateBar reaches the animated content.
 */
@Composable
private fun FeedbackCard(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    val shape = AppTheme.shapes.large
    val borderBrush = Brush.linearGradient(
        colors = listOf(
            Color.White,
            Color.White.copy(alpha = 0.24f)
        )
    )

    Box(
        modifier = modifier
            .clip(shape = shape)
            .background(
                brush = borderBrush,
                shape = shape
            ),
        propagateMinConstraints = true
    ) {
        content()
    }
}

@Composable
fun ThankBar(modifier: Modifier = Modifier) {
    // Shows the fixed thank-you string on the left, vertically centered, at body typography.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart
    ) {
        text(
            text = stringResource(R.string.thankYou),
            typography = AppTheme.typography.body,
            color = AppTheme.colors.textPrimary,
            fontWeight = AppTheme.fontWeight.regular
        )
    }
}

@Composable
private fun ThumbBar(
    cta: ThumbState,
    onThumbClick: (ThumbSignal) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(GapSizes.size16),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) pushes both thumb buttons to the end. Title and subtitle are each held to one
        // line and clipped instead of ellipsized.
        Column(modifier = Modifier.weight(1f)) {
            text(
                text = cta.title,
                typography = AppTheme.typography.body,
                color = AppTheme.colors.textPrimary,
                fontWeight = AppTheme.fontWeight.regular,
                maxLines = 1,
                overflow = TextOverflow.Clip
            )
            text(
                text = cta.subtitle,
                typography = AppTheme.typography.caption,
                color = AppTheme.colors.textSecondary,
                fontWeight = AppTheme.fontWeight.regular,
                maxLines = 1,
                overflow = TextOverflow.Clip
            )
        }
        // Both buttons are enabled only while no thumb has been chosen. After a pick both lock,
        // and only the chosen one is marked selected.
        ThumbButton(
            signal = ThumbSignal.Down,
            selected = cta.selectedThumb == ThumbSignal.Down,
            enabled = cta.selectedThumb == null,
            onClick = { onThumbClick(ThumbSignal.Down) }
        )
        ThumbButton(
            signal = ThumbSignal.Up,
            selected = cta.selectedThumb == ThumbSignal.Up,
            enabled = cta.selectedThumb == null,
            onClick = { onThumbClick(ThumbSignal.Up) }
        )
    }
}

@Composable
private fun ThumbButton(
    signal: ThumbSignal,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A 26dp grey circle. Clickability is switched off through enabled rather than by removing the
    // modifier.
    Box(
        modifier = modifier
            .size(Dp(26f))
            .minimumTouchTarget()
            .clip(
                shape = CircleShape
            )
            .background(
                color = AppColors.Grey5,
                shape = CircleShape
            )
            .clickable(
                enabled = enabled,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // Box stacks its children in order, so the spinner for the selected button is drawn
        // beneath the 16dp icon.
        if (selected) {
            progressBar(
                strokeWidth = Dp(1f)
            )
        }
        // The when covers both ThumbSignal values, pairing each icon with its localized content
        // description.
        val (iconVector, contentDescription) = when (signal) {
            ThumbSignal.Up -> IconSet.thumbUp to stringResource(R.string.thumbUp)
            ThumbSignal.Down -> IconSet.thumbDown to stringResource(R.string.thumbDown)
        }

        Image(
            imageVector = iconVector,
            contentDescription = contentDescription,
            modifier = Modifier.size(Dp(16f)),
            colorFilter = ColorFilter.tint(color = AppTheme.colors.textPrimary)
        )
    }
}

/**
 * Feature feedback bar with thumb rating; animates state changes with a fade and scale transition.
 */
@Composable
fun ThumbRateBar(
    feedbackState: FeedbackState,
    onThumbClick: (ThumbSignal) -> Unit,
    modifier: Modifier = Modifier
) {
    // contentKey is stateCode, so only a change of stateCode runs the fade-and-scale. A new
    // ThumbState with the same stateCode, for example once selectedThumb is set, updates in place
    // without animating.
    val transition = updateTransition(
        targetState = feedbackState,
        label = "ThumbRateBarTransition"
    )
    FeedbackCard(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = Dp(54f)),

        content = {
            val contentModifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = GapSizes.size16,
                    top = GapSizes.size16,
                    end = GapSizes.size16,
                    bottom = GapSizes.size32
                )
            transition.AnimatedContent(
                transitionSpec = fadeScaleTransition,
                contentAlignment = Alignment.CenterStart,
                contentKey = { it.stateCode }
            ) { currentState ->
                when (currentState) {
                    is ThumbState -> {
                        ThumbBar(
                            cta = currentState,
                            onThumbClick = onThumbClick,
                            modifier = contentModifier
                        )
                    }

                    is ThankState -> {
                        ThankBar(
                            modifier = contentModifier
                        )
                    }

                    is NoneState, is CheckboxFeedbackState, is DoneState -> {}
                }
            }
        }
    )
}

/**
 * New content fades in and scales up from 92% over 220 ms after a 90 ms delay. Old content fades
 * out in 90 ms, so the exit ends just as the enter starts.
 */
private fun AnimatedContentTransitionScope<FeedbackState>.buildFadeScaleTransition(): ContentTransform {
    return fadeIn(animationSpec = tween(durationMillis = 220, delayMillis = 90)) +
        scaleIn(
            initialScale = 0.92f,
            animationSpec = tween(durationMillis = 220, delayMillis = 90)
        ) togetherWith fadeOut(animationSpec = tween(durationMillis = 90))
}

/**
 * Same enter as the fade-scale spec, but the old content slides down by its own full height over
 * 90 ms, because the offset lambda returns the height it is given.
 */
private fun AnimatedContentTransitionScope<FeedbackState>.buildSlideOutTransition(): ContentTransform {
    return fadeIn(animationSpec = tween(durationMillis = 220, delayMillis = 90)) +
        scaleIn(
            initialScale = 0.92f,
            animationSpec = tween(durationMillis = 220, delayMillis = 90)
        ) togetherWith slideOutVertically(tween(durationMillis = 90)) { it }
}

/**
 * Stored as a receiver lambda so it can be passed straight to transitionSpec, as ThumbRateBar
 * does.
 */
private val fadeScaleTransition: AnimatedContentTransitionScope<FeedbackState>.() -> ContentTransform =
    { buildFadeScaleTransition() }

/**
 * Public so callers can use the slide-out exit as a transitionSpec for their own AnimatedContent
 * over FeedbackState.
 */
val slideOutTransition: AnimatedContentTransitionScope<FeedbackState>.() -> ContentTransform =
    { buildSlideOutTransition() }
