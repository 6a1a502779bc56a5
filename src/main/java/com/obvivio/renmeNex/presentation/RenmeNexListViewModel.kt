/*
 * Holds the measurement list shown to the UI as a loading, success or error state, loaded from the
 * repository on the IO dispatcher. initialize must be called to subscribe to sync events; a sync
 * with new logs then calls updateMeasures, and onCleared unsubscribes. refresh only clears the
 * repository cache and posts nothing, so the list changes only on the next updateMeasures call.
 */
package com.obvivio.renmeNex.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.renmeNex.data.model.MeasurementDisplayModel
import renmenex.measurement.SuggestionRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import analytics.BaseViewModel
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.events.RenmeNexSyncEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RenmeNexListViewModel(
    private val useCase: SuggestionRepo
) : BaseViewModel() {

    /**
     * This is the same instance that getMeasures returns as read-only LiveData, and every write
     * uses postValue, so writes may come from any thread.
     */
    val measures: MutableLiveData<UiState<List<MeasurementDisplayModel>>> =
        MutableLiveData<UiState<List<MeasurementDisplayModel>>>()

    fun getMeasures(): LiveData<UiState<List<MeasurementDisplayModel>>> = measures

    fun refresh() {
        useCase.clearCache()
    }

    /**
     * From here on a health-log sync that brings new logs reloads the measures, until the view
     * model is cleared.
     */
    fun initialize() {
        EventBusHelper.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: RenmeNexSyncEvent) {
        // A count of zero or below means nothing new arrived, so no reload is started.
        if (e.getCount() > 0) {
            updateMeasures()
        }
    }

    override fun onCleared() {
        EventBusHelper.unregister(this)
        super.onCleared()
    }

    fun updateMeasures() {
        // Loading is posted before the coroutine starts, so observers see it before any result.
        measures.postValue(UiState.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // await suspends until the Rx source emits, and an error it signals is thrown here
                // and handled by the catch below.
                val measureList = useCase.getMeasurementDisplayModels().await()
                // An empty result is reported as an error state without an exception.
                if (measureList.isEmpty()) {
                    measures.postValue(UiState.Error())
                } else {
                    measures.postValue(UiState.Success(measureList))
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                measures.postValue(UiState.Error(exception = e))
            }
        }
    }
}
