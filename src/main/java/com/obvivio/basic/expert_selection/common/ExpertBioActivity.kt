/*
 * Shows one expert's profile and lets the user choose, assign or book that expert, with the
 * behaviour set by the launch extras read in extractArguments. The Expert comes parcelled in the
 * arguments; if it is still null after super.onCreate, it is fetched by username. populateExpert
 * then binds the header, bio, tags, testimonials and qualifications, and wires the availability
 * sheet. In coach onboarding a CoachSelector loads slots and books or assigns, and its listener
 * callbacks switch between the slot sheet, the no-slots view and the success view. Outcomes reach
 * the caller through setResult before finish.
 */
package com.obvivio.basic.expert_selection.common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.StringUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.activities.BookingActivity
import com.obvivio.basic.activities.PromotePremiumPlansActivity
import com.obvivio.basic.activities.YouTubePlayerActivity
import com.obvivio.basic.constants.BookingConstants
import com.obvivio.basic.expert_selection.PelmeTorPref
import com.obvivio.basic.expert_selection.PelmeTorUtils
import com.obvivio.basic.expert_selection.model.ExpertsTestimonials
import com.obvivio.basic.expert_selection.paid_user.PremiumExpertListActivity
import com.obvivio.basic.free_consultations.RecommendedExpert
import com.obvivio.basic.freetrial.VelroVexBottomSheet
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.helpers.TagChipRenderer
import com.obvivio.basic.models.Expert
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.plans.plan_comparison.view.activity.PlanComparisonActivityV3
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.rest.models.RequestPlanActivationData
import com.obvivio.basic.rest.models.RequestPlanActivationResponse
import com.obvivio.basic.services.ProfileFetchJobIntentService
import com.obvivio.basic.utils.BookingUtils
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UIUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import app.coach.onboarding.CoachOnboardingAnalytics
import app.coach.onboarding.RalreRiaUtils
import app.coach5.CoachSelector
import app.coach5.CoachSlotSheet
import app.coach5.PreferredTimeView
import app.coach5.SelectionSuccessView
import app.binding3.CollapsingHeaderBinding
import app.binding3.FormBinding
import app.binding3.SingleTextBinding4
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import events.DashboardEvent
import nornero.ExpertLoadingItem
import com.obvivio.basic.coach_migration.presentation.viewmodel.CoachMigrationViewModel as ExpertBioViewModel
import com.obvivio.basic.coach_migration.presentation.viewmodel.CoachMigrationViewModelFactory as ExpertViewModelFactory
import io.reactivex.Single
import app.api2.ApiLocator
import app.expert.ui.PlansAdapter as PlanAdapter
import app.plans.api.PlansApiClient
import app.schedulers.CgmRepository
import retrofit2.Response
import app.base.rx.ErrorAwareObserver
import com.obvivio.base.rx.ValueSingleObserver as NullableObserver
import rxhelpers.RxUtils
import app.base.rx.Schedulers
import app.expert.adapter.TestimonialsPagerAdapter as TestimonialAdapter
import org.greenrobot.eventbus.ThreadMode
import java.util.Timer
import java.util.TimerTask

/**
 * Implements the callback interfaces of CoachSelector, CoachSlotSheet, SelectionSuccessView and
 * PreferredTimeView, so the presenters created below report slot, booking and selection outcomes
 * straight back into this screen.
 */
