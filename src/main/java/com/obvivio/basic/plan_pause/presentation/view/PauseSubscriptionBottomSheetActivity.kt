/*
 * Shows a bottom sheet about pausing the user's subscription. Free users get a short "unavailable"
 * toast and the screen closes at once. Other users get a sheet that closes the activity when
 * hidden. The view model's pause-flow state is then observed and the flow requested. Loading,
 * error and success states each set which view groups are visible; success renders either the
 * pause-allowed or pause-not-allowed layout. The continue button hands reasons and day counts to
 * NorroVanStateActivity, and the support button opens a deeplink when one exists.
 */
package com.obvivio.basic.plan_pause.presentation.view

import analytics.Analytics
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.plan_pause.data.model.PauseSubscriptionFlowData
import com.obvivio.basic.utils.ToastUtils
import eligibility.EligibilityManager
import app.binding3.CoordinatorScreenBinding7 as CoordinatorScreenBinding
import app.ui.binding6.SingleTextBinding
import schedulers.SchedulerProviderFactory
import support.config.PremiumSupportProvider as ProfileSupportCache
import norrovan.viewmodel.NorroVanViewModel
import norrovan.viewmodel.NorroVanViewModelFactory

class PauseSubscriptionBottomSheetActivity : BindingActivity<CoordinatorScreenBinding>() {

    /**
     * Stays null for free users, because it is only assigned in the non-free branch of onCreate;
     * that is why every use goes through a safe call.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    /**
     * Created lazily by viewModels, so the factory runs only on first access, which for free users
     * never happens.
     */
    private val viewModel: NorroVanViewModel by viewModels {
        NorroVanViewModelFactory(SchedulerProviderFactory.create(), EligibilityManager.create())
    }

    override fun inflateBinding(): CoordinatorScreenBinding {
        return CoordinatorScreenBinding.inflate(layoutInflater)
    }

    override val applyBottomInset: Boolean = true

    override val optInForEdgeToEdge: Boolean = true

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Hiding the sheet also fires the STATE_HIDDEN callback registered in onCreate, which calls
     * finish as well.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Checked before any binding view is touched, so free users never reach the sheet setup or
        // the fetch.
        val isFreeUser =
            ObvivioApp.getInstance().getProfile().isFreeUser()

