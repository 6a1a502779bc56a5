/*
 * Shows the details of one meal, identified by a request id and meal type passed as intent extras,
 * and passes user actions from the Compose screen on to MealDetailsViewModel. onCreate checks both
 * extras and finishes with an error toast if either is invalid; otherwise it starts the first
 * fetch. Retries and the refetch after MealChangeActivity returns reuse the same stored requestId
 * and mealType. A loader flag in the view model decides whether RecipeScreen is drawn over the
 * details. Back presses close that overlay first and otherwise refuse to leave while tracking is
 * in progress.
 */
package com.ixtevo.ai_diet_plan.presentation.activities

import com.obvivio.base_compose.BaseComposeActivity
import dietplan.analytics.DietPlanAnalytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixtevo.ai_diet_plan.data.model.MealType
import com.ixtevo.ai_diet_plan.presentation.viewmodel.MealDetailsViewModel
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeeplinkHandler
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.brew.AppScaffold
import com.obvivio.basic.R
import app.mealdetails.screens.MealDetailsScreen
import app.mealdetails.screens.RecipeScreen
import app.ui.state2.MealDetailsState
import app.guide.ui.MealCardUIData
import presentation.views.MealActionListener
import viewutils.FeatureAvailability

class MealDetailsActivity : Hilt_MealDetailsActivity(), MealActionListener {

    private val viewModel by viewModels<MealDetailsViewModel>()

    /**
     * Set in onCreate; if it is blank there, the activity finishes before any fetch.
     */
    private var requestId = ""

    /**
     * Only a default; onCreate replaces it with the value decoded from the "meal_type" extra.
     */
    private var mealType = MealType.BREAKFAST

    /**
     * Evaluated once on first read, so the availability result stays fixed for this activity
     * instance.
     */
    private val enabledFlag by lazy { getFlag() }

    companion object {
        /**
         * The extra keys must match the ones read in onCreate, and mealType is the raw int that
         * MealType.findByType decodes there.
         */
        fun start(
            context: Context,
            requestId: String,
            mealType: Int,
        ) {
            Intent(context, MealDetailsActivity::class.java).apply {
                putExtra("request_id", requestId)
                putExtra("meal_type", mealType)
            }.also(context::startActivity)
        }
    }

