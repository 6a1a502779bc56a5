/*
 * Drives a paid user's onboarding checklist screen. A view model reports an integer step (0 while
 * loading, 1 to 10 for the pending step, 11 when finished) along with expert, doctor, address and
 * questionnaire status. Each other emission repaints five step rows, a shared header and one
 * call-to-action button. The step decides which row is pending (state 0: highlighted and
 * clickable), which rows are completed (state 1) and which are upcoming (state 2); the button and
 * the pending row share one click listener that opens the screen for that step. On creation an
 * expert sync starts, and a progress dialog stays up until an ExpertSyncEvent arrives over the
 * event bus, which is registered only between onStart and onStop.
 */
package com.obvivio.basic.expert_selection.paid_user.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View

import androidx.activity.viewModels
import androidx.core.content.ContextCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.R
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.doctor.data.model.DoctorStatus
import com.obvivio.basic.expert_selection.paid_user.viewmodel.RalreRiaLandingViewModel
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.brisaRia.presentation.widgets.WorkoutQuestionnaireActivity
import com.obvivio.basic.models.CPQuestionnaireStatus
import com.obvivio.basic.models.ExpertStatus
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.diydietplanob.presentation.views.activity.DiyDpOnboardingQuestionsActivity
import com.obvivio.order_management.presentation.activities.OrderManagementAllAddressActivity
import com.obvivio.order_management.presentation.activities.OrderManagementIntroActivity
import app.coach.onboarding.CoachOnboardingAnalytics
import app.coach.onboarding.RalreRiaUtils
import app.binding3.FrameSegmentedBinding
import app.ui.events.ExpertSyncEvent
import analytics.ChangeObserver

import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.Subscribe

/**
 * Screen state lives in the view model. This class keeps only the last analytics step key and
 * lazily resolved theme values, and it reads questionnaire flow IDs from app preferences.
 */
class RalreRiaLandingActivity : ViewBindingFragment<FrameSegmentedBinding>() {

