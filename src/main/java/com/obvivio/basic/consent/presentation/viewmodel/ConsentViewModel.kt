/*
 * Runs the consent flow through LiveData that the screen observes: navigation codes, the consent
 * post result, loading and submitting flags, and the fetched screen config.
 * refreshAndCheckFAEnabled runs on an IO coroutine and fetches feature availability. Then it
 * either calls submitConsent to load the config through the Rx use case, or clears loading and
 * posts navigation code 5. acceptConsent posts consent separately and reports progress through
 * consentResult and isSubmitting. Every Rx subscription goes into compositeDisposable from
 * BaseViewModel, and isReadyToRequest lets at most one config fetch run until one fails.
 */
package com.obvivio.basic.consent.presentation.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import app.consent2.ConsentScreenConfig
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.schedulers.android.MainScheduler
import schedulers.IoScheduler
import usecase.PostConsentUseCase
import util.livedata.ConsumableState
import util.livedata.Event

@StabilityInferred(parameters = 0)
class ConsentViewModel(private val postConsentUseCase: PostConsentUseCase) : BaseViewModel() {

    /**
     * Resolved on first read, which happens inside refreshAndCheckFAEnabled's IO coroutine.
     */
    private val userSettings by lazy {
        FeatureFlagPreferences.getInstance()
    }


    /**
     * Moves from Loading when acceptConsent subscribes to Success or Failure when the post
     * finishes.
     */
    private val consentResult = MutableLiveData<ConsumableState<Unit>>()
    private val navigationEvent =
        MutableLiveData<Event<Int>>()

    /**
     * Starts true, so the screen shows loading until refreshAndCheckFAEnabled or a config fetch
     * clears it.
     */
    private val isLoading = MutableLiveData(true)
    private val isSubmitting = MutableLiveData(false)

    private val consentResponse = MutableLiveData<ConsentScreenConfig?>(null)
    /**
     * Set false before a config request and set back to true only in onError, so after one success
     * every later submitConsent call returns early.
     */
    private var isReadyToRequest = true

    fun getNavigationEvent(): MutableLiveData<Event<Int>> {
        return navigationEvent
    }

    fun getConsentResult(): MutableLiveData<ConsumableState<Unit>> {
        return consentResult
    }

    fun getIsLoading(): MutableLiveData<Boolean> {
        return isLoading
    }

    fun getConsentResponse(): MutableLiveData<ConsentScreenConfig?> {
        return consentResponse
    }

    fun getIsSubmitting(): MutableLiveData<Boolean> {
        return isSubmitting
    }

    fun showBottomSheet() {
        // postValue works from any thread, but if two codes are posted before the main thread
        // dispatches, observers receive only the last one.
        navigationEvent.postValue(Event(2))
    }

    fun showFullScreen() {
        navigationEvent.postValue(Event(1))
    }

    /**
     * doOnSubscribe sits upstream of subscribeOn, so it runs on the IO scheduler; that is why it
     * uses postValue.
     */
    fun acceptConsent(agreedFromBottomSheet: Boolean) {
        postConsentUseCase.postConsent()
            .doOnSubscribe {
                consentResult.postValue(ConsumableState.Loading())
                isSubmitting.postValue(true)
            }
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe({
                consentResult.postValue(ConsumableState.Success(Unit))
                isSubmitting.postValue(false)
            }, { t ->
                consentResult.postValue(ConsumableState.Failure(t))
                isSubmitting.postValue(false)
            })
            .also(compositeDisposable::add)

        // Sent right after subscribing, before the post finishes, so it is sent whether the post
        // succeeds or fails.
        CleverTapUtils2.sendEventWithExtra(
            "gdpr_new",
            "user_action",
            if (agreedFromBottomSheet) "clicked_accept_bottom_sheet"
            else "clicked_accept_full_screen"
        )
    }

    fun refreshAndCheckFAEnabled() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The finally block resets this even when submitConsent has only started an
                // asynchronous fetch; isLoading tracks that fetch instead.
                isSubmitting.postValue(true)
                FeatureAvailabilityUtils.fetchAndSaveFeatureAvailabilityDataSuspending(1232)
                if (userSettings.termsConsentExistingUserV2) {
                    CleverTapUtils2.sendEventWithExtra(
                        "gdpr_new",
                        "screen_name",
                        "existing_user_consent_bottom_sheet"
                    )
                    // Called on the coroutine's IO thread; the fetch itself is subscribed on
                    // IoScheduler.
                    submitConsent()
                } else {
                    isLoading.postValue(false)
                    navigationEvent.postValue(Event(5))
                }
            } catch (ex: Exception) {
                CrashReporter.logException(ex)
                isLoading.postValue(false)
                navigationEvent.postValue(Event(5))
            } finally {
                isSubmitting.postValue(false)
            }
        }
    }

    fun skipConsent() {
        // Only updates the use case; unlike dismissConsent, it posts no navigation code.
        postConsentUseCase.setConsentSkipped(false)
    }

    fun dismissConsent() {
        postConsentUseCase.markDismissed()
        navigationEvent.postValue(Event(3))
    }

    private fun submitConsent() {
        // Offline returns before touching isReadyToRequest or isLoading, so a later call can still
        // fetch; isLoading keeps its current value.
        if (!BaseUtils.isNetworkAvailable()) {
            navigationEvent.postValue(Event(4))
            return
        }
        if (isReadyToRequest.not()) return
        isReadyToRequest = false

        postConsentUseCase.fetchConsentScreenConfig()
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(object : SingleObserverAdapter<ConsentScreenConfig>() {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registering the disposable ties the request to this view model's lifetime.
                    compositeDisposable.add(d)
                    isLoading.postValue(true)
                }

                override fun onSuccess(t: ConsentScreenConfig) {
                    super.onSuccess(t)
                    // The config is delivered through consentResponse, and the guard stays closed.
                    isLoading.postValue(false)
                    consentResponse.postValue(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    isLoading.postValue(false)
                    // Reopens the guard so a later submitConsent can retry; posts the same code 4
                    // as the offline case.
                    isReadyToRequest = true
                    navigationEvent.postValue(Event(4))
                }
            })

    }

    companion object

    /**
     * Ignores modelClass and returns a ConsentViewModel for any requested class through an
     * unchecked cast.
     */
    class ConsentViewModelFactory(private val postConsentUseCase: PostConsentUseCase) :
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ConsentViewModel(postConsentUseCase) as T
    }

}
