/*
 * Shows one day's workout plan as a single RecyclerView list that joins a calorie summary,
 * workout, header, summary and set-option section through a MergeAdapter, or a rest-day panel when
 * the plan has no other sets. The day comes from the fragment arguments and is compared with the
 * date half of every pair that the activity-scoped shared view model publishes for plan, loading
 * and error state, so pairs for other days are ignored. Calorie figures and header goal details
 * are fetched as Rx Singles whose subscriptions go into one CompositeDisposable that is cleared in
 * onStop. Taps that open a deep link set needsReload, and onStart then fetches the calories again.
 */
package com.obvivio.diyworkoutplan.dailyplan.presentation.views.fragment

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseBindingFragment2
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.diyworkoutplan.dailyplan.presentation.viewmodel.PelsaNoPlanSharedViewModel
import com.obvivio.diyworkoutplan.search.presentation.views.activity.DiyChangeWorkoutActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import com.obvivio.basic.R
import domain.WorkoutPlan
import mergeadapter.MergeAdapter
import adapters.CalorieSummaryAdapter
import adapters.HeaderAdapter
import adapters.SetOptionsAdapter
import adapters.SummaryAdapter
import adapters.WorkoutAdapter
import databinding.DiyWorkoutPlanBinding

class PelsaNoPlanFragment : BaseBindingFragment2<DiyWorkoutPlanBinding>() {

    /**
     * Null until onActivityCreated, so every call goes through ?. and does nothing before then.
     */
    private var sharedViewModel: PelsaNoPlanSharedViewModel? = null
    private var summaryAdapter: SummaryAdapter? = null
    private var workoutAdapter: WorkoutAdapter? = null
    private var headerAdapter: HeaderAdapter? = null
    private var calorieSummaryAdapter: CalorieSummaryAdapter? = null
    private var setOptionsAdapter: SetOptionsAdapter? = null
    /**
     * Set only by the deep-link click handlers and reset in onStart after the calories are fetched
     * again.
     */
    private var needsReload = false
    /**
     * Filled in readArguments and matched against the first value of each LiveData pair before any
     * update is shown.
     */
    private var date: String = ""
    /**
     * Replaced in setUpAdapters. The calorie summary is added first, so loadCalBurnt can refresh
     * it at position 0.
     */
    private var mergeAdapter = MergeAdapter()

    /**
     * onStop uses clear() rather than dispose(), so the container still accepts subscriptions
     * after the fragment starts again.
     */
    private var disposables = CompositeDisposable()

