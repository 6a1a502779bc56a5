/*
 * Shows the tracker bottom sheet, with a dimmed loading layer while the view model fetches its
 * data. The forced flag is read from the launch arguments and handed to loadData in onCreate. Each
 * state change redraws the screen. An error closes the activity, and data renders the sheet. The
 * sheet's close button only hides it, while tapping an option opens its deeplink and finishes the
 * activity.
 */
package com.obvivio.new_gen.timeline

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.base_compose.components.LoadingContent
import com.obvivio.new_gen.timeline.ui.TimelineTrackBottomSheetUI as TimelineTrackBottomSheet

class TrackersBottomSheetActivity : BaseComposeActivity() {

    private val viewModel: TrackersBottomSheetViewModel by viewModels()
    /**
     * Set from the "forced" argument and passed to loadData, where true skips the cached config
     * and goes straight to the network.
     */
    private var forcedRefresh = false
    /**
     * Compose state, so setting it to false recomposes the sheet as hidden without finishing the
     * activity.
     */
    private val showSheet = mutableStateOf(true)

    companion object {
        private fun hideSheet(activity: TrackersBottomSheetActivity) {
            activity.showSheet.value = false
        }

        private fun openDeeplink(
            activity: TrackersBottomSheetActivity,
            deeplink: String,
        ) {
            BaseApplication.AppComponentHolder.get().openUrl(activity, deeplink, null)
            // Closes this screen once the link has been handed to the app component.
            activity.finish()
        }
    }

    @Composable
    override fun renderContent() {
        // Reading the State value here makes this function recompose whenever the view model
        // replaces its state.
        val state = viewModel.state.value
        when (state) {
            is TrackersBottomSheetViewModel.UiState.Loading -> {
                LoadingContent(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .background(Color.Black.copy(alpha = 0.6f)),
                )
            }

            is TrackersBottomSheetViewModel.UiState.Error -> {
                // A failed load shows nothing and just closes the activity.
                finish()
            }

            is TrackersBottomSheetViewModel.UiState.Data -> {
                TimelineTrackBottomSheet(
                    modifier = Modifier.fillMaxSize(),
                    data = state.data,
                    onCloseClick = { hideSheet(this) },
                    isVisible = showSheet.value,
                    activity = this,
                    deeplinkClick = { deeplink ->
                        // Route to target
                        openDeeplink(this, deeplink)
                    },
                )
            }
        }
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        forcedRefresh = DeepLinkUtils.getBooleanFromDeepLink(arguments, "forced", false)
    }

    override val optInForEdgeToEdge: Boolean
        get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadData(forcedRefresh)
    }
}
