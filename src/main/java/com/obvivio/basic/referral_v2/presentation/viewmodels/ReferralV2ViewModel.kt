/*
 * Holds the state of a referral screen: it submits a referral code, loads referral details, and
 * tracks which screen to show. Code submission runs through an Rx observer that reports Loading,
 * then Failure or Success, on shareStatus. On success it records the credits with ReferralManager
 * and switches the screen. fetchReferralDataV2 collects a Resource flow in viewModelScope and
 * turns each Resource into a ConsumableState on detailsState. The screen state starts at
 * ApplyReferralCodeScreen and changes only through setScreen.
 */
package com.obvivio.basic.referral_v2.presentation.viewmodels

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.BaseAndroidViewModel
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.basic.referral.ReferralManager
import com.obvivio.basic.referral.ReferralUtils
import com.obvivio.basic.referral.models.ReferralData
import com.obvivio.basic.referral_2025.data.repository.ReferralRepositoryImplementation
import com.obvivio.basic.referral_2025.domain.usecases.GetReferralDetails
import format.Resource
import app.invitefriends.ReferralDetails
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import util.livedata.ConsumableState
import app.base.rx.BaseErrorObserver
import referral.ReferralInfo
import retrofit2.Response
import screen.Screen as ReferralScreen
import io.reactivex.disposables.Disposable

@StabilityInferred(parameters = 0)
class ReferralV2ViewModel(application: Application) : BaseAndroidViewModel(application) {
    val shareStatus = MutableLiveData<ConsumableState<Boolean>>()
    private val referralData = MutableLiveData<ConsumableState<ReferralData>>()
    private val detailsState = MutableLiveData<ConsumableState<ReferralDetails>>()
    /**
     * Last details received from a successful fetch; stays null until one arrives.
     */
    private var referralDetails: ReferralDetails? = null

    private val screenState = MutableLiveData<ReferralScreen>(ReferralScreen.ApplyReferralCodeScreen)

    fun getScreenState(): LiveData<ReferralScreen> = screenState

    fun submitReferralCode(codeStr: String, origin: String) {
        ReferralUtils.submitReferralCode(origin, codeStr, object : BaseErrorObserver<Response<ReferralInfo>>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // Hands the subscription to the base view model under a fixed numeric key, so it
                // is held there alongside the other subscriptions.
                addDisposable(435646, d)
                // Loading is published as soon as the subscription starts, before any response
                // comes back.
                shareStatus.value = ConsumableState.Loading()
            }

            override fun onNext(t: Response<ReferralInfo>) {
                // Retrofit sends non-2xx responses to onNext, not onError, so they become a
                // Failure here with the parsed error message. The return stops the screen from
                // changing.
                if (!t.isSuccessful) {
                    shareStatus.value = ConsumableState.Failure(Throwable(ApiErrorUtils.getErrorMessage(t, ApiErrorUtils.parseErrorBody(t))))
                    return
                }
                // A successful response with a null body still moves to the success screen and
                // reports Success; it only skips updating ReferralManager.
                t.body()?.let { body ->
                    ReferralManager.getInstance().apply {
                        setReferralCodeAppliedDuringSignup(true)
                        setCreditsEarnedLoginSignup(body.credits)
                    }
                }
                // The screen is set before shareStatus, so observers reacting to Success already
                // see SuccessWithCreditsScreen.
                setScreen(ReferralScreen.SuccessWithCreditsScreen)
                shareStatus.value = ConsumableState.Success(true)
            }

            // Network and parsing errors arrive here rather than as an unsuccessful Response.
            override fun onError(e: Throwable) {
                super.onError(e)
                shareStatus.value = ConsumableState.Failure(e)
            }
        })
    }

    fun fetchReferralDataV2() {
        // Each call builds a new use case and starts a separate collection in viewModelScope.
        // Repeated calls therefore run side by side and all write to detailsState; every
        // collection stops when the view model is cleared.
        GetReferralDetails(
            ReferralRepositoryImplementation.create(),
            BaseApplication.getInstance().applicationContext
        ).getReferralDetails().onEach {
            when (it) {
                is Resource.Error -> {
                    detailsState.value = ConsumableState.Failure(Throwable(it.message))
                }
                is Resource.Loading -> {
                    detailsState.value = ConsumableState.Loading()
                }
                is Resource.Success -> {
                    // A Success with null data emits nothing, so detailsState keeps whatever it
                    // last held, for example Loading.
                    it.data?.let { details ->
                        referralDetails = details
                        // The cached field and the saved copy are updated before observers are
                        // told of the success.
                        ReferralUtils.saveReferralDetails(details)
                        detailsState.value = ConsumableState.Success(details)
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * After a code is applied the referral details change (credits, applied code), so they are
     * fetched and saved again.
     */
    fun onCodeApplied() {
        fetchReferralDataV2()
    }

    fun setScreen(screen: ReferralScreen) {
        // LiveData.setValue must run on the main thread, so callers need to be on it.
        screenState.value = screen
    }
}
