/*
 * Shows a subscription plan screen that switches among loading, error and plan layouts by
 * observing a UiState from NorroVanViewModel, which is asked to fetch data on create, on resume,
 * on retry and on return from chat. A successful PlanPauseModel is split into plan details with a
 * segmented progress bar, a resume button, support and concierge cards, and a list of action rows;
 * each section is hidden when its data is missing. Launch extras are packed by buildIntent and
 * read back in extractArguments or onNewIntent. If isFromBottomSheet is set, the next successful
 * load opens PauseReasonsBottomSheet with those extras and then clears the flag. Action taps
 * request an invoice through the injected presenter, show a toast when there is no deeplink, or
 * pass the deeplink to the application.
 */
package com.obvivio.basic.plan_pause.presentation.view

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import databinding.PlanPauseActionItemBinding as ImageTextBinding
import app.binding3.ShimmerToolbarBinding
import app.contract.CoachScreenPresenter
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.plan_pause.data.model.PauseSubscriptionFlowData
import com.obvivio.basic.utils.CalendarUtils
import planpause.PlanPauseListener
import norrovan.viewmodel.NorroVanViewModel
import norrovan.viewmodel.NorroVanViewModelFactory
import org.koin.android.ext.android.inject
import progress.ProgressSegment
import eligibility.EligibilityManager
import schedulers.SchedulerProviderFactory
import subscription2.PlanPauseModel

class NorroVanStateActivity : BindingActivity<ShimmerToolbarBinding>(), PlanPauseListener {

    // region Intent
    private var isFromBottomSheet = false
    /**
     * Pause reasons passed at launch, forwarded unchanged to PauseReasonsBottomSheet; null when
     * started through the short start overload.
     */
    private var pauseReasons: ArrayList<PauseSubscriptionFlowData.PauseReasons>? = null
    /**
     * Forwarded to PauseReasonsBottomSheet as pauseRemainingDays; defaults to 0 when the extra is
     * absent.
     */
    private var remainingPauseDays = 0
    /**
     * Forwarded to PauseReasonsBottomSheet as totalPauseDays; defaults to 0 when the extra is
     * absent.
     */
    private var totalPauseDays = 0
    /**
     * Sent with the screen view event, and compared with "one_connect_chat" in onReturnFromChat to
     * decide whether to set RESULT_OK.
     */
    private var source: String? = null
    /**
     * Holds the last boolean the presenter returned for an invoice request; once it is true, later
     * invoice taps only show a toast and do not request again.
     */
    private var isInvoiceRequested = false

    /**
     * The key constants are shared by buildIntent, which writes the extras, and by
     * extractArguments and onNewIntent, which read them, so a key must be renamed in all three
     * places.
     */
    companion object Launcher {

        private const val KEY_IS_FROM_BOTTOM_SHEET = "is_from_bottom_sheet"
        private const val KEY_PAUSE_REASON_LIST = "pause_reason_list"
        private const val KEY_REMAINING_PAUSE_DAYS = "remaining_pause_days"
        private const val KEY_TOTAL_PAUSE_DAYS = "total_pause_days"
        private const val KEY_SOURCE = "source"

        /**
         * Packs every launch value into one Intent; a null pauseReasons list is written as a null
         * extra and read back as null.
         */
        fun buildIntent(
            context: Context,
            isFromBottomSheet: Boolean,
            pauseReasons: ArrayList<PauseSubscriptionFlowData.PauseReasons>?,
            remainingPauseDays: Int,
            totalPauseDays: Int,
            source: String?
        ): Intent = Intent(context, NorroVanStateActivity::class.java).apply {
            putExtra(KEY_IS_FROM_BOTTOM_SHEET, isFromBottomSheet)
            putExtra(KEY_REMAINING_PAUSE_DAYS, remainingPauseDays)
            putExtra(KEY_TOTAL_PAUSE_DAYS, totalPauseDays)
            putExtra(KEY_SOURCE, source)
            putParcelableArrayListExtra(KEY_PAUSE_REASON_LIST, pauseReasons)
        }

        /**
         * Short launch with no bottom sheet, no reasons and zero day counts, so showPlanState
         * never opens PauseReasonsBottomSheet for this path.
         */
        @JvmStatic
        fun start(context: Context, source: String? = null) {
            context.startActivity(
                buildIntent(
                    context = context,
                    isFromBottomSheet = false,
                    pauseReasons = null,
                    remainingPauseDays = 0,
                    totalPauseDays = 0,
                    source = source
                )
            )
        }

        /**
         * Full launch; passing isFromBottomSheet = true makes the first successful load open
         * PauseReasonsBottomSheet with the given reasons and day counts.
         */
        @JvmStatic
        fun start(
            context: Context,
            isFromBottomSheet: Boolean,
            pauseReasons: ArrayList<PauseSubscriptionFlowData.PauseReasons>?,
            remainingPauseDays: Int,
            totalPauseDays: Int,
            source: String?
        ) {
            context.startActivity(
                buildIntent(
                    context = context,
                    isFromBottomSheet = isFromBottomSheet,
                    pauseReasons = pauseReasons,
                    remainingPauseDays = remainingPauseDays,
                    totalPauseDays = totalPauseDays,
                    source = source
                )
            )
        }
    }

