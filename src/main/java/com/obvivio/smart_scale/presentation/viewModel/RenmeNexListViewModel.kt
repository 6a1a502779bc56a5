/*
 * Loads the measurement list from RenmeNexRepository and exposes it to the UI as LiveData.
 * loadHealthLogs fetches a Single off the main thread and drives the base class loading state
 * under one request code, publishing only non-empty results. observeMeasurements asks the
 * repository to refresh and returns the same LiveData, which in this class is filled only by
 * loadHealthLogs.
 */
package com.obvivio.smart_scale.presentation.viewModel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.renmeNex.data.model.MeasurementDisplayModel
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import base.BaseViewModel
import renmenex.RenmeNexRepository
import org.koin.core.component.inject

class RenmeNexListViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Koin resolves the repository lazily, on first access through repository, not when the view
     * model is built.
     */
    private val repositoryLazy = inject<RenmeNexRepository>()

    private val repository get() = repositoryLazy.value

    private val measurementsLiveData = MutableLiveData<List<MeasurementDisplayModel>>()

    fun observeMeasurements(): LiveData<List<MeasurementDisplayModel>> {
        repository.refresh()
        return measurementsLiveData
    }

    fun loadHealthLogs() {

        repository.getMeasurements()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSingleObserver<List<MeasurementDisplayModel>>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        showLoading(LOAD_HEALTH_LOG)
                    }

                    override fun onSuccess(list: List<MeasurementDisplayModel>) {
                        updateStatus(LOAD_HEALTH_LOG)
                        // An empty list is reported as an error with no throwable and leaves the
                        // LiveData holding its previous value, so observers never receive an empty
                        // list.
                        if (list.isEmpty()) {
                            errorReporter().report(LOAD_HEALTH_LOG, null)
                        } else {
                            measurementsLiveData.value = list
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        updateStatus(LOAD_HEALTH_LOG)
                        errorReporter().report(LOAD_HEALTH_LOG, e)
                    }
                })
    }

    companion object {
        /**
         * Request code shared by showLoading, updateStatus and the error reporter so that all
         * three refer to the same load.
         */
        private const val LOAD_HEALTH_LOG = 9000
    }

}
