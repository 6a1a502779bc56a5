/*
 * Shows one day's workout plan as an expandable list and lets the user track or untrack its
 * workouts one by one or all at once. handleArguments turns the diary date into calendar.
 * initViews then builds the adapter, wires the clicks and observes WorkoutPlanViewModel, whose day
 * status picks a rest-day view, the workout list or a trainer and trial banner. Tracking state
 * lives in selectedWorkouts and allActivitiesTracked; each Rx result adjusts or reloads them and
 * relabels the track-all button. Every Rx subscription joins disposables, which onStop clears and
 * onDestroy disposes, while onStart re-registers on the event bus and reloads the day's tracked
 * workouts.
 */
package com.obvivio.basic.brisaRia.presentation.widgets

import app.adapters.WorkoutPlanAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ExpertMessagesActivity
import com.obvivio.basic.activities.PlanGuidelinesActivity
import com.obvivio.basic.activities.PlanNoteActivity
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.expert_selection.paid_user.PremiumExpertListActivity
import com.obvivio.basic.brisaRia.data.datasource.MediaWorkoutPreference
import com.obvivio.basic.brisaRia.presentation.models.UserWorkoutPreferenceModel
import com.obvivio.basic.brisaRia.presentation.viewmodels.WorkoutPlanViewModel
import com.obvivio.basic.models.Expert
import com.obvivio.basic.models.WorkoutDetails
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.plans.plan_showcase.PlansActivity
import com.obvivio.basic.share_premium_plans.views.activity.SharePremiumPlanActivity
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.DietPlanUtils
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.WorkoutDBUtils
import com.obvivio.basic.utils.WorkoutPlanUtil
import app.binding3.ProgressSectionsBinding
import app.ui.events.FetchResultEvent
import app.ui.events.ShowDialogEvent
import app.featureflags2.FeatureFlagPreferences
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import callback.ActionListener
import analytics.ChangeObserver
import util.livedata.ConsumableState
import util.livedata.StateObserver
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.base.rx.ErrorAwareObserver
import com.obvivio.basic.rx.NullableSingleObserverAdapter as NullableObserver
import com.obvivio.basic.brisaRia.data.models.WorkoutDayPlanItem
import app.workout.viewmodel.PreferenceViewModel
import app.workout.WorkoutSetsRefreshTask
import java.util.Calendar

/**
 * Acts as its own click listener for the header, form, footer and list buttons, and as the
 * adapter's TrackItemListener, so single-item track and untrack requests from rows come back to
 * onTrack and onUntrack here.
 */
