/*
 * Holds the state of one challenge screen and runs its two network calls. loadChallengeDetails
 * fetches ChallengeDetails on an IO thread and posts Loading, then Success or Error, into
 * timelineInfoLiveData. Loading and Error carry the last known details so the screen keeps its
 * content, and the other read-only LiveData are mapped from that state. markChallengeComplete
 * joins the challenge and reports progress through completionLiveData. A successful join re-arms
 * onJoinAnimationEnd so the details reload once after the animation, while card taps come in
 * through postNavigation and leave as one-shot Event values.
 */
package com.obvivio.basic.challenge.presentation.viewmodel

import android.app.Application

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map

import com.obvivio.base.utils.BaseUtils as DeviceInfoUtils
import com.obvivio.base.utils.CrashReporter as ErrorReporter
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.rewards.analytics.RewardsCleverTapUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile

import analytics.Event
import format.Resource

import io.reactivex.CompletableObserver
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import mh.ChallengeAboutState
import mh.ChallengeItem
import mh.MilestoneReward

import mh.ChallengeDetails
import ph.ChallengeState

import rh.ChallengeRepository

import base.BaseViewModel

@StabilityInferred(parameters = 0)
class ChallengeViewModel(
    application: Application,
    private val challengeUseCase: ChallengeRepository
) : BaseViewModel(application) {

    private val mutableTimelineInfo = MutableLiveData<ChallengeState>()
    val timelineInfoLiveData: LiveData<ChallengeState> = mutableTimelineInfo

    /**
     * Each mapped LiveData recomputes on every state, Loading and Error included; missing
     * challenge info maps to empty lists or a default ChallengeAboutState.
     */
    val timeLineLiveData: LiveData<List<MilestoneReward>> =
        timelineInfoLiveData.map { it.details.timeline }
    val aboutChallengeLiveData: LiveData<List<ChallengeItem>> =
        timelineInfoLiveData.map { it.details.challengeInfo?.aboutChallenge ?: emptyList() }
    val challengeRulesChallengeLiveData: LiveData<List<ChallengeItem>> =
        timelineInfoLiveData.map { it.details.challengeInfo?.challengeRules ?: emptyList() }
    val mileStoneInfoLiveData: LiveData<ChallengeAboutState> =
        timelineInfoLiveData.map { it.details.challengeInfo?.milestoneInfo ?: ChallengeAboutState() }

    private val mutableNavigationEvent = MutableLiveData<Event<Pair<String, Int>>>()
    val navigationEventLiveData: LiveData<Event<Pair<String, Int>>> = mutableNavigationEvent

    /**
     * Returns the details of the last posted state, or a default ChallengeDetails before the first
     * load, so a reload or failure does not blank the screen.
     */
    private fun getChallengeInfoOrDefault(): ChallengeDetails {
        return timelineInfoLiveData.value?.details ?: ChallengeDetails()
    }

    private val mutableCompletion = MutableLiveData<Resource<kotlin.Unit>>()
    val completionLiveData: LiveData<Resource<kotlin.Unit>> = mutableCompletion

    class Factory(
        private val application: Application,
        private val challengeUseCase: ChallengeRepository,
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        /**
         * Ignores modelClass and always builds a ChallengeViewModel, so this factory must only be
         * asked for this class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ChallengeViewModel(application, challengeUseCase) as T
        }
    }

    private fun subscribeToCompletion() {
        challengeUseCase.joinChallenge()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {
                    mutableCompletion.postValue(Resource.Loading())
                    addDisposable(2334, d)
                }

                // Clearing the flag is what lets the next onJoinAnimationEnd reload the details;
                // without a successful join that call stays a no-op.
                override fun onComplete() {
                    joinAnimationHandled = false
                    mutableCompletion.postValue(Resource.Success(Unit))
                    // Fire clevertap event
                    RewardsCleverTapUtils.trackJoinChallengeEvent()
                }

                override fun onError(e: Throwable) {
                    ErrorReporter.logError(e)
                    // A null error message is posted as an empty string.
                    mutableCompletion.postValue(Resource.Error(e.message.orEmpty()))
                }
            })
    }

    /** The join animation's end is reported on several frames; the joined challenge is reloaded once. */
    private var joinAnimationHandled = true

    /**
     * Reloads only if a join has completed since the last handled end; repeated calls in between
     * return at the flag check.
     */
    fun onJoinAnimationEnd() {
        if (joinAnimationHandled) return
        joinAnimationHandled = true
        loadChallengeDetails()
    }

    fun markChallengeComplete() {
        // When offline, no request is made and nothing is posted to completionLiveData.
        if (DeviceInfoUtils.isNetworkAvailable()) {
            subscribeToCompletion()
        } else {
            ObvivioUtils.showNoInternetMessage()
        }
    }

    fun postNavigation(navUrl: String?, cardType: Int) {
        if (navUrl == null) return
        // Can be posted from any thread; if several are posted before the main thread runs, only
        // the last is delivered.
        mutableNavigationEvent.postValue(Event(Pair(navUrl, cardType)))
    }

    fun loadChallengeDetails() {

        val retrievedProfile: Profile = this.getApplication<ObvivioApp>().profile

        // Loading is posted in onSubscribe, before the request runs; Success then replaces the
        // whole state with the fresh details.
        challengeUseCase.getChallengeInfo(retrievedProfile).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ChallengeDetails> {
                override fun onSuccess(challengeInfoTimelineWrapper: ChallengeDetails) {
                    mutableTimelineInfo.postValue(ChallengeState.Success(challengeInfoTimelineWrapper))
                }

                override fun onSubscribe(d: Disposable) {
                    addDisposable(1323, d)
                    mutableTimelineInfo.postValue(ChallengeState.Loading(getChallengeInfoOrDefault()))
                }

                override fun onError(e: Throwable) {
                    mutableTimelineInfo.postValue(ChallengeState.Error(e, getChallengeInfoOrDefault()))
                    ErrorReporter.logError(e)
                }
            })
    }
}
