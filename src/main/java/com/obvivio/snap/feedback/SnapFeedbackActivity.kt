/*
 * Shows a feedback card pinned to the bottom of the screen over a dimmed backdrop, where a tap on
 * the backdrop closes the activity. An int question type travels as the "question_type" extra from
 * start to extractArguments and then to the view model. The view model's state chooses between
 * loading, error and success content. On success, the user picks one option from radio rows, may
 * type in a text field that appears on demand, and submits. Each user action is passed back to the
 * view model, and the activity finishes whenever submitEvent emits.
 */
package com.obvivio.snap.feedback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme3.ExtendedColors
import com.obvivio.base.UiState
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base_compose.components.ErrorContent
import com.obvivio.base_compose.components.LoadingContent
import theme2.SnapTheme
import ui.sizes.GapSizes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentColor
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import app.theme3.AppFonts.bodyFontFamily as optionFontFamily
import app.theme3.AppFonts.titleFontFamily
import state.CtaState
import com.obvivio.basic.R
import com.obvivio.base_compose.components.HmeFeedbackTextField
import com.obvivio.common_compose.components.DotPulseIndicator as DotIndicators
import com.obvivio.common_compose.modifier.Shake
import com.obvivio.fenlalio_data.model.FenlalioOption
import components.button.CloseIconButton
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.base_compose.VerticalSpacer
import kotlinx.coroutines.delay
import ui.sizes.DividerSizes
import ui.sizes.FontSizes
import ui.sizes.ImageSizes
import sizes.IndicatorSizes

class SnapFeedbackActivity : Hilt_SnapFeedbackBaseActivity() {

    companion object {

        /**
         * The extra key must match the key read in extractArguments, because that is the only
         * place the value is passed on to the view model.
         */
        fun start(context: Context, questionType: Int) {
            context.startActivity(Intent(context, SnapFeedbackActivity::class.java).apply {
                putExtra("question_type", questionType)
            })
        }
    }

    /**
     * The viewModels() delegate is lazy and scoped to this activity, so the composables and the
     * lifecycle overrides all share one instance.
     */
    private val viewModel: SnapFeedbackViewModel by viewModels()

    @Composable
    override fun Content() {
        SnapTheme {
            ScreenOverlay()
        }
    }

    @Composable
    private fun ScreenOverlay() {
        // The clickable and background come before the inset and IME paddings. That way the dim
        // layer and the tap-to-close area cover the whole window, including the system bars, while
        // the card stays inside the insets and above the keyboard.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable { finish() }
                .background(ExtendedColors.extraColor08.copy(alpha = 0.27f))
                .statusBarsPadding()
                .imePadding()
                .navigationBarsPadding(),
        ) {
            // The top padding leaves a strip of backdrop above even a full-height card, so a close
            // tap is always possible. The squared bottom corners let the card sit flush on the
            // bottom edge.
            Card(
                modifier = Modifier
                    .clickable(enabled = false) {}
                    .align(Alignment.BottomCenter)
                    .padding(top = GapSizes.size16),
                shape = MaterialTheme.shapes.large.copy(
                    bottomEnd = ZeroCornerSize,
                    bottomStart = ZeroCornerSize,
                ),
            ) {
                FeedbackContent()
            }
        }
    }

    @Composable
    private fun FeedbackContent() {
        // Collection stops while the lifecycle is below STARTED, so no state is gathered while the
        // activity is in the background.
        val feedbackState by viewModel.getState().collectAsStateWithLifecycle()

        when (val state = feedbackState) {
            UiState.Loading -> {
                LoadingContent()
            }

            is UiState.Error -> {
                ErrorContent(
                    modifier = Modifier.fillMaxWidth(),
                    message = state.message ?: stringResource(R.string.errorMessage),
                    onDismissClick = ::finish,
                    onRetryClick = viewModel::retry,
                )
            }

            is UiState.Success -> {
                TurnoffFeedbackContent(
                    modifier = Modifier.fillMaxWidth(),
                    uiState = state.data,
                    textState = viewModel.getInputText(),
                    onCloseClick = ::finish,
                    onTextChange = viewModel::onInputChanged,
                    onOptionSelected = viewModel::toggleOption,
                    onSubmitClick = viewModel::submitAnswer,
                    onShakeFinished = viewModel::resetSubmitState
                )
            }
        }
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)

        // The default of -1 is given for a missing extra and is forwarded unchanged, so the view
        // model receives it as the question type.
        val questionType = DeepLinkUtils.getIntFromDeeplink(arguments, "question_type", -1)
        viewModel.setQuestionType(questionType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any emission finishes the activity, and the emitted value is ignored. Because this
        // activity is the lifecycle owner, the observer only fires while the activity is at least
        // STARTED and is removed on destroy.
        viewModel.submitEvent.observe(this) { finish() }
    }
}

/**
 * The text field effect waits this long twice in a row: about 200 ms before it focuses the field,
 * and about 400 ms in total before it scrolls.
 */
private const val ANIMATION_DELAY = 200L

