/*
 * Shows a diary date's micronutrient data in a single RecyclerView, with a top card, a nutrient
 * grid and better/worse analysis cards. `onCreate` takes the date from the arguments, or else from
 * `CalendarProvider`, then builds the view model for it and registers for bus events. `initViews`
 * attaches one concat adapter and observes the view model's state. Each emission creates or
 * updates the section adapters and rebinds the analysis cards. A `DiaryRefreshEvent` asks the view
 * model to reload, which reaches the screen through that same observer. Clicks open the summary or
 * all-nutrients screen and log an analytics action.
 */
package com.obvivio.basic.elsalor.other_nutrients.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvivio.base.BaseBindingFragment2
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.EventBusUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.elsalor.ElsaLorSummaryActivity
import com.obvivio.basic.elsalor.other_nutrients.view.activity.AllNutrientsActivity
import org.greenrobot.eventbus.Subscribe
import nutrition2.NutrientItem
import java.util.Calendar
import databinding.OtherNutrientsBinding
import app.recycler.concat.ConcatAdapter2
import nutrientadapter.BetterNutrientsAdapter
import nutrient.NutrientAdapter as NutrientsAdapter
import nutrientcards.NutrientCardsBinder
import nutrientviewmodel.OtherNutrientsViewModel
import nutrientviewmodel.OtherNutrientsViewModelFactory
import org.greenrobot.eventbus.ThreadMode
import com.obvivio.basic.events.DiaryRefreshEvent

class OtherNutrientsFragment : BaseBindingFragment2<OtherNutrientsBinding>(), View.OnClickListener {

    /**
     * Read from the arguments, then overwritten in `onCreate` by the resolved date, so click
     * handlers open screens for the same date the view model loads.
     */
    private var diaryDate: Calendar? = null
    private var source: String? = null
    private lateinit var viewModel: OtherNutrientsViewModel

    /**
     * The only adapter given to the RecyclerView; the top card and then the grid are appended to
     * it on the first non-empty data.
     */
    private val concatAdapter = ConcatAdapter2()
    private var betterAdapter : BetterNutrientsAdapter? = null
    private var nutrientsAdapter : NutrientsAdapter? = null

