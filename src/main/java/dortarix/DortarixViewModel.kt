/*
 * Runs two Dortarix flows, each checked against feature flags first. checkPaymentStatus charges
 * through the repository and publishes Loading, Success or Error on statusLiveData. launchDortarix
 * fetches a payload and hands it to the DortarixSdk singleton, so payloadLiveData only ever sees
 * Loading or Error. Both flows share one repository that is created on first use.
 */
package dortarix

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.featureflags2.FeatureFlagPreferences
import app.dortarix.network.DortarixRepository as DortarixDataSource
import com.obvivio.base.AppLogger
import com.obvivio.base.UiState
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.dortarix.data.model.DortarixParam
import com.obvivio.dortarix.data.model.DortarixPayload
import com.obvivio.dortarix.data.model.DortarixPaymentStatusResponse
import com.obvivio.dortarix.data.model.DortarixPostParam
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import payment.link.DortarixSdk
import payment.link.DortarixUtils

class DortarixViewModel(application: Application) : BaseAndroidViewModel(application) {
    private val payloadLiveData = MutableLiveData<UiState<DortarixPayload>>()
    private val statusLiveData = MutableLiveData<UiState<DortarixPaymentStatusResponse>>()

    /**
     * Created lazily, so when the flags stay off no repository is ever built; Kotlin's default
     * lazy is synchronized, so concurrent first calls still share one instance.
     */
    private val paymentRepository: Lazy<DortarixDataSource> = lazy {
        createRepository()
    }

    private fun createRepository(): DortarixDataSource {
        return DortarixDataSource()
    }

    private val repository: DortarixDataSource
        get() = paymentRepository.value

    fun checkPaymentStatus(dortarixPostParam: DortarixPostParam) {
        // The flag is read on every call; when it is off, observers get Error and no request is
        // made.
        if (!DortarixUtils.isDortarixEnabled(FeatureFlagPreferences.getInstance())) {
            statusLiveData.setValue(UiState.Error("Dortarix is_dortarix_enabled not enabled"))
            return
        }
        repository.chargePayment(dortarixPostParam)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<DortarixPaymentStatusResponse>() {
                override fun onSuccess(response: DortarixPaymentStatusResponse) {
                    super.onSuccess(response)
                    statusLiveData.setValue(UiState.Success(response))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    statusLiveData.setValue(UiState.Error(exception = e))
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(909934, d)
                    // onSubscribe runs on the thread that called checkPaymentStatus, so this
                    // setValue, like the one in the flag check, needs the main thread.
                    statusLiveData.setValue(UiState.Loading)
                }
            })
    }

    fun launchDortarix(fragmentActivity: FragmentActivity, listener: DortarixSdk.DortarixEventListener?, gym: Boolean) {
        if (!DortarixUtils.isEnabled(gym, FeatureFlagPreferences.getInstance())) {
            // postValue lets launchDortarix run from any thread, but values arrive later, and
            // several posts made before the main thread runs collapse into the last one.
            payloadLiveData.postValue(UiState.Error("Dortarix is_dortarix_enabled not enabled"))
            return
        }
        // A weak reference keeps the pending request from holding the activity alive while it
        // waits.
        val activityRef = WeakReference(fragmentActivity)
        repository.initiateDortarix()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<DortarixPayload>() {
                override fun onSuccess(payload: DortarixPayload) {
                    super.onSuccess(payload)
                    val activity = activityRef.get()
                    // If the activity was collected, is finishing or is destroyed, the SDK is not
                    // launched and nothing is posted, so payloadLiveData stays at Loading.
                    if (activity == null || activity.isFinishing || activity.isDestroyed) return
                    val dortarixParam: DortarixParam = DortarixUtils.toDortarixParam(payload)
                    DortarixSdk.getInstance()
                        .launch(activity, dortarixParam, listener, gym)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    AppLogger.d(
                        "DortarixViewModel",
                        "getAndInitiatePayload: Error ${e.message}"
                    )
                    payloadLiveData.postValue(UiState.Error(exception = e))
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(909933, d)
                    payloadLiveData.postValue(UiState.Loading)
                }
            })
    }

    /**
     * Returns the mutable instance itself, so callers can also write states into it.
     */
    fun getPaymentStatusLiveData(): MutableLiveData<UiState<DortarixPaymentStatusResponse>> {
        return statusLiveData
    }

    fun getPayloadLiveData(): MutableLiveData<UiState<DortarixPayload>> {
        return payloadLiveData
    }

}
