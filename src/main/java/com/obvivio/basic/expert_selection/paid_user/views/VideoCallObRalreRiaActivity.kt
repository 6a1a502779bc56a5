/*
 * Walks a multi-step flow driven by the view model's current step. Each onResume and each
 * ExpertSyncEvent asks the view model to reload the step. The observed state then opens the
 * matching screen through one shared result launcher, and results with codes 106 or 108 finish
 * this screen. Loading state shows or hides a progress dialog. With isShortOb set, the screen
 * finishes after handling any non-zero step.
 */
package com.obvivio.basic.expert_selection.paid_user.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import analytics.ChangeObserver
import analytics.LoadingLiveData
import app.ui.events.ExpertSyncEvent
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.BaseContainerFragment
import com.obvivio.basic.R
import com.obvivio.basic.ralritix.presentation.activity.CallBookingActivity
import com.obvivio.basic.expert_selection.paid_user.viewmodel.VideoCallRalreRiaVM
import com.obvivio.basic.helpers.ExpertConnectHelper
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

class VideoCallObRalreRiaActivity : BaseContainerFragment() {

    companion object {
        private const val IS_SHORT_OB = "is_short_ob"

        fun start(context: Context, isShortOb: Boolean = false) {
            val intent = Intent(context, VideoCallObRalreRiaActivity::class.java).apply {
                putExtra(VideoCallObRalreRiaActivity.IS_SHORT_OB, isShortOb)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Set from the launch extras in extractArguments; getBoolean gives false when the extra is
     * absent.
     */
    private var isShortOb = false
    private val viewModelProvider: ViewModelProvider by lazy { createViewModelProvider() }
    private val ralreRiaViewModel: VideoCallRalreRiaVM by lazy { createRalreRiaViewModel() }

    /**
     * Registered at construction, since the Activity Result API requires registration before the
     * component starts. Every screen opened here goes through it, so all results land in
     * handleActivityResult.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult -> handleActivityResult(result) }

    private fun handleActivityResult(activityResult: ActivityResult) {
        // Only these result codes close this screen
        if (activityResult.resultCode == 106 ||
            activityResult.resultCode == 108) {
            finish()
            return
        }
    }

    private fun handleStepAndStatus(currentStepAndStatus: VideoCallRalreRiaVM.CurrentStepAndExpertStatus) {
        // Step 0 returns before hideLoader, so a progress dialog shown for that load stays up
        // until a later state or event dismisses it.
        if (currentStepAndStatus.currentStep == 0) {
            return
        }

        // Falls back to 0 when expertStatus is null; the count is only used in the booking branch.
        var allocatedExpertCount = currentStepAndStatus.expertStatus?.getAllocatedExpertCount() ?: 0

        hideLoader()

        // Steps 2, 4 and 6 open the same screen with expert types 1, 2 and 5. Steps 3, 5 and 7
        // open call booking and submit. Step 8 finishes. Any other non-zero step launches nothing.
        when (currentStepAndStatus.currentStep) {
            1 -> {
                val intent = CoachCallPreferenceActivity.createIntent(this)
                resultLauncher.launch(intent)
            }
            2 -> {
                openRalreRia(1)
            }
            3,
            5,
            7 -> {
                // A null expertId stays null and becomes an empty string in openCallBooking.
                openCallBooking(
                    currentStepAndStatus.expertsInfo?.expertId?.toString(),
                    currentStepAndStatus.expertsInfo?.expertInfoType,
                    currentStepAndStatus.expertsInfo?.designation,
                )
                // Submitted right after the booking screen is launched, without waiting for its
                // result.
                ralreRiaViewModel.submitRalreRia(allocatedExpertCount)
            }

            4 -> {
                openRalreRia(2)
            }
            6 -> {
                openRalreRia(5)
            }
            8 -> {
                finish()
            }
        }

        // In the short flow this screen closes after any non-zero step, even one where it has just
        // launched another screen.
        if (isShortOb) {
            finish()
        }
    }

    private fun hideLoader() {
        // While ExpertConnectHelper.isRunning is true, the dialog is left showing.
        if (!ExpertConnectHelper.isRunning) {
            dismissProgressDialog()
        }
    }

    private fun createViewModelProvider(): ViewModelProvider {
        return ViewModelProvider(this)
    }

    private fun createRalreRiaViewModel(): VideoCallRalreRiaVM {
        return viewModelProvider[VideoCallRalreRiaVM::class.java]
    }

    private fun observeViewModel() {
        // The view model is created lazily on this first access in onCreate, before any step load
        // runs.
        ralreRiaViewModel.loading.observe(this, ChangeObserver(::onLoadingState))
        ralreRiaViewModel.stateLiveData.observe(
            this,
            ChangeObserver(::onStepChanged)
        )
    }

    private fun onLoadingState(loadingState: LoadingLiveData.LoadingState) {
        if (loadingState.isVisible) {
            startProgressDialog("", getString(R.string.progressMessage), false)
        } else {
            hideLoader()
        }
    }

    private fun onStepChanged(stepAndStatus: VideoCallRalreRiaVM.CurrentStepAndExpertStatus) {
        handleStepAndStatus(stepAndStatus)
    }

    private fun openCallBooking(expertId: String?, expertTypeString: String?, designation: String?) {
        val intent = CallBookingActivity.createIntent(this, expertId.orEmpty(), expertTypeString, designation)
        resultLauncher.launch(intent)
    }

    private fun openRalreRia(expertType: Int) {
        val intent = RalreRiaActivity.createVideoCallIntent(this, expertType, isShortOb)
        resultLauncher.launch(intent)
    }

    override fun extractArguments(arguments: Bundle) {
        isShortOb = arguments.getBoolean(VideoCallObRalreRiaActivity.IS_SHORT_OB)
    }

    override fun getDefaultLayout(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread. The handler dismisses the dialog
     * without the isRunning check that hideLoader applies, then reloads the step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ExpertSyncEvent) {
        EventBusHelper.getInstance(ExpertSyncEvent::class.java)
        dismissProgressDialog()
        ralreRiaViewModel.loadCurrentStep(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume is what moves the flow on after a launched screen returns.
        ralreRiaViewModel.loadCurrentStep(this)
    }

    override fun onStart() {
        super.onStart()
        // Registration starts in onStart and ends in onStop, so events arrive only while the
        // screen is started.
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        dismissProgressDialog()
        super.onStop()
    }
}
