/*
 * Shows the plans tab as Compose content driven by the view model's UI state: the plans screen on
 * success, a centered progress bar while loading, or a centered message on error. Once content is
 * set, the activity asks the view model to load and fetch the tab's data. The screen's callbacks
 * open plan detail, open a link through the app component, or close the activity.
 */
package com.ixvatia.plan_detail.plans_tab.tab

import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.brew.AppScaffold
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.ProgressBar2 as ProgressBar
import com.obvivio.brew.text
import com.ixvatia.plan_detail.presentation.PlanDetailActivity
import app.plans.cards.RecommendedPlanData
import plan.ui.PlansScreenComposable as PlansScreen

class PlansTabActivity : BaseComposeActivity() {
    private val viewModel by viewModels<PlansTabViewModel>()

    @Composable
    override fun renderContent() {
        AppScaffold {
            // The state is read during composition, and the when below chooses what to draw from
            // it.
            val state = viewModel.getUiState().value
            Box(
                Modifier.fillMaxSize()
                    .background(AppTheme.colors.background),
                contentAlignment = Alignment.TopStart
            ) {
                when (state) {
                    is PlansTabState.Success -> {
                        PlansScreen(
                            state.data,
                            Modifier.fillMaxSize(),
                            onPlanAction = { openPlanDetail(state) },
                            onDeeplinkClick = ::openUrl,
                            onBackClick = ::closeScreen
                        )
                    }

                    PlansTabState.Loading -> {
                        ProgressBar(Modifier.align(Alignment.Center))
                    }

                    is PlansTabState.Error -> {
                        text(state.message, Modifier.align(Alignment.Center))
                        // This runs inside composition, so it logs again each time this branch
                        // recomposes.
                        CrashReporter.logException(
                            Throwable(
                                state.message
                            )
                        )
                    }
                }
            }
        }
    }

    private fun openPlanDetail(state: PlansTabState) {
        // The cast throws if the state is not Success; the only caller is the Success branch, so
        // the cast holds there.
        state as PlansTabState.Success
        // If the recommended plan data is not a RecommendedPlanData, the id passed is -1.
        PlanDetailActivity.start(
            this@PlansTabActivity,
            (state.data.recommendedPlanData as? RecommendedPlanData)?.id ?: -1
        )
    }

    private fun openUrl(url: String) {
        // The activity name is passed as a string tag along with the url.
        BaseApplication.AppComponentHolder.getInstance().openUrl(
            this@PlansTabActivity,
            url,
            "PlansTabActivity"
        )
    }

    private fun closeScreen() {
        finish()
    }

    override fun onAfterSetContent() {
        super.onAfterSetContent()
        // The base class's hook runs first, then the load call, then the fetch.
        viewModel.loadPlansTab()
        viewModel.fetchPlansTabData()
    }

}
