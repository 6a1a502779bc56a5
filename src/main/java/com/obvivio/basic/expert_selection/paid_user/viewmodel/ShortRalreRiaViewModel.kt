/*
 * Loads where a paid user stands in a step flow and exposes it as observable state for the UI.
 * loadCurrentStep fetches slot availability, turns it into a step, status and address flag off the
 * main thread, and posts either that result or a -1 step into the LiveData. loadExpertStatus only
 * runs a background sync and publishes nothing. Both register their subscriptions through
 * addDisposable under separate task ids, while the two boolean getters read flags directly from
 * the injected sources.
 */
package com.obvivio.basic.expert_selection.paid_user.viewmodel

import android.app.Application
import analytics.BaseAndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.rx.ErrorAwareObserver
import app.coach.onboarding.CoachOnboardingDataSource
import app.coach.onboarding.RalreRiaFlow
import app.coach.onboarding.RalreRiaUtils
import app.schedulers.android.MainScheduler
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.basic.models.ExpertStatus
import io.reactivex.disposables.Disposable
import io.reactivex.Completable
import order.address.OrderAddressApi
import org.koin.core.component.inject
import schedulers.IoScheduler

class ShortRalreRiaViewModel(
    application: Application
) : BaseAndroidViewModel(application) {

    private val repository: CoachOnboardingDataSource by inject()
    private val statusRepository: OrderAddressApi by inject()

    /**
     * Starts at step 0 with no status, so observers see a value before any load finishes.
     */
    private val state = MutableLiveData(CurrentStepAndStatus(0))
    val stateLiveData: LiveData<CurrentStepAndStatus>
        get() = state

    fun loadCurrentStep() {
        repository.fetchSlotAvailability()
                .map {
                    // A null coachPreferences is passed on as empty rather than failing the
                    // mapping.
                    RalreRiaFlow.loadStepState(repository, it.coachPreferences.orEmpty())
                }
                .subscribeOn(IoScheduler.computation())
                .observeOn(MainScheduler.mainThread())
                .subscribe(object : ErrorAwareObserver<Triple<Int, ExpertStatus, Boolean>>() {

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Keyed by task id so the base class tracks this subscription apart from
                        // the sync in loadExpertStatus.
                        addDisposable(TASKID_CURRENT_STEP, d)
                        showLoading(TASKID_CURRENT_STEP)
                    }


                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideLoading(TASKID_CURRENT_STEP)
                        // error and the current step is unknown
                        state.postValue(CurrentStepAndStatus(-1))
                    }

                    override fun onSuccess(t: Triple<Int, ExpertStatus, Boolean>) {
                        super.onSuccess(t)
                        hideLoading(TASKID_CURRENT_STEP)
                        // Copies the triple into the state in order: step, expert status, then the
                        // address-collection flag.
                        state.postValue(CurrentStepAndStatus(t.first, t.second, t.third))
                    }
                })
    }

    fun loadExpertStatus() {
        // Runs without a loading indicator and without a state update, so callers learn nothing of
        // success or failure here.
        Completable.fromCallable { RalreRiaUtils.syncOrderManagement(statusRepository) }
                .subscribeOn(IoScheduler.computation())
                .observeOn(MainScheduler.mainThread())
                .subscribe(object : CompletableCallback() {

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(TASKID_EXPERT_LOAD, d)
                    }
                })
    }

    data class CurrentStepAndStatus(
            val currentStep: Int,
            val expertStatus: ExpertStatus? = null,
            val isAddressCollectionRequired: Boolean = false
    )

    /**
     * Returns the address-skipped flag from the order address source unchanged.
     */
    fun isExpertAssigned() = statusRepository.isAddressSkipped()

    /**
     * Returns the premium-user flag from the onboarding source unchanged.
     */
    fun isAddressRequired() = repository.isPremiumUser()

    companion object {

        /**
         * These are private keys for addDisposable and only need to differ from each other within
         * this ViewModel.
         */
        private const val TASKID_EXPERT_LOAD = 1
        private const val TASKID_CURRENT_STEP = 2
    }

}
