/*
 * Shows the plans info screen for a plan type taken from the launching intent. onAfterSetContent
 * asks the view model to fetch, and the composable reads plansState on every composition, so the
 * screen moves from the loader to an error message or the full content as that state changes. On
 * success the callbacks act through this activity: back closes it, deeplinks open through the
 * application object, and plan cards log a buy click before opening the plan detail screen.
 */
package com.ixvatia.plan_detail.plans_tab.info

import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.brew.BrewTheme as BrewAppTheme
import com.obvivio.brew.ProgressLoader as BrewLoader
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import com.ixvatia.plan_detail.presentation.PlanDetailActivity
import plans_info_analytics.Analytics
import lorbetec.PlansInfoMainContent

class PlansTabInfoActivity : BaseComposeActivity() {

    /**
     * Obtained through viewModels(), so the fetched state is held by the ViewModel rather than by
     * this activity instance.
     */
    private val viewModel: PlansTabInfoViewModel by viewModels()

    @Composable
    private fun PlansInfoContent(activity: PlansTabInfoActivity) {
        Box(modifier = Modifier
            .fillMaxSize()
            .background(BrewTheme.colors.background),
            contentAlignment = Alignment.TopStart) {
            // Reading .value here subscribes this composition to plansState, so each state change
            // made by the view model redraws this when block.
            when (val data = activity.viewModel.plansState.value) {
                is PlansState.Error -> {
                    text(
                        text = data.message,
                        modifier = Modifier.align(Alignment.Center)
                    )
                    // This runs once per Error state, not on every recomposition of the Error branch.
                    LaunchedEffect(data) {
                        ErrorLogger.logException(Throwable(data.message))
                    }
                }
                PlansState.Loading -> {
                    BrewLoader(modifier = Modifier.align(Alignment.Center))
                }

                is PlansState.Success -> {
                    PlansInfoMainContent(
                        data.data,
                        onBackClick = { finish() },
                        onDeeplinkClick = {
                            BaseApplication.getInstance()
                                .openUrl(activity, it, "PlansTabActivity")
                        },
                        onPlanCardClick = { id, name ->
                            Analytics.trackBuyClick(id.toString(), name)
                            PlanDetailActivity.start(
                                activity,
                                id = id
                            )
                        },
                        modifier = Modifier.fillMaxSize()
                    )

                }
            }
        }
    }

    @Composable
    override fun Content() {
        BrewAppTheme(
            content = {
                val activity = this
                PlansInfoContent(activity)
            }
        )
    }

    override fun onAfterSetContent() {
        super.onAfterSetContent()
        // A missing "type" extra is passed on as an empty string, so the fetch still runs.
        viewModel.fetchPlansInfo(type = intent.getStringExtra("type").orEmpty())

    }

    companion object
}