    /**
     * Registered at construction, which the activity result API requires before the activity
     * starts. The "meal_updated" extra falls back to false when absent or when no data intent
     * comes back, and it is passed twice to the refetch.
     */
    private val mealChangeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val mealUpdated = result.data?.getBooleanExtra("meal_updated", false) ?: false
        viewModel.fetchMealDetails(requestId, mealType,
            mealUpdated,
            mealUpdated
        )
    }

    private fun getFlag() = FeatureAvailability.isAvailable(this@MealDetailsActivity)

    override val optInForEdgeToEdge: Boolean
        get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered before the extras checks, so it is in place even when the activity finishes
        // early.
        onBackPressedDispatcher.addCallback(this, onBackPressed = ::handleBackCallback)

        requestId = intent.getStringExtra("request_id").orEmpty()

        if (requestId.isBlank()) {
            CrashReporter.logMessage("MealDetails: requestId is blank")
            showToast(StringResourceIds.genericError)
            finish()
            return
        }

        // -1 is the fallback for a missing extra; if findByType returns null for it, the error
        // path below runs.
        val mealTypeValue = intent.getIntExtra("meal_type", -1)
        val mealTypeEnum = MealType.findByType(mealTypeValue)

        if (mealTypeEnum == null) {
            CrashReporter.logMessage("MealDetails: Invalid mealType: $mealTypeValue")
            showToast(StringResourceIds.genericError)
            finish()
            return
        }

        mealType = mealTypeEnum
        // Runs only when both extras passed their checks.
        viewModel.fetchMealDetails(requestId, mealType)
    }

    @Composable
    override fun Content() {
        val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
        AppScaffold {
            renderContent(uiState)
        }
    }

    @Composable
    private fun renderContent(uiState: MealDetailsState) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {

            // RecipeScreen comes after this inside the Box, so when visible it is drawn over the
            // details.
            MealDetailsScreen(
                hazeEnabled = isFlagEnabled(),
                state = uiState,
                feedbackMessage = viewModel.feedbackMessage.value,
                screenListener = this@MealDetailsActivity
            )

            // onSaveMeal turns this overlay on; dismissDialog, a back press or hideLoader turns it
            // off.
            if (viewModel.loaderVisible.value) {
                RecipeScreen(
                    onBackClick = { dismissDialog() },
                )
            }
        }
    }

    private fun dismissDialog() {
        viewModel.hideLoader()
    }

    override fun onSaveMeal() {
        DietPlanAnalytics.trackMealDetailAction("recipes")
        viewModel.showLoader()
    }

    override fun onRetry() {
        viewModel.fetchMealDetails(requestId, mealType)
    }

    override fun onRefresh() {
        viewModel.clearActionEvent()
    }

    override fun showMealInfo(
        date: String,
        mealType: MealType,
        foodInfo: MealCardUIData.FoodInfo
    ) {
        // For a locked item only the tooltip toast shows, and nothing reaches the view model.
        if (!foodInfo.trackState.trackEnabled) {
            showLockedTooltip()
            return
        }
        viewModel.checkAndTrackOrUnTrackFood(
            date = date,
            mealType = mealType,
            foodCardUI = foodInfo,
        )
    }

    override fun showMealCard(mealCardUiData: MealCardUIData) {
        if (!mealCardUiData.trackState.trackEnabled) {
            showLockedTooltip()
            return
        }
        viewModel.checkAndTrackOrUnTrackMeal(mealCardUiData)
    }

    override fun onMealFeedback(
        requestId: String,
        date: String,
        mealType: MealType,
        isLiked: Boolean
    ) {
        viewModel.toggleLike(requestId, date, mealType, isLiked)
    }

    override fun onRegenerateMeal(
        requestId: String,
        date: String,
        mealType: MealType,
    ) {
        // For any date other than today, no meal change starts. Instead the deeplink is handled
        // with the view model's mealId and this screen's source tag.
        if (viewModel.isNotToday(date)) {
            DietPlanAnalytics.trackLockState("meal_change_upsell_click")
            DeeplinkHandler.handleDeeplink(
                this@MealDetailsActivity,
                viewModel.mealId,
                "ai_diet_plan_meal_details"
            )
            return
        }
        DietPlanAnalytics.trackMealDetailAction("change_meal", mealType)
        // Passing mealChangeLauncher makes the result callback above refetch when
        // MealChangeActivity returns.
        MealChangeActivity.start(
            context = this,
            requestId = requestId,
            date = date,
            mealTypeInt = mealType.type,
            launcher = mealChangeLauncher
        )
    }

    // ---------- Utils ----------

    private fun handleBackCallback(onBackPressedCallback: OnBackPressedCallback) {
        handleBackPress()
    }

    /**
     * An open overlay takes the back press first, so back never finishes the activity while
     * RecipeScreen is showing.
     */
    private fun handleBackPress() {
        if (viewModel.loaderVisible.value) {
            viewModel.hideLoader()
            return
        }
        onBackPressedCallback()
    }

    private fun onBackPressedCallback() {
        // While either tracking flag is set, back only shows a toast and the activity stays open.
        if (viewModel.foodTrackingInProgress || viewModel.mealTrackingInProgress) {
            showToast(R.string.actionNotAllowed)
        } else {
            finish()
        }
    }

    private fun isFlagEnabled(): Boolean {
        return enabledFlag
    }

    // ---------- Utils ----------

    private fun showLockedTooltip() {
        showToast(R.string.actionNotAllowed)
    }

    // Shows a short toast; logs when called off the main thread and reports any failure.
    private fun showToast(resId: Int) {
        try {
            Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
            // This check runs after show(), so the log line is written only when makeText and show
            // did not throw.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Logger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            // Exceptions are reported instead of thrown, so the error paths in onCreate still
            // reach finish().
            CrashReporter.logException(e, true)
        }
    }
}
