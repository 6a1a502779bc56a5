/*
 * Shows the workout plan for one date as a list of stacked sections: a budget card, a header, a
 * tip, a summary and plan cards, all joined in one concatenating adapter. The date comes from the
 * arguments, or is today's date string when none was passed. An activity-scoped shared view model
 * emits (date, value) pairs, and every observer drops pairs whose date differs from this
 * fragment's. onPlanResult switches between a rest-state footer and the list, fills the sections,
 * then loads the plan name. Budget and plan-name loads are Rx singles whose disposables are
 * cleared in onStop. Clicks that leave the screen set pendingRefresh, so onStart reloads the
 * budget on return.
 */
package pelsano.view

import analytics.ChangeObserver
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.layout.binding.RefreshableListBinding
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.diyworkoutplan.search.presentation.views.activity.DiyChangeWorkoutActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import mergeadapter.ConcatAdapter2
import workout.cards.BudgetItem
import planadapter.HeaderItem
import workout.cards.PlanItem
import planadapter.SummaryItem
import planadapter.TipItem
import planmodel.PlanResult
import planviewmodel.WorkoutPlanViewModel2

class PelsaNoFragment : BaseBindingFragment<RefreshableListBinding>() {

    companion object {
        /**
         * A null date is allowed; readArguments then falls back to the current date.
         */
        fun newInstance(dateString: String?): PelsaNoFragment {
            val fragment = PelsaNoFragment()
            val bundle = Bundle().apply {
                putString("date_string", dateString)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    // SHARED VIEW MODEL
    private var viewModel: WorkoutPlanViewModel2? = null

    // ADAPTER
    private var adapterLazy = ConcatAdapter2()

    // INTERNAL STATE
    private var summaryItem: SummaryItem? = null
    private var headerItem: HeaderItem? = null
    private var tipItem: TipItem? = null
    private var budgetItem: BudgetItem? = null
    private var planItem: PlanItem? = null
    private var pendingRefresh = false

    // LOCAL STATE
    private var dateString: String = ""

    // RX
    private var disposables = CompositeDisposable()

    // --------------------------------------------------------
    // -----------------------INIT-----------------------------
    // --------------------------------------------------------

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RefreshableListBinding {
        return RefreshableListBinding.inflate(inflater, container, false)
    }

    override fun readArguments(extras: Bundle) {
        // Fallback builds today's date string from DateUtils2's calendar, so dateString is never
        // null.
        dateString = extras.getString("date_string") ?: BaseUtils.getDateString(DateUtils2.getCalendar())
    }

    override fun onInitView() {
        // Builds every adapter section and click handler, and starts the first budget load.
        setupRecyclerView()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val context = requireActivity()

        // Setup ViewModel LiveData observers
        viewModel = ViewModelProvider(context).get(WorkoutPlanViewModel2::class.java)

        // Each emission pairs a date with a PlanResult, and only this fragment's date is handled.
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel?.getPlanFlow()?.observe(viewLifecycleOwner, ChangeObserver {
            if (it.first != dateString) return@ChangeObserver

            onPlanResult(it.second)
        })

        // The Boolean half of the pair drives the pull-to-refresh spinner for this date.
        viewModel?.getEditingFlow()?.observe(viewLifecycleOwner, ChangeObserver {
            if (!canFragmentContinue()) return@ChangeObserver
            if (it.first != dateString) return@ChangeObserver

            binding.swipeRefresh.isRefreshing = it.second
        })

        viewModel?.getProgressVisibilityFlow()?.observe(viewLifecycleOwner, ChangeObserver {
            if (!canFragmentContinue()) return@ChangeObserver
            if (it.first != dateString) return@ChangeObserver

            binding.headerView.headerProgress?.visibility = if (it.second) View.VISIBLE else View.GONE
        })

        binding.swipeRefresh.setColorSchemeResources(
                R.color.primaryRefreshColor,
                R.color.secondaryRefreshColor
        )

        // The refreshed plan comes back through the plan flow, and onPlanResult then stops the
        // spinner.
        binding.swipeRefresh.setOnRefreshListener {
            viewModel?.refresh(dateString)
        }
    }

    // --------------------------------------------------------
    // -------------------------LIFECYCLE----------------------
    // --------------------------------------------------------

    override fun onPause() {
        IxtevoLogger.debug("PelsaNo", "Fragment paused, date: $dateString")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        
        // Reports this date to the shared view model on every resume, so it tracks whichever page
        // is showing.
        viewModel?.setCurrentFragmentDate(dateString)

        // Set whether we're currently viewing a plan
        viewModel?.setIsViewingPlan(binding.recyclerView?.visibility == View.VISIBLE)

        // More than two rows across all sections counts as loaded content. Otherwise the view
        // model is asked to show budget data for this date with both extra arguments null.
        if (adapter.itemCount > 2) {
            IxtevoLogger.debug("PelsaNo", "Adapter count: ${adapter.itemCount}")
            // We are all good
            binding.containerLayout?.visibility = View.GONE
        } else {
            viewModel?.showBudgetData(dateString, null, null)
        }
        
        IxtevoLogger.debug("PelsaNo", "Fragment resumed, date: $dateString")
    }

    override fun onStart() {
        super.onStart()

        // Refresh budget data if needed
        if (pendingRefresh) {
            loadBudgetData()
            pendingRefresh = false
        }
    }

    override fun onStop() {
        super.onStop()
        // clear() disposes the current subscriptions but keeps the composite usable for later
        // adds. dispose() would make every later add be disposed at once.
        if (!disposables.isDisposed) {
            disposables.clear()
        }
    }

    // --------------------------------------------------------
    // -------------------------ACTIONS------------------------
    // --------------------------------------------------------

    private fun openChangeWorkout() {
        // open change workout activity for current date
        startActivity(DiyChangeWorkoutActivity.getStartActivityIntent(requireActivity(), dateString))
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupRecyclerView() {
        // A fresh adapter keeps the sections from being appended a second time to an old one if
        // the view is built again.
        adapterLazy = ConcatAdapter2()
        val context = requireActivity()
        // The budget card starts at 0 and is added first, so its row is position 0, which
        // loadBudgetData refreshes by index.
        val budgetItem = BudgetItem(context, 0, dateString) {
            BaseApplication.getAppComponent().openDeepLink(
                    context, "hmein://activity/WorkoutHome", "diy_workout_sets_plan_view"
            )
            CleverTapUtils2.sendEventWithExtra("diy_workout_sets_plan_view", "user_actions", "view_logs")

            pendingRefresh = true
        }
        // The order of addAdapter calls fixes the display order: budget, header, tip, summary,
        // plan.
        adapter.addAdapter(budgetItem)
        this.budgetItem = budgetItem

        val headerItem = HeaderItem(context) {
            // The header callback redraws every section, not just the header.
            adapter.notifyDataSetChanged()
        }
        adapter.addAdapter(headerItem)
        this.headerItem = headerItem

        val tipItem = TipItem(context) {
            viewModel?.sendFeedback(dateString)
        }
        adapter.addAdapter(tipItem)
        this.tipItem = tipItem

        // Starts with an empty list; onPlanResult fills the summary later.
        val summaryItem = SummaryItem(context, listOf())
        adapter.addAdapter(summaryItem)
        this.summaryItem = summaryItem

        // The first callback handles the change-workout card and the second handles a tapped
        // workout set.
        val planItem = PlanItem(
            context, {
                // on change workout click
                openChangeWorkout()
                CleverTapUtils2.sendEventWithExtra("diy_workout_sets_plan_view", "user_actions", "explore_other_workouts_card_click")
            },
            { option ->
                // action listener
                // on workout set clicked
                val deepLink = String.format("hmein://activity/WorkoutSetsDetail?workout_set_id=%d&workout_set_name=%s&workout_set_image=%s",
                    option.id, Uri.encode(option.name), Uri.encode(option.image)
                )

                BaseApplication.getAppComponent().openDeepLink(context, deepLink, "diy_workout_sets_plan_view")
                CleverTapUtils2.sendEventWithExtra("diy_workout_sets_plan_view", "workout_set_clicked", option.name)

                pendingRefresh = true
            })
        adapter.addAdapter(planItem)
        this.planItem = planItem

        binding.recyclerView.adapter = adapter
        // The list stays hidden and the spinner runs until the first plan result arrives.
        binding.recyclerView?.visibility = View.GONE
        binding.swipeRefresh.isRefreshing = true

        // Load and update calories budget for the day
        loadBudgetData()

        // Handle empty state
        binding.footerView.tvExplore.setOnClickListener {
            openChangeWorkout()
            CleverTapUtils2.sendEventWithExtra("diy_workout_sets_plan_view", "user_actions", "rest_day_explore_click")
        }

        // header get plan
        binding.headerView.viewHeader.setOnClickListener {
            viewModel?.refresh(dateString)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onPlanResult(result: PlanResult) {
        // Progress, spinner and container are reset for every result before branching, so both
        // outcomes end in a settled state.
        binding.headerView.headerProgress?.visibility = View.GONE
        binding.swipeRefresh.isRefreshing = false
        binding.containerLayout?.visibility = View.GONE

        // Check if no plan included
        if (result.workoutSets.isNullOrEmpty()) {
            // Show empty state
            binding.footerView.restStateLayout?.visibility = View.VISIBLE
            binding.recyclerView?.visibility = View.GONE

            CleverTapUtils2.sendEventWithExtra("diy_workout_sets_plan_view", "workout_set_plan_shown", "rest_state")

            // Record empty state
            viewModel?.setIsViewingPlan(false)
            return
        }

        // Record plan viewing state
        viewModel?.setIsViewingPlan(true)

        // Hide empty state
        binding.footerView.restStateLayout?.visibility = View.GONE

        binding.recyclerView?.visibility = View.VISIBLE

        // DATA
        val errorState = result.headerState
        // The header section receives the result's headerState as is.
        headerItem?.updateHeader(errorState)

        val headerSummary = result.summaryHeader
        val footerSummary = result.summaryFooter
        summaryItem?.updateSummary(headerSummary, footerSummary)

        planItem?.updateData(result.workoutSets)

        // One full redraw after the header, summary and plan sections have all been updated.
        adapter.notifyDataSetChanged()

        CleverTapUtils2.sendEventWithExtra(
            "diy_workout_sets_plan_view",
            "workout_set_plan_shown",
            "shown"
        )

        // Update plan
        loadPlanName()
    }

    // --------------------------------------------------------
    // ----------------------GETTER--------------------------
    // --------------------------------------------------------

    private val adapter: ConcatAdapter2
        get() = adapterLazy


    // --------------------------------------------------------
    // -----------------------HELPER---------------------------
    // --------------------------------------------------------

    private fun loadBudgetData() {
        // With no API available the method returns silently and the budget card keeps its current
        // values.
        val muscleApi = BaseApplication.getAppComponent().getMuscleApi() ?: return

        // zipWith waits for both singles and combines budget and burnt into one Pair. For example,
        // 400 and 125.5 give Pair(400, 125.5). If either call fails, the zipped single fails and
        // onSuccess never runs.
        val budgetZip = muscleApi.getWorkoutBudget(dateString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .zipWith(
                muscleApi.getWorkoutBurnt(dateString)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()),
                { budget, calorieBurnt -> Pair(budget, calorieBurnt) }
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        
        budgetZip.subscribe(object : SingleObserverAdapter<Pair<Int, Double>>() {
            override fun onSuccess(value: Pair<Int, Double>) {
                super.onSuccess(value)

                // value: first -> budget, second -> burnt
                budgetItem?.setBudget(value.first)
                budgetItem?.setCaloriesBurnt(value.second)
                // Position 0 is the first row of the concatenated adapter, which belongs to the
                // budget section added first.
                adapter.notifyItemChanged(0)
            }

            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                // Collected so onStop can cancel the request if the fragment stops before it
                // finishes.
                disposables.add(disposable)
            }
        })
    }

    private fun loadPlanName() {
        // Show name only if plan exists and has a name
        viewModel?.getPlanName(dateString)?.subscribeOn(Schedulers.io())?.observeOn(
            AndroidSchedulers.mainThread()
        )?.subscribe(object : SingleObserverAdapter<Pair<String?, String?>>() {
            override fun onSuccess(t: Pair<String?, String?>) {
                super.onSuccess(t)

                // A null or blank name leaves the tip section unchanged. Otherwise the tip gets
                // both values from the pair.
                if (t.first.isNullOrBlank()) {
                    // No plan
                } else {
                    tipItem?.setPlanInfo(t.first, t.second)

                    // The position is looked up in the concatenated adapter, so only the tip row
                    // is redrawn.
                    val position = adapter.getItemPosition(tipItem)
                    adapter.notifyItemChanged(position)
                }
            }

            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                // Tracked in the same composite, so onStop also cancels a pending plan-name
                // request.
                disposables.add(disposable)
            }
        })
    }

}
