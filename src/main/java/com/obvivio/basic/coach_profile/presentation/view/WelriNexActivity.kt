/*
 * Shows an expert's profile and lets the user pick that expert as coach, book a call slot, or
 * migrate to the expert. The extras read in extractArguments choose one of four flows: plain
 * selection, coach migration, sp-one-connect and video-call onboarding. Profile data comes from
 * CoachProfileViewModel's LiveData and is rendered as section views in the order the model lists.
 * Selection and booking go through CoachSelector, CoachSlotSheet, SelectionSuccessView and
 * PreferredTimeView, which call back into this activity through their listener interfaces. The
 * activity then ends with a result code for its caller or opens the expert dashboard.
 */
package com.obvivio.basic.coach_profile.presentation.view

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import app.api2.ApiLocator
import app.binding3.ScreenShimmerBinding
import app.coach.onboarding.CoachOnboardingAnalytics
import app.coach5.CoachSelector
import app.coach5.CoachSlotSheet
import app.coach5.PreferredTimeView
import app.coach5.SelectionSuccessView
import app.welrinex.WelriNexModel
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import app.extensions.hide
import app.extensions.show
import app.coach5.toast
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.base.utils.getBooleanFromDeepLink
import com.obvivio.base.utils.getIntFromDeeplink
import com.obvivio.basic.R
import com.obvivio.basic.ralritix.presentation.activity.CallBookingActivity
import com.obvivio.basic.expert_selection.paid_user.views.CoachSelectedFeedbackShownActivity
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.models.Expert
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.BookingUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.coach_migration.presentation.viewmodel.CoachMigrationViewModelFactory
import com.obvivio.basic.coach_migration.presentation.viewmodel.CoachMigrationViewModel
import coachprofileviewmodel.CoachProfileViewModel
import coachprofileviewmodel.CoachProfileViewModelFactory
import app.schedulers.CgmRepository
import app.coach6.CoachCallBookingStatusFactory
import coachcallbooking.WelriNexModule

