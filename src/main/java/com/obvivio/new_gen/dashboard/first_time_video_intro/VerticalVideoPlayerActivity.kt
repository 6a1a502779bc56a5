/*
 * A Compose screen for a vertical video intro: on first composition it asks the view model to
 * fetch content, then shows a loading screen or the intro, or closes on error. Tapping a CTA opens
 * its deeplink through the application object and finishes the activity.
 */
package com.obvivio.new_gen.dashboard.first_time_video_intro

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.obvivio.base.BaseApplication
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.brew.AppScaffold
import videointro.VideoIntroAnalytics

class VerticalVideoPlayerActivity : BaseComposeActivity() {
    companion object {}

    override val optInForEdgeToEdge: Boolean
        get() = true

    private val viewModel: VerticalVideoPlayerViewModel by viewModels()
    private var source = ""

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // A missing "source" extra leaves an empty string, which goes unchanged to the analytics
        // call.
        source = arguments.getString("source", "")
    }

    @Composable
    override fun Content() {
        val state = viewModel.state
        // Keyed on Unit so the fetch starts once on entering composition, not on every
        // recomposition.
        LaunchedEffect(key1 = Unit) {
            viewModel.getDataFromApi()
        }
        AppScaffold {
            when (val uiState = state.value) {
                VideoIntroUiState.Loading -> showLoadingScreen()
                is VideoIntroUiState.Success -> {
                    // Sends the shown event once when the Success branch enters composition, not
                    // on each redraw.
                    LaunchedEffect(key1 = Unit) {
                        VideoIntroAnalytics.trackVideoShown(source)
                    }
                    showIntroScreen(
                        contentUIData = uiState.contentUIData,
                        openDeeplink = {
                            openDeeplink(it)
                        }
                    )
                }

                is VideoIntroUiState.Error -> {
                    // The loading screen stays visible until finish takes effect.
                    LaunchedEffect(key1 = uiState.errorMessage) {
                        finish()
                    }
                    showLoadingScreen()
                }
            }
        }
    }

    private fun openDeeplink(deeplink: String) {
        // Falls back to the dashboard when no deeplink is given
        val initialDeeplink =
            deeplink.ifEmpty {
                "hmein://activity/DashboardActivity"
            }
        BaseApplication.getInstance()
            .openDeepLink(this, initialDeeplink, null)

        finish()
    }
}
