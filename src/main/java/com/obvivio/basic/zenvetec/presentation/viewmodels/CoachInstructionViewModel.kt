/*
 * Loads the coach instruction content and the expert profile for the "yoga" key when the view
 * model is created, and publishes each through its own LiveData. The instruction stream passes
 * through toResultEvents, so observers see a Loading state first and then a result or an Error.
 * The expert stream posts only non-null experts and otherwise just logs failures.
 */
package com.obvivio.basic.zenvetec.presentation.viewmodels

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import coachinstruction.CoachInstruction
import coachrepository.CoachInstructionRepository
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.extensions.toResultEvents
import com.obvivio.basic.models.Expert
import com.obvivio.basic.utils.ExpertConnectUtils
import app.schedulers.android.MainScheduler as MainThreadSchedulers
import com.obvivio.basic.rx.NullableObserverAdapter as NullableObserver
import com.obvivio.stories.helper.ResultEvent as DataResult
import rxschedulers.RxSchedulers
import viewmodel.BaseViewModel

class CoachInstructionViewModel(application: Application) : BaseViewModel(application) {
    private val jsonFileUtils = CoachInstructionRepository()

    /**
     * Stays unset until a non-null expert arrives, and a null emission leaves any earlier value in
     * place.
     */
    val expertLiveData = MutableLiveData<Expert>()
    val coachInstructionLiveData = MutableLiveData<DataResult<CoachInstruction>>()

    init {
        // fetchCoachInstruction is public, so callers can run it again to reload, and each call
        // posts Loading anew.
        fetchCoachInstruction()
        fetchExpertDetails("yoga")
    }

    private fun fetchExpertDetails(expertTypeKey: String) {
        ExpertConnectUtils.getExpertForKeySingle(getApplication(), expertTypeKey)
            .doOnSubscribe { addDisposable(1007, it) }
            .subscribeOn(RxSchedulers.background())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(object : NullableObserver<Expert>() {
                // Null emissions are dropped instead of being posted.
                override fun onNullableNext(t: Expert?) {
                    t?.let {
                        expertLiveData.postValue(it)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    ErrorLogger.e(e)
                }
            })
    }

    @SuppressLint("CheckResult")
    fun fetchCoachInstruction() {
        jsonFileUtils.getCoachInstruction()
            .doOnSubscribe {
                addDisposable(1008, it)
                // Posting here, at subscription time, puts Loading ahead of any upstream emission.
                coachInstructionLiveData.postValue(DataResult.Loading())
            }
            .toResultEvents()
            .subscribe({
                coachInstructionLiveData.postValue(it)
            }, {
                // Errors that reach the subscriber become DataResult.Error, so observers still get
                // a terminal state.
                coachInstructionLiveData.postValue(DataResult.Error(it))
            })
    }

    companion object
}