class WelriNexActivity : BindingActivity<ScreenShimmerBinding>(),
    CoachSelector.RalreRiaListener,
    CoachSlotSheet.CoachSlotListener,
    SelectionSuccessView.SuccessListener,
    PreferredTimeView.PreferredTimeListener {

    /**
     * Both view models are built on first access with the factories defined near the end of the
     * class, so they share the activity's ViewModel store and survive configuration changes.
     */
    private val profileViewModel: CoachProfileViewModel by viewModels { createProfileViewModelFactory() }
    private val bookingViewModel: CoachMigrationViewModel by viewModels { createBookingViewModelFactory() }
    
    /**
     * The presenter and view helpers are lazy, so each is created only when a flow first touches
     * it; in the sp-one-connect flow the slot sheet and no-slots helper are not created by
     * onCreate.
     */
    private val ralreRiaPresenter by lazy { createRalreRiaPresenter() }
    private val slotBottomSheet by lazy { createSlotBottomSheet() }
    private val successScreenHelper by lazy { createSuccessScreenHelper() }
    private val noSlotsHelper by lazy { createNoSlotsHelper() }

    private var expert: Expert? = null
    /**
     * Gates the book button and the next-slot title, both in renderProfile and in
     * onSlotAvailability.
     */
    private var allowExpertChoosing: Boolean = false
    private var isCoachMigrationFlow: Boolean = false
    private var isSpOneConnectFlow: Boolean = false
    private var isVideoCallObFlow = false
    private var migrationReason: String = ""
    /**
     * -1 is the default when the extra is absent; it is passed unchanged to migrateCoachAsync.
     */
    private var previouslyAllocExpertId: Int = -1

    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        IxtevoLogger.debug("VideoCallObFlow", "registerForActivtiyResult WelriNexActivity resultCode: $result")
        // A cancelled booking flow is reported back with result code 106 as well
        when {
            // RESULT_OK is forwarded unchanged, so a completed booking also closes this screen
            // with success for its caller.
            result.resultCode == RESULT_OK -> {
                finishWithResult(RESULT_OK)
            }
            // Any other code, for example 5, matches no branch and leaves this screen open.
            result.resultCode == 106 || result.resultCode == RESULT_CANCELED -> {
                finishWithResult(106)
            }
        }
    }

    override fun inflateBinding() = ScreenShimmerBinding.inflate(layoutInflater)

    /**
     * The suppression covers the untyped getParcelable call used below API 33.
     */
    @Suppress("DEPRECATION")
    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // These keys must match the extras written by the Navigator2 builders; an absent flag
        // reads as false.
        isVideoCallObFlow = arguments.getBooleanFromDeepLink("is_video_call_ob_flow", false)
        allowExpertChoosing = arguments.getBooleanFromDeepLink("key_allow_expert_choosing", false)
        // API 33 and later use the type-checked getParcelable overload, while older versions use
        // the untyped one; either way a missing extra leaves expert null.
        expert = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) arguments.getParcelable(
            "expert_obj",
            Expert::class.java
        )
        else arguments.getParcelable("expert_obj")

        migrationReason = arguments.getString("migration_reason", "")
        previouslyAllocExpertId = arguments.getIntFromDeeplink("previously_alloc_expert_id", -1)
        isCoachMigrationFlow = arguments.getBooleanFromDeepLink("is_coach_migration_flow", false)
        isSpOneConnectFlow = arguments.getBooleanFromDeepLink("is_sp_one_connect_flow", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copies the mutable field into a local so the null check smart-casts for the calls below.
        val currentExpert = expert
        if (currentExpert != null) {
            // The sp-one-connect flow skips slot booking and only inflates the success helper;
            // every other flow wires the selection views.
            if (isSpOneConnectFlow) {
                successScreenHelper.inflate(binding.stubOne, this)
            } else {
                setupSelectionViews(currentExpert)
            }
            // The profile is fetched only for a known expert; the rendered result arrives through
            // observeProfileState.
            profileViewModel.fetchWelriNex(currentExpert.expertId)
        } else {
            // Without an expert the screen shows an error and finishes, though the analytics and
            // observer setup below still run.
            toast(StringResourceIds.genericError)
            finish()
        }
        if (isSpOneConnectFlow) {
            CoachOnboardingAnalytics.logSelectionFlowEvent("coach_info_screen", "view")
        } else {
            CoachOnboardingAnalytics.logScreenView("coach_profile")
        }
        observeProfileState()
        binding.toolbar.setNavigationOnClickListener {
            onBackNavigationClicked()
        }
    }

    /**
     * Wires the slot sheet for every non-sp-one flow, then either sets up the video-call CTA and
     * returns early, or loads slots and attaches the success and no-slots helpers.
     */
    private fun setupSelectionViews(expert: Expert) {
        slotBottomSheet.setup(this, binding.stubTwo, binding.overlay, expert, this)
        // In the video-call flow the slot content is replaced by a single CTA that assigns the
        // expert directly; the book button is never wired here.
        if (isVideoCallObFlow) {
            binding.contentGroup?.hide()
            binding.emptyGroup?.show()
            with(binding.secondButton) {
                text = getString(
                    R.string.selectExpertCta,
                    expert.designation
                )
                setOnClickListener {
                    // The dialog is dismissed in onCoachSelected once the assignment reports back.
                    startProgressDialog(
                        "",
                        getString(R.string.pleaseWait),
                        false
                    )
                    ralreRiaPresenter.assignExpert(this@WelriNexActivity, expert.username)
                }
            }
            return
        }
        // A null username is sent as an empty string rather than skipping the slot load.
        ralreRiaPresenter.loadBookingSlots(expert.username ?: "")
        successScreenHelper.inflateWithListeners(binding.stubOne, this, isCoachMigrationFlow)
        noSlotsHelper.attach(this, binding.stubThree, this)
        binding.button.setOnClickListener {
            onBookSlotClicked()
        }
    }

    /**
     * Opens the slot sheet with the presenter's cached selection result, or shows a toast when
     * none has arrived yet.
     */
    private fun onBookSlotClicked() {
        val slotData = ralreRiaPresenter.selectionResult
        if (slotData != null) {
            slotBottomSheet.showSlots(slotData)
        } else {
            toast(getString(R.string.slotsNotAvailable))
        }
        // The event is chosen from the same data: no result, or a result without
        // nextAvailableSlot, both log "click_select_coach_no_slots"; a result with a next slot
        // logs "click_select_coach".
        val trackingEvent = if (slotData?.nextAvailableSlot == null) {
            "click_select_coach_no_slots"
        } else {
            "click_select_coach"
        }
        CoachOnboardingAnalytics.logUserAction(trackingEvent)
    }

    override fun onSlotAvailability(
        isSlotAvailable: Boolean,
        bookingSlot: BookingSlot?
    ) {
        // Closes any progress dialog left open while slots were loading.
        dismissProgressDialog()
        // Visibility here depends only on allowExpertChoosing, not on the availability values
        // passed in.
        if (allowExpertChoosing) {
            binding.titleText?.show()
            binding.button?.show()
        } else {
            binding.titleText?.hide()
            binding.button?.hide()
        }
    }

    /**
     * Handles the result of assignExpert, from either the video-call CTA or the sp-one-connect
     * contact button.
     */
    override fun onCoachSelected(isRalreRiaSuccess: Boolean, error: Throwable?) {
        dismissProgressDialog()
        if (isRalreRiaSuccess) {
            val currentExpert = expert
            if (currentExpert != null) {
                // The video-call flow leaves this screen for either a feedback screen or call
                // booking, chosen by shouldShowSelectedFeedback, and launches it through
                // resultLauncher so its outcome is forwarded to this screen's caller.
                if (isVideoCallObFlow) {
                    val isDirectRalriTixFeedbackShown =
                        CoachCallBookingStatusFactory.shouldShowSelectedFeedback()
                    val newIntent =
                        if (isDirectRalriTixFeedbackShown) {
                            CoachSelectedFeedbackShownActivity.createIntent(
                                this,
                                currentExpert.name,
                                currentExpert.designation
                            )
                        } else {
                            CallBookingActivity.createIntent(
                                this,
                                currentExpert.expertId.toString(),
                                currentExpert.expertType,
                                currentExpert.designation
                            )
                        }
                    resultLauncher.launch(newIntent)
                    CoachOnboardingAnalytics.logUserAction("click_select_coach")
                    return
                }
                // The sp-one-connect flow shows the plain expert-selected state; other flows show
                // the selection success view, which differs for migration.
                if (isSpOneConnectFlow) {
                    successScreenHelper.showExpertSelected(currentExpert)
                } else {
                    successScreenHelper.showSelectionSuccess(
                        currentExpert,
                        isCoachMigrationFlow
                    )
                }
            } else {
                toast(StringResourceIds.genericError)
            }
        } else {
            // A failed assignment only shows a toast and keeps the user on the profile.
            toast(getString(R.string.ralreRiaFailed))
        }
    }

    /**
     * Called by the slot sheet with the chosen slot; the progress dialog started here is dismissed
     * in onBookingResult.
     */
    override fun onSlotSelected(bookingSlot: BookingSlot) {
        val selectedExpert = expert
        if (selectedExpert != null) {
            startProgressDialog("", getString(R.string.pleaseWait), false)
            // Normal selection assigns the coach and books the slot together; the migration flow
            // instead hands the reason, new and previous expert ids and the slot to
            // migrateCoachAsync along with bookingViewModel.
            if (!isCoachMigrationFlow) {
                ralreRiaPresenter.selectCoachAndBookSlot(
                    this,
                    selectedExpert.username,
                    bookingSlot
                )
            } else {
                ralreRiaPresenter.migrateCoachAsync(
                    migrationReason, selectedExpert.expertId, previouslyAllocExpertId, bookingSlot,
                    bookingViewModel
                )
            }
        } else {
            toast(StringResourceIds.genericError)
        }
    }

    override fun onAddToCalendar(bookingSlot: BookingSlot) {
        // A missing expert name is saved as an empty string.
        BookingUtils.saveBookingToCalendar(this, bookingSlot, expert?.name ?: "")
    }

    override fun onBookingResult(
        bookingSlot: BookingSlot,
        isRalreRiaSuccess: Boolean,
        isBookingSuccess: Boolean,
        error: Throwable?
    ) {
        dismissProgressDialog()
        // The success screen is shown whenever the coach assignment succeeded, even if the booking
        // itself failed; isBookingSuccess is passed on to let that view tell the two apart.
        if (isRalreRiaSuccess) {
            val currentExpert = expert
            if (currentExpert != null) {
                successScreenHelper.showBookingSuccess(
                    currentExpert,
                    bookingSlot,
                    isBookingSuccess,
                    isCoachMigrationFlow
                )
                // Refreshes the stored experts after a new coach assignment.
                ExpertConnectHelper(this).syncExperts()
            } else {
                toast(StringResourceIds.genericError)
            }
        } else {
            toast(getString(R.string.ralreRiaFailed))
        }
    }

    override fun onNoSlots() {
        // Shows the preferred-time helper for the current expert when no slots are available.
        expert?.let {
            noSlotsHelper.showExpert(it)
        } ?: run {
            toast(StringResourceIds.genericError)
        }
    }

    override fun onGotIt() {
        // Closes the slot sheet first so it is not left on screen while the activity finishes.
        if (slotBottomSheet.isShowing()) {
            slotBottomSheet.hide()
        }
        finishWithSuccess()
    }

    /**
     * The parameter shadows the field of the same name, so the dashboard choice uses the value
     * sent by the success view together with the sp-one-connect field.
     */
    override fun onNext(isCoachMigrationFlow: Boolean) {
        if (isSpOneConnectFlow || isCoachMigrationFlow) {
            goToExpertDashboard()
        } else {
            finishWithSuccess()
        }
    }

    override fun onChangeCoach() {
        // RESULT_CANCELED tells the caller the user wants a different coach.
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onBackPressed() {
        // super.onBackPressed() runs last, after the result is set. Navigation to the dashboard
        // happens before this screen finishes.
        // Once the success screen is visible in the sp-one-connect or migration flows, back goes
        // to the expert dashboard instead of returning to the caller.
        if ((isSpOneConnectFlow || isCoachMigrationFlow) && successScreenHelper.isShowing()) {
            goToExpertDashboard()
        } else {
            // The back click event is logged only for sp-one-connect before its success state
            // appears, matching the toolbar's logging.
            if (isSpOneConnectFlow && !successScreenHelper.isShowing()) {
                CoachOnboardingAnalytics.logSelectionFlowEvent("coach_info_screen", "back_click")
            }
            finishWithSuccess()
        }
        super.onBackPressed()
    }

    /**
     * Toolbar navigation finishes without setting a result, unlike the system back handler.
     */
    private fun onBackNavigationClicked() {
        if (isSpOneConnectFlow) {
            CoachOnboardingAnalytics.logSelectionFlowEvent(
                "coach_info_screen",
                "back_click"
            )
        }
        finish()
    }

    /**
     * With choosing allowed the header gets live next-slot data; otherwise the header controls are
     * hidden and the shimmer is stopped here, since bindHeaderInfo is not called.
     */
    private fun renderProfile(data: WelriNexModel?) {
        if (allowExpertChoosing) {
            binding.button?.show()
            binding.titleText?.show()
            binding.dividerBottom?.show()
            bindHeaderInfo(data)
        } else {
            binding.shimmerLayout?.hide()
            binding.titleText?.hide()
            binding.button?.hide()
            binding.dividerBottom?.hide()
        }
        renderSections(data)
    }

    private fun renderSections(data: WelriNexModel?) {
        if (data == null) return
        // Clears earlier section views so a repeated Success emission does not add duplicates.
        binding.buttonRow.removeAllViews()
        binding.buttonRow?.show()
        // Only sp-one-connect shows the contact button, which assigns the expert through
        // onContactCoachClicked.
        if (isSpOneConnectFlow) {
            binding.firstButton?.show()
            binding.firstButton.setOnClickListener {
                onContactCoachClicked()
            }
        }
        
        // data.order decides both which sections appear and their order: for order ["bio_section",
        // "profile_pic_section"] the bio view is added before the picture. Unknown keys and null
        // sections add nothing.
        for (key in data.order) {
            when (key) {
                "profile_pic_section" -> {
                    data.profilePicSection?.let {
                        val view = CoachImageComponent(this)
                        view.setData(it)
                        binding.buttonRow.addView(view)
                    }
                }
                "bio_section" -> {
                    data.bioSection?.let {
                        val view = CoachBioComponent(this)
                        view.setData(it)
                        binding.buttonRow.addView(view)
                    }
                }
                "specialisation_qualification_section" -> {
                    data.specialisationQualificationSection?.let {
                        val view = CoachSpecializationComponent(this)
                        view.setData(it)
                        binding.buttonRow.addView(view)
                    }
                }
                "additional_info_section" -> {
                    data.additionalInfoSection?.let {
                        val view = CoachAdditionalDetailComponent(this)
                        view.setData(it)
                        binding.buttonRow.addView(view)
                    }
                }
                "testimonials_section" -> {
                    data.testimonialsSection?.let {
                        val view = TestimonialWithTitleComponent(this)
                        view.setData(it)
                        binding.buttonRow.addView(view)
                    }
                }
                "additional_profile_media_section" -> {
                    data.additionalPicsSection?.let {
                        val view = CoachAdditionalMediaSection(this)
                        view.setData(it)
                        binding.buttonRow.addView(view)
                    }
                }
            }
        }
    }

    private fun observeProfileState() {
        // Observing with the activity as owner ties updates to its lifecycle, so states render
        // only while the screen is active.
        profileViewModel.getProfileLiveData().observe(this) { state ->
            when (state) {
                is UiState.Loading -> showLoadingState()
                is UiState.Error -> showErrorState()
                is UiState.Success -> {
                    renderProfile(state.data)
                }
            }
        }
    }

    /**
     * Logs the CTA click, then assigns the expert; the result returns through onCoachSelected.
     */
    private fun onContactCoachClicked() {
        CoachOnboardingAnalytics.logSelectionFlowEvent("coach_info_screen", "cta_click")
        expert?.let {
            ralreRiaPresenter.assignExpert(this, it.username)
        } ?: run {
            toast(StringResourceIds.genericError)
        }
    }

    private fun goToExpertDashboard() {
        // Opens the dashboard on its expert tab; this screen does not finish itself here.
        PremiumAppUtils.goToDashboardAndOpenExpertTab(this, true)
    }

    /**
     * On error the header section is shown again while the shimmer, content row, button and slot
     * title are hidden.
     */
    private fun showErrorState() {
        binding.headerSection.root?.show()
        binding.shimmerLayout?.hide()
        binding.buttonRow?.hide()
        binding.button?.hide()
        binding.titleText?.hide()
    }

    /**
     * Starts the shimmer and hides the content views until a Success or Error state arrives.
     */
    private fun showLoadingState() {
        binding.shimmerLayout.startShimmer()
        binding.headerSection.root?.hide()
        binding.buttonRow?.hide()
        binding.button?.hide()
        binding.titleText?.hide()
    }

    private fun bindHeaderInfo(data: WelriNexModel?) {
        // Slot and CTA come from the optional nextAvailableSlot, so any null level leaves the text
        // null and the colors on the default.
        val slot = data?.nextAvailableSlot?.availableSlot
        val bookAction = data?.nextAvailableSlot?.cta

        // Each color is parsed from the server value with the fallbackColor resource passed as the
        // default.
        val buttonBgColor = ColorStateList.valueOf(ViewUtils2.getParsedColor(bookAction?.backgroundColor, ContextCompat.getColor(this, R.color.fallbackColor)))
        val buttonTxtColor = ViewUtils2.getParsedColor(bookAction?.textColor, ContextCompat.getColor(this, R.color.fallbackColor))
        val titleColor = ViewUtils2.getParsedColor(slot?.textColor, ContextCompat.getColor(this, R.color.fallbackColor))

        // Replaces the loading and header views with the content row.
        binding.headerSection.root?.hide()
        binding.shimmerLayout?.hide()
        binding.buttonRow?.show()
        binding.titleText.text = slot?.nextSlotText
        binding.titleText.setTextColor(ColorStateList.valueOf(titleColor))
        binding.button.text = bookAction?.ctaText
        binding.button.setTextColor(ColorStateList.valueOf(buttonTxtColor))
        // ViewCompat applies the background tint in a way that works on older API levels.
        ViewCompat.setBackgroundTintList(binding.button, buttonBgColor)
    }

    /**
     * Used by resultLauncher to pass RESULT_OK or 106 on to this screen's caller.
     */
    private fun finishWithResult(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    private fun finishWithSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    private fun createBookingViewModelFactory(): ViewModelProvider.Factory =
        CoachMigrationViewModelFactory(
            CgmRepository,
            ApiLocator.provideApi(),
            ApiLocator.provideUserPreferences()
        )

    private fun createProfileViewModelFactory(): ViewModelProvider.Factory =
        CoachProfileViewModelFactory(CgmRepository, WelriNexModule.provideRepository())

    private fun createRalreRiaPresenter() = CoachSelector(this)

    private fun createNoSlotsHelper() = PreferredTimeView()

    private fun createSlotBottomSheet() = CoachSlotSheet()

    private fun createSuccessScreenHelper() = SelectionSuccessView()

    /**
     * Builds the intents for each flow; every extra key here must match those read in
     * extractArguments.
     */
    companion object Navigator2 {
        // Used for selection and migration; it never sets the sp-one-connect or video-call flags,
        // so both stay false.
        fun createIntent(
            context: Context,
            expert: Expert,
            allowExpertChoosing: Boolean,
            migrationReason: String = "",
            previouslyAllocExpertId: Int = -1,
            isCoachMigrationFlow: Boolean = false
        ) = Intent(context, WelriNexActivity::class.java).apply {
            putExtra("expert_obj", expert)
            putExtra("key_allow_expert_choosing", allowExpertChoosing)
            putExtra("migration_reason", migrationReason)
            putExtra("previously_alloc_expert_id", previouslyAllocExpertId)
            putExtra("is_coach_migration_flow", isCoachMigrationFlow)
        }

        // The coach migration flow opens the profile with the expert alone, without the onboarding
        // extras.
        fun createIntentForExpert(
            context: Context,
            expert: Expert
        ) = Intent(context, WelriNexActivity::class.java).apply {
            // Only the expert is set, so every flag reads as false, choosing is not allowed, and
            // the screen runs the plain selection flow with the book button hidden.
            putExtra("expert_obj", expert)
        }

        fun createSpOneConnectIntent(
            context: Context,
            expert: Expert
        ) = Intent(context, WelriNexActivity::class.java).apply {
            putExtra("expert_obj", expert)
            // Sets only the sp-one-connect flag, so choosing is not allowed in this flow.
            putExtra("is_sp_one_connect_flow", true)
        }

        fun createVideoCallIntent(context: Context,expert: Expert): Intent {
            return Intent(context, WelriNexActivity::class.java).apply {
                putExtra("expert_obj", expert)
                // Sets only the video-call flag, which routes setup to the direct-assign CTA.
                putExtra("is_video_call_ob_flow", true)
            }
        }

        @JvmStatic
        fun launch(
            context: Context,
            expert: Expert,
            allowExpertChoosing: Boolean,
            migrationReason: String,
            previouslyAllocExpertId: Int,
            isCoachMigrationFlow: Boolean
        ) {
            // Starts the screen with startActivity, so result codes set here reach only callers
            // that launch one of the intents above for a result.
            context.startActivity(
                createIntent(
                    context,
                    expert,
                    allowExpertChoosing,
                    migrationReason,
                    previouslyAllocExpertId,
                    isCoachMigrationFlow
                )
            )
        }
    }
}
