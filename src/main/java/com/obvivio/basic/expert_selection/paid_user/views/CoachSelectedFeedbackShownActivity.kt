/*
 * Shows a full-screen white confirmation after a coach is chosen: a Lottie animation plays above a
 * message naming the expert and their type, and the activity then closes with RESULT_OK. A caller
 * builds the launch intent with createIntent, whose two extras extractArguments reads back into
 * fields that the composable uses when it renders the text. A LaunchedEffect keyed on the
 * animation progress both starts playback after a short pause and calls finishWithSuccess once the
 * animation has run to its end.
 */
package com.obvivio.basic.expert_selection.paid_user.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme3.AppFonts
import app.theme4.BaseBlackTheme
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.basic.R
import nornero.ExpertDimens
import kotlinx.coroutines.delay
import ui.sizes.FontSizes
import ui.sizes.GapSizes

class CoachSelectedFeedbackShownActivity : BaseComposeActivity() {

    /**
     * Stays null until extractArguments runs, or if the extra is missing; in that case the message
     * uses the defaultExpertName string instead.
     */
    private var expertName: String? = null
    private var expertType: String? = null

    @Composable
    override fun Content() {
        BaseBlackTheme {
            ShowCoachSelectedFeedbackScreen(
                modifier = Modifier.fillMaxSize(),
                onFinished = {
                    finishWithSuccess()
                },
            )
        }
    }

    /**
     * Shows the Lottie animation and the selected-coach message.
     * The animation starts after a short delay and [onFinished] is called shortly after it completes.
     */
    @Composable
    private fun ShowCoachSelectedFeedbackScreen(
        modifier: Modifier = Modifier,
        onFinished: () -> Unit,
    ) {
        // Drives isPlaying for the animation; it starts false so nothing plays until the first
        // effect run has waited 400 ms.
        var visible by remember { mutableStateOf(false) }
        val composition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(R.raw.coachSelectedAnimation),
        )
        // Moves from 0 to 1 while playing; each new value recomposes the screen and restarts the
        // effect below.
        val progress by animateLottieCompositionAsState(
            composition = composition,
            isPlaying = visible,
        )

        Column(
            modifier = modifier
                .background(Color.White)
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BackHandler(enabled = false) {}
            // Because progress is the key, every new frame value cancels the previous run while it
            // is still inside its delay. Only the run keyed on 1.0 lives long enough to finish, so
            // onFinished fires about 600 ms (400 + 200) after the last frame.
            LaunchedEffect(progress) {
                delay(400)
                visible = true

                // The 400 ms wait always comes first, so setting visible again here has no effect
                // after the first time.
                if (progress >= 1.0f) {
                    delay(200L)
                    onFinished()
                }
            }
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier.size(ExpertDimens.spacingLarge),
            )

            // Format arguments go in order: name first, then type, each replaced by its default
            // string when null.
            Text(
                text = stringResource(
                    R.string.coachSelectedMessage,
                    expertName ?: getString(R.string.defaultExpertName),
                    expertType ?: getString(R.string.defaultExpertType)
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = ExpertDimens.spacingSmall,
                        vertical = GapSizes.size8,
                    ),
                color = MaterialTheme.colors.primary,
                fontSize = FontSizes.LargeFontSizes.fontSize24,
                fontFamily = AppFonts.defaultFontFamily(),
                textAlign = TextAlign.Center,
                maxLines = 3,
            )
        }
    }

    /**
     * RESULT_OK tells the launching screen that the confirmation was fully shown and not skipped.
     */
    private fun finishWithSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * The superclass runs first so its own argument handling happens before these fields are set;
     * Bundle.getString returns null for a missing key.
     */
    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        expertName = arguments.getString(
            EXTRA_EXPERT_NAME,
        )
        expertType = arguments.getString(
            EXTRA_EXPERT_TYPE,
        )
    }

    companion object {
        private const val EXTRA_EXPERT_TYPE = "expert_type"
        private const val EXTRA_EXPERT_NAME = "expert_name"

        /**
         * The extra keys written here must match the ones extractArguments reads, or both fields
         * stay null.
         */
        fun createIntent(context: Context, expertName: String, expertType: String): Intent {
            return Intent(context, CoachSelectedFeedbackShownActivity::class.java).apply {
                putExtra(EXTRA_EXPERT_NAME, expertName)
                putExtra(EXTRA_EXPERT_TYPE, expertType)
            }
        }
    }
}
