/*
 * Shows a user's plan-recommendation report on a list screen, and closes at once if the
 * plan-recommendation feature flag is off. The isFromQuestionScreen flag comes from the launch
 * intent or saved state. It decides the back and close behaviour, which header views and
 * call-to-action show, and which analytics events fire. onCreate registers observers on
 * PlanDetailViewModel and then asks it to fetch the plan. Each result goes through bindReport,
 * which fills the header texts and appends card adapters to a shared ConcatAdapter2. A loading
 * state toggles a progress dialog, and any error shows a toast and closes the screen.
 */
package com.obvivio.valbevel.presentation.activities

import app.valbevel.ui.SingleCardAdapter
import app.valbevel.ui.SectionCardAdapter as ReportCardsItem
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.StringResourceIds
import app.ui.binding5.ListScreenBinding
import app.featureflags2.FeatureFlagPreferences
import kotlin.jvm.JvmStatic
import analytics.ChangeObserver
import analytics.SingleEventObserver
import app.config.model.ReturningUserData
import valbevel.R
import app.recycler.concat.ConcatAdapter2
import valbevel.utils.AnimationHelper
import valbevel.utils.ValbeVelAnalytics
import app.diy.viewmodel.PlanDetailViewModel

class ValbeVelReportActivity : BindingActivity<ListScreenBinding>() {

    /**
     * Defaults to false, is set from intent extras, is restored from saved state, and is written
     * back in onSaveInstanceState so it survives recreation.
     */
    private var isFromQuestionScreen: Boolean = false
    private val viewModel: PlanDetailViewModel by viewModels()
    private val adapter = ConcatAdapter2()

