/*
 * Opens an insights screen for a list of image ids and, when done, may redirect to a deeplink. The
 * static start method puts the ids and an optional deeplink into intent extras. extractArguments
 * reads them back into the view model, and onCreate asks the view model for data. Content draws a
 * spinner, the insights screen or an empty background depending on the view model's current state.
 * The error state closes the activity.
 */
package com.obvivio.snap.insights.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.activity.viewModels
import com.obvivio.base.BaseApplication
import com.obvivio.base.persistence.BaseHmePref
import app.drararo.SnapAnalytics
import app.theme3.ExtendedColors

class SnapInsightsActivity : Hilt_SnapInsightsActivity() {

    private val viewModel: SnapInsightsViewModel by viewModels()

    /**
     * Logs the done action, then either follows the stored deeplink or, when the
     * first-time-experience flag is set, only clears that flag. The activity finishes in every
     * case.
     */
    private fun onDoneClick() {
        SnapAnalytics.logInsightsScreenAction("done_click")

        val pref = BaseHmePref.getInstance()
        if (!pref.isFromFirstTimeExp()) {
            val deepLinkUrl = viewModel.deeplink
            // An empty deeplink means there is nowhere to go; a missing extra also ends up here
            // because extractArguments stores it as an empty string.
            if (deepLinkUrl.isNotEmpty()) {
                BaseApplication.getInstance().handleDeepLink(this, deepLinkUrl, null)
            }
        } else {
            // Once the flag is cleared, a later done click takes the deeplink branch instead.
            pref.setFromFirstTimeExp(false)
        }
        finish()
    }

    @Composable
    override fun Content() {
        when (val state = viewModel.state.value) {
            is InsightsUiState.LoadingState -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(ExtendedColors.extraColor06)
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = ExtendedColors.extraColor08
                    )
                }
            }

            is InsightsUiState.SuccessState -> {
                // The unnamed trailing false is passed positionally after the named arguments, so
                // it binds to the next parameter of InsightV1Screen in declaration order.
                InsightV1Screen(
                    title = state.title.orEmpty(),
                    insights = state.insights,
                    disclaimer = null,
                    onDoneClick = this@SnapInsightsActivity::onDoneClick,
                    modifier = Modifier
                        .background(ExtendedColors.extraColor06),
                    false,
                )
                // Keyed on Unit, the view event is logged once each time this branch enters
                // composition, not on every recomposition.
                LaunchedEffect(Unit) {
                    SnapAnalytics.logInsightsScreenAction("view")
                }
            }

            is InsightsUiState.ErrorState -> {
                // Like the view event, the error event is logged once per entry into this branch.
                LaunchedEffect(Unit) {
                    SnapAnalytics.logInsightsScreenAction("error")
                }
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(ExtendedColors.extraColor06),
                )
                // The full-size background box covers the screen while the activity closes.
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.getData()
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)

        // A missing id array becomes an empty list, so setImageIds always receives a non-null
        // list.
        val imageIds = (arguments.getLongArray(ARG_IMAGE_IDS) ?: LongArray(0)).toList()
        viewModel.setImageIds(imageIds)

        val redirectionUrl = arguments.getString(ARG_REDIRECTION_DEEPLINK)
        viewModel.deeplink = redirectionUrl.orEmpty()
    }

    companion object Launcher {
        private const val ARG_IMAGE_IDS = "image_ids"
        private const val ARG_REDIRECTION_DEEPLINK = "redirection_deeplink"

        /**
         * Ids travel as a LongArray, and a null deeplink is allowed; both are read back under the
         * same keys in extractArguments.
         */
        fun start(context: Context, imageIds: List<Long>, redirectionDeeplink: String?) {
            val launchIntent = Intent(context, SnapInsightsActivity::class.java)
                .putExtra(ARG_IMAGE_IDS, imageIds.toLongArray())
                .putExtra(ARG_REDIRECTION_DEEPLINK, redirectionDeeplink)
            context.startActivity(launchIntent)
        }
    }
}