        if (isFreeUser) {
            val message = getString(R.string.pauseUnavailableMessage)
            try {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                // The toast and this thread check sit inside a try; any exception from showing it
                // is reported as handled rather than crashing onCreate.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.logDebug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logHandledException(e, true)
            }
            ErrorLogger.logMessage("Free user is not eligible to pause")
            finish()
        } else {
            // BottomSheetBehavior.from throws IllegalArgumentException unless binding.container's
            // layout params carry a BottomSheetBehavior.
            bottomSheetBehavior = BottomSheetBehavior.from(binding.container)
            bottomSheetBehavior?.addBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // A sheet swiped or dragged fully away ends the activity instead of leaving an
                    // empty screen.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) finish()
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })

            // The observer and click listeners are registered before the request, so emitted
            // states and taps are handled from the start.
            observeViewState()

            setupClickListeners()

            viewModel.fetchPauseSubscriptionFlow()
        }
    }

    private fun setupClickListeners() {
        binding.closeButton.setOnClickListener { finish() }
        // Tapping the footer requests the pause flow again.
        binding.footer.setOnClickListener { viewModel.fetchPauseSubscriptionFlow() }
        binding.primaryButton.setOnClickListener {
            // The tag is only set by bindNotAllowedFlow; when it is absent or not an Int, `as?
            // Int` yields null and no event is logged.
            when (it.tag as? Int) {
                0 -> Analytics.logEvent("click_contact_support_last_x_days")
                1 -> Analytics.logEvent("click_contact_support_no_pause_days")
            }
            // An empty deeplink counts as missing. The sheet then stays open and only a toast is
            // shown.
            val deeplink = ProfileSupportCache.getSupportUiData()?.deeplink?.takeIf { it.isNotEmpty() }
            if (deeplink != null) {
                BaseApplication.getInstance()
                    .openDeepLink(this, deeplink, null)
                finish()
            } else {
                try {
                    Toast.makeText(this, StringResourceIds.supportError, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.logDebug("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    ErrorLogger.logHandledException(e, true)
                }
            }
        }
    }

    private fun observeViewState() {
        viewModel.getPauseFlowState().observe(this) { state ->
            when (state) {
                is UiState.Loading -> {
                    showLoadingState()
                }

                is UiState.Error -> {
                    showErrorState()
                }

                is UiState.Success -> {
                    renderFlow(state.data)
                }
            }
        }
    }

    /**
     * While loading, only the shimmer is visible; even the close button is hidden.
     */
    private fun showLoadingState() {
        binding.hintText.visibility = View.GONE
        binding.closeButton.visibility = View.GONE
        binding.contentGroup.visibility = View.GONE
        binding.loadingGroup.visibility = View.GONE
        binding.emptyGroup.visibility = View.GONE
        binding.shimmer.visibility = View.VISIBLE
    }

    /**
     * The error state shows the close button and contentGroup and hides the shimmer.
     */
    private fun showErrorState() {
        binding.hintText.visibility = View.GONE
        binding.closeButton.visibility = View.VISIBLE
        binding.contentGroup.visibility = View.VISIBLE
        binding.loadingGroup.visibility = View.GONE
        binding.emptyGroup.visibility = View.GONE
        binding.shimmer.visibility = View.GONE
    }

    /**
     * First resets visibility to a common base, then shows exactly one of emptyGroup (pause
     * allowed) or loadingGroup (pause not allowed).
     */
    private fun renderFlow(data: PauseSubscriptionFlowData) {
        binding.apply {
            contentGroup.visibility = View.GONE
            closeButton.visibility = View.VISIBLE
            shimmer.visibility = View.GONE
            loadingGroup.visibility = View.GONE
            emptyGroup.visibility = View.GONE
        }

        val flow = data.planPauseFlow
        // A success without planPauseFlow is treated as failure: it is logged, a toast is shown,
        // and the screen closes before any listener is set.
        if (flow == null) {
            ErrorLogger.logException(Exception("planPauseFlow is null"))
            ToastUtils.showMessage(getString(R.string.pauseUnavailableMessage))
            finish()
            return
        }

        if (flow.isPauseAllowed) {
            binding.emptyGroup.visibility = View.VISIBLE
            bindAllowedFlow(flow)
        } else {
            binding.loadingGroup.visibility = View.VISIBLE
            bindNotAllowedFlow(flow)
        }

        // Copied into an ArrayList for the start call; it stays null when the response has no
        // reasons.
        val reasons = data.reasons?.let { ArrayList(it) }
        binding.secondaryButton.setOnClickListener {
            Analytics.logEvent("click_continue_read_pause_policy")
            NorroVanStateActivity.start(
                this,
                true,
                reasons,
                flow.remainingPauseDays ?: 0,
                flow.totalPauseDays ?: 0,
                null
            )
            finish()
        }
    }

    /**
     * Fills the detail views for a flow where pausing is not allowed, falling back to string
     * resources for missing texts. It also tags the support button from the raw nullable counts:
     * total 10 and remaining 10 give 0, total 10 and remaining 4 give 1, and both null give 0.
     */
    private fun bindNotAllowedFlow(planPauseFlow: PauseSubscriptionFlowData.PlanPauseFlow) {
        val title = planPauseFlow.title ?: getString(R.string.pausePlanTitle)
        val remaining = planPauseFlow.remainingPauseDays ?: 0
        val total = planPauseFlow.totalPauseDays ?: 0
        val status = planPauseFlow.currentStatus ?: getString(R.string.pauseDaysRemainingStatus)
        val cta = planPauseFlow.ctaText ?: getString(R.string.pauseContinueCta)

        binding.detailLabel.text = title
        // With remaining 3 and total 10, the placeholder "{remaining_days}" becomes "3/10";
        // missing counts show as 0.
        binding.detailValue.text = status.replace("{remaining_days}", "$remaining/$total")
        binding.secondaryButton.text = cta
        // The support button reads this tag to choose which analytics event to send
        binding.primaryButton.tag = if (planPauseFlow.totalPauseDays != planPauseFlow.remainingPauseDays) 1 else 0
    }

    /**
     * Fills the allowed-flow views: title, status, the list of features losing access, the info
     * icon and text, and the continue label. Each text falls back to a string resource when
     * absent.
     */
    private fun bindAllowedFlow(planPauseFlow: PauseSubscriptionFlowData.PlanPauseFlow) {
        val title = planPauseFlow.title ?: getString(R.string.pausePlanTitle)
        val remaining = planPauseFlow.remainingPauseDays ?: 0
        val total = planPauseFlow.totalPauseDays ?: 0
        val status = planPauseFlow.currentStatus ?: getString(R.string.pauseDaysRemainingStatus)
        val removeAccess = planPauseFlow.removeAccessFrom
        val removeTitle = removeAccess?.listTitle ?: getString(R.string.pauseRemovedAccessTitle)
        val removeItems = removeAccess?.components
        val pauseIcon = planPauseFlow.pauseInfoIcon
        val pauseInfo = planPauseFlow.pauseInfo ?: getString(R.string.pauseInfoDefault)
        val cta = planPauseFlow.ctaText ?: getString(R.string.pauseContinueCta)

        binding.hintText.text = title
        binding.titleText.text = status.replace("{remaining_days}", "$remaining/$total")
        // A null or empty components list hides both the list title and the footer container.
        if (removeItems != null && removeItems.isNotEmpty()) {
            binding.dateText.visibility = View.VISIBLE
            binding.footer.visibility = View.VISIBLE
            // Clears earlier rows so that rendering a second success state does not duplicate the
            // list.
            binding.footer.removeAllViews()
            binding.dateText.text = removeTitle
            for (item in removeItems) {
                // Inflated without attaching, then added explicitly; the row's root is itself the
                // text view.
                val itemBinding = SingleTextBinding.inflate(layoutInflater, binding.footer, false)
                itemBinding.root.text = item
                binding.footer.addView(itemBinding.root)
            }
        } else {
            binding.dateText.visibility = View.GONE
            binding.footer.visibility = View.GONE
        }

        // pauseIcon may be null; the placeholder drawable is passed to the loader alongside it.
        ImageLoader.loadImage(
            this,
            pauseIcon,
            binding.cover,
            R.drawable.imagePlaceholder
        )
        binding.bodyText.text = pauseInfo
        binding.secondaryButton.text = cta
    }

    companion object
}
