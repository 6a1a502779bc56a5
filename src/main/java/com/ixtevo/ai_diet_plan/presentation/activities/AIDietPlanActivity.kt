/*
 * Hosts the AI diet plan screen and routes every screen and sheet event to two view models, to
 * other activities and to deeplinks. In onCreate it first checks the session, then an optional
 * redirect, and only after both pass does it register the back handler, read two launch flags from
 * the intent extras and initialize AIDietPlanViewModel with one of them. Content then renders from
 * the view models' state, passing this activity as both listeners, so the MealPlanEvents and
 * ErrorNavigationCallbacks overrides below receive the user's actions. guideViewModel.isPending
 * links openGuideSelection to onStart: it is set before the selection screen opens and consumed on
 * return to recheck the guide status.
 */
package com.ixtevo.ai_diet_plan.presentation.activities

import com.obvivio.base_compose.BaseComposeActivity
import android.os.Bundle
import android.os.Looper
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.obvivio.basic.R

import app.guide.ui.MealCardUIData

import app.mealdetails.screens.ErrorNavigationCallbacks
import app.mealdetails.screens.MealPlanEvents
import app.mealdetails.screens.NextWeekDietPlanBottomSheet
import app.mealdetails.screens.RegenerateBottomSheetScreen

import app.ui.state2.DayStatus

import com.ixtevo.ai_diet_plan.data.model.MealType
import com.ixtevo.ai_diet_plan.presentation.screens.AiDietPlanScreen
import com.ixtevo.ai_diet_plan.presentation.screens.MealGuideState
import com.ixtevo.ai_diet_plan.presentation.viewmodel.AIDietPlanViewModel
import com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideViewModel

import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.DeeplinkHandler
import com.obvivio.base.utils.StringResourceIds

import com.obvivio.brew.AppScaffold

import dietplan.analytics.DietPlanAnalytics

import java.time.LocalDate

import presentation.views.CheckableViewData

import viewutils.FeatureAvailability

/**
 * Keys of the launch extras read in onCreate; both flags default to false when the key is missing.
 */
private const val KEY_OB_FLOW_ENABLED = "ob_flow"
private const val KEY_DIY_ONBOARDING_ENABLED = "is_diy_onboarding"

class AIDietPlanActivity : Hilt_AIDietPlanActivity(), MealPlanEvents, ErrorNavigationCallbacks {

    /**
     * Set only in onCreate; hides the tabs while true, and Content clears it once the day is
     * logged, after which nothing in this class sets it back.
     */
    private var obFlowEnabled = false
    /**
     * When true, finishFlow dismisses feedback before the activity closes.
     */
    private var diyOnboardingEnabled = false

    private val aiDietPlanViewModel by viewModels<AIDietPlanViewModel>()
    private val guideViewModel by viewModels<GuideViewModel>()

    /**
     * Lazy, so FeatureAvailability is queried once, on the first isFeatureEnabled call during
     * composition, and reused on every recomposition.
     */
    private val featureEnabled by lazy { checkFeatureAvailable() }

    @Composable
    override fun Content() {
        // Runs on each composition of Content before ContentBody reads obFlowEnabled, so in that
        // same pass showTabs becomes true once the day is logged.
        if (aiDietPlanViewModel.isDayLogged()) {
            obFlowEnabled = false
        }
        // The selected date is collected with lifecycle awareness, so Content recomposes when the
        // date changes and stops collecting while the activity is below the started state.
        val selectedDate = aiDietPlanViewModel.selectedDate.collectAsStateWithLifecycle().value
        AppScaffold {
            ContentBody(selectedDate)
        }
    }

    @Composable
    private fun ContentBody(date: LocalDate) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // The activity is passed as both listeners, so taps on the screen end up in the
            // override methods of this class.
            AiDietPlanScreen(
                isHazeEnabled = isFeatureEnabled(),
                pagerViewState = aiDietPlanViewModel.dietPlanPagerState.value,
                guideState = guideViewModel.state.value,
                weekViewState = aiDietPlanViewModel.weekViewState.value,
                tab = aiDietPlanViewModel.selectedTab.intValue,
                date = date.toString(),
                showTabs = !obFlowEnabled,
                showNavigationIcon = true,
                feedbackMessage = aiDietPlanViewModel.feedbackMessage.value,
                isLoading = aiDietPlanViewModel.isDataLoading(),
                screenListener = this@AIDietPlanActivity,
                guideScreenListener = this@AIDietPlanActivity
            )

