/*
 * Loads a doctor status from the injected repository on an IO thread and publishes it on the main
 * thread through a LiveData that the UI reads with getStatusLiveData. That LiveData stays empty
 * until loadStatus is called. Failures are logged to the crash reporter and leave the last value
 * unchanged.
 */
package com.obvivio.basic.doctor.presentation.viewmodel

import android.app.Application
import analytics.BaseAndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.doctor.DoctorStatusRepository
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.doctor.data.model.DoctorStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.inject

class DoctorViewModel(application: Application) : BaseAndroidViewModel(application) {
    private val repository by inject<DoctorStatusRepository>()

    private val statusData: MutableLiveData<DoctorStatus> by lazy {
        MutableLiveData<DoctorStatus>()
    }

    fun loadStatus() {
        repository.observeDoctorStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { status ->
                statusData.value = status
            }
            .doOnError {
                CrashReporter.logException(it)
            }
            .subscribe({ }, { })
    }

    fun getStatusLiveData(): LiveData<DoctorStatus> {
        return statusData
    }

    fun getDoctorConsultationUrl(): String {
        return repository.getConsultationUrl()
    }
}
