/*
 * Works out which step of the video-call coach selection the user is on and publishes it, together
 * with the expert status and info, through LiveData. loadCurrentStep runs the step lookup on a
 * background scheduler and sets state on the main thread. On failure it reports the error, shows a
 * toast from the passed context and moves the state to MAX_STEP. submitRalreRia does not touch
 * that state and only logs an analytics screen event built from the selection count and the stored
 * preference.
 */
package com.obvivio.basic.expert_selection.paid_user.viewmodel

import android.app.Application
import android.content.Context
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.base.rx.ErrorAwareObserver
import app.coach.onboarding.CoachOnboardingAnalytics
import app.coach.onboarding.CoachOnboardingDataSource
import app.coach.onboarding.RalreRiaUtils
import app.schedulers.android.MainScheduler
import app.coach6.CoachCallBookingStatusFactory
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.expert_selection.model.ExpertsInfo
import com.obvivio.basic.models.ExpertStatus
import io.reactivex.disposables.Disposable
import org.koin.core.component.inject
import schedulers.IoScheduler

class VideoCallRalreRiaVM(application: Application) : BaseAndroidViewModel(application) {

    private val repository: CoachOnboardingDataSource by inject()

    /**
     * Created empty and seeded in init, so the first observer gets step 0 with null status and
     * info.
     */
    private val state = MutableLiveData<CurrentStepAndExpertStatus>()

    init {
        state.value = CurrentStepAndExpertStatus(0)
    }

    val stateLiveData: LiveData<CurrentStepAndExpertStatus>
        get() = state

    /**
     * This method will try to find the appropriate step the user should be on
     * And trigger an event which we can listen and update the UI
     */
    fun loadCurrentStep(context: Context) {
        RalreRiaUtils.fetchCoachStepAsync(getApplication(), repository)
                .subscribeOn(IoScheduler.computation())
                .observeOn(MainScheduler.mainThread())
                .subscribe(object : ErrorAwareObserver<Triple<Int, ExpertStatus, ExpertsInfo?>>() {

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Registered under this ViewModel's only task id, letting the base class
                        // track the running lookup.
                        addDisposable(TASKID_CURRENT_STEP, d)
                    }

                    override fun onSuccess(t: Triple<Int, ExpertStatus, ExpertsInfo?>) {
                        super.onSuccess(t)
                        // The value is set directly because observeOn has already moved delivery
                        // to the main thread.
                        state.value = CurrentStepAndExpertStatus(t.first, t.second, t.third)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        CrashReporter.recordNonFatalWithCause("Video Call Coach Selection current step failure", e)
                        // The toast is wrapped so that a failure to show it is recorded rather
                        // than breaking the error path. The looper check only logs when this code
                        // runs off the main thread.
                        try {
                            Toast.makeText(context, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                            if (Looper.myLooper() != Looper.getMainLooper()) {
                                IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                            }
                        } catch (exception: Exception) {
                            CrashReporter.recordException(exception, true)
                        }
                        // On any error the step falls back to MAX_STEP, so the UI gets a defined
                        // step instead of keeping the start value.
                        state.value = CurrentStepAndExpertStatus(MAX_STEP)
                    }
                })
    }

    /**
     * Logs the analytics screen event for the number of selected coaches
     */
    fun submitRalreRia(selectedCoaches: Int) {
        // The selected-coach count and the stored preference are combined into one status, which
        // picks the screen event to log.
        val status = CoachCallBookingStatusFactory.buildExpertFlags(selectedCoaches, repository.getRalreRiaPreference())
        CoachOnboardingAnalytics.logScreenView(CoachOnboardingAnalytics.getCoachSlotScreenEvent(status))
    }

    data class CurrentStepAndExpertStatus(
            val currentStep: Int,
            val expertStatus: ExpertStatus? = null,
            val expertsInfo: ExpertsInfo? = null
    )

    companion object {
        private const val TASKID_CURRENT_STEP = 1
        private const val MAX_STEP = 8
    }

}
