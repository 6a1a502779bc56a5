/*
 * Shows the nutrient totals for one diary date as a single scrolling list: a header section
 * followed by a nutrient list, both joined in one concatenating adapter. The date comes from
 * arguments, either as a yyyy-MM-dd string or as a Calendar, with DateUtils2.getCalendar() as the
 * fallback. A view model built for that date supplies a pair whose second value is the nutrient
 * list. Every emission rebuilds the adapters, and when the view model reports synced, an insights
 * header fades in and its top margin follows the list view's height. EventBus dismiss and
 * template-refresh events ask the view model to load again, between registration in onCreate and
 * unregistration in onDestroy.
 */
package com.obvivio.basic.elsalor.other_nutrients.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RecyclerScreenBinding4
import app.ui.events.DismissEvent
import app.recycler.concat.ConcatAdapter2
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.plans.plan_comparison.view.activity.PlanComparisonActivityV3
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import diary.viewmodel.DiaryListViewModel
import diary.viewmodel.DiaryListViewModelFactory
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import nutrition2.NutrientItem
import nutrition2.TemplateRefreshAction
import nutrientitems.NutrientsHeaderItem
import nutrientitems.NutrientsListItem
import java.util.Calendar

class AllNutrientsActivity : ViewBindingFragment<RecyclerScreenBinding4>() {

    /**
     * Diary day being summarised; set in extractArguments, defaulted in onCreate before the view
     * model is built.
     */
    private var diaryDate: Calendar? = null
    private var source: String? = null
    /**
     * Toolbar height in pixels; the scroll offset at which the divider starts to show.
     */
    private var toolbarHeight = 0
    override val optInForEdgeToEdge: Boolean
        get() = true
    override val applyBottomInset: Boolean
        get() = true
    override val applyTopInset: Boolean
        get() = true
    /**
     * One adapter instance reused across loads; initViews empties and refills it on each emission.
     */
    private val adapter = ConcatAdapter2()

    override fun inflateBinding(): RecyclerScreenBinding4 {
        return RecyclerScreenBinding4.inflate(layoutInflater)
    }

    private lateinit var viewModel: DiaryListViewModel