    /**
     * Does nothing when detached from an activity or when the list is empty, so an empty emission
     * leaves the previous rows and lock overlay unchanged. Each section adapter is created and
     * added only when none is held or the held one is no longer in `concatAdapter`; otherwise it
     * is updated in place, so repeated emissions never add duplicate sections. For example, the
     * first emission adds both adapters, and a later one with `isLocked` true only calls
     * `updateLockState` and `updateData`.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun showNutrients(isLocked : Boolean, nutrientData: List<NutrientItem>) {
        activity?.let { activity ->
            if (nutrientData.isEmpty()) return

            // Top card
            betterAdapter.let {
                if (it == null  || !concatAdapter.containsAdapter(it)) {
                    this.betterAdapter = BetterNutrientsAdapter(
                        activity,
                        isLocked = isLocked
                    )
                    this.betterAdapter?.let { betterNutrientsAdapter ->
                        concatAdapter.addAdapter(betterNutrientsAdapter)
                        concatAdapter.notifyDataSetChanged()
                    }
                } else {
                    betterAdapter?.updateLockState(isLocked = isLocked)
                }
            }

            // Nutrient grid
            nutrientsAdapter.let {
                if (it == null || !concatAdapter.containsAdapter(it)) {
                    // These constructor values apply only when the grid is first created; later
                    // emissions pass just the data and lock state through `updateData`.
                    this.nutrientsAdapter = NutrientsAdapter(
                        context = activity,
                        data = nutrientData,
                        isLocked = isLocked,
                        lockedPosition = -1,
                        maxListSize = 2,
                        false
                    )
                    this.nutrientsAdapter?.let { nutrientsAdapter ->
                        concatAdapter.addAdapter(nutrientsAdapter)
                        concatAdapter.notifyDataSetChanged()
                    }
                } else {
                    nutrientsAdapter?.updateData(nutrientData = nutrientData, isLocked = isLocked)
                }
            }

            // VIEW ALL and LOCK Button
            if (isLocked) {
                // When locked, the overlay replaces the View all link, and the unlock button
                // reuses that link's label and routes clicks to `onClick`.
                requireBinding().iclLockedNutrients.viewLockOverlay?.visibility = View.VISIBLE
                requireBinding().tvViewAll?.visibility = View.GONE
                requireBinding().iclLockedNutrients.btnUnlock.text = requireBinding().tvViewAll.text
                requireBinding().iclLockedNutrients.btnUnlock.setOnClickListener(this)
            } else {
                requireBinding().iclLockedNutrients.viewLockOverlay?.visibility = View.GONE
                requireBinding().tvViewAll?.visibility = View.VISIBLE
            }
        }
    }

    override fun readArguments(extras: Bundle) {
        diaryDate = extras.getSerializable("diaryDate") as Calendar?
        source = extras.getString("source")
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = OtherNutrientsBinding.inflate(inflater, container, false)

    override fun initViews() {
        requireBinding().rvNutrients.layoutManager = LinearLayoutManager(activity)
        requireBinding().rvNutrients.adapter = concatAdapter

        // Observing with `viewLifecycleOwner` detaches this observer when the view is destroyed,
        // so a recreated view starts with a fresh one.
        viewModel.getNutrientData().observe(viewLifecycleOwner) { state ->
            // Micro nutrients grid
            showNutrients(state.isLocked(), state.getNutrients())

            // Calories analysis card
            NutrientCardsBinder.bind(
                state.getBetterWorseNutrients(),
                requireBinding().iclBetterMicroNutrients, requireBinding().iclWorseMicroNutrients, requireBinding().iclAnalysis
            )

            // Listeners are set inside the observer, so these buttons do nothing until the first
            // state arrives.
            requireBinding().tvViewAll.setOnClickListener(this)
            requireBinding().iclAnalysis.btnAnalyse.setOnClickListener(this)
        }
    }

    /**
     * Matches the clicked view by reference against the current binding. View all and Unlock open
     * the same screen with the same source, but they log different analytics actions.
     */
    override fun onClick(v: View) {
        if (v == requireBinding().iclAnalysis.btnAnalyse) {
            // Analyse BUtton
            ElsaLorSummaryActivity.startWithPlanSource(
                activity,
                diaryDate,
                null,
                "food_logs",
                "insights",
                false,
                false
            )
        } else if (v == requireBinding().tvViewAll) {
            // VIEW ALL Button
            activity?.let {
                AllNutrientsActivity.start(it, diaryDate, "diy_reports")
            }

            AnalyticsUtils.sendEventWithExtra(
                "food_analysis",
                "user_action",
                "view_all_micronutrients"
            )
        } else if (v == requireBinding().iclLockedNutrients.btnUnlock) {
            // Unlock Button
            activity?.let {
                AllNutrientsActivity.start(it, diaryDate, "diy_reports")
            }

            AnalyticsUtils.sendEventWithExtra(
                "food_analysis",
                "user_action",
                "unlock_micronutrients"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model and bus registration happen only when a date is resolved here.
        val selectedDate = diaryDate ?: CalendarProvider.getCalendar()
        if (selectedDate != null) {

            diaryDate = selectedDate

            viewModel = ViewModelProvider(
                this,
                OtherNutrientsViewModelFactory(
                    date = selectedDate,
                    appContext = ObvivioApp.getInstance()
                )
            ).get(OtherNutrientsViewModel::class.java)

            // Paired with the unregister call in `onDestroy`, so the fragment receives events for
            // its whole created lifetime, not only while its view exists.
            EventBusUtils.register(this)
        }

    }

    override fun onDestroy() {
        EventBusUtils.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DiaryRefreshEvent) {
        // Events arriving while the UI cannot be updated are dropped rather than queued.
        if (!isSafeToUpdateUi()) {
            return
        }
        viewModel.refreshData()
    }

    companion object {

        /**
         * Stores the date and source under the keys `readArguments` reads back; either may be
         * null.
         */
        fun newInstance(diaryDate: Calendar?, source: String?): OtherNutrientsFragment {
            val bundle = Bundle()
            bundle.putSerializable("diaryDate", diaryDate)
            bundle.putString("source", source)
            val otherNutrientsFragment = OtherNutrientsFragment()
            otherNutrientsFragment.arguments = bundle
            return otherNutrientsFragment
        }
    }
}