class ExpertBioActivity :
    ViewBindingFragment<CollapsingHeaderBinding>(),
    View.OnClickListener,
    CoachSelector.RalreRiaListener,
    CoachSlotSheet.CoachSlotListener,
    SelectionSuccessView.SuccessListener,
    PreferredTimeView.PreferredTimeListener {

    override fun inflateBinding(): CollapsingHeaderBinding = CollapsingHeaderBinding.inflate(layoutInflater)

    private var expertUsername: String? = null
    private var expertDesignation: String? = null
    private var expertName: String? = null
    private var expertType: String? = null
    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    /**
     * Launch mode read from "page_source", defaulting to 0. In this code 1 activates a plan with
     * the profile phone, 3 shows the plan sheet, 4 enables the free-trial path when the profile is
     * eligible, and 6 returns the chosen expert as a result. Any other value falls through to the
     * generic premium check in onClick.
     */
    private var pageSource = 0
    /**
     * Child count of the testimonial pager, refreshed on every auto-advance tick rather than taken
     * from the adapter.
     */
    private var testimonialCount = 0
    private var testimonialIndex = 0
    private var freeTrialHelper: VelroVexBottomSheet? = null
    /**
     * Used both as the first delay and as the repeat period of the testimonial timer, in
     * milliseconds.
     */
    private val testimonialDelayMs: Long = 2000
    /**
     * Set by the pager's touch listener; the next timer tick then cancels the timer instead of
     * advancing.
     */
    private var userTouched = false
    /**
     * Passed on to PremiumExpertListActivity when the user picks another expert; when null or
     * empty, the list is opened by expert type only.
     */
    private var availableExpertUsernames: ArrayList<String>? = null
    private var showChooseButton = false
    private var isChooseAnotherVisible = false
    /**
     * Consumed by onEventMainThread: when true, the next DashboardEvent opens the expert tab and
     * resets it to false.
     */
    private var pendingDashboardOpen = false
    /**
     * Resolved in onCreate and handed to PlanAdapter for the availability sheet.
     */
    private var accentColor = 0
    /**
     * Set from the "expert_obj" argument or, failing that, by loadExpert; populateExpert requires
     * it to be non-null.
     */
    private var expert: Expert? = null
    private var eventSource: String? = null
    private var isExpertAvailable = false
    private var isAutoRecommended = false
    private var isFeatured = false
    /**
     * Created at the start of onCreate. Every observer in this class adds its Disposable here, so
     * onStop can cancel pending calls.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Lazily built CoachSelector. onStop and onDestroy also touch it, so it is created even on
     * launches that are not onboarding.
     */
    private val presenter by lazy { createExpertPresenter() }
    private var isCpOnboarding = false
    private var isShortOnboarding = false
    /**
     * Lazily created. The slot sheet, success view and no-slots view are only attached to their
     * view stubs in setupSlotViews, but onBackPressed queries them on every launch.
     */
    private val bottomSheetPresenter by lazy { createBottomSheetPresenter() }
    private val successPresenter by lazy { createSuccessPresenter() }
    private val noSlotsPresenter by lazy { createNoSlotsPresenter() }

    /**
     * When true, a chosen slot goes through migrateCoachAsync with migrationReason and
     * previouslyAllocExpertId (-1 when the extra is absent) instead of a plain booking, and the
     * back and next actions route to the expert tab.
     */
    private var isCoachMigrationFlow = false
    private var migrationReason: String = ""
    private var previouslyAllocExpertId: Int = -1

    /**
     * Built by createViewModelFactory; in this class it is only handed to migrateCoachAsync.
     */
    private val viewModel: ExpertBioViewModel by viewModels { createViewModelFactory() }
    /**
     * Internal so ExpertBioActivityOffsetListener can show or hide it while scrolling. It stays
     * null until onCreateOptionsMenu runs, hence the null-safe writes.
     */
    internal var videoMenuItem: MenuItem? = null

    /**
     * Started at most once, in bindTestimonialsAndQualifications, and never replaced after cancel.
     * Once the user touches the pager, auto-advance stops for the rest of this screen's life.
     */
    private var testimonialTimer: Timer? = null

    // Advances the testimonials automatically until the user touches the pager
    private var testimonialTask: TimerTask = object : TimerTask() {
        // Runs on the Timer's background thread, so the pager is only changed inside
        // scheduleTestimonialAdvance through runOnUiThread. A TimerTask instance can be scheduled
        // only once, which is why the timer is created at most once.
        override fun run() {
            if (userTouched) {
                testimonialTimer?.cancel()
            } else {
                scheduleTestimonialAdvance()
            }
        }
    }

    /**
     * Order matters: the toolbar setup reads expert.videoURL, the listeners need expert for the
     * free-trial sheet, and slot views are only set up for coach onboarding launches.
     */
    private fun populateExpert(b: Bundle?) {
        setupToolbar()
        // Callers reach this only after expert is set, either from onCreate's else branch or from
        // loadExpert's non-null result; a null here throws.
        val expert = expert!!
        bindExpertDetails(expert)
        setupListeners(b)
        setupBottomSheet(expert)
        if (isCpOnboarding) setupSlotViews(expert)
    }

    /**
     * Fetches the expert by expertUsername behind a non-cancellable progress dialog. An error or a
     * null result shows a toast and closes the screen, so populateExpert only ever sees a loaded
     * expert.
     */
    private fun loadExpert(b: Bundle?) {
        startProgressDialog(getString(R.string.loading_expert_title), getString(R.string.progress_message), false)
        ExpertConnectUtils.getExpertForUsernameSingle(
            this,
            expertUsername
        )
            .compose(RxUtils.singleSchedulers())
            .subscribe(
                object : NullableObserver<Expert>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        dismissProgressDialog()
                        ToastUtils.showMessage(R.string.expert_load_error)
                        finish()
                    }

                    // Registered so onStop can cancel the fetch if the screen stops before it
                    // returns.
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables?.add(d)
                    }

                    override fun onValue(expert: Expert?) {
                        dismissProgressDialog()
                        if (expert != null) {
                            this@ExpertBioActivity.expert = expert
                            // An "expert_type" extra passed at launch wins over the type of the
                            // fetched expert.
                            if (expertType == null) {
                                expertType = expert.expertType
                            }
                            populateExpert(b)
                        } else {
                            ToastUtils.showMessage(R.string.expert_load_error)
                            finish()
                        }
                    }
                })
    }

    /**
     * Clears the action bar title because the name is drawn by textFive and the collapsing toolbar
     * instead. Then hooks the scroll-driven header animation once the app bar has been laid out.
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = ""
        }
        // Passed to the offset listener, which hides the name and video row once the bar has
        // scrolled more than twice this distance. Worked example for fadeDistance below: a 300 px
        // header, 56 px action bar and 24 px status bar give (300+56−24)/2 = 166, then 166/2 = 83
        // px.
        val collapseDistance = resources.getDimensionPixelSize(R.dimen.collapse_distance)
        val actionBarSize: Float = UIUtils.getActionBarSize(this).toFloat()
        // Half of the visible header area, halved again to get the distance over which the name fades
        val fadeDistance = ((resources.getDimensionPixelSize(R.dimen.header_height) + actionBarSize -
                ViewUtils2.getStatusBarHeight(this)) / 2).toInt() / 2
        // Evaluated once here. The offset listener keeps this value for as long as it is attached.
        val hasVideo = ObvivioUtils.isNotEmpty(expert?.videoURL)
        // Deferred with post because the appBar and textFive heights are zero until the first
        // layout pass, and both the listener's appBarHeight and the initial name position need
        // real sizes.
        binding.appBar.post {
            try {
                val appBarHeight = binding.appBar.height
                binding.appBar.addOnOffsetChangedListener(
                    ExpertBioActivityOffsetListener(fadeDistance, this, hasVideo, collapseDistance, appBarHeight)
                )
                // Places the name so its bottom edge sits on the bottom of the expanded app bar;
                // duration 0 makes the move immediate.
                val nameY = (appBarHeight - binding.textFive.height).toFloat()
                binding.textFive.animate().y(nameY).setDuration(0L).start()
            } catch (e: Exception) {
                try {
                    CrashReporter.logException(e)
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * The sheet offers a plan when the user taps the choose button in page source 3. With
     * peekHeight 0, the collapsed state is fully hidden; both the overlay tap and the sheet
     * callback drive that collapse.
     */
    private fun setupBottomSheet(expert: Expert) {
        bottomSheetBehavior = BottomSheetBehavior.from(binding.llExpertAvailabilitySheet)
        bottomSheetBehavior?.addBottomSheetCallback(ExpertBioActivitySheetCallback(binding))
        bottomSheetBehavior?.let {
            it.isGestureInsetBottomIgnored = true
            it.peekHeight = 0
        }
        binding.overlay.setOnClickListener(this)
        binding.tvAvailabilityTitle.text = getString(R.string.availability_sheet_title_format, expert.name)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Only the single highest-priced plan among the expert's plan ids is listed. With no plan,
        // the adapter is left null and the sheet is hidden, which makes onClick open plan
        // comparison instead of expanding the sheet.
        val plan = PelmeTorUtils.findHighestPricedPlan(expert.planIdsAvailableFor as ArrayList<Int>)
        if (plan != null) {
            binding.recyclerView.adapter = PlanAdapter(this, listOf(plan), accentColor)
            return
        }
        binding.recyclerView.adapter = null
        binding.llExpertAvailabilitySheet.visibility = View.GONE
    }

    /**
     * Coach onboarding only. Starts loading booking slots for the expert (with an empty username
     * when none), attaches the slot sheet, success screen and no-slots view stubs with this screen
     * as listener, and labels the select button with the expert's name.
     */
    private fun setupSlotViews(expert: Expert) {
        presenter.loadBookingSlots(expert.username ?: "")
        bottomSheetPresenter.setup(
            this, binding.vsSlotBottomSheet, binding.overlay, expert, this
        )
        successPresenter.inflateWithListeners(
            binding.vsSuccessScreen, this, isCoachMigrationFlow
        )
        noSlotsPresenter.attach(this, binding.vsNoSlots, this)
        binding.btnChooseCpOb.text = getString(R.string.choose_cp_button_format, expert.name)
        binding.btnChooseCpOb.setOnClickListener { onSelectCoachClick(it) }
        CoachOnboardingAnalytics.logScreenView("coach_profile")
    }

    /**
     * Short onboarding assigns the coach directly without a slot and returns before the analytics
     * call. Otherwise, the slot already picked in the CoachSelector is shown in the slot sheet, or
     * a toast asks for one.
     */
    private fun onSelectCoachClick(it: View) {
        if (isShortOnboarding) {
            sendCoachRequest()
            return
        }
        val selectedSlot = presenter.selectionResult
        if (selectedSlot != null) {
            bottomSheetPresenter.showSlots(selectedSlot)
        } else showToast(getString(R.string.no_slot_selected))
        CoachOnboardingAnalytics.logUserAction("click_select_coach")
    }

    /**
     * Requires a loaded expert; without one, only a toast is shown and no request is made.
     */
    private fun sendCoachRequest() {
        expert?.let {
            startProgressDialog("", getString(R.string.progress_message), false)
            presenter.assignExpert(this@ExpertBioActivity, it.username)
        } ?: showToast(StringResourceIds.expert_missing_error)
    }

    /**
     * A failing Toast call is logged as a handled exception instead of crashing; a call from a
     * background thread is only logged for debugging.
     */
    private fun showToast(resId: Int) {
        try {
            Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logHandledException(e, true)
        }
    }

    /**
     * String variant of the resource-id overload above, with the same error handling.
     */
    private fun showToast(message: String) {
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logHandledException(e, true)
        }
    }

    /**
     * Shows the activation confirmation only when the profile already holds a valid phone number;
     * otherwise the tap has no effect.
     */
    private fun requestPhoneIfMissing() {
        val baseProfile = baseProfile
        if (baseProfile.isValidPhoneNumberSet) {
            showPhoneConfirmDialog()
        }
    }

    /**
     * Page source 1 activates the plan directly with the profile's phone number; any other source
     * first asks the user to confirm the assignment.
     */
    private fun assignOrActivateExpert() {
        if (pageSource == 1) {
            requestPlanActivation2(baseProfile.phoneNumber)
            return
        }
        showAssignConfirmDialog()
    }

    /**
     * Binds everything shown for the expert. Also decides which choose buttons are visible from
     * pageSource, isFreeTrialEligible, showChooseButton, isAutoRecommended and isExpertAvailable.
     */
    private fun bindExpertDetails(expert: Expert) {
        val bio = expert.bio
        expertName = expert.name
        // Each space-separated word is capitalised, and the result feeds both the collapsing title
        // and the animated name view.
        val displayName = StringUtils.wordCapitalize(expertName, ' ')
        expertDesignation = expert.designation

        bindSpecializations(expert)
        bindTestimonialsAndQualifications(expert)

        binding.run {
            collapsingToolbar.title = displayName
            textFive.text = displayName
            tvExpertBio.visibility = View.VISIBLE
            tvExpertBio.text = HtmlUtils.fromHtml(bio)
            // The HTML bio is collapsed to three lines, with an expand label in the app's expand
            // colour.
            HMeStringUtils.makeTextViewResizable(
                tvExpertBio, 3, getString(R.string.expand_label),
                false, ContextCompat.getColor(this@ExpertBioActivity, R.color.expand_label_color), true,
                null, null)

            ImageLoader2.loadImage(this@ExpertBioActivity, expert.profile_pic, headerImage, R.drawable.expert_placeholder)
            // An expert not available for selection gets a greyscale photo, because saturation 0
            // removes all colour from the header image.
            if (!isExpertAvailable) {
                val matrix = ColorMatrix()
                matrix.setSaturation(0f)
                headerImage.colorFilter = ColorMatrixColorFilter(matrix)
            }
            headerImage.setOnClickListener(this@ExpertBioActivity)

            if (ObvivioUtils.isEmpty(expert.languages)) {
                tvExpertLanguages.visibility = View.GONE
            } else {
                tvExpertLanguages.text = getString(R.string.languages_format, expert.languagesFormatted ?: "")
            }

            val shiftTimings = expert.shiftTimings
            // Shift hours appear only when the shared preference enables them and the expert has
            // timings. Both ends are converted to the user's time zone before formatting.
            if (PelmeTorPref.getInstance().isShowShiftData() && null != shiftTimings) {
                val startTime = CalendarUtils.getTimeInUsersTimeZone(shiftTimings.startTime)
                val endTime = CalendarUtils.getTimeInUsersTimeZone(shiftTimings.endTime)
                tvExpertTiming.text = getString(R.string.shift_timing_format, startTime, endTime)
            } else {
                tvExpertTiming.visibility = View.GONE
            }

            // Shows the country that findUserCountry picks from the expert's countries; the row is
            // hidden when that is null or blank.
            val location = PelmeTorUtils.findUserCountry(expert.countries)
            if (!location.isNullOrBlank()) {
                tvExpertLocation.visibility = View.VISIBLE
                tvExpertLocation.text = location
            } else {
                tvExpertLocation.visibility = View.GONE
            }

            // In page source 3, the choose button shows only for an available expert. On the
            // free-trial path, both choose-another buttons are hidden and the choose button keeps
            // its layout default. Otherwise, the choose button follows showChooseButton, and the
            // fixed choose-another button is hidden only for an available expert that was not
            // auto-recommended.
            if (pageSource == 3) {
                if (isExpertAvailable) btnChooseExpert.visibility = View.VISIBLE
                else btnChooseExpert.visibility = View.GONE

                btnChooseAnother.visibility = View.GONE
                btnChooseAnother.visibility = View.GONE
            } else if (isFreeTrialEligible) {
                btnChooseAnother.visibility = View.GONE
                btnChooseAnotherFixed.visibility = View.GONE
            } else {
                if (showChooseButton) btnChooseExpert.visibility = View.VISIBLE
                else btnChooseExpert.visibility = View.GONE

                if (!isAutoRecommended && isExpertAvailable) {
                    btnChooseAnotherFixed.visibility = View.GONE
                } else {
                    btnChooseAnotherFixed.visibility = View.VISIBLE
                }
            }

            isChooseAnotherVisible = btnChooseAnotherFixed.visibility == View.VISIBLE

            // Premier experts get the premier card, with the designation put through the premier
            // format string and a heading for their type. Other experts show the plain designation
            // and no card.
            if (expert.isPremiere()) {
                textNine.text = getString(R.string.premier_designation_format, expert.designation)
                rlPremierCardContainer.visibility = View.VISIBLE
                textSix.text = getString(R.string.premier_card_title)
                textSeven.text = PelmeTorUtils.getExpertTypeHeading(this@ExpertBioActivity, true, expertType)
            } else {
                textNine.text = expert.designation
                rlPremierCardContainer.visibility = View.GONE
            }

            // videoMenuItem may still be null on the first bind, so invalidateOptionsMenu makes
            // onPrepareOptionsMenu set the icon's visibility once the menu exists.
            val hasVideo = ObvivioUtils.isNotEmpty(expert.videoURL)
            if (hasVideo) llPlayVideo.visibility = View.VISIBLE
            else llPlayVideo.visibility = View.GONE
            llPlayVideo.setOnClickListener(this@ExpertBioActivity)
            videoMenuItem?.isVisible = hasVideo
            invalidateOptionsMenu()
        }
    }

    /**
     * Parses the raw testimonial JSON into a pager and lists each qualification string as its own
     * inflated row; either section is hidden when its list is null or empty.
     */
    private fun bindTestimonialsAndQualifications(expert: Expert) {
        val testimonials = ExpertsTestimonials.fromJson(expert.getRawTestimonial())
        binding.run {
            if (testimonials.testimonials.isNullOrEmpty()) {
                tvTestimonialsHeader.visibility = View.GONE
                vpTestimonial.visibility = View.GONE
            } else {
                val testimonialAdapter = TestimonialAdapter(
                    this@ExpertBioActivity, testimonials
                )
                vpTestimonial.adapter = testimonialAdapter
                // Auto-advance runs only with two or more testimonials and is started once. The
                // null check keeps a rebind from scheduling the same TimerTask again, which would
                // throw.
                if ((testimonials.testimonials?.size ?: 0) > 1
                    && testimonialTimer == null) {
                    val delay = testimonialDelayMs
                    testimonialTimer = Timer().apply {
                        schedule(testimonialTask, delay, delay)
                    }
                }
            }

            val qualifications = expert.otherDescriptionJSON?.qualifications
            if (qualifications.isNullOrEmpty()) {
                tvQualificationHeader.visibility = View.GONE
                llQualificationContainer.visibility = View.GONE
            } else {
                val inflater = layoutInflater
                tvQualificationHeader.visibility = View.VISIBLE
                llQualificationContainer.visibility = View.VISIBLE

                // One row per qualification, in list order. Each row is inflated without attaching
                // and then added to the container explicitly.
                qualifications.forEach { qualification ->
                    val qualificationTextBinding = SingleTextBinding4.inflate(inflater, llQualificationContainer, false)
                    qualificationTextBinding.textView.text = qualification
                    llQualificationContainer.addView(qualificationTextBinding.root)
                }
            }
        }
    }

    /**
     * Posted to the UI thread because it is called from the timer thread. The index steps by one
     * and wraps to 0 only after reaching childCount; for example, with childCount 3, successive
     * ticks give 1, 2, 3, 0, 1.
     */
    private fun scheduleTestimonialAdvance() {
        runOnUiThread {
            testimonialCount = binding.vpTestimonial.childCount
            testimonialIndex = if (testimonialIndex == testimonialCount) 0 else testimonialIndex + 1
            binding.vpTestimonial.setCurrentItem(testimonialIndex)
        }
    }

    /**
     * Tag chips are added by TagChipRenderer; when it adds none, the specialisation header is
     * hidden.
     */
    private fun bindSpecializations(expert: Expert) {
        val tags = expert.tags
        binding.run {
            TagChipRenderer.addCoachTags(this.fourthLayout, tags)
            if (this.fourthLayout.childCount == 0) {
                tvSpecializationHeader.visibility = View.GONE
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners(savedInstanceState: Bundle?) {
        binding.vpTestimonial.setOnTouchListener { _, _ ->
            userTouched = true
            false
        }
        binding.btnChooseAnother.setOnClickListener(this)
        binding.btnChooseAnotherFixed.setOnClickListener(this)
        binding.btnChooseExpert.setOnClickListener(this)
        // On the free-trial path, the booking sheet is built over the included header form. After
        // recreation it restores its own saved state; otherwise it starts from this expert.
        if (isFreeTrialEligible) freeTrialHelper =
            VelroVexBottomSheet(
                FormBinding.bind(binding.headerInclude.root),
                findViewById(R.id.free_trial_container), true
            ).also { bookingSheet ->
                if (savedInstanceState != null) bookingSheet.restoreState(savedInstanceState)
                else bookingSheet.setExpert(expert, false)
            }

        // The view event is skipped when the type is empty or equals "csm", compared
        // case-insensitively.
        if (!ObvivioUtils.isEmpty(expertType) && !expertType.equals("csm", true)) {
            AnalyticsUtils2.sendEventWithExtra("coach_select", "screen_name", "view_coach_detail")
        }
    }

    /**
     * Nothing happens, and no analytics event is sent, when no YouTube video id can be extracted
     * from the expert's video URL.
     */
    private fun playExpertVideo() {
        ObvivioUtils.getYoutubeVideoIdFromUrl(expert?.videoURL)?.let {
            YouTubePlayerActivity.start(this, it)
            AnalyticsUtils2.sendEventWithExtra("coach_select", "user_actions", "view_coach_video")
        }
    }

    private fun openExpertTab() {
        PremiumAppUtils.goToDashboardAndOpenExpertTab(this, true)
    }

    /**
     * Confirms the assignment with the expert's name in the message. Only the positive button
     * starts assignExpert, and both buttons send an analytics event.
     */
    private fun showAssignConfirmDialog() {
        AlertDialog.Builder(this@ExpertBioActivity)
            .setMessage(String.format(resources.getString(R.string.assign_confirm_format), expertName))
            .setPositiveButton(R.string.assign_button) { _, _ ->
                AnalyticsUtils2.sendEventWithExtra(
                    "coach_select",
                    "user_actions",
                    "assign"
                )
                assignExpert()
            }
            .setNegativeButton(R.string.cancel_button) { d, _ ->
                AnalyticsUtils2.sendEventWithExtra(
                    "coach_select", "user_actions",
                    "cancel"
                )
                d.dismiss()
            }
            .create()
            .show()
    }

    /**
     * Type 2 uses the alternate progress message and any other value the default one; the dialog
     * is cancellable in both cases.
     */
    private fun showAssigningProgress(type: Int) {
        val title = getString(R.string.activation_progress_title)
        if (type == 2) startProgressDialog(title,
            getString(R.string.activation_progress_message_alt), true)
        else startProgressDialog(title,
            getString(R.string.activation_progress_message), true)
    }

    /**
     * Offers only a confirm button; confirming activates the plan with the profile's phone number.
     */
    private fun showPhoneConfirmDialog() {
        val message = getResources().getString(R.string.activation_confirm_format)
        AlertDialog.Builder(this)
            .setMessage(String.format(message, expertName))
            .setPositiveButton(R.string.activation_confirm_button) { _, _ ->
                requestPlanActivation2(baseProfile.phoneNumber)
            }
            .create()
            .show()
    }

    /**
     * Maps the HTTP response inside flatMap. A success with info updates the local allocation and
     * emits the expert. A success without info shows an error, closes the screen and fails the
     * stream. An unsuccessful response shows the API error and also fails. Results are observed on
     * the main thread.
     */
    private fun assignExpert() {
        startProgressDialog(getString(R.string.assigning_expert_title), null, false)
        User.assignExpert(expertUsername)
            .flatMap {
                if (it.isSuccessful) {
                    val response = it.body()
                    val data = response?.info ?: run {
                        ToastUtils.showMessage(R.string.generic_error)
                        finish()
                        return@flatMap Single.error(Exception("info null ${it.message()}"))
                    }
                    ExpertConnectHelper.updateExpertAllocation(this, data)
                    return@flatMap Single.just(expert)
                } else {
                    ApiErrorUtils.showResponseToast(it)
                    return@flatMap Single.error(Exception(it.message()))
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<Expert>() {
                // On success, the booking screen opens for an audio call with this expert,
                // ExpertLoadingItem is published, and this screen finishes with RESULT_OK.
                override fun onSuccess(expert: Expert) {
                    super.onSuccess(expert)
                    dismissProgressDialog()
                    BookingActivity.startWithCallType(this@ExpertBioActivity, this@ExpertBioActivity.expert?.username,
                        BookingConstants.CallType.CALL_TYPE_AUDIO)
                    ExpertLoadingItem().publish()
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                // Errors only close the dialog; the user-facing messages for response failures are
                // shown inside the flatMap above.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissProgressDialog()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables?.add(d)
                }
            })
    }

    /**
     * Sends a plan activation for this single expert, with an empty username list when
     * expertUsername is null. On success it queues a profile refresh and saves the returned
     * allocated experts; this screen stays open either way.
     */
    private fun requestPlanActivation2(phone: String) {
        val usernames = ArrayList<String>()
        expertUsername?.let { usernames.add(it) }
        val data = RequestPlanActivationData(usernames, phone, "OTQ")
        showAssigningProgress(1)
        PlansApiClient.activatePlan(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                object : ErrorAwareObserver<Response<RequestPlanActivationResponse>>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        dismissProgressDialog()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables?.add(d)
                    }

                    override fun onSuccess(response: Response<RequestPlanActivationResponse>) {
                        super.onSuccess(response)
                        dismissProgressDialog()
                        if (response.isSuccessful) {
                            ProfileFetchJobIntentService.enqueueProfileFetch(this@ExpertBioActivity, false, true)
                            ExpertConnectHelper.saveAllocatedExperts(this@ExpertBioActivity, response.body()?.allocatedExperts)
                        } else {
                            ApiErrorUtils.showResponseErrorToast(response)
                        }
                    }
                }
            )
    }

    /**
     * The CoachSelector receives this screen as its RalreRiaListener.
     */
    private fun createExpertPresenter(): CoachSelector {
        return CoachSelector(this)
    }

    private fun createBottomSheetPresenter(): CoachSlotSheet {
        return CoachSlotSheet()
    }

    private fun createSuccessPresenter(): SelectionSuccessView {
        return SelectionSuccessView()
    }

    private fun createNoSlotsPresenter(): PreferredTimeView {
        return PreferredTimeView()
    }

    /**
     * The ViewModel is built from the repository, API and user preferences supplied by ApiLocator.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return ExpertViewModelFactory(
            CgmRepository, ApiLocator.provideApi(), ApiLocator.provideUserPreferences()
        )
    }

    /**
     * Books the chosen slot for the loaded expert. A normal selection goes through
     * selectCoachAndBookSlot by username; the migration flow goes through migrateCoachAsync with
     * the old expert id and the ViewModel.
     */
    override fun onSlotSelected(bookingSlot: BookingSlot) {
        expert?.let {
            startProgressDialog("", getString(R.string.progress_message), false)
            if (!isCoachMigrationFlow) {
                presenter.selectCoachAndBookSlot(this@ExpertBioActivity, it.username, bookingSlot)
            } else {
                presenter.migrateCoachAsync(
                    migrationReason, it.expertId, previouslyAllocExpertId, bookingSlot, viewModel
                )
            }
        } ?: showToast(StringResourceIds.expert_missing_error)
    }

    /**
     * Saves the slot to the device calendar, with an empty expert name when no expert is loaded.
     */
    override fun onAddToCalendar(bookingSlot: BookingSlot) {
        val expertName = expert?.name ?: ""
        BookingUtils.saveBookingToCalendar(this, bookingSlot, expertName)
    }

    /**
     * The free-trial sheet sees every result first. Request 1248 is the code this screen uses when
     * it opens the expert list for a result; its OK result is passed on together with its data.
     * Request 158 forwards only the OK code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        freeTrialHelper?.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            158 -> {
                if (resultCode == Activity.RESULT_OK) {
                    setResult(resultCode)
                    finish()
                }
            }
            1248 -> {
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }
        }
    }

    /**
     * The first matching case consumes back, in this order: the migration success screen opens the
     * expert tab, then collapsing the free-trial sheet, the no-slots view, the success screen
     * (finishing with OK) and the slot sheet. Only when none match does the screen close with its
     * transition.
     */
    override fun onBackPressed() {
        if (isCoachMigrationFlow && successPresenter.isShowing()) {
            openExpertTab()
        } else if (freeTrialHelper?.collapseSheet() == true) {
            // Consume event
        } else if (noSlotsPresenter.handleBackPress()) {
            // Consume event
        } else if (successPresenter.isShowing()) {
            finishWithResultOk()
        } else if (bottomSheetPresenter.isShowing()) {
            bottomSheetPresenter.hide()
        } else supportFinishAfterTransition()
    }

    private fun finishWithResultOk() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Routes every click registered with this listener by view id: the choose button depends on
     * pageSource, choose-another opens the expert list, the overlay collapses the availability
     * sheet, the video row plays the video and the header image opens a preview.
     */
    override fun onClick(v: View) {
        val profile = baseProfile as Profile
        val purchasedPlan = profile.purchasedPlan
        val id = v.id
        if (id == binding.btnChooseExpert.id) {
            if (pageSource == 3) {
                // Page source 3 opens plan comparison when the sheet has no plan (a null adapter
                // or no items); otherwise it expands the availability sheet.
                if (null == binding.recyclerView.adapter || null != binding.recyclerView.adapter && binding.recyclerView.adapter?.itemCount == 0) {
                    PlanComparisonActivityV3.start(this)
                } else {
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
                return
            }
            AnalyticsUtils2.sendEventWithExtra(
                "coach_select", "user_actions",
                if (isAutoRecommended) "choose_auto_recommended_coach" else "choose_coach"
            )
            when (pageSource) {
                1 -> requestPhoneIfMissing()
                // Returns the expert as a RecommendedExpert extra under "arg_expert".
                // startForExpert launches this source for a result, so the extra reaches the
                // launching activity's onActivityResult.
                6 -> {
                    val intent = Intent()
                    val recommendedExpert = expert?.run {
                        RecommendedExpert(
                            bio, expertId, ExpertConnectHelper.parseExpertType(
                            expertType, 1), name, profile_pic,
                            username, tags
                        )
                    }
                    if (recommendedExpert != null) {
                        intent.putExtra("arg_expert", recommendedExpert)
                    }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                else -> {
                    // Assignment needs a premium user whose plan still has a free expert slot and
                    // who has no expert of this type yet. For example, expertsCount 2 with 1
                    // chosen passes; with 2 chosen it falls through to the free-trial or
                    // premium-promotion branches.
                    if (baseProfile.isPremiumUser && purchasedPlan != null
                        && purchasedPlan.expertsCount > 0
                        && purchasedPlan.expertsCount > ExpertConnectUtils.getExpertsChosenCount()
                        && !ExpertConnectUtils.hasExpert(expertType)
                    ) {
                        assignOrActivateExpert()
                    } else if (isFreeTrialEligible) {
                        val intent = Intent()
                        intent.putExtra("arg_expert", expert)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else {
                        PromotePremiumPlansActivity.start(this, expertName, eventSource)
                    }
                }
            }
        } else if (id == binding.btnChooseAnother.id || id == binding.btnChooseAnotherFixed.id) {
            AnalyticsUtils2.sendEventWithExtra(
                "coach_select",
                "user_actions", "pick_another_coach")
            val expertType = expertType
            // Choosing another expert needs a type; without one, only a generic error is shown.
            if (expertType.isNullOrBlank()) {
                ToastUtils.showMessage(R.string.generic_error)
            } else if (isFreeTrialEligible) {
                if (availableExpertUsernames.isNullOrEmpty()) startActivityForResult(
                    PremiumExpertListActivity.createIntent(
                        expertType, this, pageSource, true
                    ),
                    1248
                ) else startActivityForResult(
                    PremiumExpertListActivity.createIntentWithAvailable(
                        availableExpertUsernames!!, expertType, this, pageSource, true
                    ),
                    1248
                )
            } else {
                if (availableExpertUsernames.isNullOrEmpty()) PremiumExpertListActivity.startWithUsername(
                    expertType, this,
                    pageSource
                )
                else PremiumExpertListActivity.startWithAvailable(
                    availableExpertUsernames!!, expertType, this, pageSource
                )
                finish()
            }
        } else if (id == binding.overlay.id) {
            // With peekHeight 0, the collapsed sheet is hidden; the sheet callback then hides this
            // overlay.
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        } else if (id == binding.llPlayVideo.id) {
            playExpertVideo()
        } else if (id == binding.headerImage.id) {
            expert?.let {
                // The preview opens only when the expert has a profile picture.
                if (it.profile_pic != null) ExpertImagePreviewActivity.start(this, it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Created before super.onCreate so it exists before loadExpert or populateExpert start any
        // subscription.
        disposables = CompositeDisposable()
        super.onCreate(savedInstanceState)
        // Requests dark status-bar icons: through the insets controller on API 30 and above, and
        // through the legacy flag below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            rootView.windowInsetsController
                ?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
        } else rootView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        accentColor = ContextCompat.getColor(this, R.color.accent_color)
        supportPostponeEnterTransition()
        // A parcelled expert is bound immediately; a launch with only a username fetches the
        // expert first.
        if (expert == null) loadExpert(savedInstanceState)
        else populateExpert(savedInstanceState)
    }

    /**
     * Values on a parcelled Expert take precedence over the username, type and auto-recommended
     * extras. Defaults: show_choose_button and is_expert_available_for_selection are true,
     * page_source is 0 and previously_alloc_expert_id is -1.
     */
    override fun extractArguments(arguments: Bundle) {
        // From API 33 the typed getParcelable overload is used; older versions use the untyped
        // one.
        expert = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arguments.getParcelable("expert_obj", Expert::class.java)
        else arguments.getParcelable("expert_obj"))

        expertUsername = expert?.username
            ?: arguments.getString("expert_user_name", null)
        expertType = expert?.expertType
            ?: arguments.getString("expert_type", null)
        isAutoRecommended = expert?.isRecommended
            ?: arguments.getBoolean("is_autorecommended")
        isFeatured = DeepLinkUtils.getBooleanFromDeepLink(arguments, "is_featured")
        showChooseButton = DeepLinkUtils.getBooleanFromDeepLink(arguments, "show_choose_button", true)
        pageSource = arguments.getInt("page_source", 0)
        eventSource = arguments.getString("source", null)
        isExpertAvailable = DeepLinkUtils.getBooleanFromDeepLink(arguments, "is_expert_available_for_selection", true)
        availableExpertUsernames = arguments.getStringArrayList("available_expert_usernames")
        isCpOnboarding = DeepLinkUtils.getBooleanFromDeepLink(arguments, "cp_onboarding", false)
        isShortOnboarding = DeepLinkUtils.getBooleanFromDeepLink(arguments, "is_short_ob", false)
        migrationReason = arguments.getString("migration_reason", "")
        previouslyAllocExpertId = arguments.getInt("previously_alloc_expert_id", -1)
        isCoachMigrationFlow = arguments.getBoolean("is_coach_migration_flow", false)

        // Coupon data carried in the launch extras is stored by PaymentUtils.
        PaymentUtils.getAndSaveCouponData(arguments)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.resMenu, menu)
        // Kept so bindExpertDetails and the offset listener can toggle the play icon.
        videoMenuItem = menu.findItem(R.id.menu_play_video)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Resets the icon to whether the expert has a video on every menu refresh, replacing
        // whatever the scroll listener last set. Returning true keeps the menu shown.
        videoMenuItem?.isVisible = ObvivioUtils.isNotEmpty(expert?.videoURL)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            supportFinishAfterTransition()
            return true
        } else if (id == R.id.menu_play_video) {
            playExpertVideo()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Recomputed on each read: true only for page source 4 when the profile is eligible for a free
     * trial.
     */
    private val isFreeTrialEligible: Boolean
        get() = pageSource == 4 && (baseProfile as Profile).isEligibleForFreeTrial

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The free-trial sheet's state is saved so setupListeners can restore it after recreation.
        freeTrialHelper?.saveState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, which bounds when onEventMainThread
        // can run.
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        // clear() cancels pending calls but keeps the container usable after a restart. onDestroy
        // uses dispose(), after which any new add would be disposed at once.
        if (disposables?.isDisposed == false) disposables?.clear()
        presenter.clearDisposables()
        successPresenter.cancelAnimations()
        super.onStop()
    }

    override fun onDestroy() {
        freeTrialHelper?.dispose()
        if (disposables?.isDisposed == false) disposables?.dispose()
        presenter.dispose()
        super.onDestroy()
    }

    /**
     * Runs on the main thread. It always dismisses the progress dialog, and opens the expert tab
     * only when pendingDashboardOpen was set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DashboardEvent) {
        dismissProgressDialog()
        if (pendingDashboardOpen) {
            pendingDashboardOpen = false
            PremiumAppUtils.goToDashboardAndOpenExpertTab(this)
        }
    }

    /**
     * On success, shows the selection success screen for the loaded expert, in migration mode when
     * applicable; a failure shows the coach selection error.
     */
    override fun onCoachSelected(success: Boolean, error: Throwable?) {
        dismissProgressDialog()
        if (success) expert?.let { exp ->
            successPresenter.showSelectionSuccess(exp, isCoachMigrationFlow)
        } ?: showToast(StringResourceIds.expert_missing_error)
        else showToast(getString(R.string.coach_selection_error))
    }

    /**
     * A slot with a start time checks the availability row and shows its start and end labels.
     * Otherwise the row is unchecked and shows an availability message built from the app config.
     * The select button appears in both cases.
     */
    override fun onSlotAvailability(available: Boolean, slot: BookingSlot?) {
        dismissProgressDialog()
        binding.tvSlotAvailability.visibility = View.VISIBLE

        val slotTime = slot?.startTimeObject
        if (slot != null && slotTime != null) {
            binding.tvSlotAvailability.isChecked = true
            val range = RalreRiaUtils.getCallSlotLabels(this, slotTime)
            binding.tvSlotAvailability.text = getString(R.string.slot_availability_format, range.first, range.second)
        } else {
            binding.tvSlotAvailability.isChecked = false
            binding.tvSlotAvailability.text = RalreRiaUtils.getAvailableFromMessage(this, AppConfigPreference.getInstance().appConfigData2)
        }
        binding.btnChooseCpOb.visibility = View.VISIBLE
    }

    /**
     * Shows the preferred-time view for the loaded expert, or a toast when none is loaded.
     */
    override fun onNoSlots() {
        val expert = expert
        if (expert != null) noSlotsPresenter.showExpert(expert) else showToast(
            StringResourceIds.expert_missing_error
        )
    }

    /**
     * Changing coach closes this screen with RESULT_CANCELED, unlike the OK result of the
     * completion callbacks.
     */
    override fun onChangeCoach() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * The migration flow continues to the expert tab; otherwise the screen closes with RESULT_OK.
     */
    override fun onNext(isMigration: Boolean) {
        if (isMigration) openExpertTab() else finishWithResultOk()
    }

    /**
     * Hides the slot sheet if it is still showing, then closes with RESULT_OK.
     */
    override fun onGotIt() {
        if (bottomSheetPresenter.isShowing()) bottomSheetPresenter.hide()
        finishWithResultOk()
    }

    /**
     * Shows the booking success screen, including whether the booking was paid; in the migration
     * flow the local expert list is then synced.
     */
    override fun onBookingResult(
        bookingSlot: BookingSlot, success: Boolean, paid: Boolean, error: Throwable?
    ) {
        dismissProgressDialog()
        if (success) expert?.let { exp ->
            successPresenter.showBookingSuccess(
                exp, bookingSlot, paid, isCoachMigrationFlow
            )
            if (isCoachMigrationFlow) ExpertConnectHelper(this).syncExperts()
        } ?: showToast(StringResourceIds.expert_missing_error)
        else showToast(getString(R.string.coach_selection_error))
    }

    /**
     * Entry points; every extra they set is read back in extractArguments.
     */
    companion object {
        fun startWithUsername(context: Context, expertUserName: String) {
            val i = Intent(context, ExpertBioActivity::class.java)
            i.putExtra("expert_user_name", expertUserName)
            context.startActivity(i)
        }

        /**
         * Parcels the whole Expert, so the screen binds without a network fetch.
         */
        fun createExpertIntent(
            context: Context, expert: Expert, source: Int,
            eventSource: String?, isExpertAvailableForSelection: Boolean
        ) = Intent(context, ExpertBioActivity::class.java).apply {
            putExtra("expert_obj", expert)
            putExtra("page_source", source)
            putExtra("source", eventSource)
            putExtra("is_expert_available_for_selection", isExpertAvailableForSelection)
        }

        /**
         * Passes only the username, type and alternatives, so the expert is fetched on open. With
         * no parcelled expert, the auto-recommended flag makes the fixed choose-another button
         * visible outside page sources 3 and the free-trial path.
         */
        fun startAutoRecommended(context: Context, expert: Expert, availableExpertUsernames: ArrayList<String>) {
            val i = Intent(context, ExpertBioActivity::class.java)
            i.putExtra("is_autorecommended", true)
            i.putExtra("expert_user_name", expert.username)
            i.putExtra("expert_type", expert.expertType)
            i.putStringArrayListExtra("available_expert_usernames", availableExpertUsernames)
            context.startActivity(i)
        }

        fun startWithoutChoosing(context: Context, expertUserName: String) {
            startWithChoice(context, expertUserName, false)
        }

        /**
         * allowChoosing controls the choose button through "show_choose_button".
         */
        fun startWithChoice(context: Context, expertUserName: String, allowChoosing: Boolean) {
            val i = Intent(context, ExpertBioActivity::class.java)
            i.putExtra("expert_user_name", expertUserName)
            i.putExtra("show_choose_button", allowChoosing)
            context.startActivity(i)
        }

        fun startForExpert(
            context: Context, expert: Expert, source: Int,
            eventSource: String?, isExpertAvailableForSelection: Boolean,
            options: Bundle? = null
        ) {
            val i = createExpertIntent(
                context, expert, source, eventSource, isExpertAvailableForSelection
            )

            // Source 6 is started for a result with request code 3425 and requires an Activity
            // context because of the cast; other sources start normally.
            if (source == 6)
                (context as Activity).startActivityForResult(
                    i, 3425, options
                )
            else
                context.startActivity(i, options)
        }

        /**
         * Always marks the launch as coach onboarding with the choose button hidden, and passes
         * only the username, so the expert is fetched on open.
         */
        fun createCoachMigrationIntent(
            context: Context,
            expert: Expert,
            isShortOb: Boolean,
            migrationReason: String,
            previouslyAllocExpertId: Int,
            isCoachMigrationFlow: Boolean
        ): Intent {
            val intent = Intent(context, ExpertBioActivity::class.java).apply {
                putExtra("expert_user_name", expert.username)
                putExtra("cp_onboarding", true)
                putExtra("show_choose_button", false)
                putExtra("is_short_ob", isShortOb)
                putExtra("migration_reason", migrationReason)
                putExtra("previously_alloc_expert_id", previouslyAllocExpertId)
                putExtra("is_coach_migration_flow", isCoachMigrationFlow)
            }
            return intent
        }
    }
}
