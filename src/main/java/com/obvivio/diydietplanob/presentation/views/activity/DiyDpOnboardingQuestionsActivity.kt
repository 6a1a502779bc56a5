/*
 * Runs a multi-screen onboarding questionnaire chosen by a flow id, leaving the flow state to
 * QuestionnaireViewModel and reacting to the LiveData it publishes. The activity reads its launch
 * extras, starts observing and then loads the flow. Each time the current screen changes, it puts
 * a fragment chosen by the screen's view type into the question container. The back and skip/next
 * buttons only report clicks to the view model, which answers with button states that recolor,
 * disable or hide them. Index updates drive a percentage progress bar. A navigation event ends the
 * flow with RESULT_OK or RESULT_CANCELED, and the request id on loading and error states picks
 * which indicator or message applies.
 */
package com.obvivio.diydietplanob.presentation.views.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.facebook.shimmer.Shimmer
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.basic.R
import com.obvivio.base.utils.EventLogger as AnalyticsLogger
import com.obvivio.base.utils.ButtonDrawableFactory
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.diydietplanob.presentation.views.fragment.BeverageQuestionFragment
import com.obvivio.diydietplanob.presentation.views.fragment.CategoryItemPickerFragment
import com.obvivio.diydietplanob.presentation.views.fragment.DiyDpMultiSelectFragment
import com.obvivio.diydietplanob.presentation.views.fragment.DiyObCuisineQuestionFragment
import com.obvivio.diydietplanob.presentation.views.fragment.DiyObMultiSelectionQuestionFragment
import com.obvivio.diydietplanob.presentation.views.fragment.DiyObSingleSelectionQuestionFragment
import com.obvivio.diydietplanob.presentation.views.fragment.DiyObWeightTargetFragment
import com.obvivio.diydietplanob.presentation.views.fragment.FoodItemPickerFragment
import com.obvivio.diydietplanob.presentation.views.fragment.IntermediateQuestionFragment
import com.obvivio.diydietplanob.presentation.views.fragment.ObCategoryPickerHomeFragment
import com.obvivio.diydietplanob.presentation.views.fragment.TextInputQuestionFragment
import com.obvivio.diydietplanob.presentation.views.fragment.TimePickerQuestionFragment
import app.databinding.ProgressLayoutBinding2 as ProgressLayoutBinding
import diet.plan.ui.ButtonStates as DiyObButtonStates
import app.onboarding6.ActionDeeplink
import app.onboarding6.FlowQuestion2
import diet.foodpicker.QuestionnaireViewModel
import analytics.ErrorLiveData
import analytics.LoadingLiveData
import analytics.SingleEventObserver
import android.utils.setLightStatusBar
import kotlin.math.roundToInt

class DiyDpOnboardingQuestionsActivity : BindingActivity<ProgressLayoutBinding>() {


    private val viewModel by viewModels<QuestionnaireViewModel>()
    /**
     * A value of -1 means no flow id was passed; onCreate treats it as fatal and finishes at once.
     */
    private var flowId = -1
    private var eventName: String? = null
    private var source: String = ""
    private var refreshProfileAndExtras = false
    /**
     * The colors and the four tinted icons below stay 0 or null until setupViews resolves them.
     */
    private var disabledTextColor = 0
    /**
     * The enabled icons are re-tinted in place to the flow's colors whenever a button is enabled,
     * so each enable call changes these shared drawables rather than copies.
     */
    private var skipNextIcon: Drawable? = null
    private var disabledSkipNextIcon: Drawable? = null
    private var backIcon: Drawable? = null
    private var disabledBackIcon: Drawable? = null
    private var primaryColor = 0
    private var secondaryColor = 0