            // Both sheets are later children of the same Box, so when their flags are set they
            // draw over the screen, with the next-week sheet on top of the regenerate sheet.
            if (aiDietPlanViewModel.showRegenerateSheet.value) {
                val regenerateUiData = aiDietPlanViewModel.regenerateUiData.value
                // Regenerate taps call dismissGuideSheet, and the edit-preferences action of the
                // conflict view goes through onConflictDismissed, which also opens preferences.
                RegenerateBottomSheetScreen(
                    dateString = aiDietPlanViewModel.regenerateTitle.value,
                    data = regenerateUiData,
                    dismissClick = aiDietPlanViewModel::onRegenerateBottomSheetDismiss,
                    onChipClick = aiDietPlanViewModel::onRegenerateOptionSelect,
                    otherInputChange = aiDietPlanViewModel::onRegenerateOtherReasonChange,
                    onRegenerateClick = ::dismissGuideSheet,
                    onConflictDismissClick = aiDietPlanViewModel::onConflictErrorBottomSheetDismiss,
                    onConflictEditPreferencesClick = ::onConflictDismissed
                )
            }

            if (aiDietPlanViewModel.showNextWeekSheet.value) {
                val nextWeekUiData = aiDietPlanViewModel.nextWeekUiData.value
                // Closing goes through showErrorMessage, so the sheet cannot be closed while
                // next-week data is loading.
                NextWeekDietPlanBottomSheet(
                    data = nextWeekUiData,
                    onGenerateClick = ::onDataSelected,
                    onCloseClick = ::onErrorDismissed
                )
            }
        }
    }

    private fun isFeatureEnabled() = featureEnabled

    private fun dismissGuideSheet() {
        aiDietPlanViewModel.dismissGuide()
    }

    /**
     * Passes false so the "preferences" analytics event is not tracked for this path.
     */
    private fun onConflictDismissed() {
        aiDietPlanViewModel.onConflictErrorBottomSheetDismiss()
        showWeekMenu(false)
    }

    private fun onDataSelected(data: CheckableViewData) {
        aiDietPlanViewModel.selectNextWeekOption(data)
    }

    private fun onErrorDismissed() = showErrorMessage()

    /**
     * Same rule as the next-week branch of handleBackPress, but the text is resolved here and
     * shown through the String overload of showToast.
     */
    private fun showErrorMessage() {
        if (aiDietPlanViewModel.nextWeekUiData.value.isLoading.not()) {
            aiDietPlanViewModel.dismissError()
        } else {
            showToast(getString(R.string.blockedActionMessage))
        }
    }

    /**
     * On the invalid-session path of onCreate this runs before the flags are read, so
     * diyOnboardingEnabled is still false and the activity finishes without dismissing feedback.
     */
    private fun finishFlow() {
        if (diyOnboardingEnabled) {
            aiDietPlanViewModel.feedbackDispatcher().dismissFeedback(this)
        }
        finish()
    }

    /**
     * Adapts the callback-taking lambda that addCallback expects to handleBackPress; it is
     * registered in onCreate.
     */
    private fun handleBackCallback(callback: OnBackPressedCallback) {
        handleBackPress()
    }

    // Closes an open bottom sheet first; only leaves the screen when none is shown.
    private fun handleBackPress() {
        if (aiDietPlanViewModel.showRegenerateSheet.value) {
            // Inside the regenerate sheet, a conflict error comes first: back closes only the
            // conflict view, and a second back closes the sheet.
            if (aiDietPlanViewModel.regenerateUiData.value.conflictErrorUI != null) {
                aiDietPlanViewModel.onConflictErrorBottomSheetDismiss()
            } else {
                aiDietPlanViewModel.onRegenerateBottomSheetDismiss()
            }
        } else if (aiDietPlanViewModel.showNextWeekSheet.value) {
            if (!aiDietPlanViewModel.nextWeekUiData.value.isLoading) {
                aiDietPlanViewModel.dismissError()
            } else {
                showToast(R.string.blockedActionMessage)
            }
        } else {
            finishFlow()
        }
    }

    private fun checkFeatureAvailable(): Boolean {
        return FeatureAvailability.isAvailable(this)
    }

    /**
     * isPending is set before launching, so the next onStart rechecks the guide status.
     */
    private fun openGuideSelection(isEditMode: Boolean) {
        guideViewModel.isPending = true
        val state = guideViewModel.state.value
        // A guide id is sent only in edit mode with loaded content; for example,
        // openGuideSelection(true) while the state is Error gives isEditMode=false and
        // followUpId=null.
        val guideId = if (isEditMode && state is MealGuideState.GuideContent) {
            state.data.guideId
        } else {
            null
        }
        val hasGuide = state is MealGuideState.GuideContent
        GuideSelectionActivity.start(this, isEditMode = isEditMode && hasGuide, followUpId = guideId)
    }

    /**
     * fromMenu changes only the analytics; preferences always open.
     */
    override fun showWeekMenu(fromMenu: Boolean) {
        if (fromMenu) {
            DietPlanAnalytics.trackDietPlanAction("preferences")
        }
        PreferencesActivity.start(this)
    }

    override fun navigateToWeek(isCurrentWeek: Boolean) {
        if (isCurrentWeek) {
            aiDietPlanViewModel.navigateToCurrentWeek()
        } else {
            aiDietPlanViewModel.navigateToNextWeek()
        }
    }

    /**
     * The three deeplink overrides differ only in the analytics event; openDeeplink tracks none.
     */
    override fun openPlanDeeplink(deeplink: String) {
        DietPlanAnalytics.trackLockState("up_sell_toast_click")
        DeeplinkHandler.handleDeeplink(this, deeplink, source = "ai_diet_plan")
    }

    override fun openExternalDeeplink(deeplink: String) {
        DietPlanAnalytics.trackLockState("coach_upsell_click")
        deeplink.let {
            DeeplinkHandler.handleDeeplink(this, deeplink, "ai_diet_plan")
        }
    }

    override fun openDeeplink(deeplink: String) {
        deeplink.let {
            DeeplinkHandler.handleDeeplink(this, deeplink, "ai_diet_plan")
        }
    }

    /**
     * Tracks "smart_upsell_click" and then hands the link off in the same way.
     */
    private fun openDeeplink2(deeplink: String) {
        DietPlanAnalytics.trackLockState("smart_upsell_click")
        deeplink.let {
            DeeplinkHandler.handleDeeplink(this, deeplink, "ai_diet_plan")
        }
    }

    /**
     * When generation is blocked, a toast is shown and the detail screen does not open; otherwise
     * the view model records that a meal detail is open, and onStart resets this when it reloads.
     */
    override fun openMealOptions(requestId: String, mealType: MealType) {
        if (aiDietPlanViewModel.isGenerationBlocked()) {
            showToast(R.string.blockedActionMessage)
        } else {
            DietPlanAnalytics.trackDietPlanAction("meal_detail")
            aiDietPlanViewModel.setMealDetailOpen(true)
            MealDetailsActivity.start(
                this,
                requestId,
                mealType.type
            )
        }
    }

    /**
     * Cards whose tracking is disabled only show the blocked-action toast.
     */
    override fun onMealCardClick(mealCardUiData: MealCardUIData) {
        if (!mealCardUiData.trackState.trackEnabled) {
            showToast(R.string.blockedActionMessage)
        } else {
            aiDietPlanViewModel.onMealCardSelected(mealCardUiData)
        }
    }

    override fun onDateSelected(date: String) {
        DietPlanAnalytics.trackDietPlanAction("date_change")
        aiDietPlanViewModel.selectDate(date)
    }

    /**
     * Same handling as onDateSelected, including the "date_change" event.
     */
    override fun openDayDetails(date: String) {
        DietPlanAnalytics.trackDietPlanAction("date_change")
        aiDietPlanViewModel.selectDate(date)
    }

    /**
     * The primary and help actions both open guide selection outside edit mode.
     */
    override fun onPrimaryAction() {
        openGuideSelection(false)
    }

    override fun onHelpClick() {
        openGuideSelection(false)
    }

    override fun submitMealFeedback(
        requestId: String,
        date: String,
        mealType: MealType,
        isLiked: Boolean,
        isTip: Boolean
    ) {
        aiDietPlanViewModel.submitMealFeedback(requestId, date, mealType, isLiked, isTip)
    }

    override fun updateDayState(date: String, state: DayStatus) {
        // Only the paywall state is tracked; every other day state is ignored here.
        if (state is DayStatus.PayWall) {
            DietPlanAnalytics.trackLockState("view")
        }
    }

    override fun retryGeneration() {
        // Retry does not regenerate locally; it opens this fixed in-app deeplink.
        val deeplink = "hmein://activity/IxtevoContent?key=ai_diet_plan_talk_to_coach"
        DeeplinkHandler.handleDeeplink(this, deeplink, source = "ai_diet_plan")
    }

    /**
     * Refresh reopens guide selection in edit mode, with the current guide id when content is
     * loaded.
     */
    override fun onRefresh() {
        openGuideSelection(true)
    }

    override fun showGenerationResult(isGenerationFailure: Boolean, isWeekGeneration: Boolean) {
        if (isGenerationFailure) {
            if (isWeekGeneration) {
                aiDietPlanViewModel.navigateToCurrentWeek()
            } else {
                aiDietPlanViewModel.dismissDialog()
            }
        } else {
            aiDietPlanViewModel.loadPlan(isRefreshed = false, isAutoGenerated = true)
        }
    }

    override fun refreshPlan() {
        aiDietPlanViewModel.refreshWeek()
    }

    override fun onSecondaryAction() {
        // Only an Error with generationFailed reopens guide selection; every other state,
        // including an Error without that flag, rechecks the status with the initial loader.
        when (val state = guideViewModel.state.value) {
            is MealGuideState.Error -> {
                if (state.generationFailed) {
                    openGuideSelection(false)
                } else {
                    guideViewModel.checkGuideStatus(
                        this,
                        isRegenerating = false,
                        showInitialLoader = true
                    )
                }
            }
            else -> {
                guideViewModel.checkGuideStatus(
                    this,
                    isRegenerating = false,
                    showInitialLoader = true
                )
            }
        }
    }

    override fun saveChanges() {
        aiDietPlanViewModel.saveChanges()
    }

    override fun dismissDialog() {
        aiDietPlanViewModel.dismissDialog()
    }

    /**
     * Asks the base activity to lay out edge to edge.
     */
    override val optInForEdgeToEdge: Boolean
        get() = true

    override fun onContactSupport() {
        // Support returns the user to tab 0.
        aiDietPlanViewModel.selectTab(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the session is invalid, the activity finishes right after the toast, without
        // registering the back handler or reading the flags.
        if (aiDietPlanViewModel.isValidSession().not()) {
            showToast(StringResourceIds.errorMessage)
            finishFlow()
        } else {
            // The redirect path also finishes before any back handling or flag reading is set up.
            if (aiDietPlanViewModel.needsRedirect()) {
                DeeplinkHandler.handleDeeplink(
                    this,
                    aiDietPlanViewModel.redirectDeeplink(),
                    source = "ai_diet_plan"
                )
                finish()
            } else {
                // Tied to this lifecycle owner, so the callback is removed when the activity is
                // destroyed. The flags are read before initialize because the view model receives
                // obFlowEnabled.
                onBackPressedDispatcher.addCallback(this, enabled = true, ::handleBackCallback)
                obFlowEnabled = DeepLinkUtils.getBooleanFromDeepLink(intent.extras, KEY_OB_FLOW_ENABLED, false)
                diyOnboardingEnabled = DeepLinkUtils.getBooleanFromDeepLink(intent.extras, KEY_DIY_ONBOARDING_ENABLED, false)
                aiDietPlanViewModel.initialize(obFlowEnabled)
                DietPlanAnalytics.trackOnboardingScreen("diet_plan")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The time swap is offered only while the day is not yet logged.
        if (aiDietPlanViewModel.shouldRefresh()) {
            aiDietPlanViewModel.setMealDetailOpen(false)
            aiDietPlanViewModel.loadPlan(
                isRefreshed = false,
                isAutoGenerated = true,
                showTimeSwap = !aiDietPlanViewModel.isDayLogged()
            )
        }
        if (guideViewModel.isPending) {
            // Cleared before the check, so a single return from guide selection causes exactly one
            // recheck.
            guideViewModel.isPending = false
            guideViewModel.checkGuideStatus(
                this,
                isRegenerating = false,
                showInitialLoader = guideViewModel.state.value !is MealGuideState.GuideContent
            )
        }
    }

    override fun onTabSelected(index: Int) {
        // Selecting index 1 starts a guide status check before the tab changes; other indexes only
        // change the tab.
        if (index == 1) {
            DietPlanAnalytics.trackDietPlanAction("guide_mode")
            guideViewModel.checkGuideStatus(
                this,
                isRegenerating = false,
                showInitialLoader = guideViewModel.state.value !is MealGuideState.GuideContent
            )
        }
        aiDietPlanViewModel.selectTab(index)
    }

    override fun showMealMenu(fromMenu: Boolean) {
        // When the upsell is required, the deeplink opens instead and no regeneration is
        // requested.
        if (aiDietPlanViewModel.isRegenerateUpsellRequired()) {
            DietPlanAnalytics.trackLockState("regenerate_upsell_click")
            DeeplinkHandler.handleDeeplink(
                this,
                aiDietPlanViewModel.regenerateUpsellDeeplink(),
                source = "ai_diet_plan"
            )
        } else {
            // fromMenu picks which analytics event name is tracked; the regeneration itself is the
            // same.
            val analyticsEvent = if (fromMenu) {
                "regenerate_plan"
            } else {
                "regenerate_plan_cta"
            }
            DietPlanAnalytics.trackDietPlanAction(analyticsEvent)
            aiDietPlanViewModel.regeneratePlan()
        }
    }

    companion object
}

// Shows a short toast; logs when called off the main thread and reports failures.
private fun BaseComposeActivity.showToast(messageRes: Int) {
    try {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
        // The thread check runs after show() and only logs; it does not change how the toast is
        // shown.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
        }
    } catch (e: Exception) {
        // Any exception from building or showing the toast is reported and swallowed, so callers
        // never see it.
        CrashReporter.logException(e, true)
    }
}

/**
 * Same behaviour as the resource-id overload, for text that is already resolved.
 */
private fun BaseComposeActivity.showToast(message: String) {
    try {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        if (Looper.myLooper() != Looper.getMainLooper()) {
            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
        }
    } catch (e: Exception) {
        CrashReporter.logException(e, true)
    }
}
