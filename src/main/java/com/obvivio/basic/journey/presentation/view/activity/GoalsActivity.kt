/*
 * Shows the user's journey goals as one scrolling list built from stacked sub-adapters, plus a
 * bottom sheet where the user can type an answer to a goal-recommendation question. Launch extras
 * pick the mode: add-goal mode lists unlocked and locked stages, while the default mode lists
 * active and finished goals around an add-goal entry. The list is drawn in onStart from the goal
 * response cached in JourneyPreference, or from onEventMainThread when a TrackingStatusEvent
 * arrives on the event bus; the bus is registered in onStart and unregistered in onStop. Goal
 * clicks open a screen chosen by goal state and send an analytics event, and the companion's
 * launch writes the extras that extractArguments reads.
 */
package com.obvivio.basic.journey.presentation.view.activity

import adapters.ConcatAdapter2
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.binding3.SearchScreenBinding
import app.featureflags2.FeatureFlagPreferences
import app.journey.prefs.JourneyPreference
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obvivio.base.BaseApplication
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.journey.JourneyUtils
import com.obvivio.journey.data.model.Goal
import com.obvivio.journey.data.model.StageGoalsMap
import com.obvivio.journey.data.model.StageUnlockCriteria
import com.obvivio.questionnaire_data.api.QuestionnaireApi
import com.obvivio.questionnaire_data.models.Answer
import io.reactivex.disposables.Disposable
import goalitems.AddGoalHeaderItem
import com.obvivio.basic.journey.presentation.view.adapter.GoalsAdapter as GoalListItem
import com.obvivio.basic.journey.presentation.view.adapter.GoalsHeaderAdapter as GoalsHeaderItem
import goallistener.GoalCallback as GoalsItemListener
import goalitems.SectionHeaderItem
import app.journey.ui.StageProgressAdapter as StageUnlockItem
import schedulers.IoScheduler
import goals.GoalApiResponse
import app.schedulers.android.MainScheduler
import goals.GoalState
import plan.state.TrackingStatusEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GoalsActivity : ViewBindingFragment<SearchScreenBinding>(), GoalsItemListener, View.OnClickListener {

    /**
     * One concatenating adapter for the whole list: renderGoals clears it and each add helper
     * appends sections, so the on-screen order is the order of the add calls.
     */
    private val goalsAdapter = ConcatAdapter2()
    /**
     * Preference store that supplies the cached goal response, the recommendation question, the
     * back-press counter and the per-goal tracking check.
     */
    private val viewModel by lazy { JourneyPreference(BaseApplication.getContext()) }
    /**
     * Read once when the object is built, which forces the lazy viewModel; null means there is no
     * question, so the sheet never auto-opens, back presses never open it and submit does nothing.
     */
    private val recommendQuestion = viewModel.getRecommendGoalFenlalioResponse()
    private var disposable: Disposable? = null

    private var bottomSheetBehavior: BottomSheetBehavior<CoordinatorLayout>? = null
    /**
     * Filled by extractArguments; showEnterAnimation is also reset to false in onStop, so a later
     * start renders at once instead of waiting for the animation.
     */
    private var showAddNewGoal = false
    private var showEnterAnimation = false
    private var shouldOpenRecommendGoalSheet = false
    /**
     * Used when the launch has no source extra; sent as screen_source in goal-click analytics.
     */
    private var source = "notification"

    override fun inflateBinding(): SearchScreenBinding {
        return SearchScreenBinding.inflate(layoutInflater)
    }

    /**
     * Keys and defaults match the extras written by the companion's launch; a missing key gives
     * false, or "notification" for source.
     */
    override fun extractArguments(arguments: Bundle) {
        showAddNewGoal = arguments.getBoolean("show_add_new_goal", false)
        showEnterAnimation = arguments.getBoolean("show_enter_animation", false)
        shouldOpenRecommendGoalSheet = arguments.getBoolean("should_open_recommend_goal_sheet", false)
        source = arguments.getString("source", "notification")
    }

    /**
     * Active goals open the progress screen, Unlocked goals open the detail screen with the shared
     * transition view, and Completed goals open the success screen; any other state opens nothing
     * but still sends the analytics event below.
     */
    override fun onGoalClick(goal: Goal, state: GoalState, transitionView: View?) {
        if (state == GoalState.Active) {
            GoalProgressActivity.start(
                this,
                goal,
                GoalState.Mapper.toTarget(GoalState.Active),
                "active_goals_screen"
            )
        } else if (state == GoalState.Unlocked) {
            GoalDetailActivity.start(this, goal, state, transitionView)
        } else if (state == GoalState.Completed) {
            GoalSuccessActivity.start(this, goal)
        }

        val goalCardClickEvent = Pair("goal_card_click", goal.name)
        val screenSourceEvent = Pair("screen_source", source)
        // The first match wins: if shouldShowGoalTrackingOb returns false for this goal id, the
        // name is "first_time_flow" even in add mode; otherwise add mode gives "add_goals_screen"
        // and the default mode gives "active_goals_screen".
        val screenNameEvent = Pair(
            "screen_name", when {
                !viewModel.shouldShowGoalTrackingOb(goal.id) -> {
                    "first_time_flow"
                }
                showAddNewGoal -> {
                    "add_goals_screen"
                }
                else -> {
                    "active_goals_screen"
                }
            }
        )
        // The three pairs become one map sent under the "journey" event.
        mapOf(goalCardClickEvent, screenSourceEvent, screenNameEvent).apply {
            CleverTapUtils2.sendEventWithMap("journey", this)
        }
    }

    /**
     * In add mode, or when the journey is empty, the recommendation sheet opens in place;
     * otherwise a new instance of this screen starts in add mode. The add_new_goal event is sent
     * in both cases.
     */
    override fun onAddGoalClick() {
        if (showAddNewGoal || JourneyUtils.isJourneyEmpty()) {
            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        } else {
            launch(this@GoalsActivity, "active_goals_screen", shouldShowAddNewGoalView = true)
        }
        JourneyUtils.sendJourneyEvent("add_new_goal", "goal_list_view")
    }

    /**
     * Resolved lazily because resources are not ready while fields are first built; used as the
     * scroll threshold for the scrim.
     */
    private val peekHeight by lazy {
        resources.getDimensionPixelSize(R.dimen.peekHeight)
    }

    fun setupScrollListener() {
        binding.resultsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val verticalOffset = recyclerView.computeVerticalScrollOffset()
                // Scrim follows the scroll offset: with a peekHeight of 200px, an offset of 150
                // hides it and an offset of 250 shows it.
                if (verticalOffset < peekHeight) {
                    // Hide scrim view
                    binding.scrimView.visibility = View.GONE
                } else {
                    // Show scrim view
                    binding.scrimView.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Back first collapses an expanded sheet. Otherwise the stored counter is incremented before
     * the check, so on counts 5, 10, 15 and so on in add mode with a question present, the sheet
     * opens instead of the screen closing.
     */
    override fun onBackPressed() {
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
        } else {
            viewModel.incrementPageBackPressCount()
            if (viewModel.getPageBackPressCount() % 5 == 0 && showAddNewGoal && recommendQuestion != null) {
                bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Views are matched by id; the toolbar listener is set in renderGoals, and the submit and
     * overlay listeners in setupBottomSheet.
     */
    override fun onClick(v: View) {
        when (v.id) {
            binding.submitButton.id -> {
                submitRecommendation()
            }

            binding.overlayView.id -> {
                bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }

            binding.toolbar.id -> {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Set status bar icons as dark only
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Fades this screen in and out instead of the default window transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        title = ""
        // When the journey feature flag is off or there is no network, the screen shows a message
        // and closes before the sheet is set up or any sync starts.
        if (!FeatureFlagPreferences.getInstance().journey) {
            ToastUtils.showMessage(getString(com.obvivio.basic.R.string.unavailable_feature))
            finish()
            return
        }
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(com.obvivio.basic.R.string.err_connection)
            finish()
            return
        }
        // Must come before the auto-open below, because bottomSheetBehavior stays null until here
        // and the safe call would do nothing.
        setupBottomSheet()
        JourneyUtils.syncJourney()
        JourneyUtils.loadJourneyData()
        // Auto-opens only when the launch asked for it and a question exists.
        if (shouldOpenRecommendGoalSheet && recommendQuestion != null)
            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    /**
     * Empty input shows an error toast and leaves the sheet open. Otherwise the Answer, made of
     * the question id and the text, is posted on the IO scheduler and observed on the main thread;
     * the subscription is kept so onStop can dispose a request still in flight. On completion the
     * screen thanks the user, sends an event and closes. Errors are left to the observer adapter.
     */
    private fun submitRecommendation() {
        recommendQuestion?.let { question ->
            val userResponse = binding.searchInput.text.toString()
            if (userResponse.isEmpty()) {
                ToastUtils.showMessage(getString(com.obvivio.basic.R.string.err_msg_empty_goal_recommendation))
                return
            }

            val answer = Answer(question.id, userResponse)
            QuestionnaireApi.postQuestionnaireResponse(answer)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .doOnSubscribe { d: Disposable? ->
                    disposable = d
                }
                .subscribe(object : CompletableObserverAdapter() {
                    override fun onComplete() {
                        super.onComplete()
                        ToastUtils.showMessage(getString(com.obvivio.basic.R.string.thanks_for_feedback))
                        JourneyUtils.sendJourneyEvent("user_actions", "recommend_goal")
                        finish()
                    }
                })
        }
    }

    private fun setupBottomSheet() {
        // Binds the behavior to the sheet's layout; every later sheet state change goes through
        // this field.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheetLayout)

        bottomSheetBehavior?.apply {
            isGestureInsetBottomIgnored = true
            // Inside apply this sets the behavior's own peek height, not the class's lazy value;
            // zero makes the collapsed sheet fully hidden.
            peekHeight = 0
            setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // The overlay is visible only while the sheet is expanded, so a tap outside it
                    // reaches onClick and collapses the sheet.
                    when (newState) {
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            binding.overlayView.visibility = View.GONE
                        }

                        BottomSheetBehavior.STATE_EXPANDED -> {
                            binding.overlayView.visibility = View.VISIBLE
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }

        binding.apply {
            submitButton.setOnClickListener(this@GoalsActivity)
            overlayView.setOnClickListener(this@GoalsActivity)
            // The question text becomes the sheet's prompt; with no question the prompt is not set
            // and the function returns.
            recommendQuestion?.let { question ->
                emptyText.text = question.text
            } ?: return
        }
    }

    /**Renders the goal list for the given response*/
    private fun renderGoals(apiResponse: GoalApiResponse) {
        // A null list counts as zero goals.
        val activeGoalSize = apiResponse.activeGoals?.size ?: 0
        val finishedGoalSize = apiResponse.finishedGoals?.size ?: 0
        val haveActiveGoals = activeGoalSize > 0
        val haveFinishedGoals = finishedGoalSize > 0

        // Shows a close icon when there are any active or finished goals, and a back arrow
        // otherwise.
        binding.toolbar.setNavigationIcon(
            when {
                haveActiveGoals -> {
                    R.drawable.closeIcon
                }

                haveFinishedGoals -> {
                    R.drawable.closeIcon
                }

                else -> {
                    com.obvivio.basic.R.drawable.back_button
                }
            }
        )
        binding.toolbar.setOnClickListener(this@GoalsActivity)

        /**Setup scroll listener to show scrim view*/
        setupScrollListener()
        // The adapter is cleared before sections are added again, so a second render, for example
        // in onStart and then on the event, does not duplicate them. With the enter animation the
        // list starts transparent and fades in over 500 ms at the end.
        binding.resultsList.apply {
            layoutManager = LinearLayoutManager(this@GoalsActivity)
            goalsAdapter.clear()
            if (showEnterAnimation) {
                alpha = 0f
            }
            adapter = goalsAdapter
        }

        val unlockStages = apiResponse.unlockedGoals
        // Name of the unlocked stage with the highest order: for orders 1, 3 and 2 it is the stage
        // with order 3. It labels what the first locked stage needs to unlock.
        val highestCurrentGoalActivatedOrder =
            unlockStages?.maxByOrNull { it.order }?.stageName

        // Add mode shows unlocked stages, then locked stages, then the add header, whose text
        // becomes add_more_goals.
        if (showAddNewGoal) {
            title = getString(com.obvivio.basic.R.string.add_milestone)

            addUnlockedStages(unlockStages)
            addLockedStages(apiResponse.lockedGoals, highestCurrentGoalActivatedOrder)

            addAddGoalHeader()
        } else {
            goalsAdapter.add(
                GoalsHeaderItem(
                    this,
                    this@GoalsActivity,
                    showEnterAnimation
                )
            )

            // Four cases: no goals shows the stages without an add header; active only shows
            // active goals then the header; finished only shows the header then finished goals;
            // both shows active, header, finished. The header always sits below active goals and
            // above finished ones.
            if (activeGoalSize == 0 && finishedGoalSize == 0) {
                addUnlockedStages(unlockStages)
                addLockedStages(apiResponse.lockedGoals, highestCurrentGoalActivatedOrder)
            } else if (activeGoalSize > 0 && finishedGoalSize == 0) {
                addActiveGoals(apiResponse.activeGoals)

                addAddGoalHeader()
            } else if (activeGoalSize == 0) {
                addAddGoalHeader()

                addFinishedGoals(apiResponse.finishedGoals)
            } else {
                addActiveGoals(apiResponse.activeGoals)

                addAddGoalHeader()

                addFinishedGoals(apiResponse.finishedGoals)
            }
        }

        if (showEnterAnimation) {
            binding.resultsList.animate().alpha(1f).setDuration(500).start()
        }
    }

    /**
     * A null or empty list adds nothing, not even the section header.
     */
    private fun addActiveGoals(activeGoals: List<Goal>?) {
        if (!activeGoals.isNullOrEmpty()) {
            goalsAdapter.add(
                SectionHeaderItem(
                    this,
                    GoalState.Active
                )
            )
            goalsAdapter.add(
                GoalListItem(
                    this,
                    activeGoals,
                    GoalState.Active,
                    this
                )
            )
        }
    }

    /**
     * The label depends on the mode: add_more_goals in add mode, add_milestone otherwise.
     */
    private fun addAddGoalHeader() {
        goalsAdapter.add(
            AddGoalHeaderItem(
                this,
                getString(
                    if (showAddNewGoal) com.obvivio.basic.R.string.add_more_goals
                    else com.obvivio.basic.R.string.add_milestone
                ),
                this
            )
        )
    }

    private fun addFinishedGoals(finishedGoals: List<Goal>?) {
        if (!finishedGoals.isNullOrEmpty()) {
            goalsAdapter.add(
                SectionHeaderItem(
                    this@GoalsActivity,
                    GoalState.Completed
                )
            )
            goalsAdapter.add(
                GoalListItem(
                    this@GoalsActivity,
                    finishedGoals,
                    GoalState.Completed,
                    this
                )
            )
        }
    }

    /**
     * Stages are sorted by ascending order, and a stage with no goals is skipped entirely, header
     * included.
     */
    private fun addUnlockedStages(unlockedStageGoals: List<StageGoalsMap>?) {
        if (!unlockedStageGoals.isNullOrEmpty()) {
            unlockedStageGoals.sortedWith(UnlockedStageOrderComparator()).forEach {
                val goals = it.goals
                val stageName = it.stageName
                if (goals.isNotEmpty()) {
                    goalsAdapter.add(
                        SectionHeaderItem(
                            this,
                            GoalState.Unlocked, stageName
                        )
                    )
                    goalsAdapter.add(
                        GoalListItem(
                            this,
                            goals,
                            GoalState.Unlocked, this
                        )
                    )
                }
            }
        }
    }

    /**
     * Each locked stage with goals gets a header, an optional unlock-requirement item and its goal
     * list. activatedStageName names the stage before the current one: with highest unlocked stage
     * B and locked stages C and D, C's item refers to B and D's item refers to C.
     */
    private fun addLockedStages(
        lockedStageGoals: List<StageGoalsMap>?,
        lastUnlockedStageName: String?
    ) {
        if (!lockedStageGoals.isNullOrEmpty()) {
            var activatedStageName = lastUnlockedStageName
            // Unlock criteria come from the response cached in viewModel.
            val stageUnlockCriteriaList = viewModel.getGoalApiResponse()?.stageUnlockCriteria

            lockedStageGoals.sortedWith(LockedStageOrderComparator()).forEach {
                val goals = it.goals
                val stageName = it.stageName
                val stageId = it.stageId
                if (goals.isNotEmpty()) {
                    goalsAdapter.add(
                        SectionHeaderItem(
                            this,
                            GoalState.Locked,
                            stageName
                        )
                    )

                    val requiredUnlockValue = findStageUnlockValue(stageId, stageUnlockCriteriaList)

                    // Values of zero or -1, where -1 means no criterion was found, add no unlock
                    // item.
                    if (requiredUnlockValue > 0) {
                        goalsAdapter.add(
                            StageUnlockItem(
                                this,
                                requiredUnlockValue,
                                activatedStageName,
                                stageName
                            )
                        )
                    }

                    goalsAdapter.add(
                        GoalListItem(
                            this,
                            goals,
                            GoalState.Locked, this
                        )
                    )
                }
                // Updated even when a stage had no goals, so a skipped stage still counts as the
                // previous stage for the next one.
                activatedStageName = stageName
            }
        }
    }

    /**
     * For duplicate stage ids the last match wins: entries (2, 10) and (2, 15) give 15 for id 2. A
     * null or empty list, or no match, gives -1.
     */
    private fun findStageUnlockValue(
        stageId: Int,
        stageUnlockCriteriaList: List<StageUnlockCriteria>?
    ): Int {
        return if (stageUnlockCriteriaList.isNullOrEmpty()) {
            -1
        } else {
            stageUnlockCriteriaList.findLast { it.stageId == stageId }?.unlockCriteria ?: -1
        }
    }

    /**
     * Runs on the main thread. A successful event with a cached response renders the list, after a
     * fly-up animation when the enter animation is on; failure or a missing response shows an
     * error toast and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: TrackingStatusEvent) {
        val response = viewModel.getGoalApiResponse()
        if (event.isSuccess() && response != null) {
            if (showEnterAnimation) {
                // Distance is screen height minus the offset dimension, applied as a negative
                // translation so the icon moves up: a 2000px screen and a 300px offset move it
                // 1700px.
                val moveUpAnimValue =
                    ObvivioUtils.getScreenHeight(this) - resources.getDimension(
                        R.dimen.animationBottomOffset
                    )
                binding.clearIcon.visibility = View.VISIBLE
                binding.clearIcon.animate().translationY(-moveUpAnimValue)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setDuration(1000).setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // The animation can end after the screen is finishing, so rendering is
                            // skipped then; any exception thrown while rendering is logged rather
                            // than crashing.
                            if (!ObvivioUtils.isFinished(this@GoalsActivity)) {
                                try {
                                    renderGoals(response)
                                    binding.clearIcon.visibility = View.GONE
                                } catch (t: Throwable) {
                                    CrashReporter.logException(t)
                                }
                            }
                        }
                    })
            } else {
                renderGoals(response)
            }
        } else {
            ObvivioUtils.showErrorToast()
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // The shared flag is acted on only in add mode: it is cleared and the screen closes before
        // registering or rendering.
        if (shouldFinishOnStart && showAddNewGoal) {
            shouldFinishOnStart = false
            finish()
            return
        }
        EventBusHelper.register(this)
        val response = viewModel.getGoalApiResponse()
        // With the enter animation, rendering waits for the event so it can run after the
        // animation.
        if (response != null && !showEnterAnimation) {
            renderGoals(response)
        }
    }

    /**
     * Disposes a pending submission, and clears showEnterAnimation and hides the icon so an
     * interrupted animation does not carry into the next start.
     */
    override fun onStop() {
        EventBusHelper.unregister(this)
        RxSchedulers.dispose(disposable)
        showEnterAnimation = false
        binding.clearIcon.visibility = View.GONE
        super.onStop()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The screen is closed before the superclass handles the up action.
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Sorts unlocked stages by ascending stage order
     */
    private class UnlockedStageOrderComparator : Comparator<StageGoalsMap> {
        override fun compare(o1: StageGoalsMap, o2: StageGoalsMap): Int {
            return compareValues(o1.order, o2.order)
        }
    }

    /**
     * Sorts locked stages by ascending stage order
     */
    private class LockedStageOrderComparator : Comparator<StageGoalsMap> {
        override fun compare(o1: StageGoalsMap, o2: StageGoalsMap): Int {
            return compareValues(o1.order, o2.order)
        }
    }

    companion object {
        /**
         * Companion state is shared by all instances in the process; setFinishOnStart sets it, and
         * onStart reads and clears it.
         */
        private var shouldFinishOnStart = false

        fun setFinishOnStart(shouldFinish: Boolean) {
            shouldFinishOnStart = shouldFinish
        }

        /**
         * Writes the extras that extractArguments reads; every flag defaults to false.
         */
        fun launch(
            context: Context,
            source: String,
            shouldShowAddNewGoalView: Boolean = false,
            shouldShowEnterAnim: Boolean = false,
            shouldOpenRecommendGoalSheet: Boolean = false
        ) {
            context.startActivity(Intent(context, GoalsActivity::class.java).apply {
                putExtra("source", source)
                putExtra("show_add_new_goal", shouldShowAddNewGoalView)
                putExtra("show_enter_animation", shouldShowEnterAnim)
                putExtra("should_open_recommend_goal_sheet", shouldOpenRecommendGoalSheet)
            })
        }
    }
}
