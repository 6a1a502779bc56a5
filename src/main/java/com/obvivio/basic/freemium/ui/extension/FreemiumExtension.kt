/*
 * Shows the outcome of a freemium extension as a full-screen white column that follows the view
 * model's UI state. A centered spinner shows while loading, a done animation with the response
 * title shows on success, and an error toast shows on failure. Each state change emitted by the
 * view model's flow recomposes the column. Callers learn the outcome through the two listeners:
 * one fires once the success animation reaches its end, the other fires on error.
 */
package com.obvivio.basic.freemium.ui.extension

import android.os.Looper
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.obvivio.base.AppLogger
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import app.theme3.AppFonts

@Composable
fun DisplayFreemiumExtensionUI(
    viewModel: FreemiumExtensionViewModel,
    onAnimationCompleteListener: () -> Unit,
    onErrorListener: () -> Unit
) {
    // The flow is collected only while the lifecycle is at least STARTED, and reading state.value
    // inside the Column makes each emission recompose it.
    val state = viewModel.getUiState().collectAsStateWithLifecycle()
    // The composition is null until the asset is parsed, so the animation draws nothing until
    // then.
    val doneAnimationComposition by rememberLottieComposition(
        spec = LottieCompositionSpec.Asset(
            "done_animation.lottie",
        ),
    )

    // Both the composition and the progress are remembered outside the when, so they persist
    // across state changes. With the default single iteration, progress runs from 0 to 1f once and
    // then stays at 1f.
    val doneAnimationProgress by animateLottieCompositionAsState(
        composition = doneAnimationComposition,
    )

    // The system bar and IME insets are applied before the 16-size horizontal padding, so content
    // stays clear of the bars and the keyboard.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
            .padding(horizontal = GapSizes.size16),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // Binding the value here lets the Success branch read data without a cast.
        when (val uiState = state.value) {
            is UiState.Loading -> {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = colorResource(id = R.color.progressIndicatorColor)
                )
            }

            is UiState.Success -> {
                LottieAnimation(
                    composition = doneAnimationComposition,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                )

                Text(
                    text = uiState.data.title,
                    fontFamily = AppFonts.textFontFamily(),
                    textAlign = TextAlign.Center,
                    fontSize = FontSizes.fontSize18,
                    color = colorResource(id = R.color.titleTextColor),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = GapSizes.size24)
                )

                // Comparing to exactly 1f works because a finished single-iteration animation
                // reports 1f. Because this runs during composition, the listener fires on every
                // recomposition while progress stays at 1f.
                if (doneAnimationProgress == 1f) {
                    onAnimationCompleteListener()
                }


            }

            is UiState.Error -> {
                // The context is read outside the try, since composable reads cannot be wrapped in
                // try/catch.
                val context = LocalContext.current
                try {
                    Toast.makeText(context, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                    // This check only logs, and the toast is attempted on any thread.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.debug("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    // A failing toast is reported, but the flow does not stop, so onErrorListener
                    // below still runs.
                    CrashReporter.handleException(e, true)
                }
                onErrorListener()
            }
        }

    }
}