    /**
     * Reads the flag, reasons and source from the arguments bundle and the two day counts from the
     * intent extras, all with defaults of false, null, 0 or null when a key is missing.
     */
    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        isFromBottomSheet =
            arguments.getBoolean(KEY_IS_FROM_BOTTOM_SHEET)
        pauseReasons =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                arguments.getParcelableArrayList(
                    KEY_PAUSE_REASON_LIST,
                    PauseSubscriptionFlowData.PauseReasons::class.java
                )
            else
                arguments.getParcelableArrayList(KEY_PAUSE_REASON_LIST)
        remainingPauseDays = intent?.getIntExtra(KEY_REMAINING_PAUSE_DAYS, 0) ?: 0
        totalPauseDays = intent?.getIntExtra(KEY_TOTAL_PAUSE_DAYS, 0) ?: 0
        source =
            arguments.getString(KEY_SOURCE)
    }

    // endregion

    private val viewModel: NorroVanViewModel by viewModels { createViewModelFactory() }

    override fun inflateBinding(): ShimmerToolbarBinding = ShimmerToolbarBinding.inflate(layoutInflater)

    override val applyTopInset: Boolean = true

    override val optInForEdgeToEdge: Boolean = true

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        // The base onCreate runs first, so binding and the extracted arguments are ready before
        // the toolbar and observer are set up.
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.manage_plan)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // The observer is attached before the first fetch so state changes from that fetch reach
        // the UI.
        observeViewState()
        viewModel.fetchNorroVanData()

        // Retry repeats the same fetch; the error view is replaced once the observer receives the
        // next state.
        binding.retryButton.setOnClickListener {
            viewModel.fetchNorroVanData()
        }
    }

    /**
     * Replaces every launch field from the new intent, using the same keys and defaults as
     * extractArguments. No fetch is started here; the onResume that follows refetches, and a true
     * flag then opens the bottom sheet again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        isFromBottomSheet = intent.getBooleanExtra(KEY_IS_FROM_BOTTOM_SHEET, false)
        pauseReasons = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableArrayListExtra(KEY_PAUSE_REASON_LIST, PauseSubscriptionFlowData.PauseReasons::class.java)
        else
            intent.getParcelableArrayListExtra(KEY_PAUSE_REASON_LIST)
        remainingPauseDays = intent.getIntExtra(KEY_REMAINING_PAUSE_DAYS, 0)
        totalPauseDays = intent.getIntExtra(KEY_TOTAL_PAUSE_DAYS, 0)
        source = intent.getStringExtra(KEY_SOURCE)
    }

    /**
     * Refetches on every return to the foreground so that changes made in the bottom sheets or in
     * deeplinked screens appear without a manual retry.
     */
    override fun onResume() {
        super.onResume()
        viewModel.fetchNorroVanData()
    }
    // endregion

    // region Setup
    private fun observeViewState() {
        // Observation is bound to this activity's lifecycle, and each state fully resets the
        // visibility of the containers it controls.
        viewModel.getNorroVanState().observe(this) { state ->
            when (state) {
                is UiState.Error -> showErrorState()
                is UiState.Loading -> showLoadingState()
                is UiState.Success -> showPlanState(state.data)
            }
        }
    }

    /**
     * Built lazily on the first viewModel access; the view model receives a scheduler provider and
     * the repository from EligibilityManager.create().
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory = NorroVanViewModelFactory(
        rxScheduler = SchedulerProviderFactory.create(),
        norroVanSubscriptionRepo = EligibilityManager.create()
    )
    // endregion

    // region Bind
    private fun bindPlanDetails(
        data: PlanPauseModel?
    ) {
        // Every value falls back to an empty string, 0 or null, so a null model still binds blank
        // texts instead of failing.
        val skuDisplayName = data?.subscriptionPlanDetails?.skuDisplayName.orEmpty()
        val duration = data?.subscriptionPlanDetails?.duration ?: 0
        val statusText = data?.subscriptionPlanDetails?.status?.text.orEmpty()
        val remainingDays = data?.subscriptionPlanDetails?.remainingDays ?: 0
        val pauseAllowedDays = data?.subscriptionPlanDetails?.totalRemainingDays ?: 0
        val startDate = data?.subscriptionPlanDetails?.startDate
        val endDate = data?.subscriptionPlanDetails?.endDate
        val pauseDate = data?.subscriptionPlanDetails?.resumeDate
        val pauseDaysRemaining = data?.subscriptionPlanDetails?.resumeDaysRemaining

        binding.planDetailsInclude.run {
            textPlanDuration.text = skuDisplayName

            // The plural suffix is chosen by duration: 1 or 0 passes "" and 3 passes "s" into the
            // same plan_month format.
            textPlanInterval.text = if (duration <= 1) getString(R.string.plan_month, duration, "")
            else getString(R.string.plan_month, duration, "s")

            textActiveStatus.text = statusText
            // The status tint comes from the server color string, with status_background_default
            // given to ViewUtils2.getParsedColor as the fallback.
            val statusBgColor = data?.subscriptionPlanDetails?.status?.color
            textActiveStatus.backgroundTintList = ColorStateList.valueOf(
                ViewUtils2.getParsedColor(
                    statusBgColor,
                    ContextCompat.getColor(this@NorroVanStateActivity, R.color.status_background_default)
                )
            )

            bindRemainingDays(
                tv = tvRemainingDays,
                remainingDays = remainingDays,
                pauseAllowedDays = pauseAllowedDays
            )

            // A failure while drawing the progress bar is logged and swallowed, so the dates and
            // resume line below are still bound.
            runCatching {
                bindProgressBar(
                    totalRemainingDays = pauseAllowedDays,
                    remainingDays = remainingDays,
                    pauseDaysRemaining = pauseDaysRemaining,
                    pauseDate = pauseDate
                )
            }.onFailure { er ->
                ErrorLogger.logException(er)
            }

            textStartDate.text = CalendarUtils.getDateStringBasedOnPattern(startDate, "dd MMM, yyyy")
            textEndDate.text = CalendarUtils.getDateStringBasedOnPattern(endDate, "dd MMM, yyyy")

            // The resume line is hidden when there is no resume date or exactly 0 days remain; a
            // date with null days still shows the line.
            if (pauseDate.isNullOrEmpty() || (pauseDaysRemaining != null && pauseDaysRemaining == 0)) {
                binding.planDetailsInclude.tvPlanResume?.visibility = View.GONE
            } else {
                val resumeDate = CalendarUtils.getDateStringBasedOnPattern(pauseDate, "dd MMM, yyyy")
                val resumeDatePauseDays =
                    getString(
                        R.string.msg_plan_resume_date,
                        resumeDate,
                        pauseDaysRemaining
                    )
                binding.planDetailsInclude.tvPlanResume?.visibility = View.VISIBLE
                binding.planDetailsInclude.tvPlanResume.text = HtmlUtils.fromHtml(resumeDatePauseDays)
            }
        }
    }

    /**
     * Fills the bar with up to three percentage segments of totalRemainingDays: used, paused and
     * remaining.
     */
    private fun bindProgressBar(
        totalRemainingDays: Int,
        remainingDays: Int,
        pauseDaysRemaining: Int?,
        pauseDate: String?
    ) {
        // A non-positive total would divide by zero below, so it is logged and the bar is made
        // INVISIBLE, which keeps its layout space.
        if (totalRemainingDays <= 0) {
            ErrorLogger.logException(Exception("totalRemainingDays: $totalRemainingDays"))
            binding.planDetailsInclude.progressBar?.visibility = View.INVISIBLE
            return
        }
        binding.planDetailsInclude.progressBar.max = totalRemainingDays

        // The capacity matches the at most three segments added below.
        val progressDataList = ArrayList<ProgressSegment>(3)
        // Worked example: totalRemainingDays 30, remainingDays 20 gives remaining 10 and
        // remainingDaysPercentage 10 * 100 / 30 = 33 (integer division truncates). A pause of 5
        // days then leaves 20 - 5 = 15 days, 15 * 100 / 30 = 50, for the last segment.
        var remaining = totalRemainingDays - remainingDays
        val remainingDaysPercentage = remaining * 100 / totalRemainingDays

        // A used share of 0% is left out, so the bar never holds an empty first segment.
        if (remainingDaysPercentage != 0) {
            progressDataList.add(
                ProgressSegment(
                    color = ContextCompat.getColor(this, R.color.plan_progress_used),
                    percent = remainingDaysPercentage
                )
            )
        }

        // The remaining segment starts from remainingDays and has the paused days subtracted from
        // it next.
        remaining = remainingDays

        // A paused segment needs both a day count and a resume date. Continuing the example above,
        // 5 paused days give 5 * 100 / 30 = 16, so the three segments add up to 33 + 16 + 50 = 99
        // because each division truncates.
        if (pauseDaysRemaining != null && !pauseDate.isNullOrEmpty()) {
            remaining -= pauseDaysRemaining
            progressDataList.add(
                ProgressSegment(
                    color = ContextCompat.getColor(this, R.color.plan_progress_paused),
                    percent = pauseDaysRemaining * 100 / totalRemainingDays
                )
            )
        }

        // The remaining segment is always added, even when it is 0 or negative.
        progressDataList.add(
            ProgressSegment(
                color = ContextCompat.getColor(this, R.color.plan_progress_remaining),
                percent = remaining * 100 / totalRemainingDays
            )
        )

        // invalidate forces a redraw, because setting the list alone may not trigger one.
        binding.planDetailsInclude.progressBar.run {
            setProgressDataList(progressDataList)
            invalidate()
        }
    }

    /**
     * Builds the remaining-days text, for example remainingDays 20 and pauseAllowedDays 30 give
     * "20" at 1.2x size followed by remaining_days_total formatted with "/30".
     */
    private fun bindRemainingDays(tv: TextView, remainingDays: Int, pauseAllowedDays: Int) {
        val remainingDaysPrefix = "/"
        val spannableString = SpannableStringBuilder().apply {
            val start = length
            append(remainingDays.toString())
            val end = length
            // The span covers only the digits just appended; INCLUSIVE_EXCLUSIVE keeps the text
            // appended afterwards at normal size.
            setSpan(RelativeSizeSpan(1.2f), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            append(getString(R.string.remaining_days_total, "$remainingDaysPrefix$pauseAllowedDays"))
        }
        // The builder is copied into an immutable SpannedString before it is assigned.
        tv.text = SpannedString(spannableString)
    }

    /**
     * Runs on every successful load, including those from onResume and retry, so the screen view
     * event is sent each time.
     */
    private fun showPlanState(data: PlanPauseModel?) {

        Analytics.sendScreenView(source)

        binding.errorContainer?.visibility = View.GONE
        binding.progressBar?.visibility = View.GONE
        binding.planDetailsInclude.root?.visibility = View.VISIBLE

        val actionData = data?.subscriptionActions
        val helpData = data?.faqSupport
        val conciergeData = data?.concierge

        bindPlanDetails(data)
        bindResumeSection(data)
        bindSupportCard(helpData)
        bindConciergeCard(conciergeData)

        // Action rows are rebuilt only when the list is non-empty; null and empty lists both hide
        // the container.
        if (!actionData.isNullOrEmpty()) {
            binding.containerActions?.visibility = View.VISIBLE
            renderActions(actionData)
        } else {
            binding.containerActions?.visibility = View.GONE
        }

        // Runs after all sections are bound, so the sheet opens over a filled screen.
        if (isFromBottomSheet) {
            FragmentUtils.showAppCompatDialog(
                supportFragmentManager,
                PauseReasonsBottomSheet.newInstance(
                    pauseReasonList = pauseReasons,
                    pauseRemainingDays = remainingPauseDays,
                    totalPauseDays = totalPauseDays
                ),
                PauseReasonsBottomSheet.javaClass.name
            )
            // Clearing the flag keeps later successes, such as the refetch in onResume, from
            // opening the sheet again.
            isFromBottomSheet = false
        }
    }

    /**
     * Hides every content container and shows only the spinner; showPlanState turns each section
     * back on from its own data.
     */
    private fun showLoadingState() {
        binding.errorContainer?.visibility = View.GONE
        binding.progressBar?.visibility = View.VISIBLE
        binding.planDetailsInclude.root?.visibility = View.GONE
        binding.containerResume?.visibility = View.GONE
        binding.containerSupport?.visibility = View.GONE
        binding.containerActions?.visibility = View.GONE
        binding.containerConcierge?.visibility = View.GONE
    }

    /**
     * Mirrors the loading state but shows the error container with the retry button.
     */
    private fun showErrorState() {
        binding.errorContainer?.visibility = View.VISIBLE
        binding.progressBar?.visibility = View.GONE
        binding.planDetailsInclude.root?.visibility = View.GONE
        binding.containerResume?.visibility = View.GONE
        binding.containerSupport?.visibility = View.GONE
        binding.containerActions?.visibility = View.GONE
        binding.containerConcierge?.visibility = View.GONE
    }
    // endregion

    // region Actions
    private fun renderActions(actionsList: List<PlanPauseModel.ActionsData>) {
        // Clearing the container first keeps repeated successful loads from stacking duplicate
        // rows.
        binding.containerActions.removeAllViews()
        actionsList.forEach { action ->
            val itemBinding = ImageTextBinding.inflate(layoutInflater, binding.containerActions, false)
            val textForCT = action.text
            itemBinding.run {
                labelTextView.text = textForCT
                ImageLoader2.loadImage(
                    this@NorroVanStateActivity,
                    action.icon,
                    imageLoadImageView,
                    R.drawable.img_placeholder
                )
                // The click handler captures this action's text, deeplink and identifier, so each
                // row routes independently.
                root.setOnClickListener {
                    handleActionClick(textForCT, action.deeplink, action.identifier)
                }
            }
            binding.containerActions.addView(itemBinding.root)
        }
    }

    /**
     * Chooses a branch by identifier first, then by deeplink. The "request_invoice" identifier
     * never follows its deeplink; a missing deeplink shows a toast, and any other deeplink goes to
     * the application with an analytics click.
     */
    private fun handleActionClick(
        textForCT: String?,
        deeplink: String?,
        identifier: String?
    ) {
        if (identifier == "request_invoice") {
            if (isInvoiceRequested) {
                try {
                    Toast.makeText(this, R.string.invoice_already_requested, Toast.LENGTH_LONG).show()
                    // The thread check only logs a debug line; the toast has already been shown.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.logDebug("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    ErrorLogger.reportException(e, true)
                }
            } else {
                Analytics.sendActionClick(textForCT)
                // The presenter's boolean result is stored in isInvoiceRequested; the analytics
                // click is sent before the request and not on repeat taps.
                callbackHandler.checkPermission(this) {
                    isInvoiceRequested = it
                }
            }
        } else if (deeplink.isNullOrEmpty()) {
            // Rows without a deeplink show a short toast and send no analytics event.
            try {
                Toast.makeText(this, StringResourceIds.no_action_available, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.logDebug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.reportException(e, true)
            }
        } else {
            Analytics.sendActionClick(textForCT)
            // The deeplink is handed to the application with this activity as the context and null
            // as the extra argument.
            BaseApplication.getInstance().handleDeepLink(this, deeplink, null)
        }
    }

    /**
     * The container shows resumePlan text, falling back to the resume_plan string when that text
     * is null, and is hidden when resumePlan itself is null.
     */
    private fun bindResumeSection(data: PlanPauseModel?) {
        val resumeData = data?.resumePlan
        val pauseDate = data?.subscriptionPlanDetails?.resumeDate
        val pauseAllowedDays = data?.subscriptionPlanDetails?.resumeDaysRemaining

        if (resumeData == null) {
            binding.containerResume?.visibility = View.GONE
        } else {
            binding.containerResume?.visibility = View.VISIBLE
            val resuePlanText = resumeData.text
                ?: this.getString(R.string.resume_plan)
            binding.containerResume.text = resuePlanText
        }

        // The listener is set in both cases and passes resumeDate and resumeDaysRemaining, read
        // once at bind time, to ResumePlanBottomSheet.
        binding.containerResume.setOnClickListener {
            Analytics.sendEvent("click_confirm_resume_plan")
            FragmentUtils.showAppCompatDialog(
                supportFragmentManager,
                ResumePlanBottomSheet.newInstance(
                    pauseDate,
                    pauseAllowedDays
                ),
                ResumePlanBottomSheet.javaClass.name
            )
        }
    }

    /**
     * The single FAQ support row is rebuilt on each bind; its click passes a null identifier, so
     * it can only toast or open its deeplink, never request an invoice.
     */
    private fun bindSupportCard(supportData: PlanPauseModel.ActionsData?) {
        if (supportData == null) {
            binding.containerSupport?.visibility = View.GONE
            return
        }
        binding.containerSupport?.visibility = View.VISIBLE
        binding.containerSupport.removeAllViews()
        val itemBinding = ImageTextBinding.inflate(layoutInflater, binding.containerActions, false)
        val textForCT = supportData.text
        itemBinding.apply {
            labelTextView.text = textForCT
            ImageLoader2.loadImage(
                this@NorroVanStateActivity,
                supportData.icon,
                imageLoadImageView,
                R.drawable.img_placeholder
            )
            root.setOnClickListener {
                handleActionClick(textForCT, supportData.deeplink, null)
            }
        }
        binding.containerSupport.addView(itemBinding.root)
    }

    /**
     * Same single-row pattern as bindSupportCard, driven by the concierge data; it is hidden when
     * that data is null.
     */
    private fun bindConciergeCard(conciergeData: PlanPauseModel.ActionsData?) {
        if (conciergeData == null) {
            binding.containerConcierge?.visibility = View.GONE
            return
        }
        binding.containerConcierge?.visibility = View.VISIBLE
        binding.containerConcierge.removeAllViews()
        val itemBinding = ImageTextBinding.inflate(layoutInflater, binding.containerActions, false)
        val textForCT = conciergeData.text
        itemBinding.apply {
            labelTextView.text = textForCT
            ImageLoader2.loadImage(
                this@NorroVanStateActivity,
                conciergeData.icon,
                imageLoadImageView,
                R.drawable.img_placeholder
            )
            root.setOnClickListener {
                handleActionClick(textForCT, conciergeData.deeplink, null)
            }
        }
        binding.containerConcierge.addView(itemBinding.root)
    }

    // region one connect
    private val callbackHandler: CoachScreenPresenter by inject<CoachScreenPresenter>()

    /**
     * Refetches after chat so the plan reflects changes made there, and reports RESULT_OK only
     * when the activity was started with source "one_connect_chat".
     */
    override fun onReturnFromChat() {
        viewModel.fetchNorroVanData()
        if (source == "one_connect_chat")
            setResult(RESULT_OK)
    }
    // endregion
    // endregion

}
