/*
 * Hosts the insights screen. It copies the image ids and redirect deeplink from the launch extras
 * into the view model, asks the view model to load, and then draws whatever state the view model
 * holds. A spinner shows while loading, and the insights list shows on success. On error the
 * activity closes. Launcher.start writes the same two extra keys that readArguments reads, so any
 * key change must be made in both places. The done button records analytics, opens the deeplink if
 * one was given, and closes the activity.
 */
package com.obvivio.snap.onboarding.presentation

import analytics.SnapAnalytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.snap.onboarding.presentation.ui.insights.SnapInsightsScreen
import theme.AppColors

class SnapInsightsActivity : StatusModels() {

    private val viewModel by viewModels<SnapInsightsViewModel>()

    override fun readArguments(arguments: Bundle) {
        super.readArguments(arguments)

        // A missing extra becomes an empty list, which loadInsights turns into the Error state, so
        // the screen closes without a request.
        val imageIds = arguments.getLongArray("image_ids") ?: longArrayOf()
        viewModel.setImageIds(imageIds.toList())

        // An empty string stands for no redirect, and the done handler checks for that case.
        val redirectionDeeplink = arguments.getString("redirection_deeplink") ?: ""
        viewModel.redirectionDeeplink = redirectionDeeplink
    }

    /**
     * If readArguments has not stored any ids before this runs, the load ends in Error.
     */
    override fun refreshData() {
        super.refreshData()

        viewModel.loadInsights()
    }

    @Composable
    override fun Content() {
        // Reading uiState.value here subscribes the composition, so Content redraws whenever the
        // view model replaces its state.
        when (val state = viewModel.uiState.value) {
            is SnapInsightsState.Loading -> {
                Box(modifier = Modifier
                    .fillMaxSize()
                    .background(AppColors.backgroundColor())) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center),color = AppColors.progressColor())
                }
            }

            is SnapInsightsState.Success -> {
                SnapInsightsScreen(
                    modifier = Modifier.background(AppColors.backgroundColor()),
                    title = state.title.orEmpty(),
                    insights = state.insights,
                    initiallyExpanded = false,
                    onDoneClick = {
                        SnapAnalytics.trackEvent("done_click")
                        if (viewModel.redirectionDeeplink.isNotEmpty()) {
                            BaseApplication.getInstance().handleDeepLink(this@SnapInsightsActivity, viewModel.redirectionDeeplink, null)
                        } else {
                            // Only a log is written here, and finish still runs, so the user
                            // leaves the screen with no redirect.
                            ErrorLogger.logException(Exception("Redirection deeplink is empty"))
                        }
                        finish()
                    }
                )
                // Keyed on Unit, so the view event fires once when Success first enters
                // composition, not on every recomposition.
                LaunchedEffect(Unit) {
                    SnapAnalytics.trackEvent("view")
                }
            }

            is SnapInsightsState.Error -> {
                // Keyed on Unit like the view event, so the error event fires once per entry into
                // the Error branch.
                LaunchedEffect(Unit) {
                    SnapAnalytics.trackEvent("error")
                }

                Box(modifier = Modifier
                    .fillMaxSize()
                    .background(AppColors.backgroundColor()))
                finish()
            }

            else -> {

            }
        }

    }

    companion object Launcher {
        /**
         * The list is turned into a long array because readArguments reads it back with
         * getLongArray.
         */
        fun start(context: Context, imageIds: List<Long>, redirectionDeeplink: String) {
            context.startActivity(
                Intent(context, SnapInsightsActivity::class.java)
                    .putExtra("image_ids", imageIds.toLongArray())
                    .putExtra("redirection_deeplink", redirectionDeeplink)
            )
        }
    }
}
