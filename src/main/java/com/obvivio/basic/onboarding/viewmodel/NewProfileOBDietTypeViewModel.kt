/*
 * Loads and saves diet preferences during profile onboarding through DiyObPreferenceInteractor.
 * The loaded data goes to mutableDietType and is exposed as dietType. Load failures are posted to
 * errorState under a fixed id. A save reports its outcome as the string "SUCCESS" or "ERROR" in
 * saveStatus. Both requests run on the io scheduler and deliver results on the main thread.
 */
package com.obvivio.basic.onboarding.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import base.ErrorReporter
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.diydietplanob.domain.DiyObPreferenceInteractor
import app.onboarding.model.DietPreferenceData
import dietpref.UserPrefResponse
import dietpref.UserPreferenceRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class NewProfileOBDietTypeViewModel(application: Application) : BaseViewModel(application) {

        /**
         * A read-only LiveData view backed by mutableDietType.
         */
        val dietType: LiveData<DietPreferenceData>
            get() = mutableDietType
        val saveStatus = MutableLiveData<String>()

        val mutableDietType = MutableLiveData<DietPreferenceData>()

        /**
         * The interactor is created on first use.
         */
        private val useCase by lazy { DiyObPreferenceInteractor() }

        fun loadDietType(flowId: Int) {
            // Results are observed on the main thread because LiveData.value may only be set
            // there.
            useCase.getDietPreferences(flowId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSingleObserver<DietPreferenceData>() {
                    override fun onSuccess(t: DietPreferenceData) {
                        super.onSuccess(t)
                        mutableDietType.value = t
                    }
    
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // The error is posted under DIET_TYPE_LOAD_ERR_ID so observers can tell
                        // that it came from this load.
                        ErrorReporter.postError(errorState, DIET_TYPE_LOAD_ERR_ID, e)
    
                    }
    
                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        // The subscription is registered under the same id used for load errors.
                        attachDisposable(DIET_TYPE_LOAD_ERR_ID, disposable)
                    }
                })
        }

    fun saveUserPreference(userPrefResponse: UserPrefResponse, flowId: Int) {
        // The single response is wrapped in a one-element list inside the request for this flow.
        useCase.saveUserPreferences(UserPreferenceRequest(flowId, listOf(userPrefResponse)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableCallback() {
                override fun onComplete() {
                    super.onComplete()
                    saveStatus.value = "SUCCESS"
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    saveStatus.value = "ERROR"
                }
            })
    }

    companion object {
        /**
         * Shared id for the load subscription and its error reports.
         */
        private const val DIET_TYPE_LOAD_ERR_ID =2000
    }
}