class WorkoutPlanFragment : BaseBindingFragment<ProgressSectionsBinding>(), View.OnClickListener,
        WorkoutPlanAdapter.TrackItemListener {


    /**
     * Storage-format date string taken from the arguments in handleArguments, with today's date as
     * the default when the argument is absent.
     */
    private var diaryDate: String? = null
    private var source: String? = null
    private var snackbar: Snackbar? = null
    /**
     * True while the UI treats every trackable workout as tracked. Both track-all entry points
     * read it to choose between removing all and confirming a track-all, and it survives
     * recreation through onSaveInstanceState and onCreate.
     */
    private var allActivitiesTracked = false
    private var workoutAdapter: WorkoutPlanAdapter? = null
    /**
     * Created in initViews from savedRecyclerState so the expanded state of groups survives
     * recreation; onSaveInstanceState writes its state back under the same key that onCreate
     * reads.
     */
    private var expandableItemManager: RecyclerViewExpandableItemManager? = null

    /**
     * Set once workout data is shown. onCreateOptionsMenu only looks up and configures the expert,
     * rate and track-all items when this is true, so those item fields stay null until the first
     * data arrives.
     */
    private var dataLoaded = false
    private var ratePlanMenuItem: MenuItem? = null
    private var expertMenuItem: MenuItem? = null
    private var trackAllMenuItem: MenuItem? = null
    /**
     * Restored in onCreate and consumed once when initViews builds the expandable item manager.
     */
    private var savedRecyclerState: Parcelable? = null
    /**
     * Created on the first forced refresh and reused for later ones.
     */
    private var mediaWorkoutPreference: MediaWorkoutPreference? = null
    /**
     * Written by several trainer lookups. setupAdapter passes whatever value this holds at that
     * moment, and the lookup started in handleArguments completes asynchronously, so the adapter
     * can be built with null here.
     */
    private var trainerExpert: Expert? = null
    /**
     * Records whether the plan notes card is meant to show; updatePlanNotesCard sets it together
     * with the card's visibility.
     */
    private var hasPlanNotesCard = false
    /**
     * Day shown by the fragment. It defaults to today and is replaced in handleArguments. Every
     * save, remove and lookup below passes this value rather than the calendar argument it
     * receives.
     */
    private var calendar: Calendar = DateUtils2.getCalendar()
    /**
     * Workouts currently known as tracked for this day. Its size is compared with the adapter's
     * trackable count to decide the track-all state. loadWorkoutDetails replaces it wholesale,
     * while onTrack, onUntrack and trackAllWorkouts adjust it.
     */
    private var selectedWorkouts: MutableSet<WorkoutDetails> = mutableSetOf()

    private val settingsProvider: FeatureFlagPreferences = FeatureFlagPreferences.instance

    /**
     * Holds each Rx subscription that registers itself here. It is cleared in onStop so pending
     * results are dropped while stopped, and disposed for good in onDestroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * Activity-scoped, so this instance is shared with other fragments of the same activity and
     * outlives this fragment.
     */
    private val workoutViewModel: WorkoutPlanViewModel by activityViewModels()
    /**
     * Fragment-scoped; it supplies the workout preference state that drives the questionnaire
     * card.
     */
    private val mediaViewModel: PreferenceViewModel by viewModels()

    companion object {
        // Stores the date and source under the same keys that handleArguments reads back.
        fun newInstance(date: String, source: String?): WorkoutPlanFragment {
            return WorkoutPlanFragment().apply {
                arguments = Bundle().apply {
                    putString("diary_date", date)
                    putString("source", source)
                }
            }
        }
    }

    /**
     * Runs before the views are built. It fixes calendar for the whole fragment and starts the
     * trainer lookup whose result later feeds the adapter and the workout launcher.
     */
    override fun handleArguments(extras: Bundle) {
        val todayStorageDateString = ObvivioUtils.getTodayStorageDateString()
        diaryDate = extras.getString(
            "diary_date",
            todayStorageDateString
        )

        source = extras.getString("source")
        // Keeps a non-null date for parsing. If DpUtils cannot parse it, the fragment falls back
        // to the current calendar.
        val date = diaryDate ?: todayStorageDateString
        calendar = DpUtils.parseDate(date) ?: DateUtils2.getCalendar()

        // load trainer expert details
        ExpertConnectUtils.getExpertForKeySingle(requireContext(), "trainer")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NullableObserver<Expert?>() {
                // Only stores the trainer. An adapter that was already built keeps the value it
                // received at construction.
                override fun onNullableNext(t: Expert?) {
                    trainerExpert = t
                }
            })
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ProgressSectionsBinding {
        return ProgressSectionsBinding.inflate(inflater, container, false)
    }

    /**
     * Order matters here. The item manager must exist before setupAdapter wraps the adapter with
     * it, and the adapter must exist before the observers push workout data into it.
     * refreshWorkoutPlan(false) only asks the view model to sync the day, with no progress dialog
     * and no preference reset.
     */
    override fun initViews() {
        // Passing the saved state restores which groups were collapsed; with nothing saved, every
        // group starts expanded.
        expandableItemManager = RecyclerViewExpandableItemManager(savedRecyclerState).apply {
            setDefaultGroupsExpandedState(true)
        }

        val recyclerView = binding.coordinatorButtons.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)

        setupAdapter()
        setClickListeners()
        observeViewModels()
        refreshWorkoutPlan(isForceCallAndRefresh = false)
        updatePlanNotesCard(syncWithNetwork = true)
        updateTrackAllVisibility()
    }

    /**
     * The RecyclerView receives the manager's wrapped adapter, while workoutAdapter keeps the
     * inner WorkoutPlanAdapter so that data, counts and refresh calls go straight to it.
     */
    private fun setupAdapter() {
        val planAdapter = WorkoutPlanAdapter(
            context = requireContext(),
            calendar = calendar,
            trainerExpert = trainerExpert,
            planCreationTime = workoutViewModel.buildPromoText(),
            trackItemListener = this
        )
        workoutAdapter = planAdapter
        val recyclerView = binding.coordinatorButtons.recyclerView
        val wrappedAdapter = expandableItemManager?.createWrappedAdapter(planAdapter)
        expandableItemManager?.attachRecyclerView(recyclerView)
        recyclerView.adapter = wrappedAdapter

        // The list's action row is hidden for future dates, matching the track guards elsewhere
        // that refuse future days.
        updateFutureDateVisibility()
        binding.secondProgressBar.visibility = View.GONE
    }

    /**
     * Each listed view reports to onClick, which branches on the clicked view's id.
     */
    private fun setClickListeners() {
        val binding = this.binding
        listOf(
            binding.imageTextHeader.container,
            binding.scrollableForm.button,
            binding.buttonFooter.actionButton,
            binding.linearHeader.contentLayout,
            binding.scrollableForm.contentScroll,
            binding.coordinatorButtons.secondButton,
            binding.coordinatorButtons.firstButton
        ).forEach { it.setOnClickListener(this) }
    }

    /**
     * Registers three lifecycle-bound observers. Day status chooses the layout, the preference
     * state fills the questionnaire card, and the sync status toggles the rate plan menu item.
     */
    private fun observeViewModels() {
        workoutViewModel.getDayStatus(calendar).observe(viewLifecycleOwner) { dayPlan ->
            hideProgressDialog()

            // For example, "not_generated" leaves the plan layout as it is and starts the trainer
            // lookup, which may end in the trial banner or a preference load. A status string
            // matching none of the three branches changes no layout.
            when (dayPlan.dayPlanStatus) {
                "rest_day" -> {
                    showPlanContent()
                    workoutViewModel.setLoading(true)
                    showRestDay()
                }

                "data_available" -> {
                    workoutViewModel.setLoading(true)
                    showPlanContent()
                    showWorkoutData(dayPlan.workoutGroups)
                }

                "not_generated" -> {
                    workoutViewModel.setLoading(false)
                    loadTrainerExpert()
                }
            }
            // Runs after every status, including rest days, so selectedWorkouts and the track-all
            // label are recomputed on each emission.
            loadWorkoutDetails()
        }

        mediaViewModel.preferenceModelState.observe(
            viewLifecycleOwner, StateObserver { state ->
                when (state) {
                    is ConsumableState.Success -> {
                        binding.progressBar.visibility = View.GONE
                        // A success value that isn't a UserWorkoutPreferenceModel counts as fully
                        // answered, so the guidelines variant of the card is shown.
                        setQuestionnaireState(
                            (state.value as? UserWorkoutPreferenceModel)?.let { !it.isAllAnswerGiven } ?: false
                        )
                    }

                    is ConsumableState.Failure -> {
                        binding.progressBar.visibility = View.GONE
                        setQuestionnaireState(false)
                        ToastUtils.showMessage(ApiErrorUtils.getErrorMessage(state.error))
                    }

                    else -> Unit
                }
            }
        )

        // The emitted value decides directly whether the rate plan item shows. The item is null
        // until the menu has been built with data loaded, so earlier emissions change nothing.
        workoutViewModel.syncStatus.observe(viewLifecycleOwner, ChangeObserver {
            setRatePlanMenuVisibility(it)
        })
    }

    /**
     * Hides the form card and shows frameLayout, which updateTrialBanner hides again when the
     * trial path runs.
     */
    private fun showPlanContent() {
        binding.run {
            scrollableForm.contentScroll.visibility = View.GONE
            frameLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The rest day keeps the plan frame visible but hides the workout list and the progress bar.
     */
    private fun showRestDay() {
        binding.run {
            scrollableForm.contentScroll.visibility = View.GONE
            linearLayout.visibility = View.VISIBLE   // Show rest day main text
            secondProgressBar.visibility = View.GONE       // Hide body progress
            coordinatorButtons.container.visibility = View.GONE   // Hide workout list
        }
    }

    /**
     * Marks the data as loaded and invalidates the options menu, so onCreateOptionsMenu runs again
     * and now sets up the items that depend on data. The adapter then receives the sectioned
     * workouts for calendar.
     */
    private fun showWorkoutData(workoutData: Map<WorkoutDayPlanItem.Section, List<WorkoutDetails>>) {
        binding.run {
            linearLayout.visibility = View.GONE            // Hide rest day overlay
            coordinatorButtons.container.visibility = View.VISIBLE  // Show workout list
            dataLoaded = true
            updateTrainerBanner()
            requireActivity().invalidateOptionsMenu()
            workoutAdapter?.setWorkoutData(workoutData, calendar)
        }
    }

    /**
     * Without a network it only shows the offline message and syncs nothing. A forced refresh
     * shows a blocking progress dialog and resets the stored media workout preference before
     * syncing. The dialog is hidden by the day-status observer on its next emission, or in onStop
     * and onDestroy.
     */
    private fun refreshWorkoutPlan(isForceCallAndRefresh: Boolean) {
        if (!BaseUtils.isNetworkAvailable()) {
            ObvivioUtils.showNoInternetMessage()
            return
        }
        if (isForceCallAndRefresh) {
            showProgressDialog(
                getString(R.string.loading),
                getString(R.string.fetching_workout_plan),
                false
            )
            (mediaWorkoutPreference ?: MediaWorkoutPreference(BaseApplication.getInstance()).also {
                mediaWorkoutPreference = it
            }).reset()
        }
        workoutViewModel.syncDiaryDay(diaryDate = calendar)
    }

    /**
     * Always makes the form card visible. The string tag written on the button is what onClick
     * reads to choose between opening the questionnaire and opening the guidelines screen.
     */
    private fun setQuestionnaireState(isQuestionnaireViewVisible: Boolean) {
        binding.scrollableForm.run {
            contentScroll.visibility = View.VISIBLE
            if (isQuestionnaireViewVisible) {
                text2.text = getString(R.string.sub_text_for_plan_start)
                text2.setTextColor(ContextCompat.getColor(requireContext(), R.color.app_text))
                button.background = ContextCompat.getDrawable(requireContext(), R.drawable.box_o)
                text1.text = getString(R.string.workout_complete_questionnaire_text)
                button.text = getString(R.string.complete_questionnaire)
                button.tag = "WorkoutQuestionnaire"
            } else {
                text2.text = getString(R.string.workout_rest_day_text)
                text1.text = getString(R.string.plan_start_text)
                button.text = getString(R.string.view_guidelines)
                text2.setTextColor(ContextCompat.getColor(requireContext(), R.color.report_error_mate))
                button.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_oval_stroke_blue)
                button.tag = "PlanGuidelines"
            }
        }
    }

    /**
     * Safe-call, because the item only exists after the menu has been built with data loaded.
     */
    private fun setRatePlanMenuVisibility(show: Boolean) {
        ratePlanMenuItem?.setVisible(show)
    }

    /**
     * The banner needs both an activated free trial and the stored flag allowing it; otherwise its
     * layout is hidden.
     */
    private fun updateTrainerBanner() {
        val makeFreeTrialVisible =
            ObvivioApp.getInstance().profile.isFreeTrialActivated
                    && ProfileExtrasPref.getInstance().shouldShowTrainerBanner()

        if (makeFreeTrialVisible) {
            binding.linearHeader.contentLayout.visibility = View.VISIBLE
            binding.linearHeader.titleText.text =
                getString(R.string.trainer_banner_text)
        } else {
            binding.linearHeader.contentLayout.visibility = View.GONE
        }
    }

    /**
     * Redraws the trainer notes card from local rules and optionally starts a notes fetch. A fetch
     * is skipped while one is already running. The FetchResultEvent handler calls this with false,
     * so handling a fetch result does not start another fetch.
     */
    private fun updatePlanNotesCard(syncWithNetwork: Boolean) {
        if (WorkoutPlanUtil.shouldShowWorkoutPlanNotesCard()) {
            hasPlanNotesCard = true
            loadTrainerCard()
        } else {
            hasPlanNotesCard = false
            binding.imageTextHeader.container.visibility = View.GONE
        }

        if (syncWithNetwork) {
            if (!WorkoutPlanUtil.isFetchingWorkoutPlanNotes) {
                WorkoutPlanUtil.fetchWorkoutPlanNote(false)
            }
        }
    }

    /**
     * A feature flag controls the notes button and its divider together.
     */
    private fun updateTrackAllVisibility() {
        binding.coordinatorButtons.run {
            if (settingsProvider.isWorkoutActionsEnabled()) {
                divider.visibility = View.VISIBLE
                firstButton.visibility = View.VISIBLE
            } else {
                divider.visibility = View.GONE
                firstButton.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the expert menu item only to premium users who have a trainer and whose profile has
     * isOtmOtcUser false. A failed lookup hides the item.
     */
    private fun updateExpertMenuVisibility() {
        val context = ObvivioApp.getInstance()

        ExpertConnectUtils.getTrainerExpertSingle(context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NullableObserver<Expert?>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    expertMenuItem?.setVisible(false)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onNullableNext(expert: Expert?) {
                    val profile = ObvivioApp.getInstance().profile
                    expertMenuItem?.setVisible(
                        profile.isPremiumUser
                                && expert != null
                                && !profile.isOtmOtcUser
                    )
                }
            })
    }

    /**
     * A null trainer hides the card. Otherwise the trainer is stored and the card is filled with
     * the trainer's picture, name and text colour. Any exception thrown while filling the card is
     * caught and ignored.
     */
    private fun loadTrainerCard() {
        ExpertConnectUtils.getExpertForKeySingle(activity, "trainer")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NullableObserver<Expert?>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onNullableNext(t: Expert?) {
                    try {
                        if (t == null) {
                            binding.imageTextHeader.container.visibility = View.GONE
                        } else {
                            trainerExpert = t
                            binding.imageTextHeader.container.visibility = View.VISIBLE
                            val context = requireContext()
                            ImageLoader2.loadRoundedImage(
                                context,
                                t.profile_pic,
                                binding.imageTextHeader.image,
                                com.obvivio.base.R.drawable.img_placeholder_profile
                            )
                            binding.imageTextHeader.title.text = context.getString(
                                R.string.trainer_card_text,
                                t.name
                            )
                            binding.imageTextHeader.title.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.app_text
                                )
                            )
                        }
                    } catch (e: Throwable) {
                    }
                }
            })
    }

    /**
     * Used when the plan is not generated. It first starts a WorkoutSetsRefreshTask, then looks up
     * the trainer. A found trainer leads to updateTrialBanner, a null result does nothing, and an
     * error hides the form card if the fragment is still alive.
     */
    private fun loadTrainerExpert() {
        WorkoutSetsRefreshTask().execute()
        ExpertConnectUtils.getExpertForKeySingle(activity, "trainer")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NullableObserver<Expert?>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (isFragmentAlive()) {
                        binding.scrollableForm.contentScroll.visibility = View.GONE
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onNullableNext(expert: Expert?) {
                    expert?.let {
                        trainerExpert = it
                        updateTrialBanner()
                    }
                }
            })
    }

    /**
     * Track-all path used by the list button. A null dialog from the utility is reported with an
     * error toast instead of being shown. Confirming tracks everything; dismissing does nothing.
     */
    private fun showTrackAllConfirmation() {
        val dialog = WorkoutPlanUtil.getDialogForTrackAllActivities(activity, object :
            ActionListener {
            override fun onConfirm() {
                trackAllActivities(true)
            }

            override fun onDismiss() {
            }
        })

        if (dialog != null) {
            dialog.show()
            showDialog(dialog)
        } else {
            ToastUtils.showMessage(R.string.error_occured)
        }
    }

    /**
     * Track-all path used by the menu. Unlike the button path, it sets allActivitiesTracked on
     * confirm and clears it on dismiss, and it shows the returned dialog without a null check.
     */
    private fun showTrackAllDialog() {
        val dialog = WorkoutPlanUtil.getDialogForTrackAllActivities(activity, object :
            ActionListener {
            override fun onConfirm() {
                allActivitiesTracked = true
                trackAllActivities(allActivitiesTracked)
            }

            override fun onDismiss() {
                allActivitiesTracked = false
            }
        })

        dialog.show()
        showDialog(dialog)
    }

    /**
     * Despite the parameter name, true saves every workout and false goes to
     * commitAndDismissSnackbar, which removes the selected workouts. For example, with
     * allActivitiesTracked true, tapping the button calls this with false, the day's tracked
     * workouts are removed, and loadWorkoutDetails then relabels the button.
     */
    private fun trackAllActivities(shouldTrackAllActivities: Boolean) {
        if (!isFragmentAlive()) return

        // Refuses future days before logging the analytics event, so blocked attempts are not
        // counted.
        if (CalendarUtils.isDateInFuture(calendar, DateUtils2.getCalendar())) {
            ToastUtils.showMessage(R.string.cannot_track_you_cannot_eat_or_exercise_in_future)
            return
        }
        CleverTapUtils2.sendEventWithExtra(
            "diet_and_workout_plan",
            "user_action",
            "track_all_activites"
        )

        if (shouldTrackAllActivities) {
            trackAllWorkouts()
        } else {
            commitAndDismissSnackbar()
        }
    }

    /**
     * Saves every workout the adapter holds for the day. On success the saved list joins
     * selectedWorkouts, the label flips to untrack, the rows redraw, and a snackbar with an undo
     * action reports the count. With no adapter, only the error toast shows.
     */
    private fun trackAllWorkouts() {
       workoutAdapter?.getAllWorkouts()?.let { workoutDetails ->
           workoutViewModel.saveWorkoutDetails(workoutDetails, calendar)
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(object : ErrorAwareObserver<List<WorkoutDetails>>() {
                       override fun onSubscribe(d: Disposable) {
                           super.onSubscribe(d)
                           disposables.add(d)
                       }

                       override fun onSuccess(list: List<WorkoutDetails>) {
                           super.onSuccess(list)
                           addWorkoutsToSelection(list)
                           updateTrackAllButton(true)
                           workoutAdapter?.notifyDataSetChanged()
                           showTrackedSnackbar(list.size)
                       }

                       override fun onError(e: Throwable) {
                           super.onError(e)
                           if (!isFragmentAlive()) return
                           ToastUtils.showMessage(R.string.error_occured)
                       }
                   })
       } ?: ObvivioUtils.showErrorToast()
    }

    /**
     * Writes allActivitiesTracked and mirrors the matching label on the list button and, once it
     * exists, the track-all menu item. Exceptions from view access are caught and ignored.
     */
    fun updateTrackAllButton(isAllActivitiesTracked: Boolean) {
        allActivitiesTracked = isAllActivitiesTracked

        try {
            if (isAllActivitiesTracked) {
                val text = getString(R.string.widget_option_untrack_all)
                binding.coordinatorButtons.secondButton.text = text

                trackAllMenuItem?.let { menuItem ->
                    menuItem.title = text
                }
            } else {
                val text = getString(R.string.widget_option_track_all)
                binding.coordinatorButtons.secondButton.text = text

                trackAllMenuItem?.let { menuItem ->
                    menuItem.title = text
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Passes the fragment's own calendar, not the parameter. On success the returned details are
     * removed from selectedWorkouts, which matches by equals, and only an emptied set turns the
     * label back to track all. A false flag in the pair is shown as an error.
     */
    override fun onUntrack(workoutDetail: WorkoutDetails, calendar: Calendar) {
        workoutViewModel.checkWorkoutForDate(workoutDetail, this.calendar)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Pair<Boolean, WorkoutDetails>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(t: Pair<Boolean, WorkoutDetails>) {
                    val (success, details) = t
                    if (success) {
                        workoutAdapter?.notifyDataSetChanged()
                        selectedWorkouts.remove(details)
                        if (selectedWorkouts.isEmpty()) {
                            updateTrackAllButton(false)
                        }
                    } else {
                        ToastUtils.showMessage(R.string.error_occured)
                    }
                }

                override fun onError(e: Throwable) {
                    CrashReporter.logError(e)
                    ToastUtils.showMessage(R.string.error_occured)
                }
            })
    }

    /**
     * Adds the tapped workout, not the returned one, to selectedWorkouts. The label flips once the
     * set size equals the adapter's trackable count: with 5 trackable workouts and 4 tracked,
     * tracking the fifth gives 5 == 5 and shows untrack all. A null workout name falls back to the
     * generic workout label in the toast.
     */
    override fun onTrack(workoutDetail: WorkoutDetails, calendar: Calendar) {
        workoutViewModel.updateWorkoutForDate(workoutDetail, this.calendar)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<WorkoutDetails> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onSuccess(t: WorkoutDetails) {
                        workoutAdapter?.notifyDataSetChanged()
                        selectedWorkouts.add(workoutDetail)
                        val totalItems = workoutAdapter?.getTrackableItemCount()
                        val trackedItems = selectedWorkouts.size
                        if (totalItems != null && trackedItems == totalItems) {
                            updateTrackAllButton(true)
                        }
                        val workoutName = workoutDetail.workoutName
                            ?: getString(R.string.diary_workout)
                        ToastUtils.showMessage(getString(R.string.msg_workout_tracked, workoutName))
                    }

                    override fun onError(e: Throwable) {
                        CrashReporter.logError(e)
                        ToastUtils.showMessage(R.string.error_occured)
                    }
                })
    }


    private fun addWorkoutsToSelection(workouts: List<WorkoutDetails>) {
        selectedWorkouts.addAll(workouts)
    }

    /**
     * Anchored to the activity's content view with a long duration. Its undo action runs
     * commitAndDismissSnackbar, which removes every workout in selectedWorkouts, including any
     * tracked before the track-all.
     */
    private fun showTrackedSnackbar(trackedCount: Int) {
        if (!isFragmentAlive()) return

        val msg = getString(R.string.msg_all_workouts_tracked, trackedCount)
        snackbar = Snackbar.make(
            requireActivity().findViewById(android.R.id.content),
            msg,
            Snackbar.LENGTH_LONG
        ).setAction(getString(R.string.button_undo)) {
            commitAndDismissSnackbar()
        }

        snackbar?.apply {
            setActionTextColor(Color.WHITE)
            val snackbarView = this.view
            val textView =
                snackbarView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            textView.setTextColor(Color.YELLOW)
        }?.show()
    }

    /**
     * Removes the selected workouts and then closes any snackbar that is showing; with no snackbar
     * only the removal runs.
     */
    private fun commitAndDismissSnackbar() {
        trackSelectedWorkouts()
        snackbar?.dismiss()
    }

    /**
     * Despite its name, this removes every workout in selectedWorkouts for the day. An empty set
     * skips the call. On completion loadWorkoutDetails re-reads the stored list, which resets
     * selectedWorkouts and the label.
     */
    private fun trackSelectedWorkouts() {
        if (selectedWorkouts.isEmpty()) return

        // toList hands the view model a separate list, so later replacements of selectedWorkouts
        // don't affect the request.
        workoutViewModel.removeWorkoutsForDate(selectedWorkouts.toList(), calendar)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : CompletableObserverAdapter() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (!isFragmentAlive()) return
                        ToastUtils.showMessage(R.string.error_occured)
                    }

                    override fun onComplete() {
                        super.onComplete()
                        loadWorkoutDetails()
                    }
                }
            )
    }

    /**
     * Replaces selectedWorkouts with the workouts stored as tracked for the day and sets the label
     * from a count comparison. For example: 3 trackable and 3 stored gives untrack all; 3
     * trackable and 0 stored gives track all; 0 and 0 gives untrack all. With no adapter the count
     * is null, so the label shows track all.
     */
    private fun loadWorkoutDetails() {
        workoutViewModel.getWorkoutsForDate(calendar)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<List<WorkoutDetails>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onSuccess(list: List<WorkoutDetails>) {
                    super.onSuccess(list)
                    selectedWorkouts = list.toMutableSet()

                    val totalActivities = workoutAdapter?.getTrackableItemCount()
                    val trackedActivitiesCount = selectedWorkouts.size
                    updateTrackAllButton(totalActivities == trackedActivitiesCount)

                    workoutAdapter?.notifyDataSetChanged()
                }
            })
    }

    /**
     * Compares calendar with now and hides the list's action row for future days. The layout
     * lookup is nullable, so a missing row is skipped.
     */
    private fun updateFutureDateVisibility() {
        val isFutureDate = CalendarUtils.isDateInFuture(
            calendar,
            DateUtils2.getCalendar()
        )
        binding.coordinatorButtons.contentLayout?.let { binding ->
            binding.visibility = if (isFutureDate) View.GONE else View.VISIBLE
        }
    }

    /**
     * Restores the expandable list state and the track-all flag before views exist. On API 33 and
     * later it uses the typed getParcelable. Enabling the options menu is what makes
     * onCreateOptionsMenu run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            savedRecyclerState =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getParcelable(
                        "RecyclerViewExpandableItemManager",
                        Parcelable::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    savedInstanceState.getParcelable("RecyclerViewExpandableItemManager")
                }
            allActivitiesTracked = savedInstanceState.getBoolean("all_activities_tracked")
        }
        setHasOptionsMenu(true)
    }

    /**
     * Hides frameLayout. Free-trial users get the form card reused as a check-our-plans prompt,
     * and the method stops there. Everyone else sees the progress bar while the preference model
     * loads; the preference observer then shows the questionnaire or guidelines card. Exceptions
     * are caught and ignored.
     */
    private fun updateTrialBanner() {
        try {
            binding.frameLayout.visibility = View.GONE
            if (ObvivioApp.getInstance().profile.isFreeTrialActivated) {

                binding.scrollableForm.run {
                    contentScroll.visibility = View.VISIBLE
                    button.setText(R.string.check_our_plans)
                    image.setImageResource(R.drawable.ic_enjoying_free_trial_icon)
                    text2.setText(R.string.enjoying_free_trial)
                    text1.setText(R.string.introduce_very_good_plans)
                }
                return
            }

            binding.progressBar.visibility = View.VISIBLE
            mediaViewModel.loadPreferenceModel()
        } catch (th: Throwable) {
        }
    }

    /**
     * Disposes the container permanently, hides any progress dialog and releases the adapter
     * before the base teardown.
     */
    override fun onDestroy() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        hideProgressDialog()
        workoutAdapter?.release()
        super.onDestroy()
    }

    /**
     * Uses clear rather than dispose, because a disposed CompositeDisposable would immediately
     * dispose anything added after the next onStart. Unregistering here pairs with the
     * registration in onStart.
     */
    override fun onStop() {
        hideProgressDialog()
        EventBusHelper.unregister(this)
        if (!disposables.isDisposed) {
            disposables.clear()
        }
        super.onStop()
    }

    /**
     * Registers for FetchResultEvent and reloads the tracked workouts each time the fragment
     * starts, so the label and rows match stored data.
     */
    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this@WorkoutPlanFragment)
        loadWorkoutDetails()
    }

    /**
     * 8755 is the request code onClick uses to launch the questionnaire. A successful return
     * reloads the preference model and posts ShowDialogEvent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 8755) {
            mediaViewModel.loadPreferenceModel()
            ShowDialogEvent().post()
        }
    }

    /**
     * Runs again after showWorkoutData invalidates the menu. Before data loads, the data-dependent
     * items are not looked up, and the action_rate_diy_plan item, which onOptionsItemSelected
     * treats as a full refresh, sits in the action bar when there is room. After loading it moves
     * to the overflow menu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_workout_plan, menu)
        if (dataLoaded) {
            expertMenuItem = menu.findItem(R.id.menu_connect_expet)
            ratePlanMenuItem = menu.findItem(R.id.action_rate_plan)
            trackAllMenuItem = menu.findItem(R.id.action_track_all)

            // Hide trackAll menu item for future date
            trackAllMenuItem?.isVisible = !CalendarUtils.isDateInFuture(
                calendar,
                DateUtils2.getCalendar()
            )

            // "Notes" menu item only when workout plan notes are available
            val notesMenuItem = menu.findItem(R.id.action_plan_notes)
            // Uses the same rule as the notes card, so the menu item and the card appear together.
            notesMenuItem?.isVisible = WorkoutPlanUtil.shouldShowWorkoutPlanNotesCard()

            updateExpertMenuVisibility()
            menu.findItem(R.id.action_rate_diy_plan).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        } else {
            menu.findItem(R.id.action_rate_diy_plan).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }

        // Share item only once the plan data is loaded
        menu.findItem(R.id.workout_favorite)?.isVisible = dataLoaded

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The track-all item repeats the future-date check, then removes everything if all workouts
     * are tracked, or else opens the menu's confirmation dialog. Every handled item returns true;
     * anything else goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_connect_expet -> {
                PlanGuidelinesActivity.startPlanGuidelines(
                    requireContext(),
                    getString(R.string.diary_workout)
                )
                return true
            }

            R.id.action_rate_plan -> {
                DietPlanUtils.startRatePlanActivityBasedOnPlanType(
                    requireContext(),
                    "trainer",
                    "workout",
                    disposables
                )
                return true
            }

            R.id.action_track_all -> {
                if (CalendarUtils.isDateInFuture(calendar, DateUtils2.getCalendar())) {
                    ToastUtils.showMessage(R.string.cannot_track_you_cannot_eat_or_exercise_in_future)
                    return true
                }

                if (allActivitiesTracked) {
                    trackAllActivities(false)
                } else {
                    showTrackAllDialog()
                }
                return true
            }

            R.id.action_plan_notes -> {
                PlanNoteActivity.start(requireContext(), false, "Workout")
                return true
            }

            R.id.action_rate_diy_plan -> {
                // Forces a fresh notes fetch and a workout database check, then runs a forced plan
                // sync behind the progress dialog.
                WorkoutPlanUtil.fetchWorkoutPlanNote(true)
                WorkoutDBUtils.checkAndUpdateWorkoutDB(true)
                refreshWorkoutPlan(true)
                return true
            }

            R.id.workout_favorite -> {
                onBannerAction(false)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Uses the same keys that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("all_activities_tracked", allActivitiesTracked)
        expandableItemManager?.let { manager ->
            outState.putParcelable("RecyclerViewExpandableItemManager", manager.getSavedState())
        }
    }

    /**
     * The first branch whose id matches wins. Buttons sharing an id with an earlier branch are
     * handled there.
     */
    override fun onClick(v: View) {
        val context = v.context
        when (v.id) {
            R.id.button -> {
                val tag = v.tag
                // Only integer tags lead anywhere here: 0 and 1 open the plans screen, and 2 opens
                // the premium trainer list and finishes the activity. A string tag or no tag does
                // nothing.
                if (tag is Int) {
                    when (tag) {
                        0, 1 -> {
                            PlansActivity.start(context)
                        }

                        2 -> {
                            PremiumExpertListActivity.navigateToPremiumExpertListScreen(
                                "trainer",
                                context,
                                0
                            )
                            activity?.finish()
                        }
                    }
                }
            }

            R.id.plans_button -> {
                PlansActivity.start(context)
            }

            // Free-trial users are sent to a chat with their trainer, or shown a toast if none is
            // found. Other users follow the tag that setQuestionnaireState placed on the button.
            binding.scrollableForm.button.id -> {
                if (ObvivioApp.getInstance().profile.isFreeTrialActivated) {
                    ExpertConnectUtils.getTrainerExpertSingle(ObvivioApp.getInstance())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : NullableObserver<Expert?>() {
                                override fun onSubscribe(d: Disposable) {
                                    super.onSubscribe(d)
                                    disposables.add(d)
                                }

                                override fun onError(e: Throwable) {
                                    super.onError(e)
                                    ToastUtils.showMessage(R.string.error_occured)
                                }

                                override fun onNullableNext(trainerExpert: Expert?) {
                                    if (trainerExpert == null) {
                                        ToastUtils.showMessage(R.string.something_went_wrong_text)
                                    } else {
                                        ExpertMessagesActivity.start(
                                                context,
                                                trainerExpert,
                                                null,
                                                null
                                        )
                                    }
                                }
                            })
                } else {
                    if ("WorkoutQuestionnaire" == binding.scrollableForm.button.tag) {
                        startActivityForResult(
                            WorkoutQuestionnaireActivity.createIntent(
                                requireContext(),
                                "workout_plan_screen"
                            ),
                            8755
                        )
                    } else {
                        context.let {
                            PlanGuidelinesActivity.startPlanGuidelines(
                                it,
                                getString(R.string.diary_workout)
                            )
                        }
                    }
                }
            }

            R.id.see_more_button -> {
                context.let {
                    PlanGuidelinesActivity.startPlanGuidelines(
                        it,
                        getString(R.string.diary_workout)
                    )
                }
            }

            binding.coordinatorButtons.firstButton.id -> {
                PlanNoteActivity.start(context, false, "Workout")
            }

            // Logs the click, then removes all workouts if every one is tracked, or else asks for
            // confirmation before tracking them all.
            binding.coordinatorButtons.secondButton.id -> {
                CleverTapUtils2.sendEventWithExtra(
                    "workout_plan_v2",
                    "user_actions",
                    "track_all_click"
                )
                if (allActivitiesTracked) {
                    trackAllActivities(false)
                } else {
                    showTrackAllConfirmation()
                }
            }

            // Starts the workout screen for this day, passing the date as epoch millis together
            // with the cached trainer, which may still be null.
            binding.buttonFooter.actionButton.id -> {
                CleverTapUtils2.sendEventWithExtra(
                    "workout_plan_v2",
                    "user_actions",
                    "start_workout_click"
                )
                MediaWorkoutMainActivity.startForDate(
                    activity = requireActivity(),
                    timeInMillis = calendar.timeInMillis,
                    trainerExpert = trainerExpert
                )
            }
        }
    }

    /**
     * Opens the share screen for the day's plan and logs one event. Its feature value tells a
     * banner tap apart from the menu icon, which passes false.
     */
    override fun onBannerAction(isBanner: Boolean) {
        val activity = requireActivity()
        val planDate = BaseUtils.getDateString(calendar)
        SharePremiumPlanActivity.launch(activity, "workout_plan", planDate)

        val map = MapBuilder.create(2)
                .put("share_type", "cp_workout_plan")
                .put(
                    "feature_share",
                    if (isBanner) "cp_workout_share_banner" else "cp_workout_share_icon"
                )
                .build()
        CleverTapUtils2.sendEventWithMap("social_share_v2", map)
    }


    /**
     * Delivered on the main thread, but only while registered between onStart and onStop. A
     * successful fetch redraws the notes card without starting another fetch; a failed one hides
     * the card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FetchResultEvent) {
        if (!isFragmentAlive()) return

        if (event.isApiSuccessful) {
            updatePlanNotesCard(false)
        } else {
            binding.imageTextHeader.container.visibility = View.GONE
        }
    }
}
