/*
 * Builds a split-payment body from plan fields and publishes the returned payload as a Resource in
 * the payload LiveData. The request waits for featureAvailabilityUtils.isFeatureAvailable to
 * succeed first. Loading is set with setValue before the chain starts, so getPaymentParams must be
 * called on the main thread. Results are observed on the main thread, so the later setValue calls
 * are valid too. The repo and availability helper are passed in through the constructor, so tests
 * can supply their own.
 */
package com.obvivio.dortarix.view

import android.app.Application
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.obvivio.base.Resource
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.FeatureAvailabilityUtils
import com.obvivio.dortarix.data.model.DortarixPayload
import com.obvivio.dortarix.data.model.DortarixSPPostBody
import com.obvivio.dortarix.data.model.DortarixSPResponse
import com.obvivio.dortarix.data.model.PlanOptions
import com.obvivio.dortarix.repo.DortarixRepo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import viewmodel.BaseViewModel

class DortarixInAppDeeplinkViewModel(
    application: Application,
    private val repo: DortarixRepo,
    private val featureAvailabilityUtils: FeatureAvailabilityUtils
) : BaseViewModel(
    application
) {

    private val payload = MutableLiveData<Resource<DortarixPayload>>()

    fun getPayload(): LiveData<Resource<DortarixPayload>> {
        return payload
    }

    fun getPaymentParams(
        planId: Int,
        masterPlanId: Int,
        months: Int,
        days: Int,
        isRecurring: Boolean,
        isBuddyPlan: Boolean
    ) {
        val jsonObject = toPlanJson(planId, masterPlanId, months, days, isBuddyPlan)
        val dortarixSPPostBody =
            DortarixSPPostBody(jsonObject, isRecurring)
        payload.value = Resource.UiStateFactory.Loading
        // flatMap ignores the availability value. The split-payment request starts only after that
        // Single succeeds, and an error from it goes straight to onError.
        featureAvailabilityUtils.isFeatureAvailable()
            .flatMap { repo.fetchSplitPayment(dortarixSPPostBody) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSingleObserver<DortarixSPResponse>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // The disposable is handed to the view model's addDisposable under a fixed
                    // key.
                    this@DortarixInAppDeeplinkViewModel.addDisposable(
                        67584985,
                        d
                    )
                }

                override fun onSuccess(t: DortarixSPResponse) {
                    super.onSuccess(t)
                    val dortarixPayload = t.params?.payload
                    // A response with null params or a null payload counts as failure. It
                    // publishes UiError and logs an exception instead of succeeding.
                    if (dortarixPayload == null) {
                        this@DortarixInAppDeeplinkViewModel.payload.value =
                            Resource.UiError("payload null Exception", Exception("payload null Exception"))
                        ErrorLogger.logException(Exception("payload null Exception"))
                        return
                    }

                    this@DortarixInAppDeeplinkViewModel.payload.value = Resource.UiSuccess(dortarixPayload)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A new Exception built from the message alone is logged, so the logged stack
                    // trace points here, not at the original failure.
                    ErrorLogger.logException(Exception(e.message))
                    this@DortarixInAppDeeplinkViewModel.payload.value = Resource.UiError(e.message, e)
                }
            })
    }

    @VisibleForTesting
    fun toPlanJson(
        planId: Int,
        masterPlanId: Int,
        months: Int,
        days: Int,
        isBuddyPlan: Boolean
    ): JsonElement {
        // Gson turns PlanOptions into a JsonObject, and then at most one of months and days is
        // removed. With days 0 and months 3, months is dropped and days 0 stays. With days -1,
        // days is dropped. The has checks cover a key that Gson did not write. isRecurring is not
        // in this JSON; it goes in DortarixSPPostBody.
        val planOptions = PlanOptions(planId, masterPlanId, months, days, isBuddyPlan)
        val hMToJson = Gson().toJsonTree(planOptions) as JsonObject
        // A set day count replaces months; otherwise days are dropped
        if (days > -1) {
            if (hMToJson.has("months")) {
                hMToJson.remove("months")
            }
        } else {
            if (hMToJson.has("days")) {
                hMToJson.remove("days")
            }
        }
        return hMToJson
    }
}
