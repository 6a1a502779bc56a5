/*
 * Fetches the onboarding state and exposes it as LiveData for a landing screen, and also starts
 * the follow-up actions. loadLandingStatus turns the five-value result of
 * RalreRiaUtils.fetchRalreRiaStateAsync into a LandingState. loadStepAndNavigate uses only the
 * step from that result to open a questionnaire. completeProfileStep persists selections and then
 * reloads the status, so the screen refreshes after saving. Each subscription is registered under
 * its own integer key through addDisposable, and three of them toggle loading under the same key.
 */
package com.obvivio.basic.expert_selection.paid_user.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.base.rx.ErrorAwareObserver
import app.coach.onboarding.CoachOnboardingDataSource
import app.coach.onboarding.RalreRiaUtils
import analytics.BaseAndroidViewModel
import com.obvivio.base.extensions.Quintuple
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.basic.doctor.data.model.DoctorStatus
import com.obvivio.basic.models.CPQuestionnaireStatus
import com.obvivio.basic.models.ExpertStatus
import com.obvivio.basic.utils.UrlUtils
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import order.address.OrderAddressApi
import org.koin.core.component.inject
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler

/**
 * Its dependencies come from Koin, and it uses the Application context so that no Activity is held
 * across calls.
 */
class RalreRiaLandingViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * Resolved lazily by Koin on first use. It serves the onboarding state, persistence, premium
     * status and section id.
     */
    private val expertRepository: CoachOnboardingDataSource by inject()

    /**
     * Resolved lazily by Koin. It is used for the order sync and the address-skip check.
     */
    private val statusRepository: OrderAddressApi by inject()

    /**
     * Seeded with a default LandingState, so observers and getCurrentStep see step 0 before any
     * load finishes.
     */
    private val uiState = MutableLiveData<LandingState>().apply {
        value = LandingState()
    }

    fun loadLandingStatus() {

        RalreRiaUtils.fetchRalreRiaStateAsync(getApplication<Application>(), expertRepository)
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object :
                ErrorAwareObserver<Quintuple<Int, ExpertStatus?, DoctorStatus?, CPQuestionnaireStatus?, Boolean>>() {

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    // Keyed registration lets the base class track this request apart from the
                    // other three.
                    addDisposable(DISPOSABLE_GUEST_STATUS, disposable)
                }

                override fun onSuccess(t: Quintuple<Int, ExpertStatus?, DoctorStatus?, CPQuestionnaireStatus?, Boolean>) {
                    super.onSuccess(t)

                    // Maps the quintuple fields by position: first is the step, then expert,
                    // doctor and questionnaire status, and fifth is the address flag.
                    uiState.setValue(
                        LandingState(
                            t.first,
                            t.second,
                            t.third,
                            t.fourth,
                            t.fifth
                        )
                    )
                }
            })
    }

    /**
     * Fetches the state again instead of reading uiState, so navigation uses the current step even
     * if loadLandingStatus has not run.
     */
    fun loadStepAndNavigate(context: Context) {

        RalreRiaUtils.fetchRalreRiaStateAsync(getApplication<Application>(), expertRepository)
            .map { state -> state.first }
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ErrorAwareObserver<Int>() {

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    addDisposable(DISPOSABLE_OPEN_INTERNAL_WEBPAGE, disposable)
                    // Loading is shown on subscribe and hidden in both onSuccess and onError, so
                    // it does not stay visible after either outcome.
                    showLoading(DISPOSABLE_OPEN_INTERNAL_WEBPAGE)
                }

                override fun onSuccess(t: Int) {
                    super.onSuccess(t)
                    hideLoading(DISPOSABLE_OPEN_INTERNAL_WEBPAGE)

                    // Opens the questionnaire for the fetched step; the passed context is used
                    // here, not the Application.
                    RalreRiaUtils.openQuestionnaireForStep(context, t)

                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(DISPOSABLE_OPEN_INTERNAL_WEBPAGE)
                }
            })
    }

    fun completeProfileStep() {

        expertRepository.persistSelections()
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : CompletableObserverAdapter() {

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    addDisposable(DISPOSABLE_PERSIST_CACHE, disposable)
                    showLoading(DISPOSABLE_PERSIST_CACHE)
                }

                // Refreshes the landing state only after persistence completes, so the reload
                // reflects the saved selections. On error no reload happens.
                override fun onComplete() {
                    super.onComplete()

                    hideLoading(DISPOSABLE_PERSIST_CACHE)

                    loadLandingStatus()

                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(DISPOSABLE_PERSIST_CACHE)
                }
            })

    }

    fun fetchStatusAsync() {

        // Runs the synchronous order sync on a background scheduler. Nothing is observed on
        // completion; only the subscription is registered.
        Completable.fromCallable { RalreRiaUtils.syncOrderManagement(statusRepository) }
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : CompletableCallback() {

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    addDisposable(DISPOSABLE_STATUS_REPOSITORY, disposable)
                }
            })
    }

    fun isLandingReady(): Boolean {
        return expertRepository.isPremiumUser()
    }

    fun getCurrentStep(): Int {
        // Falls back to 0 if the LiveData value is null.
        return uiState.value?.currentStep ?: 0
    }

    fun getUiState(): LiveData<LandingState> {
        return uiState
    }

    fun getCpOnboardingUrl(): String {
        // Builds a single-entry map with is_cp_ob=true and appends it as a query parameter to the
        // current section id.
        val params = EventMapBuilder.create<String, String>(1).put("is_cp_ob", "true").build()

        return UrlUtils.appendQueryParameter(
            expertRepository.getCurrentSectionId(),
            params
        )
    }

    fun isStatusReady(): Boolean {
        return statusRepository.isAddressSkipped()
    }

    /**
     * Immutable snapshot of the landing screen. A new instance replaces the old one on each
     * successful load.
     */
    class LandingState(
        val currentStep: Int = 0,
        val expertStatus: ExpertStatus? = null,
        val doctorStatus: DoctorStatus? = null,
        val questionnaireStatus: CPQuestionnaireStatus? = null,
        val isAddressCollectionRequired: Boolean = false
    )

    /**
     * These distinct keys keep the four subscriptions and loading flags apart; two requests
     * sharing a key would collide in the base class.
     */
    companion object {
        private const val DISPOSABLE_GUEST_STATUS = 1
        private const val DISPOSABLE_PERSIST_CACHE = 2
        private const val DISPOSABLE_OPEN_INTERNAL_WEBPAGE = 3
        private const val DISPOSABLE_STATUS_REPOSITORY = 4
    }
}
