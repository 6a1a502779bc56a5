/*
 * Hosts the first-time experience screen: on create it either routes to the home screen, hands off
 * to another screen through the helper, or asks the view model to load content. Content draws
 * whichever FirstTimeExpState the view model holds: a shimmer while loading, the tracking options,
 * the post-tracking view, or, on error, a hand-off to home. Option clicks log analytics and mark
 * progress in the view model before opening snap or the medical selection sheet, whose meal type
 * choice comes back through onMealTypeSelected and opens nutrition search. Each resume re-checks
 * food tracking and refreshes data, so returning from those screens can change the state shown.
 */
package com.obvivio.basic.dashboard.new_gen.first_time_exp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.core.view.WindowCompat
import com.obvivio.base.BaseApplication
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.basic.activities.NutritionSearchActivity
import com.obvivio.basic.dashboard.new_gen.NewGenHomeActivity
import com.obvivio.basic.onboarding.showMedicalSelectionSheet
import com.obvivio.food_ui.food_logs.view.ExpandableFabAction as MealTypeCallbacks
import com.obvivio.mealtype.MealTypeInterface
import com.obvivio.new_gen.components.FirstTimeExpMainContent
import com.obvivio.new_gen.components.PostTrackView
import com.obvivio.snap.home.presentation.SnapHomeActivity
import com.obvivio.basic.diy.domain.LorneVikInteractor as LorneVikManager
import firsttime.AnalyticsTracker
import java.util.Calendar
import shimmer.FirstTimeParentShimmer

class NextGenFirstTimeExpActivity : BaseComposeActivity(), MealTypeCallbacks.MealTypeListener {

    private val viewModel by viewModels<FirstTimeExpViewModel>()
    private val helper by lazy { LorneVikManager() }

    companion object {

        fun launch(context: Context) {
            val intent = Intent(context, NextGenFirstTimeExpActivity::class.java)
            context.startActivity(intent)
        }
    }

    @Composable
    override fun Content() {
        // The state is read on every composition, and the `when` below picks the branch for its
        // current variant.
        val state = viewModel.state.value

        when (state) {
            FirstTimeExpState.Loading -> {
                FirstTimeParentShimmer()
            }

            is FirstTimeExpState.OptionsSuccess -> {
                // Keyed on Unit, so the view is logged once each time this branch enters
                // composition, not on every recomposition.
                LaunchedEffect(Unit) {
                    AnalyticsTracker.logView("food_track_options")
                }
                // The track and snap handlers both call setTrackingOptionClicked before leaving
                // this screen, and they fall back to an empty event name when that option's
                // content is null. The sheet's listener is this activity. Continue marks the
                // experience done and then asks for the not-tracked dashboard.
                FirstTimeExpMainContent(
                    contentUIData = state.contentUIData,
                    onTrackOptionClicked = {
                        AnalyticsTracker.logClick(
                            eventName = state.contentUIData.trackContent()?.eventName() ?: "",
                            activityContext = "food_track_options"
                        )
                        viewModel.setTrackingOptionClicked()
                        showOnboardingSheet()
                    },
                    onSnapOptionClicked = {
                        AnalyticsTracker.logClick(
                            eventName = state.contentUIData.snapContent()?.eventName() ?: "",
                            activityContext = "food_track_options"
                        )
                        viewModel.setTrackingOptionClicked()
                        SnapHomeActivity.start(
                            this,
                            "next_gen_dashboard_first_time_exp",
                            isFromOnboarding = true
                        )
                    },
                    onContinueClicked = {
                        AnalyticsTracker.logClick(
                            eventName = "continue",
                            activityContext = "food_track_options"
                        )
                        viewModel.setFirstTimeExpDone()
                        viewModel.showNotTrackedDashboard()
                    }
                )
            }

            is FirstTimeExpState.PostTracking -> {
                // Runs once when PostTracking is entered: both completion flags are set before the
                // view is logged.
                LaunchedEffect(Unit) {
                    viewModel.setFirstTimeExpDone()
                    viewModel.setOldBoardingDone()

                    // For example, isFoodLogged true gives "ac_post_track" and false gives
                    // "ac_post_no_track".
                    val analyticsContext =
                        if (state.isFoodLogged) {
                            "ac_post_track"
                        } else {
                            "ac_post_no_track"
                        }
                    AnalyticsTracker.logView(analyticsContext)
                }

                // The trailing lambda's argument is passed to openDeepLink as the link to open.
                PostTrackView(
                    contentUIData = state.contentUIData
                ) {
                    // Uses the same rule as the view event, so the click and the view share one
                    // context.
                    val analyticsContext =
                        if (state.isFoodLogged) {
                            "ac_post_track"
                        } else {
                            "ac_post_no_track"
                        }
                    AnalyticsTracker.logClick(
                        eventName = "continue",
                        activityContext = analyticsContext
                    )
                    BaseApplication.getInstance().openDeepLink(
                        this,
                        it,
                        "next_gen_dashboard_first_time_exp"
                    )
                    // Closing after the deep link keeps back navigation from returning to this
                    // screen.
                    finish()
                }
            }

            is FirstTimeExpState.Error -> {
                // No error message is shown. The experience is marked done and home opens once,
                // inside the effect, so recompositions do not start home again.
                LaunchedEffect(Unit) {
                    viewModel.setFirstTimeExpDone()
                    NewGenHomeActivity.start(this@NextGenFirstTimeExpActivity, null)
                    finish()
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Leaving by back also counts as finishing the experience.
        viewModel.setFirstTimeExpDone()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the experience is disabled, it is marked done and the screen closes before any
        // window setup or data load.
        if (!viewModel.isFirstTimeExpEnabled()) {
            viewModel.setFirstTimeExpDone()
            NewGenHomeActivity.start(this, null)
            finish()
            return
        }

        configureSystemBars()

        // The helper may open another screen instead; this one is then closed
        if (viewModel.isWebPremiumOnboarding() && helper.checkAndStartObUrl(this)) {
            finish()
            return
        }

        // Loading starts only after both early exits have been passed.
        viewModel.getDataFromAPI()
    }

    override fun onResume() {
        super.onResume()
        // onResume runs again after returning from snap, nutrition search or the sheet, so
        // tracking is re-checked each time.
        viewModel.checkFoodTracked()
        viewModel.refreshData()
    }

    override fun onMealTypeSelected(
        mealType: MealTypeInterface.MealType?,
        isOnboarding: Boolean,
        diaryDate: Calendar?,
    ) {
        // diaryDate and mealType come from the caller and may be null. isOnboarding is forwarded
        // as it was received.
        NutritionSearchActivity.launchWithParams(
            this,
            diaryDate,
            mealType,
            false,
            "next_gen_dashboard_first_time_exp",
            isOnboarding,
            null,
            true
        )
    }

    private fun configureSystemBars() {
        // Content draws behind the system bars instead of being inset by them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowCompat.getInsetsController(window, window.decorView).apply {
            // false asks for light status bar icons, meant for a dark background. The navigation
            // bar gets dark icons.
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = true
        }
    }

    private fun showOnboardingSheet() {
        // The sheet is shown on the activity's supportFragmentManager, with this activity as the
        // MealTypeListener.
        showMedicalSelectionSheet(
            childFragmentManager = supportFragmentManager,
            listener = this,
            trackSource = "next_gen_dashboard_first_time_exp",
            bottomSheetDismissListener = null
        )
    }
}
