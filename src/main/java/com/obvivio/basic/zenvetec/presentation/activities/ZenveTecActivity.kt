/*
 * Shows one day's yoga plan for a diary date and lets the user change the date, start the player,
 * track items, open coach instructions and rate the plan. The launch date read by extractArguments
 * goes to ZenveTecViewModel.updateDiaryDate, and the view model answers through LiveData. The
 * viewState stream picks the visible container and the adapter's items, while the events stream
 * drives one-off navigation, toasts and adapter refreshes. A date picked in the calendar bottom
 * sheet comes back through calendarViewModel.dates and reloads the plan the same way. Event-bus
 * registration is tied to onStart and onStop, and onStop also drops pending Rx work and the growth
 * trigger.
 */
package com.obvivio.basic.zenvetec.presentation.activities

import app.yoga.ui.YogaAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.OptIn
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import com.obvivio.base.AppLogger
import com.obvivio.base.R as BaseR
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base_compose.bottom_sheet.CalendarViewBottomSheet
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.RatePlanActivity
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import com.obvivio.basic.growth_triggers.GrowthTriggerViewModel
import com.obvivio.basic.models.Expert
import com.obvivio.basic.utils.DietPlanUtils
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.basic.zenvetec.data.models.YogaInfoItem
import com.obvivio.basic.zenvetec.presentation.viewmodels.ZenveTecViewModel
import com.obvivio.basic.yogaplanplayer.ZenveTecPlayerActivity
import com.obvivio.brew.CalendarSelectionState
import app.binding3.ScrollableHomeBinding
import io.reactivex.disposables.CompositeDisposable
import yoga.plan.Event
import yoga.plan.ViewState
import extensions.showOrHide
import zenvetec.ZenveTecAnalytics
import java.io.Serializable
import java.time.LocalDate
import java.util.Calendar
import kotlinx.coroutines.launch

/**
 * Acts as the shared click listener for the rating sheet, its close icon and the start and
 * track-all buttons; onClick tells them apart by view id.
 */
class ZenveTecActivity : BaseBindingActivity<ScrollableHomeBinding>(), View.OnClickListener {

    /**
     * Holds Rx subscriptions handed over by the expert-chat and rate-plan helpers; onStop clears
     * it, which disposes them but leaves the container usable for later ones.
     */
    private val disposables = CompositeDisposable()
    /**
     * Built on first access and given this screen's view model instance, so the adapter and the
     * activity work against the same view model.
     */
    private val yogaAdapter: YogaAdapter by lazy {
        YogaAdapter(this, viewModel = zenveTecViewModel)
    }
    /**
     * Date whose plan is shown and requested; set from the launch arguments, replaced by each
     * calendar selection and reused by retry.
     */
    private var diaryDate: Calendar? = null
    private var coachMenuItem: MenuItem? = null
    private var refreshMenuItem: MenuItem? = null
    private var ratingMenuItem: MenuItem? = null
    private var calendarEnabled: Boolean = true
    /**
     * Read from the launch arguments and only passed on to analytics.
     */
    private var source: String? = null
    /**
     * The factory getter below runs only when the view model is first created; later lookups
     * return the retained instance.
     */
    private val zenveTecViewModel: ZenveTecViewModel by viewModels {
        viewModelFactory
    }
    private val calendarViewModel: CalendarViewBottomSheet.CalendarViewModel by viewModels()
    private val growthTriggerViewModel: GrowthTriggerViewModel by viewModels()

    /**
     * Builds a new factory on each read, passing the application and the fixed values 1 and 1.
     */
    private val viewModelFactory: ZenveTecViewModel.ZenveTecViewModelFactory
        get() {
            val app = ObvivioApp.getInstance()
            return ZenveTecViewModel.ZenveTecViewModelFactory(
                app, 1, 1
            )
        }

