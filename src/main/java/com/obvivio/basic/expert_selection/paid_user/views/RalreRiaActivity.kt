/*
 * Shows a coach list for one expert type, split into recommended, other and previous sections,
 * with filter chips and a filter bottom sheet. The arguments supply the expert type and the flow
 * flags, and a missing expert type closes the screen at once. Each filter list that
 * RalreRiaViewModel emits refreshes the chips and starts a coach fetch. The fetched state reaches
 * renderState, while the loading and error streams drive a shimmer placeholder keyed by request
 * id. Tapping a coach opens a profile screen for a result, and that result decides whether this
 * screen closes or passes on the video call interruption code.
 */
package com.obvivio.basic.expert_selection.paid_user.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import coachadapters.CoachListAdapter
import coachadapters.FilterChipAdapter
import app.coach.onboarding.CoachOnboardingAnalytics
import app.coach6.CoachCallBookingStatusFactory
import coachfilters.FilterBottomSheet
import coach.booking.NewRalreRiaData
import coach.booking.NewCoachUIData
import coach.booking.NewEligibleExpert
import coach.booking.NewFilterUIData
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.coach_profile.presentation.view.WelriNexActivity
import com.obvivio.basic.expert_selection.common.ExpertBioActivity
import com.obvivio.basic.expert_selection.paid_user.viewmodel.RalreRiaViewModel
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.models.Expert
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.utils.ExpertConnectUtils
import app.binding3.ShimmerPageBinding
import analytics.ChangeObserver
import support.config.PremiumSupportProvider
import java.util.Locale

/**
 * Serves as the listener for both the coach card adapters and the filter chip adapter, so coach,
 * support, edit-filter and chip clicks all arrive in this class.
 */