    companion object {
        /**
         * Builds an intent with no extras, which matches extractArguments reading nothing.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, RalreRiaLandingActivity::class.java)
        }

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }

    private val viewModel: RalreRiaLandingViewModel by viewModels()
    /**
     * Highlight background given to whichever step row is pending; completed and upcoming rows get
     * a null background.
     */
    private val stepBackground by lazy { ContextCompat.getDrawable(this, R.drawable.bg_rounded_eee) }

    /**
     * Resolved from the theme once, on first use, and applied to the labels of the pending row;
     * secondaryTextColor plays the same part for every other row.
     */
    private val primaryTextColor by lazy {
        val tv = TypedValue()
        theme.resolveAttribute(android.R.attr.textColorPrimary, tv, true)
        tv.data
    }
    private val secondaryTextColor by lazy {
        val tv = TypedValue()
        theme.resolveAttribute(android.R.attr.textColorSecondary, tv, true)
        tv.data
    }
    private val persistence by lazy { AppConfigPreference.getInstance() }

    /**
     * Analytics key of the step last painted as pending. Each update that paints a pending row
     * overwrites it, and the exit dialog logs it. It stays empty until the first pending row is
     * drawn.
     */
    private var currentStepKey: String = ""

    /**
     * Read from preferences on every access, so the flow ID passed to the questionnaire screen
     * reflects the stored config at click time rather than at creation.
     */
    private val customPlanQuestionnaireFlowId: Int
        get() = PremiumAppUtils.getCpDietPlanQuestionnaireFlowId(persistence)

    private val extendedProfileQuestionnaireFlowId: Int
        get() = PremiumAppUtils.getExtendedProfileQuestionnaireFlowId(persistence)

    private val medicalProfileQuestionnaireFlowId: Int
        get() = PremiumAppUtils.getMedicalProfileQuestionnaireFlowId(persistence)

    override fun inflateBinding(): FrameSegmentedBinding {
        return FrameSegmentedBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the view model reports that the landing is not ready, the screen closes at once,
        // before listeners, observers, the status fetch or the expert sync are set up.
        if (!viewModel.isLandingReady()) {
            finish()
            return
        }

        // Logs this flow as the long onboarding type on every creation that passes the ready
        // check.
        CoachOnboardingAnalytics.logOnboardingType("long_ob")

        setupClickListeners()
        observeViewModel()

        // The status fetch and the expert sync both start here. The progress dialog shown below
        // stays up until the sync posts ExpertSyncEvent or the screen stops.
        viewModel.fetchStatusAsync()

        LastSyncPreference.getInstance().markSynced("coach_selection_last_sync_ts")

        ExpertConnectHelper(this).syncExperts()
        startProgressDialog("", getString(R.string.please_wait), false)
    }

    override fun onResume() {
        super.onResume()
        // While the expert sync is running, the reload is skipped here because onEventMainThread
        // reloads when the sync event arrives; otherwise, for example on return from a step
        // screen, it reloads here.
        if (!ExpertConnectHelper.isRunning) {
            viewModel.loadLandingStatus()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only from onStart to onStop, so the sync event is received only while
        // the screen is started.
        EventBusHelper.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ExpertSyncEvent) {
        EventBusHelper.getInstance(ExpertSyncEvent::class.java)
        dismissProgressDialog()
        viewModel.loadLandingStatus()
    }

    override fun onStop() {
        // Dismissing here means no progress dialog outlives the screen leaving the foreground;
        // onResume reloads status afterwards if the sync is no longer running.
        EventBusHelper.unregister(this)
        dismissProgressDialog()
        super.onStop()
    }

    // ========================
    // Back Press → Exit Dialog
    // ========================

    override fun onBackPressed() {
        // Back never closes the screen directly; leaving always goes through the confirmation
        // dialog.
        showExitDialog()
    }

    private fun showExitDialog() {
        // The step is read when the dialog opens to pick its message: steps that RalreRiaUtils
        // counts as extended questionnaire steps get the extended text.
        val currentStep = viewModel.getCurrentStep()
        val dialog = MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
            .setTitle("")
            .setCancelable(false)
            .setMessage(if (RalreRiaUtils.isExtendedQuestionnaireStep(currentStep)) getString(R.string.onboarding_skip_dialog_message_extended) else getString(R.string.onboarding_skip_dialog_message))
            .setPositiveButton(getString(R.string.btn_yes)) { d, _ ->
                d?.dismiss()
                // Yes logs the last pending step key as the exit point, then leaves for the
                // dashboard's expert tab.
                CoachOnboardingAnalytics.logExitScreen(currentStepKey)
                goToDashboardAndFinish()
            }
            .setNegativeButton(R.string.no) { d, _ ->
                d?.dismiss()
                CoachOnboardingAnalytics.logExitConfirmation("no_clicked")
            }
            .create()
        addToDialogDismisser(dialog)
        dialog.show()
        // Logged right after show, so every opening is counted whether or not a button is pressed
        // later.
        CoachOnboardingAnalytics.logExitConfirmation("dialog_appeared")
    }

    private fun goToDashboardAndFinish() {
        // Used when the user confirms exit, when the observed step reaches 11, and when the button
        // is pressed on step 11.
        PremiumAppUtils.goToDashboardAndOpenExpertTab(this)
        finish()
    }

    // ========================
    // UI Updates
    // ========================

    private fun observeViewModel() {
        // Step 11 means every step is done, so the screen leaves for the dashboard instead of
        // painting rows. Any other step, including 0, goes to updateStepUi.
        viewModel.getUiState().observe(this, ChangeObserver { stepState ->
            val step = stepState.currentStep
            when (step) {
                // All steps done
                11 -> goToDashboardAndFinish()
                else -> updateStepUi(
                    step,
                    stepState.expertStatus,
                    stepState.doctorStatus,
                    stepState.isAddressCollectionRequired,
                    stepState.questionnaireStatus
                )
            }
        })

        // The view model's loading flag drives the same progress dialog, but hiding goes through
        // hideLoadingIfIdle so a finished status load cannot close the dialog while the expert
        // sync is still running.
        viewModel.loading.observe(this, ChangeObserver { stepDataLoadState ->
            val isLoading = stepDataLoadState.isVisible
            if (isLoading) {
                startProgressDialog("", getString(R.string.please_wait), false)
            } else {
                hideLoadingIfIdle()
            }
        })
    }

    /**
     * Shared by the loading observer and updateStepUi. The dialog closes only when no
     * ExpertConnectHelper sync is running; otherwise the sync event closes it later.
     */
    private fun hideLoadingIfIdle() {
        if (!ExpertConnectHelper.isRunning) dismissProgressDialog()
    }

    private fun updateStepUi(
        step: Int,
        expertStatus: ExpertStatus?,
        doctorStatus: DoctorStatus?,
        isAddressCollectionRequired: Boolean,
        cpQuestionnaireStatus: CPQuestionnaireStatus?
    ) {
        // Step 0 means there is no status yet. The rows are made invisible (keeping their space)
        // and the progress dialog is shown until a real step arrives.
        if (step == 0) {
            binding.container?.invisible()
            startProgressDialog("", getString(R.string.please_wait), false)
            return
        }
        hideLoadingIfIdle()

        // Each branch sets one row pending (0), earlier rows completed (1) and later rows upcoming
        // (2). Order matters because a pending-row update rewrites the shared header labels and
        // button text, while state 1 and 2 calls leave them alone. For example, at step 5 the
        // preference and expert rows are marked done first, then the address row sets the header
        // and button, and the later state 2 calls do not overwrite them.
        when (step) {
            // Step 1: the preference row is pending and the expert row is upcoming.
            1 -> {
                updatePreferenceStep(0)
                updateExpertStep(2)
                updateAllStepViews(
                    isAddressCollectionRequired,
                    step,
                    doctorStatus,
                    cpQuestionnaireStatus
                )
            }

            // Steps 2, 3 and 4 share this layout and differ only in the coach type passed to the
            // expert row: 1, 2 and 5 respectively.
            2 -> {
                updatePreferenceStep(1)
                updateExpertStep(0, 1, expertStatus)
                updateAllStepViews(
                    isAddressCollectionRequired,
                    step,
                    doctorStatus,
                    cpQuestionnaireStatus
                )
            }

            3 -> {
                updatePreferenceStep(1)
                updateExpertStep(0, 2, expertStatus)
                updateAllStepViews(
                    isAddressCollectionRequired,
                    step,
                    doctorStatus,
                    cpQuestionnaireStatus
                )
            }

            4 -> {
                updatePreferenceStep(1)
                updateExpertStep(0, 5, expertStatus)
                updateAllStepViews(
                    isAddressCollectionRequired,
                    step,
                    doctorStatus,
                    cpQuestionnaireStatus
                )
            }

            5 -> {
                updatePreferenceStep(1)
                updateExpertStep(1)
                updateAddressStep(0, isAddressCollectionRequired)
                updateDoctorStep(step, 2, doctorStatus, isAddressCollectionRequired, cpQuestionnaireStatus)
                updateQuestionnaireStep(step, 2, doctorStatus, isAddressCollectionRequired, cpQuestionnaireStatus)
            }

            in 6..10 -> {
                updatePreferenceStep(1)
                updateExpertStep(1)
                updateAddressStep(1, isAddressCollectionRequired)

                // With a verified doctor, step 6 makes the doctor row pending and steps 7 to 10
                // mark it completed. Without one the value is always 0, because updateDoctorStep
                // then repaints that row as the questionnaire row and 0 makes it pending. For
                // example, verified at step 8 gives doctor 1 and questionnaire 0; verified at step
                // 6 gives doctor 0 and questionnaire 2.
                val doctorStepState = if (doctorStatus?.verified == true) {
                    if (step == 6) 0 else 1
                } else {
                    0
                }
                updateDoctorStep(step, doctorStepState, doctorStatus, isAddressCollectionRequired, cpQuestionnaireStatus)
                // The separate questionnaire row is upcoming only at step 6 and pending for 7 to
                // 10; without a verified doctor, updateQuestionnaireStep hides it whatever this
                // value is.
                val qnStepState = if (step == 6) 2 else 0
                updateQuestionnaireStep(step, qnStepState, doctorStatus, isAddressCollectionRequired, cpQuestionnaireStatus)
            }
        }

        // Rows made invisible by step 0 are shown again once a real step has been painted.
        binding.container?.visible()
    }

    /**
     * Marks the address, doctor and questionnaire rows upcoming; shared by steps 1 to 4.
     */
    private fun updateAllStepViews(
        isAddressCollectionRequired: Boolean,
        step: Int,
        doctorStatus: DoctorStatus?,
        cpQuestionnaireStatus: CPQuestionnaireStatus?
    ) {
        updateAddressStep(2, isAddressCollectionRequired)
        updateDoctorStep(step, 2, doctorStatus, isAddressCollectionRequired, cpQuestionnaireStatus)
        updateQuestionnaireStep(step, 2, doctorStatus, isAddressCollectionRequired, cpQuestionnaireStatus)
    }

    /**
     * There are only two looks. 0 paints the row pending and fills the header with the capitalised
     * display name and the purchased plan name, falling back to a generic title when there is no
     * plan. Any other value marks the row completed.
     */
    private fun updatePreferenceStep(state: Int) {
        if (state == 0) {
            val name = HMeStringUtils.stringCapitalize(baseProfile.displayName.trim())
            binding.textLabel18.text = getString(R.string.onboarding_step_subtitle_with_name, name)
            binding.textLabel16.text = (baseProfile as Profile).purchasedPlan?.displayName ?: getString(R.string.onboarding_step_title_with_plan)
            binding.textLabel17.text = getString(R.string.onboarding_step_subtitle)
            binding.textLabel16?.visible()

            binding.layoutFive.background = stepBackground
            binding.iconFive.isChecked = false
            binding.textLabel13?.visible()
            binding.textLabel15.setTextColor(primaryTextColor)
            binding.textLabel14.setTextColor(primaryTextColor)
            binding.textLabel13.setTextColor(primaryTextColor)
            binding.button.text = getString(R.string.onboarding_step_cta_with_plan, getString(R.string.choose_your_plan))

            currentStepKey = "onboarding_step_user_preference"
            CoachOnboardingAnalytics.logScreenView(currentStepKey)

            binding.layoutFive.setOnClickListener(stepClickListener)
        } else {
            binding.layoutFive.background = null
            binding.iconFive.isChecked = true
            binding.textLabel14.text = getString(R.string.onboarding_completed_with_selection)
            binding.textLabel13?.gone()
            binding.textLabel15.setTextColor(secondaryTextColor)
            binding.textLabel14.setTextColor(secondaryTextColor)
            binding.textLabel13.setTextColor(secondaryTextColor)
            binding.layoutFive.setOnClickListener(null)
        }
    }

    /**
     * When no address is needed the row is hidden and nothing else is touched, so the header and
     * button keep whatever earlier calls set.
     */
    private fun updateAddressStep(state: Int, isAddressCollectionRequired: Boolean) {
        if (!isAddressCollectionRequired) {
            binding.layoutOne?.gone()
            return
        }

        // Only state 0 rewrites the shared header, here with the address wording.
        if (state == 0) {
            binding.textLabel18.text = getString(R.string.onboarding_address_header_step_subtitle)
            binding.textLabel17.text = ""
            binding.textLabel16?.gone()
        }

        binding.textLabel2.setText(R.string.onboarding_address_step_title)
        binding.textLabel1.setText(R.string.onboarding_address_step_subtitle)

        // The icon background comes from a theme attribute, so it follows the active theme.
        val bg = getDrawableFromAttr(R.attr.dimenIdTwo)
        binding.iconOne.background = bg

        if (state == 0) {
            binding.layoutOne.background = stepBackground
            binding.iconOne.isEnabled = true
            binding.iconOne.isChecked = false
            binding.textLabel1?.visible()
            binding.textLabel3.setTextColor(primaryTextColor)
            binding.textLabel2.setTextColor(primaryTextColor)
            binding.textLabel1.setTextColor(primaryTextColor)
            binding.button.setText(R.string.onboarding_address_step_cta)

            currentStepKey = "onboarding_step_address_collection"
            binding.layoutOne.setOnClickListener(stepClickListener)

            CoachOnboardingAnalytics.logScreenView(currentStepKey)
        } else if (state == 1 || state == 2) {
            val isCompleted = state == 1
            binding.layoutOne.background = null
            binding.iconOne.isEnabled = isCompleted
            binding.iconOne.isChecked = isCompleted
            binding.textLabel1?.gone()
            binding.textLabel3.setTextColor(secondaryTextColor)
            binding.textLabel2.setTextColor(secondaryTextColor)
            binding.textLabel1.setTextColor(secondaryTextColor)
            binding.layoutOne.setOnClickListener(null)
            if (isCompleted) {
                binding.textLabel2.text = getString(R.string.onboarding_address_completed)
            }
        }
    }

    /**
     * The defaults (coachType -1, no status) are used when the row is not pending. A null status
     * gives 0 for both counts, and 0 is then passed as the quantity of the plural title.
     */
    private fun updateExpertStep(state: Int, coachType: Int = -1, expertStatus: ExpertStatus? = null) {
        val allocated = expertStatus?.getAllocatedExpertCount() ?: 0
        val planIncluded = expertStatus?.getPlanExpertCount() ?: 0

        // The title is the plan expert count plural; in state 1 it is overwritten below with the
        // completed text.
        binding.textLabel5.text = resources.getQuantityString(
            R.plurals.onboarding_step_plan_expert_count_title, planIncluded
        )

        when (state) {
            0 -> {
                ExpertConnectHelper.getExpertTypeName(this, coachType)
                binding.textLabel18.text = getString(R.string.onboarding_header_subtitle)

                binding.textLabel16.text = ""
                binding.textLabel17.text = getString(R.string.onboarding_header_metadata)
                binding.textLabel16?.gone()

                binding.layoutTwo.background = null
                binding.iconTwo.setEnabled(true)
                binding.iconTwo.isChecked = false
                binding.textLabel4?.visible()
                val isMultiExpert = planIncluded > 1
                binding.progressBar?.apply {
                    if (isMultiExpert) visible() else gone()
                }
                val profileText = when (coachType) {
                    1 -> getString(R.string.coach).lowercase()
                    2 -> getString(R.string.nutrition_professional).lowercase()
                    5 -> getString(R.string.medical_professional).lowercase()
                    else -> ""
                }

                // The subtitle plural depends on baseProfile.isCpProPlanUser and uses the plan
                // expert count as its quantity.
                val additionString =
                    resources.getQuantityString(
                        if (baseProfile.isCpProPlanUser)
                            R.plurals.onboarding_step_expert_sub_title
                        else
                            R.plurals.onboarding_step_cp_diet_questions_title,
                        planIncluded)
                binding.textLabel4.text = additionString
                binding.layoutTwo.background = stepBackground
                binding.progressBar?.apply { gone() }
                binding.textLabel6.setTextColor(primaryTextColor)
                binding.textLabel5.setTextColor(primaryTextColor)
                binding.textLabel4.setTextColor(primaryTextColor)
                binding.button.setText(R.string.onboarding_preference_cta)
                binding.layoutTwo.setOnClickListener(stepClickListener)
                // Unlike the other rows, the pending expert row takes its analytics key from the
                // allocated expert count rather than a fixed string.
                trackAllocatedExperts(expertStatus)

            }

            1, 2 -> {
                val isCompleted = state == 1
                binding.layoutTwo.background = null
                binding.iconTwo.isEnabled = isCompleted
                binding.iconTwo.isChecked = isCompleted
                binding.textLabel4?.gone()
                binding.progressBar?.gone()
                binding.textLabel6.setTextColor(secondaryTextColor)
                binding.textLabel5.setTextColor(secondaryTextColor)
                binding.textLabel4.setTextColor(secondaryTextColor)
                if (isCompleted) {
                    binding.textLabel5.text = getString(R.string.onboarding_step_experts_completed)
                }
                binding.layoutTwo.setOnClickListener(null)
            }
        }
    }

    /**
     * A null status counts as 0 allocated experts. The returned key becomes currentStepKey, so a
     * later exit is logged against it.
     */
    private fun trackAllocatedExperts(expertStatus: ExpertStatus?) {
        currentStepKey = CoachOnboardingAnalytics.getRalreRiaEvent(expertStatus?.getAllocatedExpertCount() ?: 0)
        CoachOnboardingAnalytics.logScreenView(currentStepKey)
    }

    /**
     * This row has two roles. With a verified doctor it is the doctor selection step; otherwise,
     * when the questionnaire is enabled, it is repainted as the questionnaire row, and if neither
     * holds it is hidden. The subtitle is set before that choice, so it changes even when the row
     * ends up hidden.
     */
    private fun updateDoctorStep(
        currentStep: Int,
        stepState: Int,
        doctorStatus: DoctorStatus?,
        isAddressCollectionRequired: Boolean,
        cpQuestionnaireStatus: CPQuestionnaireStatus?
    ) {
        if (isAddressCollectionRequired) {
            binding.textLabel10.setText(R.string.doctor_selection_address_collection_subtitle)
        } else {
            binding.textLabel10.setText(R.string.doctor_selection_subtitle)
        }

        if (doctorStatus?.verified == true) {
            // A pending doctor step writes the past plans wording into the header and hides the
            // plan name label.
            if (stepState == 0) {
                val planName = getString(R.string.past_plans)
                binding.textLabel18.text = getString(R.string.past_cp_plan_doctor_selection_header_subtitle, planName)
                binding.textLabel17.text = getString(R.string.past_plans_completion_header_extended, planName)
                binding.textLabel16?.gone()
            }
            binding.textLabel9.text = getString(R.string.doctor_selection)
            binding.textLabel8.text = getString(R.string.btn_cac_details_continue)
            val bg = getDrawableFromAttr(R.attr.dimenIdThree)
            binding.iconFour.background = bg

            if (stepState == 0) {
                binding.layoutFour.background = stepBackground
                binding.iconFour.isEnabled = true
                binding.iconFour.isChecked = false
                binding.textLabel8?.visible()
                binding.textLabel10.setTextColor(primaryTextColor)
                binding.textLabel9.setTextColor(primaryTextColor)
                binding.textLabel8.setTextColor(primaryTextColor)
                binding.button.setText(R.string.doctor_selection)

                currentStepKey = "onboarding_step_doctor_selection"
                binding.layoutFour.setOnClickListener(stepClickListener)

                CoachOnboardingAnalytics.logScreenView(currentStepKey)

            } else if (stepState == 1 || stepState == 2) {
                val isCompleted = stepState == 1
                binding.layoutFour.background = null
                binding.iconFour.isEnabled = isCompleted
                binding.iconFour.isChecked = isCompleted
                binding.textLabel8?.gone()
                binding.textLabel10.setTextColor(secondaryTextColor)
                binding.textLabel9.setTextColor(secondaryTextColor)
                binding.textLabel8.setTextColor(secondaryTextColor)
                binding.layoutFour.setOnClickListener(null)
                if (isCompleted) {
                    binding.textLabel9.text = getString(R.string.doctor_completed)
                }
            }
        } else {
            // In this branch stepState 0 means pending and any other value greys the row out;
            // there is no completed look as in the verified branch.
            if (cpQuestionnaireStatus?.isQuestionnaireEnabled == true) {
                val isPending = stepState == 0
                if (isPending) {
                    // For steps outside 7 to 10 the header pair is empty. For example, an
                    // unverified doctor at step 6 blanks the header and titles the row with the
                    // continue button text.
                    val (state1Title, metadata) = getStepHeaderPair(currentStep)
                    binding.textLabel18.text = state1Title
                    binding.textLabel17.text = metadata
                    binding.textLabel17?.gone()
                    binding.textLabel16?.gone()
                }

                val (title, metadata) = getStepTextPair(currentStep)

                binding.textLabel9.text = title
                binding.textLabel8.text = metadata

                val color = if (isPending) primaryTextColor else secondaryTextColor
                binding.layoutFour?.apply {
                    background = if (isPending) stepBackground else null
                }
                val bg = getDrawableFromAttr(R.attr.dimenIdFour)
                binding.iconFour?.apply {
                    background = bg
                    isEnabled = isPending
                }
                binding.textLabel8?.apply { if (isPending) visible() else gone() }
                binding.textLabel10.setTextColor(color)
                binding.textLabel9.setTextColor(color)
                binding.textLabel8.setTextColor(color)
                if (isPending) {
                    binding.button.setText(R.string.qn_continue_cta)
                    currentStepKey = "onboarding_step_questionnaire"
                    CoachOnboardingAnalytics.logScreenView(currentStepKey)

                }
                binding.layoutFour?.setOnClickListener(if (isPending) stepClickListener else null)
            } else {
                binding.layoutFour?.gone()
            }
        }
    }

    /**
     * The separate questionnaire row is used only when a doctor is verified and the questionnaire
     * is enabled. In every other case it is hidden, and the doctor row takes its role when the
     * questionnaire is enabled.
     */
    private fun updateQuestionnaireStep(
        currentStep: Int,
        stepState: Int,
        doctorStatus: DoctorStatus?,
        isAddressCollectionRequired: Boolean,
        cpQuestionnaireStatus: CPQuestionnaireStatus?
    ) {
        if (doctorStatus?.verified != true || cpQuestionnaireStatus?.isQuestionnaireEnabled != true) {
            binding.layoutThree?.gone()
            return
        }

        // The subtitle wording depends on whether address collection is part of the flow.
        if (isAddressCollectionRequired) {
            binding.textLabel12.setText(R.string.diy_plan_questionnaire_address_subtitle)
        } else {
            binding.textLabel12.setText(R.string.doctor_selection_address_collection_subtitle)
        }

        val isPending = stepState == 0
        if (isPending) {
            val (state1Title, metadata) = getStepHeaderPair(currentStep)
            binding.textLabel18.text = state1Title
            binding.textLabel17.text = metadata
            binding.textLabel17?.gone()
            binding.textLabel16?.gone()
        }

        val (title, metadata) = getStepTextPair(currentStep)
        binding.textLabel11.text = title
        binding.textLabel7.text = metadata

        // Shown explicitly because an earlier render may have hidden it with gone().
        binding.layoutThree?.visible()

        val color = if (isPending) primaryTextColor else secondaryTextColor
        binding.layoutThree?.apply {
            background = if (isPending) stepBackground else null
        }
        binding.iconThree?.apply { isEnabled = isPending }
        binding.textLabel7?.apply { if (isPending) visible() else gone() }
        binding.textLabel12.setTextColor(color)
        binding.textLabel11.setTextColor(color)
        binding.textLabel7.setTextColor(color)
        if (isPending) {
            binding.button?.setText(R.string.qn_continue_cta)
            currentStepKey = "onboarding_step_questionnaire"
            CoachOnboardingAnalytics.logScreenView(currentStepKey)
        }
        // Only the pending row stays clickable; otherwise the listener is cleared, so tapping a
        // greyed row does nothing.
        binding.layoutThree?.setOnClickListener(if (isPending) stepClickListener else null)
    }

    // Header title and subtitle for the questionnaire steps (7 to 10)
    private fun getStepHeaderPair(currentStep: Int): Pair<String, String> {
        // Any other step yields two empty strings, which blank the header title and metadata.
        return when (currentStep) {
            7 -> Pair(getString(R.string.onboarding_extended_profile_step_title), getString(R.string.onboarding_extended_profile_step_subtitle))
            8 -> Pair(getString(R.string.onboarding_medical_profile_step_title), getString(R.string.onboarding_medical_profile_step_subtitle))
            9 -> Pair(getString(R.string.onboarding_cp_diet_step_title), getString(R.string.onboarding_cp_diet_step_subtitle))
            10 -> Pair(getString(R.string.onboarding_workout_step_title), getString(R.string.onboarding_workout_step_subtitle))
            else -> Pair("", "")
        }
    }

    // Step row title and subtitle for the questionnaire steps (7 to 10)
    private fun getStepTextPair(currentStep: Int): Pair<String, String> {
        // Other steps, such as 5 or 6, get the continue button text as the title and empty
        // metadata.
        return when (currentStep) {
            7 -> Pair(getString(R.string.onboarding_extended_profile_step_title), getString(R.string.onboarding_extended_profile_step_subtitle))
            8 -> Pair(getString(R.string.onboarding_medical_profile_step_title), getString(R.string.onboarding_medical_profile_step_subtitle))
            9 -> Pair(getString(R.string.onboarding_cp_diet_step_title), getString(R.string.onboarding_cp_diet_step_subtitle))
            10 -> Pair(getString(R.string.onboarding_workout_step_title), getString(R.string.onboarding_workout_step_subtitle))
            else -> Pair(getString(R.string.qn_continue_cta), "")
        }
    }

    /**
     * Resolves the attribute with references followed, then loads the drawable by the resulting
     * resource ID.
     */
    private fun getDrawableFromAttr(attr: Int): Drawable? {
        val tv = TypedValue()
        theme.resolveAttribute(attr, tv, true)
        return ContextCompat.getDrawable(this, tv.resourceId)
    }

    private fun setupClickListeners() {
        // The button keeps this listener for the screen's whole life; step rows get the same
        // listener only while pending.
        binding.button.setOnClickListener(stepClickListener)
    }

    /**
     * Initialised at construction, so it already exists when onCreate calls setupClickListeners
     * and the row updates attach it.
     */
    private val stepClickListener = View.OnClickListener { onStepCtaClicked() }

    private fun onStepCtaClicked() {
        // The step is read from the view model at click time, not taken from the last painted
        // state.
        val step = viewModel.getCurrentStep()
        when {
            // Steps 2 to 4 open the video-call onboarding screen and return, so the analytics
            // event at the end is not logged for them.
            step in 2..4 -> {
                VideoCallObRalreRiaActivity.start(this)
                return
            }
            1 == step -> RalreRiaPreferencesActivity.start(this)
            2 == step -> RalreRiaActivity.start(this, 1)
            3 == step -> RalreRiaActivity.start(this, 2)
            4 == step -> RalreRiaActivity.start(this, 5)

            5 == step -> {
                // Step 5 goes to the saved address list when the view model's status is ready, and
                // to the address intro screen otherwise.
                if (viewModel.isStatusReady()) {
                    OrderManagementAllAddressActivity.start(this)
                } else {
                    OrderManagementIntroActivity.start(this)
                }
            }

            6 == step -> {
                // Request 100 is handled in onActivityResult by reloading the status whatever the
                // result code.
                val targetId = viewModel.getCpOnboardingUrl()
                startActivityForResult(
                    WebViewActivityv2.buildIntent(this, url = targetId),
                    100
                )
            }

            // Steps 7 to 9 open the same questionnaire screen with a flow ID read from
            // preferences, the source "onboarding" and request codes 101 to 103; the boolean and
            // the name differ per questionnaire.
            7 == step -> DiyDpOnboardingQuestionsActivity.startForResult(this,
                extendedProfileQuestionnaireFlowId, "onboarding", 101,
                true, "extended_profile_questionnaire"
            )

            8 == step -> DiyDpOnboardingQuestionsActivity.startForResult(this,
                medicalProfileQuestionnaireFlowId, "onboarding", 102,
                false, "medical_profile_questionnaire"
            )

            9 == step -> DiyDpOnboardingQuestionsActivity.startForResult(this,
                customPlanQuestionnaireFlowId, "onboarding", 103,
                false, "cp_diet_questionnaire"
            )

            // The workout questionnaire uses request 104, which onActivityResult treats like 101
            // to 103.
            10 == step -> WorkoutQuestionnaireActivity.start(this, null, 104)
            11 == step -> goToDashboardAndFinish()
        }
        // Logged for every step except 2 to 4, including steps that match no branch.
        CoachOnboardingAnalytics.logUserAction("click_ob_steps_cta")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The web view result (request 100) always reloads the status, even when cancelled.
        if (requestCode == 100) {
            viewModel.loadLandingStatus()
            return
        }

        // For the other requests any non-OK result stops here; onResume still reloads the status
        // when no sync is running.
        if (Activity.RESULT_OK != resultCode) return

        when (requestCode) {
            // A successful questionnaire result passes this screen to the view model's
            // loadStepAndNavigate, rather than only reloading the status as request 100 does.
            101, 102, 103, 104 -> viewModel.loadStepAndNavigate(this)

        }
    }
}

/**
 * Null-safe visibility helpers: on a null view each one does nothing, which lets them be called on
 * optional binding fields.
 */
private fun View?.visible() {
    this?.visibility = View.VISIBLE
}

/**
 * INVISIBLE hides the view but keeps its layout space, unlike gone().
 */
private fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}

private fun View?.gone() {
    this?.visibility = View.GONE
}