@Composable
private fun FeedbackRadioButton(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The border fades between the two theme colours whenever isSelected flips, instead of
    // switching at once.
    val borderColor by animateColorAsState(
        targetValue = if (isSelected) {
            ExtendedColors.instance.extraColor19
        } else {
            ExtendedColors.instance.extraColor17
        },
        label = "FeedbackRadioButtonBorderColor",
    )

    // The row is clipped after the border is drawn, and the whole padded row is the touch target
    // with no ripple. heightIn keeps the row at least 48 units tall even for one-line text.
    Row(
        modifier = modifier
            .border(
                width = DividerSizes.instance.size1,
                color = borderColor,
                shape = MaterialTheme.shapes.medium,
            )
            .clip(MaterialTheme.shapes.medium)
            .fillMaxWidth()
            .heightIn(min = ImageSizes.instance.size48)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            )
            .padding(GapSizes.instance.size16),
        horizontalArrangement = Arrangement.spacedBy(GapSizes.instance.size16),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // onClick is null, so the radio does not take clicks itself and the row's clickable
        // handles every tap.
        RadioButton(
            selected = isSelected,
            onClick = null,
            colors = RadioButtonDefaults.colors(
                selectedColor = ExtendedColors.instance.extraColor19,
                unselectedColor = ExtendedColors.instance.extraColor08,
            ),
        )
        Text(
            text = text,
            fontSize = FontSizes.instance.fontSize14,
            color = ExtendedColors.instance.extraColor08,
            fontFamily = optionFontFamily(),
            modifier = Modifier.weight(1f),
        )
    }
}

/**
 * Stacks three parts: a close button, a scrollable middle with the title, options and optional
 * text field, and a divider with the submit button. Every change flows out through the callbacks,
 * and uiState and textState are the only inputs.
 */
@Composable
private fun TurnoffFeedbackContent(
    uiState: TurnOffFeedbackUiState,
    textState: State<String>,
    onCloseClick: () -> Unit,
    onTextChange: (String) -> Unit,
    onOptionSelected: (FenlalioOption) -> Unit,
    onSubmitClick: () -> Unit,
    onShakeFinished: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()

    Column(
        modifier = modifier
            .wrapContentHeight()
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CloseIconButton(
            onClick = onCloseClick,
            modifier = Modifier.align(Alignment.End),
        )

        // weight(1f, false) lets this middle column shrink and scroll when space is short, such as
        // with the keyboard open, so the close button and submit button stay visible. It does not
        // force the column to fill free space.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, false)
                .padding(horizontal = GapSizes.instance.size16)
                .wrapContentHeight()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = uiState.title,
                fontSize = FontSizes.LargeFontSizes.instance.fontSize20,
                color = ExtendedColors.instance.extraColor08,
                fontFamily = titleFontFamily(),
                modifier = Modifier.fillMaxWidth(),
            )

            VerticalSpacer(gap = GapSizes.instance.size16)

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(GapSizes.instance.size8),
                horizontalAlignment = Alignment.Start,
            ) {
                // Selection is compared by id, so with selectedOptionId = 3 only the option whose
                // id is 3 is drawn as selected.
                uiState.options.forEach { option ->
                    FeedbackRadioButton(
                        text = option.content,
                        isSelected = uiState.selectedOptionId == option.id,
                        onClick = {
                            // Keep the keyboard open when the "other" option is picked
                            if (option.extraInfo?.isOther != true) {
                                // A null extraInfo or a null isOther counts as not "other", so the
                                // keyboard closes. Focus is cleared first so the field does not
                                // keep focus after the keyboard hides.
                                focusManager.clearFocus()
                                keyboardController?.hide()
                            }
                            onOptionSelected(option)
                        },
                    )
                }
            }

            // The field is composed only while typingFieldEnabled is true or its exit animation is
            // running, so the effect below runs only in that window.
            AnimatedVisibility(
                visible = uiState.typingFieldEnabled,
            ) {
                HmeFeedbackTextField(
                    value = textState.value,
                    onValueChange = onTextChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = GapSizes.instance.size16)
                        .focusRequester(focusRequester),
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            focusManager.clearFocus()
                            keyboardController?.hide()
                        },
                    ),
                )

                // The effect is keyed on the flag and on whether the text is empty. It restarts
                // and cancels any pending delay when either changes. For example, typing a first
                // character restarts it, the condition is now false, and the effect does nothing.
                // Existing text is therefore never refocused.
                LaunchedEffect(uiState.typingFieldEnabled, textState.value.isEmpty()) {
                    if (uiState.typingFieldEnabled && textState.value.isEmpty()) {
                        delay(ANIMATION_DELAY)
                        focusRequester.requestFocus()
                        keyboardController?.show()

                        delay(ANIMATION_DELAY)
                        // ScrollState clamps the target to its maximum value, so Int.MAX_VALUE
                        // scrolls to the very bottom and brings the new field into view.
                        scrollState.scrollTo(Int.MAX_VALUE)
                    }
                }
            }

            VerticalSpacer(gap = GapSizes.instance.size32)
        }

        // End content

        Divider(color = ExtendedColors.instance.extraColor07)
        // The button is outside the scroll area, so it stays fixed below the divider. Its enabled
        // flag comes only from ctaEnabled.
        HmeButton(
            onClick = onSubmitClick,
            modifier = Modifier
                .padding(GapSizes.instance.size16)
                .fillMaxWidth(),
            enabled = uiState.ctaEnabled,
        ) {
            when (uiState.ctaState) {
                // onShakeFinished is wired to resetSubmitState, so the view model is told when the
                // shake is done and can move ctaState away from Shake.
                CtaState.Shake -> Shake(onShake = onShakeFinished) {
                    Text(stringResource(R.string.ctaLabel))
                }
                // While loading, the label is replaced by dots drawn in the button's current
                // content colour.
                CtaState.Loading -> DotIndicators(
                    IndicatorSizes.instance.dotSize,
                    LocalContentColor.current,
                )
                CtaState.Label -> Text(stringResource(R.string.ctaLabel))
            }
        }
    }
}
