/*
 * Shows the coaches available for one expert type, passed in the "expert_type" extra, and lets the
 * user open a coach's profile or contact support. extractArguments stores the type in the view
 * model, and onCreate then asks the view model to load coaches, builds the views and observes
 * three streams: the coach list, the loading state and the errors. At the same time an expert sync
 * runs behind a progress dialog. The dialog is closed when an ExpertSyncEvent arrives on the main
 * thread, through an event bus that is only registered between onStart and onStop.
 */
package com.obvivio.basic.diy_coach_ob.presentation.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import app.binding3.ShimmerListScreenBinding
import app.coach.onboarding.CoachOnboardingAnalytics
import app.coach2.CoachFilterViewModel
import app.ui.events.ExpertSyncEvent
import analytics.ChangeObserver
import analytics.ErrorLiveData
import analytics.LoadingLiveData
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.coach_profile.presentation.view.WelriNexActivity
import com.obvivio.basic.expert_selection.paid_user.data.ExpertListItemSource
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.models.Expert
import com.obvivio.basic.utils.ExpertConnectUtils
import coach.booking.RalreRiaData
import coach.booking.CoachUIData
import pelmetor.adapters.PelmeTorAdapter as CoachAdapter
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

class CalneLorSelectionActivity : CalneLorSelectionActivityHiltBase<ShimmerListScreenBinding>(), CoachAdapter.PelmeTorListener {
    private val viewModel: CoachFilterViewModel by viewModels()