    override fun inflateBinding() = ListScreenBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        // A missing extra counts as false, so a plain launch behaves as the post-completion
        // variant.
        isFromQuestionScreen = arguments.getBoolean("is_from_question_screen", false)
    }

    override fun onBackPressed() {
        // Coming from the question flow, back asks for confirmation instead of leaving; otherwise
        // the default back handling runs.
        if (isFromQuestionScreen) {
            showExitConfirmation()
            ValbeVelAnalytics.trackBackpressScreen("user_report")
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The return after finish() is needed because finish() does not stop onCreate. Without it,
        // the observers and the fetch below would still run for a user without access.
        if (!FeatureFlagPreferences.getInstance().planRecommendation) {
            val message = getString(R.string.plan_reco_no_access)
            try {
                Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
                // Toasts are expected on the main thread; report any other caller
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.logMessage("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e, true)
            }
            finish()
            return
        }
        savedInstanceState?.let {
            // Here a missing key defaults to true, unlike the intent default; the key is normally
            // present because onSaveInstanceState always writes it.
            isFromQuestionScreen = it.getBoolean("is_from_question_screen", true)
        }
        // Observers are registered before the fetch is started.
        observeViewModel()
        viewModel.fetchPlanDetail()
        // The toolbar's navigation closes without the confirmation dialog; bindReport only shows
        // the toolbar when the flag is false.
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.headerImage.setOnClickListener { handleCloseAction() }
        binding.actionButton.setOnClickListener {
            // The CTA opens the personalized program page with the same flag; the click is tracked
            // only in the question-flow variant.
            ValbeVelPersonalizedProgramPage.start(this, false, isFromQuestionScreen)
            if (isFromQuestionScreen) {
                ValbeVelAnalytics.trackFenlalioClick("user_report_cta")
            }
        }
    }

    private fun observeViewModel() {
        // Each emitted report is bound, then two view events are logged, and the flag chooses
        // which event family is used.
        viewModel.planDetailLiveData.observe(this, SingleEventObserver {
            bindReport(it)
            if (isFromQuestionScreen) {
                ValbeVelAnalytics.trackFenlalioView("user_report")
                ValbeVelAnalytics.trackFenlalioView("user_report_cta")
            } else {
                ValbeVelAnalytics.trackPostCompletionView("user_report")
                ValbeVelAnalytics.trackPostCompletionView("user_report_cta")
            }
        })

        // The progress dialog uses an empty message and false as its third argument; the hidden
        // state dismisses it.
        viewModel.loading.observe(this, ChangeObserver {
            if (it.isVisible) {
                startProgressDialog(getString(R.string.plan_reco_loading), "", false)
            } else {
                dismissProgressDialog()
            }
        })

        // Any emitted error ends the screen after the generic error toast, so there is no retry
        // here.
        viewModel.errors.observe(this, ChangeObserver {
            try {
                Toast.makeText(applicationContext, StringResourceIds.genericErrorMessage, Toast.LENGTH_SHORT).show()
                // Toasts are expected on the main thread; report any other caller
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.logMessage("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e, true)
            }
            finish()
        })
    }

    private fun bindReport(valbeVelReport: ReturningUserData) {
        // A null title falls back to the string resource, and that same text feeds both the
        // toolbar and titleText.
        val reportTitle =
            valbeVelReport.title ?: getString(R.string.plan_reco_report_title)
        binding.toolbar.apply {
            title = reportTitle
            // The toolbar and titleText never show together: flag true hides the toolbar and shows
            // titleText and headerImage, and flag false does the reverse.
            visibility = if (isFromQuestionScreen) View.GONE else View.VISIBLE
        }

        binding.titleText.apply {
            text = reportTitle
            visibility = if (isFromQuestionScreen) View.VISIBLE else View.GONE
        }

        binding.headerImage?.apply {
            visibility = if (isFromQuestionScreen) View.VISIBLE else View.GONE
        }

        binding.subtitleText.text = getString(
            R.string.plan_reco_report_gender_age,
            HtmlUtils.stringCapitalize(valbeVelReport.userGender ?: ""),
            valbeVelReport.age
        )

        binding.captionText.text = getString(
            R.string.plan_reco_report_weights,
            valbeVelReport.currentWeight ?: "",
            valbeVelReport.targetWeight ?: ""
        )

        // The button keeps its layout text unless the report supplies a non-empty one.
        if (!valbeVelReport.ctaText.isNullOrEmpty()) {
            binding.actionButton.text = valbeVelReport.ctaText
        }

        AnimationHelper.fadeInAndSlideDownViews(listOf(binding.subtitleText, binding.captionText), null)

        // A title card is built only when titleCardContent exists. targetDate is parsed as
        // yyyy-MM-dd and reformatted; a missing date gives an empty string.
        val doseTimeItem = valbeVelReport.titleCardContent?.let {
            val targetDateDisplayValue = valbeVelReport.targetDate?.let { date ->
                val cal = DateUtils2.getCalendarFromDateTimeString(date, "yyyy-MM-dd")
                DateUtils2.getDateInEnglishFormat(cal)
            }
            SingleCardAdapter(this, it, targetDateDisplayValue ?: "")
        }

        // Adapters are appended in order, so the title card sits above the section cards.
        doseTimeItem?.let { adapter.addAdapter(it) }
        valbeVelReport.contentList?.let {
            val reportReportItem =
                ReportCardsItem(this, it.filterNotNull(), isFromQuestionScreen)
            adapter.addAdapter(reportReportItem)
        }

        binding.itemsList.apply {
            layoutAnimation = AnimationUtils.loadLayoutAnimation(
                this@ValbeVelReportActivity,
                R.anim.list_item_layout_animation
            )
            layoutManager = LinearLayoutManager(this@ValbeVelReportActivity)
            adapter = this@ValbeVelReportActivity.adapter
        }

        val scrollThreshold = resources.getDimensionPixelSize(R.dimen.footer_scroll_threshold)

        // Reveal the footer once the content is scrolled past the threshold
        binding.scrollContainer.viewTreeObserver.addOnScrollChangedListener {
            // The comparison is strict. With a threshold of 200 px, scrollY 250 shows the footer
            // and scrollY 200 leaves it INVISIBLE, which still takes up layout space.
            val shouldShowFooter = binding.scrollContainer.scrollY > scrollThreshold
            binding.footerImage?.visibility = if (shouldShowFooter) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }

        // Outside the question flow the CTA is hidden, and the early return skips its fade-in.
        if (!isFromQuestionScreen) {
            binding.actionButton?.visibility = View.GONE
            return
        }

        binding.actionButton?.apply {
            visibility = View.VISIBLE
            val animation = AnimationHelper.loadFadeInAnimation(this@ValbeVelReportActivity)
            startAnimation(animation)
        }
    }

    /**
     * The header image closes via confirmation in the question flow and otherwise opens the
     * dashboard.
     */
    private fun handleCloseAction() {
        if (isFromQuestionScreen) {
            showExitConfirmation()
        } else {
            openDashboard()
        }
    }

    private fun openDashboard() {
        // Navigates through the app component's deep-link handler, then finishes this screen.
        BaseApplication.getAppComponent().openDeepLink(
            this@ValbeVelReportActivity,
            "hmein://activity/DashboardActivity",
            "ValbeVelReport"
        )
        finish()
    }

    private fun showExitConfirmation() {
        // Confirming finishes the activity; cancelling only dismisses the dialog and leaves the
        // report open.
        AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
            .setTitle(R.string.plan_reco_exit_title)
            .setMessage(getString(R.string.plan_reco_exit_message))
            .setPositiveButton(R.string.plan_reco_exit_confirm) { dialog, which ->
                finish()
            }
            .setNegativeButton(R.string.plan_reco_exit_cancel) { dialog, which ->
                dialog?.dismiss()
            }
            .show()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("is_from_question_screen", isFromQuestionScreen)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, isFromQuestionScreen: Boolean = false) {
            context.startActivity(
                Intent(
                    context,
                    ValbeVelReportActivity::class.java
                ).putExtra("is_from_question_screen", isFromQuestionScreen)
            )
        }
    }
}