class RalreRiaActivity :
    ViewBindingFragment<ShimmerPageBinding>(),
    CoachListAdapter.Listener,
    FilterChipAdapter.Listener {

    /**
     * Scoped to this screen by viewModels(). Its expertType is set only by extractArguments, and
     * only when a valid type is present.
     */
    private val viewModel: RalreRiaViewModel by viewModels()

    /**
     * All three coach adapters use this class as their listener. The type string given to each
     * ("filtered", "other", "previous") comes back in onCoachSelected for analytics.
     */
    private val filteredAdapter: CoachListAdapter by lazy { CoachListAdapter(this, "filtered", true, this) }
    private val otherAdapter: CoachListAdapter by lazy { CoachListAdapter(this, "other", false, this) }
    private val previousAdapter: CoachListAdapter by lazy { CoachListAdapter(this, "previous", false, this) }
    /**
     * The recommended section is drawn above the other section in one RecyclerView. Previous
     * coaches go to a separate list, tertiaryList.
     */
    private val concatAdapter: ConcatAdapter by lazy {
        ConcatAdapter().apply {
            addAdapter(filteredAdapter)
            addAdapter(otherAdapter)
        }
    }
    private val filterAdapter: FilterChipAdapter by lazy { FilterChipAdapter(this, this) }

    private var isShortOnboarding = false
    private var isVideoCallOnbFlow = false
    private var isCoachMigrationFlow = false
    /**
     * Created eagerly but attached only in setupViews; show, dismiss and selectFilter calls rely
     * on that attach having run.
     */
    private val filterSheet = FilterBottomSheet()
    /**
     * An empty reason and an id of -1 are the defaults when no migration data is passed. Both are
     * forwarded unchanged to the profile intents.
     */
    private var migrationReason = ""
    private var previouslyAllocExpertId = -1

    /**
     * Stays true until the first render, so the first list is logged as coach_listing and every
     * later render as coach_listing_reload.
     */
    private var isFirstLoad = true

    override fun inflateBinding(): ShimmerPageBinding {
        return ShimmerPageBinding.inflate(layoutInflater)
    }

    /**
     * When the expert type is missing (-1), shows a generic error toast, finishes and returns
     * before the migration fields or viewModel.expertType are set.
     */
    override fun extractArguments(arguments: Bundle) {
        isShortOnboarding = DeepLinkUtils.getBooleanFromDeepLink(arguments, RalreRiaActivity.EXTRA_IS_SHORT_OB, false)
        // Unlike the line above, no default is passed here, so DeepLinkUtils supplies its own
        // default.
        isVideoCallOnbFlow = DeepLinkUtils.getBooleanFromDeepLink(arguments, RalreRiaActivity.EXTRA_IS_VIDEO_CALL_OB_FLOW)
        val expertType = DeepLinkUtils.getIntFromDeeplink(arguments, RalreRiaActivity.EXTRA_EXPERT_TYPE, -1)
        if (expertType == -1) {
            try {
                Toast.makeText(this, StringResourceIds.genericError, Toast.LENGTH_SHORT).show()
                // The toast runs inside try. Off the main looper a debug line is logged, and any
                // exception is reported, not rethrown, so finish() below still runs.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.logDebug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
            finish()
            return
        }
        // Read straight from the Bundle instead of through DeepLinkUtils, falling back to an empty
        // string.
        migrationReason = arguments.getString(RalreRiaActivity.EXTRA_MIGRATION_REASON, "")
        previouslyAllocExpertId = DeepLinkUtils.getIntFromDeeplink(arguments, RalreRiaActivity.EXTRA_PREVIOUSLY_ALLOC_EXPERT_ID, -1)
        isCoachMigrationFlow = DeepLinkUtils.getBooleanFromDeepLink(arguments, RalreRiaActivity.EXTRA_IS_COACH_MIGRATION_FLOW, false)
        // Assigned last, so the view model gets an expert type only after it has passed the -1
        // check.
        viewModel.expertType = expertType
    }

    /**
     * Views, adapters and the filter sheet are set up before the observers start, so any emitted
     * data finds them ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        observeViewModel()
    }

    /**
     * Back first closes an open filter sheet. Otherwise, in the video call flow, the screen sets
     * RESULT_VIDEO_CALL_FLOW_INTERRUPTED before finishing so the caller can tell the flow was
     * left.
     */
    override fun onBackPressed() {
        if (filterSheet.isShowing == true) {
            filterSheet.dismiss()
        } else {
            if (isVideoCallOnbFlow) {
                setResult(RESULT_VIDEO_CALL_FLOW_INTERRUPTED)
            }
            finish()
        }
    }

    /**
     * Uses binding as the receiver. this@RalreRiaActivity is needed where the screen itself is the
     * Context.
     */
    private fun setupViews() =
        with(binding) {
            (rightFrame.layoutParams as CoordinatorLayout.LayoutParams)
                .behavior = StickyBehaviour(flFiltersRalreRiaContent, rvFiltersRalreRia)
            // Reads viewModel.expertType, which extractArguments sets. The type name is lowercased
            // with the device's default locale before being formatted into the title.
            toolbar.title = getString(R.string.toolbarTitleFormat, ExpertConnectHelper.getExpertTypeName(this@RalreRiaActivity, viewModel.expertType).lowercase(Locale.getDefault()))
            // The toolbar's up arrow behaves like back without a sheet open, including the
            // interruption result in the video call flow.
            toolbar.setNavigationOnClickListener {
                if (isVideoCallOnbFlow) {
                    setResult(RESULT_VIDEO_CALL_FLOW_INTERRUPTED)
                }
                finish()
            }
            // Gives the sheet its container, tint view and the view model. This must happen before
            // any show() call.
            filterSheet.attach(flFilterBottomSheet, vTintBottomSheet, viewModel)

            rvFiltersRalreRia.adapter = filterAdapter
            primaryList.adapter = concatAdapter
            tertiaryList.adapter = previousAdapter

            // closeButton and onSupportClicked both use openSupportChat, which prefers the premium
            // support deep link. startButton below always opens the default support chat.
            closeButton.setOnClickListener {
                CoachOnboardingAnalytics.logUserAction("click_support_icon")
                openSupportChat()
            }
            startButton.setOnClickListener {
                CoachOnboardingAnalytics.logUserAction("click_talk_to_support_when_zero_coaches")
                ExpertConnectUtils.startSupportChat(it.context)
            }
            endButton.setOnClickListener {
                CoachOnboardingAnalytics.logUserAction("click_edit_filters_when_zero_coaches")
                filterSheet.show()
            }
        }

    private fun observeViewModel() {
        // The `!!` throws if a null state is ever delivered.
        viewModel.getCoachResults().observe(this, ChangeObserver { renderState(it!!) })
        // Every filter list emission both redraws the chips and starts a new fetch using the
        // migration flag.
        viewModel.getFilterList().observe(
            this,
            ChangeObserver {
                applyAppliedFilters(it!!)
                viewModel.fetchCoaches(isCoachMigrationFlow)
            },
        )
        viewModel.loading.observe(
            this,
            ChangeObserver {
                // Request 1 both shows and hides the shimmer. Request 2 can only show it, and
                // renderState later hides it.
                when (it.requestId) {
                    1 -> setLoading(it.isVisible)
                    2 -> if (it.isVisible) setLoading(true)
                }
            },
        )
        viewModel.errors.observe(
            this,
            ChangeObserver {
                // Errors with any other request id are ignored. For request 1 the shimmer is
                // hidden, the error message is toasted, contentLayout is shown and a no-coaches
                // event is logged.
                if (it.requestId == 1) {
                    setLoading(false)
                    val message = ApiErrorUtils.getErrorMessage(it.throwable)
                    try {
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            IxtevoLogger.logDebug("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        CrashReporter.reportException(e, true)
                    }
                    binding.contentLayout.isVisible = true
                    CoachOnboardingAnalytics.logNoCoachesAvailable()
                }
            },
        )
    }

    /**
     * Sets section visibility first, then feeds each adapter a header plus its list, then logs
     * analytics.
     */
    private fun renderState(state: NewRalreRiaData) {
        val hasContent = state.hasAnyExperts()
        val hasPrevious = state.hasPreviousExperts()

        with(binding) {
            // Reset any previously applied scroll offset before showing newly rendered content
            scrollView.scrollTo(0, 0)
            // Rendered results replace the shimmer, whichever request turned it on.
            setLoading(false)
            // Example: with hasContent false and hasPrevious true, scrollView, the chips and
            // primaryList are hidden, tertiaryList is set visible and contentLayout is shown.
            scrollView.isVisible = hasContent
            rvFiltersRalreRia.isVisible = hasContent

            tertiaryList.isVisible = hasPrevious
            primaryList.isVisible = hasContent
            contentLayout.isVisible = !hasContent
        }

        // Null sections become empty lists, so every adapter still receives a header.
        val previousList = state.previousExperts ?: emptyList()
        previousAdapter.submitList(NewCoachUIData(getString(R.string.previousExpertsHeader), previousList))

        val recommendedList = state.recommendedExperts ?: emptyList()
        val recommendedSize = recommendedList.size
        // With 3 recommended coaches, recommendedCountFormat is filled with 3 and the coachCount
        // plural for 3. That text is then inserted into recommendedExpertsHeader.
        filteredAdapter.submitList(
            NewCoachUIData(
                getString(
                    R.string.recommendedExpertsHeader,
                    getString(
                        R.string.recommendedCountFormat,
                        recommendedSize,
                        resources.getQuantityString(R.plurals.coachCount, recommendedSize),
                    ),
                ),
                recommendedList,
            ),
        )

        val otherList = state.otherExperts ?: emptyList()
        otherAdapter.submitList(NewCoachUIData(getString(R.string.otherExpertsHeader), otherList))

        // --- Analytics ---
        val currentExpertType = viewModel.expertType
        // The first render logs coach_listing and clears the flag; every later render logs
        // coach_listing_reload with the same counts.
        if (isFirstLoad) {
            isFirstLoad = false
            CoachOnboardingAnalytics.logCoachListShown(
                "coach_listing",
                currentExpertType,
                hasPrevious,
                recommendedList.size,
                otherList.size,
            )
        } else {
            CoachOnboardingAnalytics.logCoachListShown(
                "coach_listing_reload",
                currentExpertType,
                hasPrevious,
                recommendedList.size,
                otherList.size,
            )
        }

        // Logged on every render while any filter is selected, reloads included.
        val filters = viewModel.getSelectedFilters()
        if (filters.isNotEmpty()) {
            CoachOnboardingAnalytics.logFilterApplied(currentExpertType, filters)
        }

        // No coaches is also logged by the request 1 error path in observeViewModel.
        if (!hasContent) {
            CoachOnboardingAnalytics.logNoCoachesAvailable()
        }
    }

    /**
     * The analytics action depends on whether the filtered list had coaches.
     */
    override fun onSupportClicked(hasCoaches: Boolean) {
        val action = if (hasCoaches) "click_talk_to_support_after_filtered_list" else "click_talk_to_support_when_zero_filtered_coaches"
        CoachOnboardingAnalytics.logUserAction(action)
        openSupportChat()
    }

    /**
     * Opens the premium support deep link when it is non-null and non-empty. Otherwise it falls
     * back to the default support chat.
     */
    private fun openSupportChat() {
        val premiumSupportUiData = PremiumSupportProvider.getSupportUiData()
        val deepLink = premiumSupportUiData?.deeplink
        if (!deepLink.isNullOrEmpty()) {
            BaseApplication.instance.openDeepLink(this, deepLink, null)
        } else {
            ExpertConnectUtils.startSupportChat(this)
        }
    }

    /**
     * Opens the sheet's selection for the tapped chip by id, and logs the chip's value inside the
     * event name.
     */
    override fun onFilterChipClick(filterUIData: NewFilterUIData) {
        filterSheet.selectFilter(filterUIData.filterId)
        CoachOnboardingAnalytics.logUserAction("click_filter_chip_${filterUIData.filterValue}")
    }

    override fun onFilterIconClick() {
        filterSheet.show()
        CoachOnboardingAnalytics.logUserAction("click_filter_icon")
    }

    override fun onEditFiltersClicked(hasCoaches: Boolean) {
        val action = if (hasCoaches) "click_edit_filters_after_filtered_list" else "click_edit_filters_when_zero_filtered_coaches"
        CoachOnboardingAnalytics.logUserAction(action)
        filterSheet.show()
    }

    /**
     * Passes the applied filters, nulls included, to the chip adapter.
     */
    private fun applyAppliedFilters(appliedFilters: List<NewFilterUIData?>) {
        filterAdapter.applyFilters(appliedFilters)
    }

    /**
     * The card click is logged with the section type, position, expert ids and filteredAdapter's
     * filteredCount().
     */
    override fun onCoachSelected(type: String, position: Int, newEligibleExpert: NewEligibleExpert) {
        CoachOnboardingAnalytics.logCoachCardClicked(type, position, newEligibleExpert.expertType, newEligibleExpert.expertId, filteredAdapter.filteredCount())

        // The expert is looked up by id. When nothing is found, only a toast is shown and no
        // screen opens.
        val expertFromDb = ExpertConnectUtils.getExpertData(this, newEligibleExpert.expertId)

        if (expertFromDb == null) {
            try {
                Toast.makeText(this, R.string.expertNotFound, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.logDebug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
        } else {
            // The isWelriNexV2 preference chooses between the WelriNex profile and
            // ExpertBioActivity. Both are started for RC_COACH_PROFILE so onActivityResult can
            // handle the outcome.
            val intent =
                if (HmePref.getInstance().isWelriNexV2) {
                    buildWelriNexIntent(expertFromDb)
                } else {
                    ExpertBioActivity.createCoachMigrationIntent(
                        this,
                        expertFromDb,
                        isShortOnboarding,
                        migrationReason,
                        previouslyAllocExpertId,
                        isCoachMigrationFlow,
                    )
                }
            startActivityForResult(intent, RC_COACH_PROFILE)
        }
    }

    private fun buildWelriNexIntent(expert: Expert): Intent {
        // Negates isNotFromCoachMigration. When true, createIntentForExpert is used without the
        // migration reason, previous expert id or flags.
        val isCoachMigration = !CoachCallBookingStatusFactory.isNotFromCoachMigration(isCoachMigrationFlow)
        return if (isCoachMigration) {
            WelriNexActivity.createIntentForExpert(this, expert)
        } else {
            WelriNexActivity.createIntent(
                this,
                expert,
                true,
                migrationReason,
                previouslyAllocExpertId,
                isCoachMigrationFlow,
            )
        }
    }

    /**
     * Showing the shimmer first hides scrollView and contentLayout. Hiding it only stops and hides
     * the shimmer and leaves the other views to the caller, as renderState and the error path do.
     */
    private fun setLoading(show: Boolean) {
        binding.sflLoadingRalreRia.apply {
            if (show) {
                binding.scrollView.isVisible = false
                binding.contentLayout.isVisible = false
                startShimmer()
                isVisible = true
            } else {
                stopShimmer()
                isVisible = false
            }
        }
    }

    /**
     * The two result checks are independent. 106 is passed on only in the video call flow, and
     * RESULT_OK closes the screen in any flow.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_COACH_PROFILE) {
            if (isVideoCallOnbFlow && resultCode == RESULT_VIDEO_CALL_FLOW_INTERRUPTED) {
                setResult(resultCode)
                finish()
            }
            if (resultCode == Activity.RESULT_OK) {
                if (isShortOnboarding) {
                    // In short onboarding the landing screen is started before this one finishes.
                    ShortRalreRiaLandingActivity.Companion.start(this)
                }
                finish()
            }
        }
    }

    /**
     * Moves the filter view into the scrolling child once it reaches the top of the filter parent,
     * and back into the parent otherwise, so that the filters stay pinned while scrolling.
     */
    class StickyBehaviour(private val filterParent: ViewGroup, private val filterView: View) : CoordinatorLayout.Behavior<View>() {
        /**
         * Reused on every scroll event to hold window x,y positions, so no array is allocated per
         * event.
         */
        private val childLocation = IntArray(2)
        private val parentLocation = IntArray(2)

        override fun onStartNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            child: View,
            directTargetChild: View,
            target: View,
            axes: Int,
            type: Int,
        ): Boolean {
            // Only vertical nested scrolls are accepted, so onNestedPreScroll never runs for
            // horizontal ones.
            return axes == ViewCompat.SCROLL_AXIS_VERTICAL
        }

        override fun onNestedPreScroll(
            coordinatorLayout: CoordinatorLayout,
            child: View,
            target: View,
            dx: Int,
            dy: Int,
            consumed: IntArray,
            type: Int,
        ) {
            // Example: if child is at window y 200 with paddingTop 16, stickyTop is 216. A parent
            // at y 210 is at or above it, so the filter row moves into child; at y 300 it moves
            // back to the parent.
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
            child.getLocationInWindow(childLocation)
            filterParent.getLocationInWindow(parentLocation)
            val stickyTop = childLocation[1] + child.paddingTop
            val parentTop = parentLocation[1]
            if (parentTop <= stickyTop) {
                child.isVisible = true
                // The identity checks keep the row from being added while it already has a parent,
                // which ViewGroup.addView rejects with an IllegalStateException. The cast requires
                // child to be a ViewGroup.
                if (filterView.parent === filterParent) {
                    filterParent.removeView(filterView)
                    (child as ViewGroup).addView(filterView)
                }
            } else {
                // INVISIBLE rather than GONE keeps child's layout space, so its position stays
                // measurable on the next scroll.
                child.isInvisible = true
                if (filterView.parent !== filterParent) {
                    (child as ViewGroup).removeView(filterView)
                    filterParent.addView(filterView)
                }
            }
        }
    }

    companion object {
        private const val EXTRA_EXPERT_TYPE: String = "expert_type"
        private const val EXTRA_MIGRATION_REASON: String = "migration_reason"
        private const val EXTRA_PREVIOUSLY_ALLOC_EXPERT_ID: String = "previously_alloc_expert_id"
        private const val EXTRA_IS_COACH_MIGRATION_FLOW: String = "is_coach_migration_flow"
        private const val EXTRA_IS_SHORT_OB: String = "is_short_ob"
        private const val EXTRA_IS_VIDEO_CALL_OB_FLOW = "is_video_call_ob_flow"

        /**
         * Request code checked in onActivityResult. 106 is the result code this screen both sets
         * and forwards for an interrupted video call flow.
         */
        private const val RC_COACH_PROFILE = 1
        private const val RESULT_VIDEO_CALL_FLOW_INTERRUPTED = 106

        @JvmStatic
        fun createIntent(
            context: Context,
            expertType: Int,
            isShortOb: Boolean,
            migrationReason: String,
            previouslyAllocExpertId: Int,
            isFromMigrationFlow: Boolean,
        ): Intent {
            return Intent(context, RalreRiaActivity::class.java).apply {
                putExtra(EXTRA_EXPERT_TYPE, expertType)
                putExtra(EXTRA_IS_SHORT_OB, isShortOb)
                putExtra(EXTRA_MIGRATION_REASON, migrationReason)
                putExtra(EXTRA_PREVIOUSLY_ALLOC_EXPERT_ID, previouslyAllocExpertId)
                putExtra(EXTRA_IS_COACH_MIGRATION_FLOW, isFromMigrationFlow)
            }
        }

        /**
         * Builds a plain intent with no migration data ("", -1, false) and adds the video call
         * flag, so back and interruption results use code 106.
         */
        fun createVideoCallIntent(
            context: Context,
            expertType: Int,
            isShortOb: Boolean,
        ): Intent {
            return createIntent(context, expertType, isShortOb, "", -1, false).apply {
                putExtra(EXTRA_IS_VIDEO_CALL_OB_FLOW, true)
            }
        }

        /**
         * Its defaults match the no-migration values. It never sets the video call flag, and it
         * uses startActivity, so no result comes back to the caller.
         */
        @JvmStatic
        fun start(
            context: Context,
            expertType: Int,
            isShortOb: Boolean = false,
            migrationReason: String = "",
            previouslyAllocExpertId: Int = -1,
            isFromMigrationFlow: Boolean = false,
        ) {
            context.startActivity(createIntent(context, expertType, isShortOb, migrationReason, previouslyAllocExpertId, isFromMigrationFlow))
        }
    }
}