    fun attachScrollListener() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val score = recyclerView.computeVerticalScrollOffset()
                // The divider shows only once content has scrolled at least the toolbar height,
                // e.g. with a 56px toolbar an offset of 40 hides it and 60 shows it.
                if (score < toolbarHeight) {
                    binding.dividerView?.visibility = View.GONE
                } else {
                    binding.dividerView?.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * A non-empty DATE string parsed as yyyy-MM-dd wins; otherwise a Calendar stored under
     * DIARY_DATE is used. Either branch falls back to DateUtils2.getCalendar() when parsing fails,
     * or when the value is absent or not a Calendar.
     */
    override fun extractArguments(arguments: Bundle) {
        val dateString = arguments.getString(DATE, null)
        diaryDate = if (dateString.isNullOrEmpty()) {
            val diaryDateObj = arguments.getSerializable(DIARY_DATE)
            (diaryDateObj as? Calendar) ?: DateUtils2.getCalendar()
        } else {
            DateUtils2.getCalendarFromDateTimeString(dateString, "yyyy-MM-dd")
                ?: DateUtils2.getCalendar()
        }
        source = arguments.getString(SOURCE)
    }

    companion object {
        private const val DATE = "date"
        private const val DIARY_DATE = "diaryDate"
        private const val SOURCE = "source"

        /**
         * Stores the date only as a serialized Calendar under DIARY_DATE, so extractArguments
         * takes its second branch, and a null date ends up as the fallback calendar.
         */
        fun start(context: Context, diaryDate: Calendar?, source: String) {
            val intent = Intent(context, AllNutrientsActivity::class.java)
            intent.putExtras(Bundle().apply {
                this.putSerializable(DIARY_DATE, diaryDate)
                this.putString(SOURCE, source)
            })
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        toolbarHeight = resources.getDimensionPixelSize(R.dimen.toolbarHeight)

        // Makes sure a date exists even if no arguments were read, so the view model can be
        // created below.
        diaryDate = diaryDate ?: DateUtils2.getCalendar()

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(R.string.allNutrientsTitle)

        // Hides the insights header at once, so that showInsightsButton can fade it in from zero
        // alpha.
        binding.headerBinding.content.animate().alpha(0f).setDuration(0L).start()
        diaryDate?.let {
            val application = ObvivioApp.getInstance()
            val factory = DiaryListViewModelFactory(it, application)
            viewModel = ViewModelProvider(this, factory).get(DiaryListViewModel::class.java)
            // Each emission from the returned LiveData rebuilds the list through initViews, bound
            // to this screen's lifecycle.
            viewModel.loadEntries().observe(this, ::initViews)
            attachScrollListener()
        } ?: run {
            ToastUtils.showMessage("Something went wrong")
            finish()
        }

        // Paired with unregister in onDestroy, so the event handlers stop once the screen is
        // destroyed.
        EventBusHelper.register(this)
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    /**
     * Does nothing once the screen is finishing, so events arriving during teardown don't reach
     * the view model.
     */
    private fun reloadData() {
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        viewModel.loadEntries()
    }

    /**
     * Null emissions are ignored. Otherwise all adapters are replaced by a header followed by the
     * list built from the pair's second value, and the layout manager and adapter are set again
     * each time.
     */
    private fun initViews(uiDataList: Pair<Boolean, List<NutrientItem>>?) {
        if (uiDataList != null) {
            val headerItem = NutrientsHeaderItem(this)
            val listItem = NutrientsListItem(this, uiDataList.second, false, 0)
            adapter.clearAdapters()
            adapter.addAdapter(headerItem)
            adapter.addAdapter(listItem)
            binding.recyclerView.layoutManager = LinearLayoutManager(this)
            binding.recyclerView.adapter = adapter

            // Only a synced view model gets the insights header, which is shown 450 ms later from
            // a runnable posted on the RecyclerView.
            if (viewModel.isSynced()) {
                binding.recyclerView.postDelayed({
                    showInsightsButton(listItem, this)
                }, 450L)
            }
        }
    }

    /**
     * Both this DismissEvent handler and the TemplateRefreshAction handler below reload on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DismissEvent) {
        reloadData()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: TemplateRefreshAction) {
        reloadData()
    }


    /**
     * Keeps the insights header below the list item's view: each layout of that view posts a
     * runnable that resets the header's top margin.
     */
    class TopMarginListener(private val activity: AllNutrientsActivity) : NutrientsListItem.OnLayoutListener {
        class TopMarginRunnable(
            private val activity: AllNutrientsActivity,
            private val view: View
        ) : Runnable {
            /**
             * Top margin is the view height plus headerTopMargin, e.g. a 300px view and a 16px
             * dimension give 316px. Assigning layoutParams back makes the new margin take effect.
             */
            override fun run() {
                try {
                    val layoutParams =
                        activity.binding.headerBinding.content.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topMargin =
                        view.height + activity.resources.getDimensionPixelSize(R.dimen.headerTopMargin)
                    activity.binding.headerBinding.content.layoutParams = layoutParams
                } catch (e: Exception) {

                }
            }
        }

        override fun onLayout(view: View) {
            // Posting moves the margin update to a later message on the view's queue instead of
            // running it inside the layout callback.
            view.post(TopMarginRunnable(activity, view))
        }
    }

    private fun openInsights(activity: Activity, view: View?) {
        PlanComparisonActivityV3.start(activity, "insights");
    }

    /**
     * Turns on list animation and attaches the margin listener. It then fades the header from
     * alpha 0 to 1 over 750 ms with ease-in-out, and wires the button to open the plan comparison
     * screen with "insights". Any exception goes to CrashReporter rather than crashing the screen.
     */
    private fun showInsightsButton(listItem: NutrientsListItem, activity: AllNutrientsActivity) {
        try {
            listItem.animationEnabled = true
            listItem.setOnLayoutListener(TopMarginListener(activity))

            activity.binding.headerBinding.content?.visibility = View.VISIBLE
            activity.binding.headerBinding.content.animate()
                .alpha(1f)
                .setDuration(750L)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
            activity.binding.headerBinding.button.setOnClickListener {
                openInsights(activity, it)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }
}
