/*
 * Reads the yoga guidelines on a background scheduler and publishes the list through
 * guidelinesLiveData as soon as the view model is created.
 */
package com.obvivio.basic.zenvetec.presentation.viewmodels

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.utils.ReadWriteJsonFileUtils
import androidx.constraintlayout.widget.Guideline
import app.schedulers.android.MainScheduler as MainThreadSchedulers
import rxschedulers.RxSchedulers
import viewmodel.BaseViewModel

class GuidelinesViewModel(application: Application) : BaseViewModel(application) {

    private val jsonFileUtils = ReadWriteJsonFileUtils(application)

    /**
     * On failure the error is only logged, so this stays empty and observers receive nothing.
     */
    val guidelinesLiveData = MutableLiveData<List<Guideline>>()

    init {
        generateGuidelines()
    }

    @SuppressLint("CheckResult")
    private fun generateGuidelines() {
        jsonFileUtils.getYogaGuidelines()
            .subscribeOn(RxSchedulers.background())
            .observeOn(MainThreadSchedulers.mainThread())
            .doOnSubscribe { addDisposable(1001, it) }
            .subscribe({
                guidelinesLiveData.postValue(it)
            }, { ErrorLogger.e(it) })
    }

    companion object
}
