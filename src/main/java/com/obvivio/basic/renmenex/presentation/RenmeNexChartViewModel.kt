/*
 * Loads chart data for the selected measure from MeasureChartMapper and publishes it as a Resource
 * in LiveData. The result is a success only when the data has entries and an entry map, and an
 * error otherwise or on failure. Callers get the LiveData from observeChart, which starts a fresh
 * load each time it is called.
 */
package com.obvivio.basic.renmenex.presentation

import analytics.BaseAndroidViewModel
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import chart.ChartData2
import io.reactivex.Single
import app.measure.MeasureChartMapper
import app.measure.MeasureChartRepository
import app.core.resource.Resource
import app.base.rx.ErrorAwareObserver
import app.media.workout.RxUtils

class RenmeNexChartViewModel(application: Application) : BaseAndroidViewModel(application) {

    private var selectedId: Long? = null

    private val repository: MeasureChartRepository = MeasureChartMapper()

    private val chartData = MutableLiveData<Resource<ChartData2>>()

    /**
     * Without a prior setSelectedId call, the id falls back to 1.
     */
    private fun loadChartSource() = repository.fetchChart(selectedId ?: 1L)

    fun loadChart() {
        // defer postpones the fetch until subscription, so selectedId is read when the load runs.
        Single.defer<ChartData2> { loadChartSource() }
            .compose(RxUtils.getSingleTransformer())
            .subscribe(object : ErrorAwareObserver<ChartData2>() {
                override fun onSuccess(r: ChartData2) {
                    super.onSuccess(r)
                    if (!r.entries.isNullOrEmpty() && r.entryMap != null) {
                        chartData.value = Resource.success(r)
                    } else {
                        chartData.value = Resource.error(null, null)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    chartData.value = Resource.error(null, null)
                }
            })
    }

    fun observeChart(): LiveData<Resource<ChartData2>> {
        loadChart()
        return chartData
    }

    fun setSelectedId(id: Long) {
        selectedId = id
    }
}
