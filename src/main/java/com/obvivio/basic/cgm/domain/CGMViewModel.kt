package com.obvivio.basic.cgm.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.cgm.SensorReplacementResponse
import app.cgm.repo.CgmLogService
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.context.GlobalContext

/**
 * The CGM screens' view model (written from its callers). A sensor replacement request goes
 * through the CGM log service Koin holds ([CgmLogService.replaceLogEntry], which also refreshes
 * the sensor status); [replacementState] reports it as Loading, then Success with the server's
 * answer or Error.
 */
class CGMViewModel @JvmOverloads constructor(
    private val cgmLogService: CgmLogService = GlobalContext.get().get()
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val mutableReplacementState = MutableLiveData<UiState<SensorReplacementResponse>>()

    val replacementState: LiveData<UiState<SensorReplacementResponse>>
        get() = mutableReplacementState

    fun replaceSensor(replacementReason: String, replacementType: Int) {
        mutableReplacementState.value = UiState.Loading
        disposables.add(
            cgmLogService.replaceLogEntry(replacementReason, replacementType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    mutableReplacementState.value = UiState.Success(response)
                }, { error ->
                    CrashReporter.logException(error)
                    mutableReplacementState.value = UiState.Error(message = error.message, exception = error)
                })
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
