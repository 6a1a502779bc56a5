/*
 * Exposes screen state codes as single-event LiveData; each show method sets a fixed Int with
 * setValue, which LiveData requires to run on the main thread.
 */
package app.workout.viewmodel

import android.app.Application
import analytics.BaseAndroidViewModel
import androidx.lifecycle.LiveData
import util.livedata.SingleEventLiveData

class WorkoutStateViewModel(application: Application) : BaseAndroidViewModel(application) {

    
    private val stateLiveData: SingleEventLiveData<Int> = SingleEventLiveData()

    fun getState(): LiveData<Int> {
        return stateLiveData
    }

    fun showLoading() {
        stateLiveData.setValue(1)
    }

    fun showEmpty() {
        stateLiveData.setValue(3)
    }

    fun showError() {
        stateLiveData.setValue(7)
    }

    fun showSuccess() {
        stateLiveData.setValue(8)
    }

}