    /**
     * Enabled from creation, so the system default back behaviour never runs while the activity is
     * alive. Past the first screen, a back press steps back just as the back button does. On index
     * 0, or when no index has arrived yet (null becomes -1), the activity finishes unless the
     * current screen sets isDisableBackPress, in which case the press is swallowed.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val vm = viewModel
            val currentIndex = vm.getCurrentIndex().value ?: -1
            if (currentIndex > 0) {
                onBackClicked()
            } else {
                val currentScreen = vm.getCurrentScreen().value
                if (currentScreen?.isDisableBackPress == true) {
                    // block exit
                } else {
                    finish()
                }
            }
        }
    }

    override val optInForEdgeToEdge: Boolean = true
    override val applyBottomInset: Boolean = true
    override val applyTopInset: Boolean = true
    override fun inflateBinding(): ProgressLayoutBinding {
        return ProgressLayoutBinding.inflate(layoutInflater)
    }

    /**
     * These keys must match the ones written by createIntent; a missing flow_id falls back to the
     * -1 sentinel checked in onCreate.
     */
    override fun extractArguments(arguments: Bundle) {
        flowId = arguments.getInt("flow_id", -1)
        source = arguments.getString("source", "")
        eventName = arguments.getString("event_name", null)
        refreshProfileAndExtras = arguments.getBoolean("refresh_profile_and_extras", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bail out before registering callbacks or loading anything when no flow id was supplied.
        if (flowId == -1) {
            showToast(StringResourceIds.errorMessage)
            finish()
            return
        }

        setLightStatusBar()

        // Tied to this lifecycle owner, so the callback is removed automatically when the activity
        // is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressCallback)
        // Set before initObservers calls loadFlow, so the flag is in place when the flow starts
        // loading.
        viewModel.setRefresh(refreshProfileAndExtras)

        // Runs before initObservers so the resolved colors and icons exist before any button-state
        // update uses them.
        setupViews()
        initObservers()
    }

    private fun initObservers() {
        val vm = viewModel
        // Falls back to a fixed event name when the caller passed none.
        vm.setEventName(eventName ?: "diy_onboarding_v2")
        vm.setEntrySource(source)

        vm.getCurrentIndex().observe(this) { progress ->
            onProgressChanged(progress)
        }

        vm.getCurrentScreen().observe(this) { question ->
            onPreferenceQuestionChanged(question)
        }

        vm.getButtonStates().observe(this, ::updateButtonStates)


        vm.errors.observe(this) { errorState ->
            onSaveResult(errorState)
        }

        vm.loading.observe(this) { loadingState ->
            onLoadingStateChanged(loadingState)
        }

        vm.getNavigationEvent().observe(this, SingleEventObserver { event ->
            onFlowEventChanged(vm, event)
        })

        // Called last, after every observer is attached, so the loading, error and screen updates
        // it triggers all have a handler.
        vm.loadFlow(flowId)
    }

    private fun setupViews() {
        disabledTextColor = ContextCompat.getColor(this, R.color.disabledColorRes)
        primaryColor = ContextCompat.getColor(this, R.color.primaryColorRes)
        secondaryColor = ContextCompat.getColor(this, R.color.secondaryColorRes)

        skipNextIcon = ViewUtils2.getCompatTintedDrawable(this@DiyDpOnboardingQuestionsActivity, R.drawable.skipNextIconRes, R.color.secondaryColorRes)
        disabledSkipNextIcon = ViewUtils2.getCompatTintedDrawable(this@DiyDpOnboardingQuestionsActivity, R.drawable.skipNextIconRes, R.color.disabledColorRes)

        backIcon = ViewUtils2.getCompatTintedDrawable(this@DiyDpOnboardingQuestionsActivity, R.drawable.backIconRes, R.color.primaryColorRes)
        disabledBackIcon = ViewUtils2.getCompatTintedDrawable(this@DiyDpOnboardingQuestionsActivity, R.drawable.backIconRes, R.color.disabledColorRes)

        // The flow's color scheme comes from the view model and is applied once here. The enable
        // helpers read it again later for the button colors.
        val colorScheme = viewModel.colorScheme

        // apply colors from the current flow
        binding.root.setBackgroundColor(colorScheme.backgroundColor())
        binding.shimmer.root.setBackgroundColor(colorScheme.backgroundColor())
        binding.progressIndicator.setIndicatorColor(colorScheme.accentColor)
        // The track uses the accent color at 20% alpha, so the unfilled part of the bar is a faint
        // version of the filled part.
        binding.progressIndicator.trackColor = ButtonDrawableFactory.instance.getColorWithAlpha(colorScheme.accentColor, 0.2f)

        // Starts hidden. Individual view types in showQuestionFragment later reveal or hide the
        // emptyState root that holds the nav buttons.
        binding.emptyState.emptyStateView?.isInvisible = true
        binding.emptyState.btnBack.setOnClickListener {
            onBackButtonClicked(it)
        }
        binding.emptyState.btnSkipNext.setOnClickListener {
            onSkipNextButtonClicked(it)
        }
        // A one-second alpha shimmer at 0.35 intensity, shown while the flow loads (request 9190).
        binding.shimmer.shimmerLayout.setShimmer(
            Shimmer.AlphaHighlightBuilder()
                .setDuration(1000)
                .setIntensity(0.35f).build()
        )
    }

    private fun onBackButtonClicked(view: View) {
        onBackClicked()
    }

    private fun onSkipNextButtonClicked(view: View) {
        onSkipNextClicked()
    }

    // Event Handlers
    private fun onProgressChanged(progress: Int) {
        // A single-screen flow hides the bar entirely, but updateProgress still runs, so the bar's
        // value stays current.
        if (viewModel.getScreenCount() == 1) {
            binding.progressIndicator.isGone = true
        }
        updateProgress(progress)
    }

    private fun onPreferenceQuestionChanged(question: FlowQuestion2) {
        // The progress view is hidden once the first question arrives.
        binding.progress?.isInvisible = true
        showQuestionFragment(question)
    }

    /**
     * Any other request id is ignored, so unrelated errors produce no UI here.
     */
    private fun onSaveResult(error: ErrorLiveData.ErrorState) {
        // 9390: flow config failed, 9090: saving the onboarding data failed
        if (error.requestId == 9390) {
            showConfigError()
        } else if (error.requestId == 9090) {
            AnalyticsLogger.logEvent("SpObFlowSaveError")
            showToast(R.string.flowSaveErrorMessage)
        }
    }

    /**
     * The two request ids are handled independently, and states with any other id change nothing.
     */
    private fun onLoadingStateChanged(loadingState: LoadingLiveData.LoadingState) {
        // 9090: saving the onboarding data
        if (loadingState.requestId == 9090) {
            if (loadingState.isVisible) {
                startProgressDialog("", getString(R.string.loadingMessage), false)
            } else {
                dismissProgressDialog()
            }
        }
        // 9190: loading the flow
        if (loadingState.requestId == 9190) {
            if (loadingState.isVisible) {
                // The overlay is shown together with the shimmer and removed with it, covering the
                // content while the flow loads.
                binding.shimmer.overlay?.isVisible = true
                binding.shimmer.shimmerLayout.showShimmer(true)
                binding.shimmer.shimmerLayout.isVisible = true
            } else {
                binding.shimmer.shimmerLayout.stopShimmer()
                binding.shimmer.shimmerLayout.isGone = true
                binding.shimmer.overlay?.isGone = true
            }
        }
    }

    private fun onFlowEventChanged(vm: QuestionnaireViewModel, event: ActionDeeplink) {

        // The flow is deleted through the view model for every navigation event, even one whose
        // action matches neither branch below. In that case the activity stays open.
        if (flowId != -1) {
            vm.deleteFlow(flowId)
        }

        // A blank or missing deeplink still closes the flow with RESULT_OK; only the deep-link
        // launch is skipped.
        if (event.action == "open_final_url") {
            if (!event.deeplink.isNullOrBlank()) {
                BaseApplication.AppComponentHolder.getInstance()
                    .openDeepLink(this@DiyDpOnboardingQuestionsActivity, event.deeplink, null)
            }
            // close flow
            setResult(RESULT_OK)
            finish()
        } else if (event.action == "exit_flow") {
            // close flow
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    // Shows the fragment for the question's view type
    private fun showQuestionFragment(diyPreferenceQuestion: FlowQuestion2) {
        // A view type not listed here shows nothing new, so the previous fragment stays. Only some
        // branches touch the nav area: intermediary hides it, several show it, and the rest keep
        // whatever the previous screen set. For example, a multi_select screen right after an
        // intermediary screen keeps the buttons hidden.
        when (diyPreferenceQuestion.viewType) {
            "intermediary_landing_screen" -> {
                val quizIntermediateQuestionFragment = IntermediateQuestionFragment()
                showFragment(quizIntermediateQuestionFragment, IntermediateQuestionFragment::class.java.simpleName)
                binding.emptyState.root.isInvisible = true
            }
            "multi_select" -> {
                val multiSelectFragment = DiyDpMultiSelectFragment()
                showFragment(multiSelectFragment, DiyDpMultiSelectFragment::class.java.simpleName)
            }
            "text_input" -> {
                val textInputFragment = TextInputQuestionFragment()
                showFragment(textInputFragment, TextInputQuestionFragment::class.java.simpleName)
                binding.emptyState.root.isVisible = true
            }
            "question_group" -> {
                binding.emptyState.root.isVisible = true
                val beverageQuestionFragment = BeverageQuestionFragment()
                showFragment(beverageQuestionFragment, BeverageQuestionFragment::class.java.simpleName)
            }
            "weight_medical_condition" -> {
                val diyObWeightTargetFragment = DiyObWeightTargetFragment()
                showFragment(diyObWeightTargetFragment, DiyObWeightTargetFragment::class.java.simpleName)
            }
            "category_items_selector" -> {
                binding.emptyState.root.isVisible = true
                val categoryItemPickerFragment = CategoryItemPickerFragment()
                showFragment(categoryItemPickerFragment, CategoryItemPickerFragment::class.java.simpleName)
            }
            "food_items_selector" -> {
                binding.emptyState.root.isVisible = true
                val foodItemPickerFragment = FoodItemPickerFragment()
                showFragment(foodItemPickerFragment, FoodItemPickerFragment::class.java.simpleName)
            }
            "food_items_category_selector" -> {
                binding.emptyState.root.isVisible = true
                val obCategoryPickerHomeFragment = ObCategoryPickerHomeFragment()
                showFragment(obCategoryPickerHomeFragment, ObCategoryPickerHomeFragment::class.java.simpleName)
            }
            "cuisine_preferences_selector" -> {
                binding.emptyState.root.isVisible = true
                val diyObCuisineQuestionFragment = DiyObCuisineQuestionFragment()
                showFragment(diyObCuisineQuestionFragment, DiyObCuisineQuestionFragment::class.java.simpleName)
            }
            "single_select", "full_width_card_select" -> {
                val diyObSingleSelectionQuestionFragment = DiyObSingleSelectionQuestionFragment()
                showFragment(diyObSingleSelectionQuestionFragment, DiyObSingleSelectionQuestionFragment::class.java.simpleName)
                binding.emptyState.root.isVisible = true
            }
            "multi_group_chip_select" -> {
                val diyObMultiSelectionQuestionFragment = DiyObMultiSelectionQuestionFragment()
                showFragment(diyObMultiSelectionQuestionFragment, DiyObMultiSelectionQuestionFragment::class.java.simpleName)
                binding.emptyState.root.isVisible = true
            }
            "time_picker" -> {
                val initialAddItemBottomSheet = TimePickerQuestionFragment()
                showFragment(initialAddItemBottomSheet, TimePickerQuestionFragment::class.java.simpleName)
            }
        }
    }

    /**
     * Shows the generic error, logs the config failure and closes, because the questionnaire
     * cannot run without its flow config.
     */
    private fun showConfigError() {
        showToast(StringResourceIds.errorMessage)
        AnalyticsLogger.logEvent("SpObFlowConfigError")
        finish()
    }

    /**
     * Toast failures are sent to the crash reporter instead of crashing. The off-main-thread check
     * only logs, and it runs after the toast is already attempted.
     */
    private fun showToast(messageRes: Int) {
        try {
            Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e, true)
        }
    }

    /**
     * Replaces whatever is in the question container and tags the new fragment with its class's
     * simple name.
     */
    private fun showFragment(fragment: Fragment, tag: String) {
        FragmentUtils.replaceFragmentWithTag(
            supportFragmentManager,
            fragment,
            R.id.questionContainer,
            tag
        )
    }

    /**
     * The back button follows backBtnState and the skip/next button follows nextBtnState.
     */
    private fun updateButtonStates(buttonStates: DiyObButtonStates) {
        val backButton = binding.emptyState.btnBack
        applyButtonState(backButton, buttonStates.backBtnState)
        val skipNextButton = binding.emptyState.btnSkipNext
        applyButtonState(skipNextButton, buttonStates.nextBtnState)
    }

    // 0: enabled, 1: disabled, 2: gone
    private fun applyButtonState(button: View, buttonState: Int) {
        // A value outside 0–2 leaves the button unchanged. The two known buttons go through their
        // styling helpers; any other view only gets isEnabled toggled.
        when (buttonState) {
            0 -> {
                if (button == binding.emptyState.btnBack) enableBackButton() else if (button == binding.emptyState.btnSkipNext) enableSkipNextButton() else button.isEnabled = true
                button.isVisible = true
            }
            1 -> {
                if (button == binding.emptyState.btnBack) disableBackButton() else if (button == binding.emptyState.btnSkipNext) disableSkipNextButton() else button.isEnabled = false
                button.isVisible = true
            }
            2 -> {
                button.isGone = true
            }
        }
    }

    /**
     * Enabled skip/next uses the flow's accent color for both the text and the trailing icon.
     */
    private fun enableSkipNextButton() {
        with(binding.emptyState.btnSkipNext) {
            val colorScheme = viewModel.colorScheme
            setTextColor(colorScheme.accentColor)

            skipNextIcon?.setTint(colorScheme.accentColor)
            isEnabled = true

            setCompoundDrawables(null, null, skipNextIcon, null)
        }
    }

    /**
     * The disabled look uses the gray color and the separately tinted disabled icon, so the
     * enabled icon's tint is left alone.
     */
    private fun disableSkipNextButton() {
        with(binding.emptyState.btnSkipNext) {
            isEnabled = false
            setTextColor(disabledTextColor)
            setCompoundDrawables(null, null, disabledSkipNextIcon, null)
        }
    }

    /**
     * Enabled back uses the scheme's backButtonColor for both the text and the leading icon.
     */
    private fun enableBackButton() {
        with(binding.emptyState.btnBack) {
            val colorScheme = viewModel.colorScheme
            setTextColor(colorScheme.backButtonColor)

            backIcon?.setTint(colorScheme.backButtonColor)
            isEnabled = true

            setCompoundDrawables(backIcon, null, null, null)
        }
    }

    private fun disableBackButton() {
        with(binding.emptyState.btnBack) {
            isEnabled = false
            setTextColor(disabledTextColor)
            setCompoundDrawables(disabledBackIcon, null, null, null)
        }
    }

    // Navigation
    private fun onBackClicked() {
        viewModel.trackNavigationClick(goingForward = false)
    }

    private fun onSkipNextClicked() {
        viewModel.trackNavigationClick(goingForward = true)
    }

    /**
     * Turns a screen index into a percentage of the screen count. For example, index 3 of 12
     * screens gives 25%, and an index past the count is clamped to 100.
     */
    private fun updateProgress(progress: Int) {
        val currentProgress: Int = binding.progressIndicator.progress

        if (currentProgress == progress) {
            // no need to update if the progress didn't change
            return
        }

        AppLogger.d("DiyObQuestions", "currentProgress: $currentProgress progress: $progress")
        val screenCount = viewModel.getScreenCount()

        // Without this guard the float division would give NaN (for 0/0) or infinity.
        if (screenCount == 0) return

        val progressPercent = (progress.toFloat() / screenCount.toFloat()) * 100
        val safeValue: Float = progressPercent
            .coerceIn(0f, 100f)

        with(binding.progressIndicator) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The animated overload exists only from API 24 (N), so older devices jump
                // straight to the value. Animation is used only when moving forward; going back
                // snaps, because the last argument compares the current and new percent values.
                setProgress(safeValue.roundToInt(), currentProgress <= safeValue.roundToInt())
            } else {
                setProgress(safeValue.roundToInt())
            }
        }
    }

