/*
 * Holds the welcome payload as a Compose-observable UiState and fetches it through SettingsApi
 * with RxJava. loadRdSkuWelcome runs the request on the io scheduler and delivers on the main
 * thread, setting Loading on subscribe, then Success or Error.
 */
package app.coach.models

import app.coach.models.RdSkuWelcomeDto as RdSkuWelcomeData
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.rest.SettingsApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import app.base.rx.ErrorAwareObserver

class RdSkuWelcomeViewModel : ViewModel() {
    /**
     * Starts as Loading, so a screen reading welcomeState before loadRdSkuWelcome is called sees a
     * loading state.
     */
    private val mutableWelcomeState =
        mutableStateOf<UiState<RdSkuWelcomeData>>(UiState.Loading)
    val welcomeState: State<UiState<RdSkuWelcomeData>> = mutableWelcomeState

    fun loadRdSkuWelcome() {
        SettingsApi
            .getRdSkuWelcomeConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<RdSkuWelcomeData>() {
                override fun onSuccess(result: RdSkuWelcomeData) {
                    super.onSuccess(result)
                    mutableWelcomeState.value = UiState.Success(result)
                }

                // Keeps the throwable alongside its message in the Error state and also reports it
                // to CrashReporter.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mutableWelcomeState.value = UiState.Error(e.message, e)
                    CrashReporter.logException(e)
                }

                // Resets to Loading on every new call, so a reload after an error shows loading
                // again.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    mutableWelcomeState.value = UiState.Loading
                }
            })
    }
}
