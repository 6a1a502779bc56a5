/*
 * Starts a subscription payment. The plan fields become a JSON body, and the DataSyncer's result
 * stream gates a repository call for pre-payment params. Observers get the outcome through
 * payloadLiveData as Loading, then Success or Error. Network work is subscribed on the io
 * scheduler and results are delivered on the main thread, which is why the callbacks can use
 * setValue.
 */
package dortarix

import android.app.Application
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.dortarix.network.DortarixRepository as DortarixDataSource
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.obvivio.base.UiState
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.DataSyncer
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.dortarix.data.model.DortarixPayload
import com.obvivio.dortarix.data.model.DortarixSPPostBody
import com.obvivio.dortarix.data.model.DortarixSPResponse
import com.obvivio.dortarix.data.model.PlanOptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DortarixSubscriptionViewModel(
    application: Application,
    private val repo: DortarixDataSource,
    private val featureAvailabilityUtils: DataSyncer
) :
    BaseAndroidViewModel(application) {

    private val payloadLiveData = MutableLiveData<UiState<DortarixPayload>>()
    val getPayloadLiveData: LiveData<UiState<DortarixPayload>>
        get() = payloadLiveData

    fun initiatePayment(
        planId: Int, masterPlanId: Int,
        months: Int, days: Int,
        isRecurring: Boolean, isBuddyPlan: Boolean, transactionToken: String?
    ) {
        val dortarixSPPostBody = DortarixSPPostBody(
            buildPlanJson(planId, masterPlanId, months, days, isBuddyPlan),
            isRecurring, userChoiceExternalTransactionToken = transactionToken
        )
        // Set before subscribing so observers see Loading at once; because this is setValue,
        // initiatePayment must be called on the main thread.
        payloadLiveData.value = UiState.Loading
        featureAvailabilityUtils.getResultObservable()
            .flatMap {
                // The synced value is ignored; it only delays the request until the syncer emits,
                // and an error from the syncer skips the request and goes straight to onError.
                repo.generatePrePaymentParams(dortarixSPPostBody)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<DortarixSPResponse>() {
                override fun onSuccess(response: DortarixSPResponse) {
                    super.onSuccess(response)
                    val details = response.params
                    val payload = details?.payload
                    // A response without params or without a payload counts as a failure:
                    // observers get Error and the case is logged, never a Success holding null.
                    if (payload == null) {
                        payloadLiveData.value =
                            UiState.Error(
                                "payload null Exception",
                                Exception("payload null Exception")
                            )
                        ErrorLogger.logException(Exception("payload null Exception"))
                    } else {
                        payloadLiveData.value = UiState.Success(
                            payload
                        )
                    }
                }

                override fun onError(exception: Throwable) {
                    super.onError(exception)
                    // Only the message is copied into the logged Exception, while observers
                    // receive the original throwable.
                    ErrorLogger.logException(Exception(exception.message))
                    payloadLiveData.value =
                        UiState.Error(exception.message, exception)
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    addDisposable(67584985, disposable)
                }
            })
    }

    /**
     * Sends only one plan duration: "days" when it is set, "months" otherwise.
     */
    @VisibleForTesting
    fun buildPlanJson(
        planId: Int, masterPlanId: Int,
        months: Int, days: Int, isBuddyPlan: Boolean
    ): JsonElement {
        val planOptions = PlanOptions(planId, masterPlanId, months, days, isBuddyPlan)
        val gson = Gson()
        val result = gson.toJsonTree(planOptions)
        // The cast assumes Gson turned PlanOptions into a JSON object; any other tree type would
        // throw ClassCastException here.
        val jsonObject = result as JsonObject
        // Zero counts as set, since only negative days fall back to months. For example, days 7
        // and months 3 give a body with days 7 and no months, while days -1 and months 3 give
        // months 3 and no days.
        return if (days > -1) {
            if (jsonObject.has("months")) {
                jsonObject.remove("months")
                jsonObject
            } else jsonObject
        } else {
            if (jsonObject.has("days")) {
                jsonObject.remove("days")
            }
            jsonObject
        }
    }
}