    override fun inflateBinding(): ShimmerListScreenBinding {
        return ShimmerListScreenBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // A missing extra falls back to -1, so an explicit -1 is also treated as missing.
        val expertType = arguments.getInt("expert_type", -1)
        if (expertType == -1) {
            try {
                Toast.makeText(this, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                // The toast has already been shown at this point; this check only logs when it was
                // raised off the main thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
            // Returning here skips the assignment below, so the view model never receives an
            // invalid type.
            finish()
            return
        }
        viewModel.expertType = expertType
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the coach profile launched from onExpertSelected; an OK result there
        // ends this selection screen too.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The list, loading and error results of this load reach the screen through the observers
        // registered in observeViewModel.
        viewModel.loadCoaches()
        setupViews()
        observeViewModel()

        ExpertConnectHelper(this).syncExperts()
        // The dialog stays up until an ExpertSyncEvent arrives or onStop dismisses it.
        startProgressDialog("", getString(R.string.progressMessage), false)

        CoachOnboardingAnalytics.logSelectionFlowEvent("select_coach_screen", "view")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ExpertSyncEvent) {
        EventBusHelper.getInstance(ExpertSyncEvent::class.java)
        dismissProgressDialog()
    }

    override fun onStart() {
        super.onStart()
        // Registering only while started means sync events are handled just while the screen is
        // visible.
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        // Dismissing here keeps the progress dialog from outliving the visible screen when no sync
        // event arrived in time.
        dismissProgressDialog()
        super.onStop()
    }

    override fun onExpertSelected(expert: Expert) {
        CoachOnboardingAnalytics.logSelectionFlowEvent("select_coach_screen", "coach_name_click")
        // Request code 1 must match the check in onActivityResult, which closes this screen on an
        // OK result.
        startActivityForResult(WelriNexActivity.createIntent(this, expert, true), 1)
    }

    override fun onSupportClicked() {
        CoachOnboardingAnalytics.logSelectionFlowEvent("select_coach_screen", "click_connect_with_us")
    }

    private fun observeViewModel() {
        viewModel.coaches.observe(this, ChangeObserver(::onCoachListChanged))
        viewModel.loading.observe(this, ChangeObserver(::onLoadingChanged))
        viewModel.errors.observe(this, ChangeObserver(::onErrorMessage))
    }

    private fun onCoachListChanged(coaches: RalreRiaData?) = renderCoaches(coaches!!)

    private fun onLoadingChanged(loadingState: LoadingLiveData.LoadingState) {
        // Only request id 1 drives the shimmer; loading states with other ids are ignored.
        if (loadingState.requestId == 1) {
            setLoading(loadingState.isVisible)
        }
    }

    private fun onErrorMessage(errorState: ErrorLiveData.ErrorState) {
        // Errors for other request ids are ignored, like in onLoadingChanged.
        if (errorState.requestId == 1) {
            val errorMessage = ApiErrorUtils.getErrorMessage(errorState.throwable)
            try {
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
            // On a failed load the same layout used for an empty list is revealed.
            binding.contentLayout?.isVisible = true
            CoachOnboardingAnalytics.logSelectionFlowEvent("select_coach_screen", "error_view")
        }
    }

    private fun setupViews() {
        // Reads the expert type that extractArguments stored in the view model.
        val expertTypeName: String = ExpertConnectHelper.getExpertTypeName(this, viewModel.expertType)

        binding.menuButton?.isVisible = false
        binding.secondListView?.isVisible = false

        binding.toolbar.setTitle(getString(R.string.selectCoachTitle, expertTypeName))
        binding.toolbar.setNavigationOnClickListener(::onBackClicked)
        binding.primaryButton.setOnClickListener(::onConnectClicked)

        // First access here builds the lazy adapter from the already inflated binding.
        binding.listView.adapter = coachAdapter
    }

    private fun onBackClicked(view: View?) {
        finish()
    }

    /**
     * The activity is passed both as context and as the listener, so the adapter's callbacks land
     * in onExpertSelected and onSupportClicked.
     */
    private val coachAdapter: CoachAdapter by lazy {
        CoachAdapter(
            this,
            CoachUIData::class.java,
            ExpertListItemSource(this),
            binding.listView,
            R.string.coachListResId,
            this
        )
    }

    /**
     * Reached from the primary button, which setupViews wires up.
     */
    private fun onConnectClicked(view: View?) {
        CoachOnboardingAnalytics.logSelectionFlowEvent("select_coach_screen", "click_connect_with_us_no_coaches")
        ExpertConnectUtils.startSupportChat(this)

    }

    private fun renderCoaches(coaches: RalreRiaData) {
        val hasCoaches = coaches.hasAnyExperts()
        // The caption is chosen even when it ends up hidden, for example with recommended experts
        // it uses recommendedCoachesCaption.
        val captionId = if (coaches.hasRecommendedExperts()) R.string.recommendedCoachesCaption else R.string.coachesCaption
        binding.captionText.setText(captionId)
        binding.captionText?.isVisible = hasCoaches
        binding.listView?.isVisible = hasCoaches
        // With no experts, the caption and list are hidden and contentLayout is shown instead, and
        // an error_view event is logged below.
        binding.contentLayout?.isVisible = !hasCoaches
        coachAdapter.updateSelection(coaches)
        if (!hasCoaches) {
            CoachOnboardingAnalytics.logSelectionFlowEvent("select_coach_screen", "error_view")
        }
    }

    /**
     * Turning loading off only stops and hides the shimmer; the list or content layout becomes
     * visible again only through renderCoaches or onErrorMessage.
     */
    private fun setLoading(loading: Boolean) {
        val shimmer = binding.shimmerLayout
        if (loading) {
            binding.listView?.isVisible = false
            binding.contentLayout?.isVisible = false
            shimmer.startShimmer()
            shimmer.isVisible = true
        } else {
            shimmer.stopShimmer()
            shimmer.isVisible = false
        }
    }

    companion object {
        /**
         * Exposes createIntent as a static method to Java callers.
         */
        @JvmStatic
        fun createIntent(context: Context, expertType: Int): Intent {
            return Intent(context, CalneLorSelectionActivity::class.java).apply {
                putExtra("expert_type", expertType)
            }
        }

        /**
         * Starts the screen without expecting a result.
         */
        fun start(context: Context, expertType: Int) {
            context.startActivity(createIntent(context, expertType))
        }
    }
}
