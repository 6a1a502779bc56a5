/*
 * Lets the user swap one planned meal. onCreate reads a request id, date and meal type from the
 * launching intent and asks the view model to load data. The UI shows a loading view or the meal
 * change screen, and mirrors the view model's sheet state onto a bottom sheet. Screen callbacks
 * come in through the feedback listener methods and go to the view model along with the stored
 * request values. When mealUpdated emits, the activity finishes with RESULT_OK and a meal_updated
 * flag.
 */
package com.ixtevo.ai_diet_plan.presentation.activities

import com.obvivio.base_compose.BaseComposeActivity
import dietplan.analytics.DietPlanAnalytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.ixtevo.ai_diet_plan.presentation.screens.MealChangeScreen
import com.ixtevo.ai_diet_plan.presentation.viewmodel.MealChangeViewModel
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.brew.AppScaffold
import kotlinx.coroutines.launch
import app.mealdetails.screens.MealFeedbackListener
import app.guide.ui.ChipUIData
import app.guide.ui.MealSuggestionUIData
import com.obvivio.basic.R
import presentation.views.LoadingView

class MealChangeActivity : Hilt_MealChangeActivity(), MealFeedbackListener {

    private val viewModel: MealChangeViewModel by viewModels()

    /**
     * Set once in onCreate from intent extras; the empty string and -1 defaults make the validity
     * check there fail.
     */
    private var requestId: String = ""
    private var date: String = ""
    private var mealType: Int = -1

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun Content() {
        val modalSheetState by viewModel.sheetUiState.collectAsStateWithLifecycle()
        // Starts collapsed and is kept across recompositions; the effect below moves it to match
        // the view model.
        val sheetState = rememberBottomSheetState(BottomSheetValue.Collapsed)

        // Re-runs whenever the collected sheet state changes; a null state leaves the sheet as it
        // is.
        LaunchedEffect(modalSheetState) {
            when (modalSheetState?.sheetValue) {
                BottomSheetValue.Expanded -> sheetState.expand()
                BottomSheetValue.Collapsed -> sheetState.collapse()
                null -> Unit
            }
        }
        AppScaffold {
            if (viewModel.isLoading.value) {
                LoadingView()
            } else {
                MealChangeScreen(
                    bottomSheetState = sheetState,
                    bottomSheetUIData = viewModel.bottomSheetData.value,
                    suggestionUIData = viewModel.suggestionData.value,
                    screenListener = this@MealChangeActivity
                )
            }
        }
    }

    override fun onCloseClicked() {
        viewModel.dismissSuggestion()
    }

    override val optInForEdgeToEdge: Boolean
        get() = true

    private fun onBackPress() {
        val suggestionData = viewModel.suggestionData.value
        val bottomSheetData = viewModel.bottomSheetData.value
        // The checks run in order. A conflict or an update in progress blocks back entirely. Next,
        // a suggestion error is dismissed before a bottom sheet conflict error. Only when none of
        // these apply does the activity finish.
        if (suggestionData.hasConflict || bottomSheetData.isUpdating) {
            showToast(R.string.backDisabledMessage)
        } else if (suggestionData.errorUiData != null) {
            viewModel.dismissSuggestion()
        } else if (bottomSheetData.conflictErrorUI != null) {
            viewModel.dismissBottomSheet()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled and bound to this activity's lifecycle, so system back always goes through
        // onBackPress instead of finishing directly.
        onBackPressedDispatcher.addCallback(this, true) {
            onBackPress()
        }
        requestId = intent.getStringExtra("request_id") ?: ""
        date = intent.getStringExtra("date") ?: ""
        mealType = intent.getIntExtra("meal_type_int", -1)

        // mealType must be positive, so both the -1 default and 0 are rejected. For example, a
        // request id with an empty date is logged, shows a toast and finishes without starting
        // observers or loading.
        if (requestId.isNotBlank() && date.isNotBlank() && mealType > 0) {
            initObservers()
            viewModel.loadInitialData(this, date, requestId, mealType)
        } else {
            CrashReporter.logMessage("MealChange: Invalid input params $requestId, $date, $mealType")
            showToast(StringResourceIds.P_somethingWentWrong)
            finish()
        }
    }

    // Shows a toast, reporting a failure instead of crashing.
    private fun showToast(messageRes: Int) {
        try {
            Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
            // The toast is still shown; this check only logs when the call came from a thread
            // other than the main one.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logException(e, true)
        }
    }

    override fun selectReason(reasonId: String?) {
        // A null or blank reason falls back to general suggestions without a reason filter.
        if (reasonId.isNullOrBlank()) {
            viewModel.fetchSuggestions(this, date, requestId, mealType)
        } else {
            viewModel.fetchSuggestionsForReason(this, date, requestId, mealType, reasonId)
        }
    }

    override fun submitMealOption(date: String, requestId: String, mealType: Int, optionId: String) {
        viewModel.changeMeal(this, date, requestId, mealType, optionId)
    }

    override fun showMealSummary(mealUiData: MealSuggestionUIData) {
        DietPlanAnalytics.trackMealChangeAction("pick_meal", mealType.toString())
        // Uses the option id from the chosen suggestion with the activity's stored date, request
        // id and meal type. submitMealOption instead takes all four values from its caller.
        viewModel.changeMeal(this, date, requestId, mealType, mealUiData.optionId)
    }

    private fun initObservers() {
        lifecycleScope.launch {
            // Each emission ends the screen with a result. Collection runs in lifecycleScope, so
            // it stops when the activity is destroyed.
            viewModel.mealUpdated.collect {
                onBack()
            }
        }
    }

    private fun onBack() {
        val intent =
            Intent().apply {
                putExtra("meal_updated", true)
            }
        // The result goes back to the launcher that start received, with meal_updated set to true.
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onRetryClicked() {
        viewModel.fetchSuggestions(this, date, requestId, mealType)
    }

    override fun onReasonChosen(reasonId: String) {
        DietPlanAnalytics.trackDietPlanAction("show_more")
        viewModel.fetchSuggestionsForReason(this, date, requestId, mealType, reasonId)
    }

    override fun onTextInput(input: String) {
        viewModel.updateFeedbackText(input)
    }

    override fun onFeedbackSubmitted(data: ChipUIData) {
        viewModel.submitFeedback(data)
    }

    override fun onSkipClicked() {
        viewModel.dismissBottomSheet()
    }

    override fun onNextClicked() {
        viewModel.dismissBottomSheet()
        // The sheet is dismissed before preferences open; this activity stays open underneath.
        PreferencesActivity.start(this)
    }

    companion object {

        fun start(
            context: Context,
            requestId: String,
            date: String,
            mealTypeInt: Int,
            launcher: ActivityResultLauncher<Intent>
        ) {
            // The extra keys must match the ones onCreate reads. The result is delivered through
            // the given launcher's callback.
            Intent(context, MealChangeActivity::class.java).apply {
                putExtra("request_id", requestId)
                putExtra("date", date)
                putExtra("meal_type_int", mealTypeInt)
            }.also {
                launcher.launch(it)
            }
        }
    }
}
