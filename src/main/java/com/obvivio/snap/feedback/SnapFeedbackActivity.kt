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

class SnapFeedbackActivity : FeedbackAnswer() {

    companion object {

        /**
         * The key "question_type" must match the one read in extractArguments.
         */
        fun start(context: Context, questionType: Int) {
            context.startActivity(Intent(context, SnapFeedbackActivity::class.java).apply {
                putExtra("question_type", questionType)
            })
        }
    }

    private val viewModel: SnapFeedbackViewModel by viewModels()

    @Composable
    override fun Content() {
        SnapTheme {
            ScreenOverlay()
        }
    }

    @Composable
    private fun ScreenOverlay() {
        // Tapping anywhere on the dimmed backdrop outside the card closes the screen; the insets
        // paddings come after background so the dim covers the system bar areas while the card
        // stays clear of them and of the keyboard.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable { finish() }
                .background(ExtendedColors.extraColor08.copy(alpha = 0.27f))
                .statusBarsPadding()
                .imePadding()
                .navigationBarsPadding(),
        ) {
            // The disabled clickable swallows taps on the sheet so they don't reach the overlay's
            // clickable, which would otherwise finish the activity on any touch inside the card.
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
        val feedbackState by viewModel.state.collectAsStateWithLifecycle()

        // Copying to a local val lets the smart cast reach message and data.
        when (val state = feedbackState) {
            UiState.Loading -> {
                LoadingContent()
            }

            is UiState.Error -> {
                ErrorContent(
                    modifier = Modifier.fillMaxWidth(),
                    errorMessage = state.message,
                    onBack = ::finish,
                    onRetry = viewModel::onRetryClick,
                )
            }

            is UiState.Success -> {
                showTurnoffFeedbackContent(
                    modifier = Modifier.fillMaxWidth(),
                    data = state.data,
                    inputText = viewModel.inputText,
                    onClose = ::finish,
                    onInputChange = viewModel::onTypedFeedbackValueChange,
                    onSelectOption = viewModel::onOptionClick,
                    onSubmitClick = viewModel::onSubmitClick,
                    resetSubmitState = viewModel::onCtaErrorAnimOver
                )
            }
        }
    }

    override fun extractArguments(arguments: Bundle) {
        // The base class's own argument handling runs first, before the question type is read.
        super.extractArguments(arguments)

        // Falls back to -1 when the extra is absent or can't be read as an int, so the view model
        // always receives a value.
        val questionType = DeepLinkUtils.getIntFromDeeplink(arguments, "question_type", -1)
        viewModel.setQuestionType(questionType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each submit event closes the screen, so a successful submission needs no further UI
        // here.
        viewModel.submitEvent.observe(this) { finish() }
    }
}
