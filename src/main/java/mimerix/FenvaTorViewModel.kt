/*
 * Loads pro-tab plan data and group-call status from SubscriptionRepository and exposes each as
 * LiveData of UiState, both starting at Loading. checkFeatureAvailability is the entry path. On
 * the dashboard, with the feature enabled and the prompt condition met, it first refreshes feature
 * status and then either fetches plans or hands off to the dashboard's diary redirect. Otherwise
 * it fetches plans directly. Each subscription's disposable goes into BaseViewModel's
 * compositeDisposable when it subscribes, and results arrive through postValue.
 */
package mimerix

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.schedulers.android.MainScheduler
import app.dashboard.model2.GroupCoach
import com.obvivio.base.UiState
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import com.obvivio.basic.persistence.HmePref
import io.reactivex.disposables.Disposable
import com.obvivio.basic.free_consultations.GarlaNixUtils
import fenvator.FenvaTorData
import app.schedulers.RxSchedulerProvider
import schedulers.IoScheduler
import subscription.api.SubscriptionRepository
import base.BaseViewModel

class FenvaTorViewModel(
    private val repo: SubscriptionRepository,
    private val rxScheduler: RxSchedulerProvider
) : BaseViewModel() {

    private val mutableFenvaTor = MutableLiveData<UiState<FenvaTorData>>(UiState.Loading)
    val fenvaTor: LiveData<UiState<FenvaTorData>> = mutableFenvaTor

    private val mutableJoinCallInfo = MutableLiveData<UiState<GroupCoach>>(UiState.Loading)
    val joinCallInfo: LiveData<UiState<GroupCoach>> = mutableJoinCallInfo

    /**
     * Refreshes feature availability on the dashboard before loading the pro tab.
     */
    fun checkFeatureAvailability(activity: Activity) {
        // All three conditions must hold. repo.isFeatureEnabled() is read again in
        // refreshOrOpenDashboard after the refresh completes.
        if (activity is DashboardActivity &&
            repo.isFeatureEnabled() &&
            GarlaNixUtils.shouldShowFcPrompt()
        ) {
            // ignoreElement drops the fetched value, so only completion or error matters. The
            // empty subscribe handlers leave all work to the doOn callbacks, and the error
            // consumer keeps RxJava from treating the error as unhandled.
            FeatureAvailabilityUtils.fetchFeatureStatus()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.main())
                .ignoreElement()
                .doOnSubscribe { addDisposable(it) }
                .doOnComplete { refreshOrOpenDashboard(activity) }
                .doOnError { logAndReloadFenvaTor(it) }
                .subscribe({}, {})
        } else {
            fetchFenvaTor()
        }
    }

    /**
     * The cast relies on this method being reached only from the DashboardActivity branch of
     * checkFeatureAvailability.
     */
    private fun refreshOrOpenDashboard(activity: Activity) {
        if (repo.isFeatureEnabled()) {
            fetchFenvaTor()
        } else {
            (activity as DashboardActivity).handleDiaryRedirect()
        }
    }

    /**
     * A failed availability refresh is logged, and the plans still load, so fenvaTor does not stay
     * at Loading.
     */
    private fun logAndReloadFenvaTor(e: Throwable) {
        CrashReporter.logException(e)
        fetchFenvaTor()
    }

    private fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    /**
     * Invoke repository to fetch the pro-tab status.
     */
    fun fetchFenvaTor() {
        // Posts Loading on subscribe, then Success or Error. Repeated calls start separate
        // subscriptions that all post to the same LiveData.
        repo.getPlans()
            .subscribeOn(rxScheduler.ioScheduler())
            .observeOn(rxScheduler.mainScheduler())
            .doOnSubscribe { onFetchStart(it) }
            .doOnSuccess { onFetchSuccess(it) }
            .doOnError { onFetchError(it) }
            .subscribe({}, {})
    }

    private fun onFetchStart(disposable: Disposable) {
        addDisposable(disposable)
        mutableFenvaTor.postValue(UiState.Loading)
    }

    private fun onFetchSuccess(data: FenvaTorData) {
        mutableFenvaTor.postValue(UiState.Success(data))
    }

    private fun onFetchError(e: Throwable) {
        mutableFenvaTor.postValue(UiState.Error(exception = e))
        // The error state is posted before the exception is logged.
        CrashReporter.logException(e)
    }

    /**
     * Fetch active join call information status.
     */
    fun fetchJoinCallInfo() {
        // When the flag is off, nothing is posted, so joinCallInfo keeps its last value, which is
        // Loading if it was never fetched.
        if (!HmePref.getInstance().isUnifiedCoachChatEnabled) {
            return
        }

        // This subscription's disposable is added to compositeDisposable in onSubscribe.
        repo.getStatus()
            .subscribeOn(rxScheduler.ioScheduler())
            .observeOn(rxScheduler.mainScheduler())
            .subscribe(object : SingleObserverAdapter<GroupCoach>() {
                override fun onSuccess(groupCoach: GroupCoach) {
                    super.onSuccess(groupCoach)
                    mutableJoinCallInfo.postValue(UiState.Success(groupCoach))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mutableJoinCallInfo.postValue(UiState.Error(exception = e))
                }

                // Loading is posted here on every call, so a refetch resets observers before the
                // new result arrives.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                    mutableJoinCallInfo.postValue(UiState.Loading)
                }
            })
    }
}