    @SuppressLint("NotifyDataSetChanged")
    @OptIn(UnstableApi::class)
    private fun subscribeToLiveData() {
        // Every observer here is bound to this activity's lifecycle, so values are delivered only
        // while it is started and observation ends on destroy.
        zenveTecViewModel.events.observe(this) { event -> handleEvent(event) }
        zenveTecViewModel.viewState.observe(this) { state -> renderViewState(state) }
        zenveTecViewModel.selectedKeys
            .observe(this) { ids -> yogaAdapter.setSelectedIds(ids) }
        zenveTecViewModel.completionStatus.observe(this) { updateRatingSheet(it) }
        zenveTecViewModel.combinedLoading.observe(this) { updateInfoLabelMargin(it) }
        zenveTecViewModel.selectAllLabel.observe(this) { binding.btnTrackAll.text = it }
        // canPlay is observed twice so the track-all and start buttons always show or hide
        // together.
        zenveTecViewModel.canPlay.observe(this) {
            binding.btnTrackAll.showOrHide(it)
        }
        zenveTecViewModel.canPlay.observe(this) {
            binding.btnStart.showOrHide(it)
        }
        zenveTecViewModel.expertPair.observe(this) { updateCoachInstruction(it) }

        // Unlike the LiveData observers, this collection keeps running while the activity is
        // stopped and ends only on destroy, which is why onDateChanged checks whether the activity
        // is finishing.
        lifecycleScope.launch {
            calendarViewModel.dates.collect { onDateChanged(it) }
        }
    }

    /**
     * A null pair leaves the card as it is. When the flag is true the card is shown and a screen
     * view is logged on every such update, but the text and image are filled only if an expert is
     * present; otherwise the earlier text stays, which starts out empty from setupClickListeners.
     */
    private fun updateCoachInstruction(coachInstruction: Pair<Boolean, Expert?>?) {
        if (coachInstruction == null) {
            return
        }
        if (coachInstruction.first) {
            ZenveTecAnalytics.trackScreenView("coach_instruction_card")
            val expert = coachInstruction.second
            if (expert != null) {
                binding.carCoachInstruction.apply {
                    tvCoachText.setText(
                        getString(
                            R.string.yoga_plan_coach_instruction_heading,
                            HMeStringUtils.stringCapitalize(expert.name)
                        )
                    )
                    tvLabel.setText(getString(R.string.yoga_plan_coach_instruction_subheading))
                    ImageLoader2.loadImage(
                        root.context,
                        expert.profile_pic.orEmpty(),
                        ivCoachImage,
                        ContextCompat.getDrawable(this@ZenveTecActivity, R.drawable.coach_icon)
                    )
                }
            }
            binding.carCoachInstruction.root.visibility = View.VISIBLE
        } else {
            binding.carCoachInstruction.root.visibility = View.GONE
        }
    }

    /**
     * True gives the info label a 48 dp bottom margin, and false or null gives 0. The params are
     * assigned back so the view is laid out again with the new margin.
     */
    private fun updateInfoLabelMargin(infoLabelVisibility: Boolean?) {
        val margin = if (infoLabelVisibility == true) ObvivioUtils.dpToPx(48) else 0
        val params = binding.tvInfoLabel.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = margin
        binding.tvInfoLabel.layoutParams = params
    }

    /**
     * One flag drives both the rating bottom sheet and the rate-plan menu item. The listeners are
     * set again on each true value and route to onClick.
     */
    private fun updateRatingSheet(canRefresh: Boolean) {
        binding.layoutRateZenveTec.flRatingBottomsheet.visibility = if (canRefresh) View.VISIBLE else View.GONE
        if (canRefresh) {
            binding.layoutRateZenveTec.tvRatePlan.text =
                getString(R.string.rate_your_yoga_plan, getString(R.string.yoga_dot))
            binding.layoutRateZenveTec.ivClose.setOnClickListener(this)
            binding.layoutRateZenveTec.flRatingBottomsheet.setOnClickListener(this)
        }
        ratingMenuItem?.isVisible = canRefresh
    }