    companion object {
        /**
         * Writes the extras under the same keys extractArguments reads; a null eventName makes the
         * activity use its default event name.
         */
        fun createIntent(context: Context, flowId: Int, source: String, refreshProfileAndExtras: Boolean, eventName: String?): Intent {
            return Intent(context, DiyDpOnboardingQuestionsActivity::class.java).apply {
                putExtra("source", source)
                putExtra("flow_id", flowId)
                putExtra("refresh_profile_and_extras", refreshProfileAndExtras)
                putExtra("event_name", eventName)
            }
        }

        /**
         * Starts the flow without waiting for a result, so the RESULT_OK or RESULT_CANCELED set on
         * exit is not delivered to the caller.
         */
        fun start(context: Context, flowId: Int, source: String, refreshProfileAndExtras: Boolean = false, eventName: String? = null) {
            val intent = createIntent(context, flowId, source, refreshProfileAndExtras, eventName)
            context.startActivity(intent)
        }

        /**
         * Needs an Activity so the caller receives RESULT_OK after an open_final_url event or
         * RESULT_CANCELED after exit_flow, under the given request code.
         */
        fun startForResult(context: Activity, flowId: Int, source: String, code: Int, refreshProfileAndExtras: Boolean = false, eventName: String? = null) {
            val intent = createIntent(context, flowId, source, refreshProfileAndExtras, eventName)
            context.startActivityForResult(intent, code)
        }
    }
}
