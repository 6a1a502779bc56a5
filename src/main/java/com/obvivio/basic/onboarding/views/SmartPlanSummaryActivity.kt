/*
 * Shows a plan summary screen whose scrolling list joins a header, testimonials and comparison
 * rows in one ConcatAdapter, and leads on to the diet plan screen or the dashboard. The diy type
 * comes in as an intent extra set through the Navigator companion and is read back in
 * readArguments. It is then passed on when activate is tapped and also labels that click's
 * analytics event. setupBinding builds the adapters in setupContent before handing the merged
 * adapter to the binding through a BindConfig. The view model's loading, error and summary
 * LiveData then drive the views, and the summary fills the list and fades in the title and
 * subtitle.
 */
package com.obvivio.basic.onboarding.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.EventObserver
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.bindConfig.BindConfig
import com.obvivio.basic.binding.BaseBindingActivity
import com.obvivio.basic.databinding.ActivitySmartPlanSummaryBinding
import com.obvivio.basic.diet_plan.DietPlanActivityV2
import app.sync4.MealTypeUtils
import com.obvivio.basic.diy.view.adapter.DiyComparisonAdapter
import com.obvivio.basic.diy.view.adapter.DiyHeaderAdapter
import viewutils.setVisible
import com.obvivio.basic.onboarding.viewmodel.SmartPlanSummaryViewModel
import com.obvivio.basic.testimonial.new_testimonial_ui.TestimonialAdapter
import com.obvivio.basic.utils.ObvivioUtils
import androidx.recyclerview.widget.ConcatAdapter

class SmartPlanSummaryActivity : BaseBindingActivity<ActivitySmartPlanSummaryBinding, SmartPlanSummaryViewModel>() {

    companion object Navigator {

        private const val DIY_TYPE_EXTRA = "diy_type"

        /**
         * Builds the intent with createIntent, so both entry points carry the same extra; a null
         * diyType is stored as a null extra.
         */
        fun start(context: Context, diyType: String?) {
            context.startActivity(createIntent(context, diyType))
        }

        fun createIntent(context: Context, diyType: String?): Intent {
            return Intent(context, SmartPlanSummaryActivity::class.java).apply {
                putExtra(DIY_TYPE_EXTRA, diyType)
            }
        }
    }

    /**
     * Stays null when the extra is missing, because Bundle.getString returns null for an absent
     * key.
     */
    private var diyType: String? = null
    /**
     * Lazy, so the provider is only queried on first use; scoping it to this activity keeps one
     * instance across configuration changes.
     */
    private val smartPlanViewModel: SmartPlanSummaryViewModel by lazy {
        ViewModelProvider(this)
                .get(SmartPlanSummaryViewModel::class.java)
    }

    /**
     * Assigned in setupContent, along with the three adapters below; reading any of them earlier
     * throws for an uninitialized lateinit.
     */
    private lateinit var mergeAdapter: ConcatAdapter

    private lateinit var headerAdapter: DiyHeaderAdapter
    private lateinit var testimonialAdapter: TestimonialAdapter
    private lateinit var diyComparisonRvAdapter: DiyComparisonAdapter


    override fun getLayoutId() = R.layout.activity_smart_plan_summary

    override fun getViewModel() = smartPlanViewModel

    override fun readArguments(arguments: Bundle) {
        diyType = arguments.getString(DIY_TYPE_EXTRA)
    }

    override fun onStart() {
        super.onStart()
        AnalyticsUtils.sendEventWithExtra("diy_dedicated_cohort",
                "screen_name",
                "diet_plan_builder")

    }

    override fun onStop() {
        // Touches the lateinit adapter, so this assumes setupContent has already run.
        testimonialAdapter.release()
        super.onStop()
    }

    override fun setupBinding() {
        // Must run first: addAdapter below reads mergeAdapter, which setupContent assigns.
        setupContent()
        BindConfig().apply {
            addAdapter(mergeAdapter)
            done()
        }.let { config ->
            binding.run {
                setViewModel(smartPlanViewModel)
                setConfig(config)
            }
        }
    }

    private fun setupContent() {
        mergeAdapter = ConcatAdapter()

        // The order of addAdapter calls sets the section order: header, then testimonials, then
        // comparisons.
        headerAdapter = DiyHeaderAdapter(
                this,
                getString(R.string.smart_plan_text)
        ).apply {
            mergeAdapter.addAdapter(this)
        }

        // Starts empty; filled once summary data arrives.
        testimonialAdapter = TestimonialAdapter(this, getString(R.string.testimonial_diy_header_text), emptyList())

        diyComparisonRvAdapter = DiyComparisonAdapter(this, null, emptyList(), false)

        mergeAdapter.run {
            addAdapter(testimonialAdapter)
            addAdapter(diyComparisonRvAdapter)
        }

        findViewById<RecyclerView>(R.id.rv_smart_plan_summary).run {
            layoutManager = LinearLayoutManager(this@SmartPlanSummaryActivity, LinearLayoutManager.VERTICAL, false)
        }

        findViewById<TextView>(R.id.btn_activate).setOnClickListener {
            startActivity(DietPlanActivityV2.createIntent(this, null, true, diyType))
            // The direct check runs first, so a type both checks accept is logged as
            // "direct_sell"; any type neither accepts becomes "unknown_source".
            AnalyticsUtils.sendEventWithExtra("diy_dedicated_cohort",
                    "diy_activate_click",
                    when {
                        MealTypeUtils.isDirectType(diyType) -> "direct_sell"
                        MealTypeUtils.isFreeTrialType(diyType) -> "free_trial"
                        else -> "unknown_source"
                    }
            )
        }

        // Finishing after opening the dashboard removes this screen from the back stack.
        findViewById<ImageButton>(R.id.ib_close).setOnClickListener {
            ObvivioUtils.goToDashboard(this)
            finish()
        }

        smartPlanViewModel.getLoadingStateLiveData().observe(this, Observer {
            // The activate button is shown exactly when the loading panel is hidden, so it cannot
            // be tapped while data loads.
            if (it != null) {
                findViewById<LinearLayout>(R.id.ll_loading).setVisible(it.isDataLoading)
                findViewById<TextView>(R.id.btn_activate).setVisible(!it.isDataLoading)
            }
        })

        smartPlanViewModel.getErrorLiveData().observe(this, Observer {
            if (it != null) {
                ObvivioUtils.showErrorToast()
            }
        })

        smartPlanViewModel.getSummaryData(false).apply {
            observe(this@SmartPlanSummaryActivity, EventObserver { data ->


                findViewById<TextView>(R.id.tv_title).apply {
                    text = HtmlUtils.fromHtml(data.title)
                }

                findViewById<TextView>(R.id.tv_subtitle).apply {
                    text = HtmlUtils.fromHtml(data.subtitle)
                }

                // Both item adapters are updated before a single notifyDataSetChanged on the
                // merged adapter refreshes every section.
                diyComparisonRvAdapter.updateItems(data.comparisonItems)
                testimonialAdapter.updateTestimonials(data.testimonials)
                mergeAdapter.notifyDataSetChanged()

                // Fades the title and subtitle to full opacity over 1000 ms with ease-in and
                // ease-out.
                findViewById<TextView>(R.id.tv_title)
                        .animate()
                        .alpha(1f)
                        .setDuration(1000)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .start()

                findViewById<TextView>(R.id.tv_subtitle)
                        .animate()
                        .alpha(1f)
                        .setDuration(1000)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .start()
            })
        }
    }
}