    private fun handleEvent(event: Event) {
        when (event) {
            is Event.LoadingEvent -> {
                // notifyDataSetChanged returns Unit, so the elvis return fires only when no
                // adapter is attached, and then the analytics call is skipped too.
                binding.rvYoga.adapter?.notifyDataSetChanged() ?: return
                ZenveTecAnalytics.trackUserAction("track_yoga_from_list")
            }

            is Event.DismissEvent -> {
                binding.rvYoga.adapter?.notifyDataSetChanged()
            }

            // Only the preview on the dashboard acts on an empty plan; this screen shows it in its
            // own empty state.
            is Event.EmptyEvent -> Unit

            is Event.RetryEvent -> {
                binding.rvYoga.adapter?.notifyDataSetChanged() ?: return
                ZenveTecAnalytics.trackUserAction("track_all")
            }

            is Event.ErrorEvent -> {
                // Showing the toast is wrapped so that any exception is sent to the crash reporter
                // instead of being thrown; a call off the main thread is only logged.
                @StringRes val messageResId = R.string.something_went_wrong
                try {
                    Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.recordException(e, true)
                }
            }

            is Event.YogaItemSelected -> {
                // The request code matches the check in onActivityResult, which passes the
                // returned item to trackYogaItem.
                YogaDetailsActivity.startForResult(this, event.yogaInfoItem, RC_YOGA_PLAYER)
            }

            is Event.ExpertSelected -> {
                // A null expert only shows a toast; otherwise the rate-plan screen opens for the
                // yoga plan type with the expert's details.
                val expert = event.expert
                if (expert == null) {
                    ToastUtils.showMessage(R.string.unable_to_update_expert)
                } else {
                    RatePlanActivity.launch(
                        this,
                        "yoga",
                        expert.profile_id,
                        expert.username,
                        expert.name,
                        expert.profile_pic,
                        expert.expertType
                    )
                }
            }

            is Event.ItemsLoaded -> {
                val yogaItems = event.data
                // An empty list shows the generic error toast instead of opening the player with
                // nothing to play.
                if (yogaItems.isEmpty()) {
                    ObvivioUtils.showErrorToast()
                } else {
                    ZenveTecPlayerActivity.start(this, yogaItems)
                    ZenveTecAnalytics.trackUserAction("start_yoga")
                }
            }
        }
    }

