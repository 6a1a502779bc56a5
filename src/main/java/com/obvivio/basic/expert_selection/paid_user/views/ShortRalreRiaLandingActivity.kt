/*
 * Closes at once unless the view model reports that an address is required. Otherwise it logs the
 * short onboarding type, observes the loading and step LiveData, asks for the current step, starts
 * an expert sync and shows a progress dialog. Each step emission reaches routeToStep, which
 * launches one destination and finishes. While a sync is running the dialog stays up. When the
 * sync ends, the ExpertSyncEvent handler dismisses it and reloads the step. The event subscription
 * is held only between onStart and onStop.
 */
package com.obvivio.basic.expert_selection.paid_user.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import analytics.ChangeObserver as LiveDataObserver
import analytics.LoadingLiveData
import org.greenrobot.eventbus.Subscribe
import app.ui.events.ExpertSyncEvent
import app.coach.onboarding.CoachOnboardingAnalytics
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.BaseContainerFragment
import com.obvivio.basic.R
import com.obvivio.basic.expert_selection.paid_user.viewmodel.ShortRalreRiaViewModel
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.order_management.presentation.activities.OrderManagementAllAddressActivity
import com.obvivio.order_management.presentation.activities.OrderManagementIntroActivity
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows a progress dialog until the current onboarding step is known, then opens
 * the screen for that step (steps 1 to 4).
 */
class ShortRalreRiaLandingActivity : BaseContainerFragment() {

    private val viewModel: ShortRalreRiaViewModel by viewModels()

    override fun getDefaultLayout(): Int {
        return 0
    }

    override fun extractArguments(arguments: Bundle) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning right after finish skips the observers, loading and sync, so nothing starts
        // for a screen that is closing.
        if (!viewModel.isAddressRequired()) {
            finish()
            return
        }
        CoachOnboardingAnalytics.logOnboardingType("short_ob")
        observeViewModel()
        viewModel.loadCurrentStep()
        ExpertConnectHelper(this).syncExperts()
        // The dialog stays up until a loading state hides it or a nonzero step arrives.
        startProgressDialog("", getString(R.string.progress_dialog_message), false)
    }

    private fun observeViewModel() {
        viewModel.loading.observe(this, LiveDataObserver {
            handleLoadingState(it)
        })
        viewModel.stateLiveData.observe(this, LiveDataObserver {
            handleStepChange(it)
        })
    }

    private fun handleLoadingState(loadingState: LoadingLiveData.LoadingState) {
        if (loadingState.isVisible) {
            startProgressDialog("", getString(R.string.progress_dialog_message), false)
        } else {
            hideProgress()
        }
    }

    private fun handleStepChange(stepAndStatus: ShortRalreRiaViewModel.CurrentStepAndStatus) {
        routeToStep(stepAndStatus)
    }

    private fun routeToStep(stepAndStatus: ShortRalreRiaViewModel.CurrentStepAndStatus) {
        val step = stepAndStatus.currentStep
        // Step 0 leaves the dialog up and the screen open, waiting for a later emission such as
        // the reload after a sync.
        if (step == 0) {
            return
        }
        hideProgress()
        // Example: a CP Pro user at step 2 goes to the video call flow, while at step 4 they fall
        // through to the order management branch.
        if (profile.isCpProPlanUser && step <= 3) {
            //CP Pro plan users are sent to the video call onboarding up to step 3.
            VideoCallObRalreRiaActivity.Companion.start(this, true)
            finish()
            return
        }
        when (stepAndStatus.currentStep) {
            1 -> {
                RalreRiaActivity.start(this, 1, true)
            }

            2 -> {
                RalreRiaActivity.start(this, 2, true)
            }

            3 -> {
                RalreRiaActivity.start(this, 5, true)
            }

            4 -> {
                // At step 4, an assigned expert leads to the address list and no expert leads to
                // the intro screen.
                if (viewModel.isExpertAssigned()) {
                    OrderManagementAllAddressActivity.start(this)
                } else {
                    OrderManagementIntroActivity.start(this)
                }
            }

            else -> {}
        }
        // Reached for every nonzero step, including values above 4 that launch nothing, so the
        // screen closes in each case.
        finish()
    }

    private fun hideProgress() {
        // While a sync runs, the dialog is kept up; onEventMainThread dismisses it when the sync
        // finishes.
        if (!ExpertConnectHelper.isRunning) {
            dismissProgressDialog()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ExpertSyncEvent) {
        EventBusHelper.getInstance(ExpertSyncEvent::class.java)
        dismissProgressDialog()
        // This reload is needed because onResume skips loading while the sync is still running.
        viewModel.loadCurrentStep()
    }

    override fun onResume() {
        super.onResume()
        //In sync, the event will be triggered, and fetch the current status
        if (!ExpertConnectHelper.isRunning) {
            // Each return to the foreground reloads the step, which can route and finish the
            // screen again.
            viewModel.loadCurrentStep()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means sync events are handled only
        // while the screen is visible.
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        // Dismissed here so the dialog does not outlive the visible screen.
        dismissProgressDialog()
        super.onStop()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ShortRalreRiaLandingActivity::class.java))
        }
    }
}
