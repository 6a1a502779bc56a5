package com.obvivio.valbevel.presentation.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.ChangeObserver
import app.config.model.PlanDetailsResponse
import app.diy.viewmodel.PlanSummaryViewModel
import app.recycler.concat.ConcatAdapter2
import app.ui.binding5.ListScreenBinding
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.StringResourceIds
import policy.ui.GoalsItem
import policy.ui.HeaderItem
import policy.ui.ProgramListItem
import policy.ui.ReportCardItem
import policy.ui.TipsItem
import valbevel.R
import valbevel.utils.ValbeVelAnalytics

/**
 * The personalized program (the plan page after the plan recommendation questions): the plans
 * recommended for the user, one list section per part of the response (the report card, the plan
 * on sale, its benefits, the coaches and the plan policies), with a CTA that opens the response's
 * deep link. Opened from the user report, or straight from the question flow in the quick flow.
 */
class ValbeVelPersonalizedProgramPage : BindingActivity<ListScreenBinding>(),
    ReportCardItem.OnCardClickListener {

    private var isQuickFlow: Boolean = false
    private var isFromQuestionScreen: Boolean = false
    private val viewModel: PlanSummaryViewModel by viewModels()
    private val adapter = ConcatAdapter2()

    override fun inflateBinding() = ListScreenBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        isQuickFlow = arguments.getBoolean("is_quick_flow", false)
        isFromQuestionScreen = arguments.getBoolean("is_from_question_screen", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.itemsList.layoutManager = LinearLayoutManager(this)
        binding.itemsList.adapter = adapter
        observeViewModel()
        viewModel.fetchPlanSummary()
        ValbeVelAnalytics.trackSkuPageFlow(isQuickFlow)
    }

    private fun observeViewModel() {
        viewModel.planSummaryLiveData.observe(this) { bindProgram(it) }

        viewModel.loading.observe(this, ChangeObserver {
            if (it.isVisible) {
                startProgressDialog(getString(R.string.plan_reco_loading), "", false)
            } else {
                dismissProgressDialog()
            }
        })

        // Any error shows a generic message and closes the screen, as on the user report.
        viewModel.errors.observe(this, ChangeObserver {
            try {
                Toast.makeText(applicationContext, StringResourceIds.genericErrorMessage, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.logMessage("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e, true)
            }
            finish()
        })
    }

    /**
     * Each section is added only when its part of the response is present.
     */
    private fun bindProgram(program: PlanDetailsResponse) {
        program.reportTitleCard?.let { adapter.addAdapter(ReportCardItem(this, it, this)) }
        program.skuSellingInfo?.let { adapter.addAdapter(HeaderItem(this, it, isFromQuestionScreen)) }
        program.planBenefitInfo?.let { adapter.addAdapter(GoalsItem(this, it, isFromQuestionScreen)) }
        program.expertsInfo?.let { adapter.addAdapter(TipsItem(this, it, isFromQuestionScreen)) }
        program.planPolicies?.filterNotNull()?.takeIf { it.isNotEmpty() }?.let {
            adapter.addAdapter(ProgramListItem(it))
        }
        // addAdapter tells the list nothing, and the list is already set: it shows the new sections only when told.
        adapter.notifyDataSetChanged()

        val deepLink = program.ctaDeepLink
        binding.actionButton.visibility = if (deepLink.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.actionButton.setOnClickListener {
            if (!deepLink.isNullOrEmpty()) {
                BaseApplication.getAppComponent().openDeepLink(this, deepLink, "ValbeVelPersonalizedProgram")
            }
        }
    }

    /** The report card opens the user report. */
    override fun onCardClick() {
        ValbeVelReportActivity.start(this, false)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, isQuickFlow: Boolean, isFromQuestionScreen: Boolean) {
            context.startActivity(
                Intent(context, ValbeVelPersonalizedProgramPage::class.java)
                    .putExtra("is_quick_flow", isQuickFlow)
                    .putExtra("is_from_question_screen", isFromQuestionScreen)
            )
        }
    }
}