    @OptIn(UnstableApi::class)
    private fun renderViewState(state: ViewState) {
        // Resets the menu to coach hidden and refresh shown; only the rest and response branches
        // below turn the coach item back on.
        updateMenuVisibility(false, true)
        // Exactly one container is visible for each of the five known states, and the rest state
        // reuses the empty-state container with its own image and text.
        binding.nsvYoga.visibility =
            if (state is ViewState.ResponseState) View.VISIBLE else View.GONE
        binding.llLoading.visibility = if (state is ViewState.LoadingState) View.VISIBLE
        else View.GONE
        binding.llError.visibility = if (state is ViewState.ErrorState) View.VISIBLE
        else View.GONE
        binding.llEmptyView.visibility =
            if (state is ViewState.EmptyState || state is ViewState.RestState)
                View.VISIBLE else View.GONE

        if (state is ViewState.RestState) {
            binding.ivEmpty.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_new_no_active_plan))
            binding.tvEmptyTitle.text = getString(R.string.workout_rest_day)
            binding.tvEmptySubTitle.text = getString(R.string.sub_title_rest_day)
            // A rest day has no action, so the empty-state button is hidden.
            binding.btnEmptyState.visibility = View.GONE
            updateMenuVisibility(true, true)
            // Each non-response state empties the adapter so items from an earlier date cannot
            // show through later.
            yogaAdapter.setItems(emptyList())
        } else if (state is ViewState.EmptyState) {
            // The free-trial flag picks the subtitle, the button label and the click action
            // together; for example, true gives the open-chat label, and the click then starts the
            // trainer chat in onEmptyActionClick.
            val hasExpert = ObvivioApp.getInstance().getProfile().isFreeTrialActivated
            binding.ivEmpty.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_activity_error_icon))
            binding.tvEmptyTitle.text = getString(R.string.empty_title_yoga_on_way)
            binding.tvEmptySubTitle.text =
                getString(if (hasExpert) R.string.empty_subtitle_yoga_with_expert else R.string.empty_subtitle_yoga)
            binding.btnEmptyState.visibility = View.VISIBLE
            binding.btnEmptyState.text =
                getString(if (hasExpert) R.string.open_chat else R.string.explore_free_yoga)
            binding.btnEmptyState.setOnClickListener { onEmptyActionClick(hasExpert, it) }
            yogaAdapter.setItems(emptyList())
            ZenveTecAnalytics.trackScreenView("yoga_plan_on_way")
        } else if (state is ViewState.ErrorState) {
            val errorState = state
            // Title and subtitle come from the error pair and each is hidden when its text is
            // empty.
            binding.tvErrorTitle.text = errorState.error.first
            binding.tvErrorTitle.visibility =
                if (ObvivioUtils.isNotEmpty(errorState.error.first)) View.VISIBLE else View.GONE
            binding.tvErrorSubTitle.text = errorState.error.second
            binding.tvErrorSubTitle.visibility =
                if (ObvivioUtils.isNotEmpty(errorState.error.second)) View.VISIBLE else View.GONE
            binding.btnErrorViewRetry.setOnClickListener { onRetryClick(it) }
            yogaAdapter.setItems(emptyList())
        } else if (state is ViewState.ResponseState) {
            updateMenuVisibility(true, true)
            ZenveTecAnalytics.trackScreenView("yoga_plan_list")
            val responseState = state
            yogaAdapter.setItems(responseState.response)
        } else if (state is ViewState.LoadingState) {
            yogaAdapter.setItems(emptyList())
        }
    }

    /**
     * Retry asks for the same diary date again and does nothing when no date is set.
     */
    private fun onRetryClick(view: View) {
        val date = diaryDate ?: return
        zenveTecViewModel.updateDiaryDate(date)
    }

    private fun onEmptyActionClick(hasExpert: Boolean, v: View?) {
        if (hasExpert) {
            // The chat helper hands its subscription back through the callback, so onStop can
            // dispose it.
            ExpertConnectUtils.checkAndStartTrainerExpertChat(
                this
            ) { disposables.add(it) }
        } else {
            YogaGuidelineActivity.start(this)
        }
    }

    override fun inflateBinding(): ScrollableHomeBinding {
        return ScrollableHomeBinding.inflate(layoutInflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the yoga details screen, with RESULT_OK and data, are handled. API 33
        // and up use the typed getParcelable and older versions use the untyped one.
        if (requestCode == RC_YOGA_PLAYER && resultCode == RESULT_OK && data != null) {
            val extras = data.getExtras()
            if (extras != null) {
                val yogaInfoItem: YogaInfoItem? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getParcelable(EXTRA_YOGA_INFO_ITEM, YogaInfoItem::class.java)
                } else {
                    extras.getParcelable<YogaInfoItem>(EXTRA_YOGA_INFO_ITEM)
                }
                if (yogaInfoItem != null) {
                    zenveTecViewModel.trackYogaItem(yogaInfoItem)
                }
            }
        }
    }

    /**
     * Clicks from unknown views fall through without any action.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        if (v.id == binding.layoutRateZenveTec.ivClose.id) {
            // Closing only hides the sheet; the rate-plan menu item keeps its current visibility.
            binding.layoutRateZenveTec.flRatingBottomsheet.visibility = View.GONE
            return
        } else if (v.id == binding.layoutRateZenveTec.flRatingBottomsheet.id) {
            DietPlanUtils.startRatePlanActivityBasedOnPlanType(
                this,
                "yoga", "yoga", disposables
            )
            ZenveTecAnalytics.trackUserAction("rate_yoga_plan")
            return
        } else if (v.id == binding.btnStart.id) {
            zenveTecViewModel.emitItemsLoaded()
            return
        } else if (v.id == binding.btnTrackAll.id) {
            zenveTecViewModel.onConfirmSelection()
            return
        }
    }

    override fun extractArguments(arguments: Bundle) {
        // API 33 and up read the extra with the typed getSerializable. On older versions a value
        // that is not a Calendar becomes null.
        val date: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getSerializable(EXTRA_DIARY_DATE, Calendar::class.java)
        } else {
            arguments.getSerializable(EXTRA_DIARY_DATE) as? Calendar
        }
        diaryDate = date as? Calendar
        // With no usable date in the arguments, the shared calendar singleton supplies one.
        if (diaryDate == null) {
            diaryDate = Singletons.CalendarSingleton.getCalendar()
        }
        source = arguments.getString(EXTRA_SOURCE)
    }

    /**
     * Listeners and views are set up before the observers are attached, so the adapter and the
     * cached menu items exist when the first state is rendered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupClickListeners()
        setupViews()
        subscribeToLiveData()
        // Without a date the load is skipped, along with the availability refresh, analytics and
        // growth-trigger setup after it.
        val date = diaryDate ?: return
        zenveTecViewModel.updateDiaryDate(date)
        FeatureAvailabilityUtils.refreshFeatureAvailability()
        ZenveTecAnalytics.trackSource(source)
        growthTriggerViewModel.getTriggerFlow().observeEvents(this) { onGrowthTriggerDeeplink(it) }
        if (growthTriggerViewModel.isGrowthTriggerEnabled()) {
            growthTriggerViewModel.checkAndShowGrowthScreen("cp_yoga_plan_boot_trigger")
        }
    }

    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    /**
     * Resets the shared calendar singleton that extractArguments and onDateSelectorClick fall back
     * to, and drops the pending growth trigger and Rx work before the activity stops.
     */
    override fun onStop() {
        Singletons.CalendarSingleton.reset()
        EventBusHelper.unregister(this)
        growthTriggerViewModel.cancelPendingGrowthTrigger()
        disposables.clear()
        super.onStop()
    }

    private fun setupClickListeners() {
        // Clears the coach card text until updateCoachInstruction fills it.
        binding.carCoachInstruction.apply {
            tvCoachText.text = ""
            tvLabel.text = ""
            imgRightArrow.setOnClickListener(::openCoachInstructions)
        }
        binding.btnTrackAll.setOnClickListener(this)
        binding.btnStart.setOnClickListener(this)
    }

    private fun openCoachInstructions(v: View?) {
        CoachInstructionDialog.show(supportFragmentManager)
        ZenveTecAnalytics.trackUserAction("view_coach_instructions")
    }

    private fun setupViews() {
        setupToolbar()
        setupDateSelector()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.rvYoga.apply {
            setHasFixedSize(true)
            adapter = yogaAdapter
        }
        // The shadow shows once the scroll offset reaches the toolbar height; with a 56 px
        // toolbar, scrollY 40 hides it and scrollY 60 shows it.
        val toolbarHeight = resources.getDimensionPixelSize(BaseR.dimen.common_toolbar_height)

        binding.nsvYoga.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->

            if (v.scrollY < toolbarHeight) {
                binding.viewToolbarShadow.visibility = View.GONE
            } else {
                binding.viewToolbarShadow.visibility = View.VISIBLE
            }
        }
    }

    private fun setupDateSelector() {
        updateDateLabel(diaryDate)
        binding.tvDate.setOnClickListener(::onDateSelectorClick)
    }

    private fun onDateSelectorClick(v: View?) {
        // The calendar sheet opens only while calendarEnabled is true.
        if (!calendarEnabled) {
            return
        }
        // The sheet starts on the current diary date, or on the shared calendar when none is set,
        // and reports picks through calendarViewModel.
        val date = diaryDate ?: Singletons.CalendarSingleton.getCalendar()
        CalendarViewBottomSheet.show(supportFragmentManager, calendarViewModel, date)
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setNavigationOnClickListener(::onNavigationClick)
            inflateMenu(R.menu.menu_yoga_plan)
            // The menu items are cached so updateMenuVisibility and updateRatingSheet can toggle
            // them later.
            val menu = menu
            coachMenuItem = menu.findItem(R.id.menu_coach_instruction)
            refreshMenuItem = menu.findItem(R.id.menu_refresh)
            ratingMenuItem = menu.findItem(R.id.menu_rate_plan)
            setOnMenuItemClickListener(::onMenuItemClick)
        }
    }

    /**
     * Returns false in every case, which tells the toolbar the click was not consumed.
     */
    private fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item == null) {
            return false
        }

        when (item.itemId) {
            R.id.menu_coach_instruction -> {
                CoachInstructionDialog.show(supportFragmentManager)
            }

            R.id.menu_refresh -> {
                zenveTecViewModel.refreshPlan()
            }

            R.id.menu_rate_plan -> {
                // Rating goes through the view model with the yoga source rather than opening a
                // screen directly.
                zenveTecViewModel.fetchExpert(SOURCE)
            }

            R.id.menu_yoga_guidelines -> {
                YogaGuidelineActivity.start(this)
            }
        }
        return false
    }

    private fun onNavigationClick(view: View) {
        // Go back
        onBackPressed()
    }

    private fun onDateChanged(selectedDate: LocalDate) {
        // Selections that arrive while the activity is finishing are ignored; otherwise the
        // LocalDate becomes the new Calendar, the label is updated and that day's plan is
        // requested.
        if (!ObvivioUtils.isFinished(this)) {
            diaryDate = CalendarSelectionState.toCalendar(selectedDate)
            updateDateLabel(diaryDate)
            zenveTecViewModel.updateDiaryDate(diaryDate ?: return)
        }
    }

    private fun onGrowthTriggerDeeplink(deeplink: String) {
        AppLogger.d("growth_trigger", "Growth trigger deeplink triggered in yoga plan $deeplink")
        // The click is recorded with the view model before the deeplink is opened.
        growthTriggerViewModel.onDeeplinkClicked(deeplink)
        UrlUtils.openStackedActivitiesOrWebView(this, deeplink, null)
    }

    private fun updateDateLabel(date: Calendar?) {
        if (date == null) {
            return
        }
        val dateString = AppUtils2.getTodayRelativeDateString(date)
        // The relative string picks the title format: "Today" or "Yesterday" uses the text format,
        // and any other value uses the date format.
        if (dateString == "Today" || dateString == "Yesterday") {
            binding.tvDate.text = getString(R.string.toolbar_title_yoga_text, dateString)
        } else {
            binding.tvDate.text = getString(R.string.toolbar_title_yoga_date, dateString)
        }
    }

    /**
     * Null-safe because the menu items exist only after setupToolbar.
     */
    private fun updateMenuVisibility(isMenuVisible: Boolean, isRefreshVisible: Boolean) {
        coachMenuItem?.isVisible = isMenuVisible
        refreshMenuItem?.isVisible = isRefreshVisible
    }

    companion object Launcher {
        private const val EXTRA_DIARY_DATE: String = "diary_date"
        private const val EXTRA_SOURCE: String = "source"
        private const val EXTRA_YOGA_INFO_ITEM: String = "yoga_info_item"
        private const val SOURCE: String = "yoga"
        /**
         * Request code shared by the details launch in handleEvent and the check in
         * onActivityResult.
         */
        private const val RC_YOGA_PLAYER: Int = 2

        /**
         * A null date is allowed, and extractArguments then falls back to the shared calendar.
         */
        @JvmStatic
        fun createIntent(context: Activity, diaryDate: Calendar?): Intent {
            return Intent(context, ZenveTecActivity::class.java).apply {
                putExtra(EXTRA_DIARY_DATE, diaryDate)
            }
        }

        @JvmStatic
        fun start(activity: Activity, diaryDate: Calendar?) {
            activity.startActivity(createIntent(activity, diaryDate))
        }
    }
}