    /**
     * Zips the budget and burnt Singles for the day, so the adapter is updated only when both
     * succeed. Nothing is loaded if configProvider is null, because apply runs only on a non-null
     * value.
     */
    private fun loadCalBurnt() {
        BaseApplication.getInstance().configProvider?.apply {
            val budgetSource = getWorkoutBudget(date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            val burntSource = getWorkoutBurnt(date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            // Pairs the two results, e.g. budget 300 and burnt 120.5 become Pair(300, 120.5).
            val combine = BiFunction<Int, Double, Pair<Int, Double>> { budget, calorieBurnt ->
                return@BiFunction Pair(budget, calorieBurnt)
            }
            Single.zip(budgetSource, burntSource, combine)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSingleObserver<Pair<Int, Double>>() {
                    override fun onSuccess(t: Pair<Int, Double>) {
                        super.onSuccess(t)
                        calorieSummaryAdapter?.setBudget(t.first)
                        calorieSummaryAdapter?.setBurnt(t.second)
                        // Position 0 is the calorie summary because that adapter is added to the
                        // merged list first.
                        mergeAdapter.notifyItemChanged(0)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Keeps the subscription so that onStop can cancel a load that is still
                        // running.
                        disposables.add(d)
                    }
                })
        }
    }

    /**
     * Called only after a plan with other sets is shown, so the header is filled after the list is
     * visible.
     */
    private fun loadHeader() {
        sharedViewModel?.getPlanSetGoalDetails(date)?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : RxSingleObserver<Pair<String, String>>() {
                override fun onSuccess(t: Pair<String, String>) {
                    super.onSuccess(t)
                    val weekGoals = t.first
                    // A null or blank first value leaves the header as it was.
                    if (weekGoals.isNullOrBlank().not()) {
                        headerAdapter?.setWorkoutDetails(weekGoals, t.second)
                        // Looks up the header's position in the merged list so that only that row
                        // is redrawn.
                        mergeAdapter.getAdapterPosition(headerAdapter).apply {
                            mergeAdapter.notifyItemChanged(this)
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }
            })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setUpAdapters() {
        // A new MergeAdapter is built each time the views are set up, so sections are never added
        // twice to the old one.
        mergeAdapter = MergeAdapter()
        val requiredActivity = requireActivity()
        CalorieSummaryAdapter(requiredActivity, 0, date) {
            BaseApplication.getInstance().handleDeepLink(
                requiredActivity,
                "hmein://activity/WorkoutHome",
                "diy_workout_sets_plan_view"
            )
            AnalyticsUtils.sendEventWithExtra(
                "diy_workout_sets_plan_view",
                "user_actions",
                "view_logs"
            )
            // Makes onStart fetch the calorie figures again when the user comes back from the
            // deep-linked screen.
            needsReload = true
        }.also {
            mergeAdapter.addAdapter(it)
            calorieSummaryAdapter = it
        }

        // Any change reported by the workout section redraws the whole merged list.
        WorkoutAdapter(requiredActivity) {
            mergeAdapter.notifyDataSetChanged()
        }.also {
            mergeAdapter.addAdapter(it)
            workoutAdapter = it
        }

        HeaderAdapter(requiredActivity) {
            sharedViewModel?.onPlanSetGoalChangeClick(date)
        }.also {
            mergeAdapter.addAdapter(it)
            headerAdapter = it
        }

        // Starts with no rows. showWorkoutPlan fills it once a plan arrives.
        SummaryAdapter(requiredActivity, listOf()).also {
            mergeAdapter.addAdapter(it)
            summaryAdapter = it
        }

        // The first lambda handles the card for exploring other workouts. The second handles a tap
        // on one set option.
        SetOptionsAdapter(
            requiredActivity, {
                openWorkoutChange()
                AnalyticsUtils.sendEventWithExtra(
                    "diy_workout_sets_plan_view",
                    "user_actions",
                    "explore_other_workouts_card_click"
                )
            },
            { option ->
                val deeplink = String.format(
                    "hmein://activity/WorkoutSetsDetail?workout_set_id=%d&workout_set_name=%s&workout_set_image=%s",
                    option.id,
                    Uri.encode(option.name),
                    Uri.encode(option.imageUrl)
                )
                BaseApplication.getInstance().handleDeepLink(
                    requiredActivity,
                    deeplink,
                    "diy_workout_sets_plan_view"
                )
                AnalyticsUtils.sendEventWithExtra(
                    "diy_workout_sets_plan_view",
                    "workout_set_clicked",
                    option.name
                )
                needsReload = true
            }
        ).also {
            mergeAdapter.addAdapter(it)
            setOptionsAdapter = it
        }
        // The list stays hidden with the refresh spinner on until showWorkoutPlan or the loading
        // LiveData changes them.
        binding.rvContainer.setAdapter(mergeAdapter)
        binding.rvContainer?.visibility = View.GONE
        binding.pullToRefresh.isRefreshing = true

        // Calorie figures load at once and do not wait for the plan.
        loadCalBurnt()

        binding.layoutRestInfo.restInfoAction.setOnClickListener {
            onRestDayExploreClick(it)
        }

        binding.layoutDataError.containerData.setOnClickListener {
            onRefreshClick(it)
        }

    }

    private fun onRestDayExploreClick(view: View) {
        openWorkoutChange()
        AnalyticsUtils.sendEventWithExtra(
            "diy_workout_sets_plan_view",
            "user_actions",
            "rest_day_explore_click"
        )
    }

    /**
     * Only asks the view model to reload. The result comes back through the plan, loading and
     * error LiveData.
     */
    private fun onRefreshClick(view: View) {
        sharedViewModel?.onDaySetGoalReload(date)
    }

    private fun refreshPlan() {
        sharedViewModel?.onDaySetGoalReload(date)
    }

    private fun openWorkoutChange() {
        val requiredActivity = requireActivity()
        startActivity(
            DiyChangeWorkoutActivity.newIntent(
                requiredActivity,
                date
            )
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showWorkoutPlan(workoutPlan: WorkoutPlan) {
        binding.layoutDataError.loading?.visibility = View.GONE
        binding.pullToRefresh.isRefreshing = false
        binding.layoutPlaceholder?.visibility = View.GONE
        // A plan without workout sets is shown as a rest day
        if (workoutPlan.otherSets.isNullOrEmpty().not()) {
            // Reports an impression for the plan state. The rest branch reports false.
            sharedViewModel?.sendImpressionEvent(true)
            binding.layoutRestInfo.containerRestInfo?.visibility = View.GONE
            binding.rvContainer?.visibility = View.VISIBLE
            workoutAdapter?.setWorkoutDeatils(workoutPlan.workoutDetails)
            summaryAdapter?.setSummaryData(workoutPlan.summary, workoutPlan.summaryDetails)
            setOptionsAdapter?.setOtherSets(workoutPlan.otherSets)
            // Several sections changed together, so the whole merged list is redrawn.
            mergeAdapter.notifyDataSetChanged()
            AnalyticsUtils.sendEventWithExtra(
                "diy_workout_sets_plan_view",
                "workout_set_plan_shown",
                "shown"
            )
            loadHeader()
        } else {
            binding.layoutRestInfo.containerRestInfo?.visibility = View.VISIBLE
            binding.rvContainer?.visibility = View.GONE
            AnalyticsUtils.sendEventWithExtra(
                "diy_workout_sets_plan_view",
                "workout_set_plan_shown",
                "rest_state"
            )
            sharedViewModel?.sendImpressionEvent(false)
        }
    }

    override fun readArguments(extras: Bundle) {
        // Falls back to today's date string when no date was passed, including when newInstance
        // received null.
        date =
            extras.getString("date_string") ?: BaseUtils.getDateString(
                CalendarProvider.getCalendar()
            )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): DiyWorkoutPlanBinding {
        return DiyWorkoutPlanBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        setUpAdapters()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so other fragments of the same activity share this instance and
        // its LiveData.
        sharedViewModel = ViewModelProvider(
            requireActivity()
        )[PelsaNoPlanSharedViewModel::class.java]
        sharedViewModel?.getWorkoutPlanLiveData()?.observe(viewLifecycleOwner) {
            if (it.first == date) {
                showWorkoutPlan(it.second)
            }
        }
        sharedViewModel?.getLoadingLiveData()?.observe(viewLifecycleOwner, {
            // The LiveData can emit when the binding is not ready, so the update is skipped in
            // that case.
            if (isBindingInitialized() && it.first == date) {
                binding.pullToRefresh.isRefreshing = it.second
            }
        })
        sharedViewModel?.getErrorLiveData()?.observe(viewLifecycleOwner, {
            if (isBindingInitialized() && it.first == date) {
                // The error pair's boolean toggles the error layout's loading view.
                binding.layoutDataError.loading?.isVisible = it.second
            }
        })
        binding.pullToRefresh.setColorSchemeResources(
            R.color.teal,
            R.color.light_blue
        )
        binding.pullToRefresh.setOnRefreshListener {
            refreshPlan()
        }
    }

    override fun onPause() {
        Logger.d("PelsaNo", "Fragment paused, date: $date")
        super.onPause()
    }

    /**
     * Each resume tells the view model which day is current and reports an impression from the
     * list's visibility.
     */
    override fun onResume() {
        super.onResume()
        sharedViewModel?.onUpdateDate(date)
        sharedViewModel?.sendImpressionEvent(binding.rvContainer?.isVisible == true)
        // More than two merged rows is taken to mean the plan is already shown. With two or fewer
        // rows, e.g. only the calorie row and the header row, the plan is requested again.
        if (mergeAdapter.itemCount > 2) {
            Logger.d("PelsaNo", "Adapter count: ${mergeAdapter.itemCount}")
            binding.layoutPlaceholder?.visibility = View.GONE
        } else {
            sharedViewModel?.onDaySetGoal(date, null, null)
        }
        Logger.d("PelsaNo", "Fragment resumed, date: $date")
    }

    override fun onStart() {
        super.onStart()
        // Refresh calories after returning from a screen opened through a deep link
        if (needsReload) {
            loadCalBurnt()
            needsReload = false
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancels loads still running, so their results never reach the views after the fragment
        // stops.
        if (disposables.isDisposed.not()) {
            disposables.clear()
        }
    }

    companion object {

        /**
         * A null dateString is stored as given, and readArguments later replaces it with today's
         * date.
         */
        fun newInstance(dateString: String?): PelsaNoPlanFragment {
            val fragment = PelsaNoPlanFragment()
            val bundle = Bundle()
            bundle.putString("date_string", dateString)
            fragment.arguments = bundle
            return fragment
        }
    }

}
