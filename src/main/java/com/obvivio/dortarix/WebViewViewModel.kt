/*
 * Requests payment-link parameters from DortarixRepo and publishes each stage as a Resource in
 * paymentParams, which callers read through getPaymentParams. The parameters come either from plan
 * fields or from the query string of a payment URL. Both routes check FaPreference's isGpbApi flag
 * first. When the flag is off, or the URL fails isValidPaymentUrl, an error with an empty message
 * is published and no request is made. The request runs and is observed on the IO scheduler, so
 * every update after the request starts arrives off the main thread.
 */
package com.obvivio.dortarix

import android.app.Application
import android.net.Uri
import com.obvivio.base.Resource
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.base.utils.UrlSourceParser
import com.obvivio.fa.FaPreference
import com.obvivio.dortarix.data.model.PaymentGenerateParamsResponse
import com.obvivio.dortarix.repo.DortarixRepo
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import viewmodel.BaseViewModel
import viewmodel.MutableObservableData
import viewmodel.ObservableData

class WebViewViewModel(application: Application) : BaseViewModel(application) {

    private val repo by lazy {
        DortarixRepo()
    }

    private val paymentParams = MutableObservableData<Resource<PaymentGenerateParamsResponse>>()

    /**
     * Loading is published from onSubscribe, before any result. Success requires both an HTTP
     * success status and a non-null body. Anything else becomes UiError("Error generating link")
     * wrapping the message that ResponseErrorUtils extracts.
     */
    private fun requestPaymentLink(hashMap: Map<String, String>) {
        repo.generatePaymentParams(hashMap)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : RxSingleObserver<Response<PaymentGenerateParamsResponse>>() {
                override fun onSuccess(t: Response<PaymentGenerateParamsResponse>) {
                    val paymentGenerateParamsResponse = t.body()
                    // For example, a 200 response with an empty body still fails the null check
                    // and takes the error branch below.
                    if (t.isSuccessful() && paymentGenerateParamsResponse != null) {
                        paymentParams.update(Resource.UiSuccess(paymentGenerateParamsResponse))
                    } else {
                        val errorResp = ResponseErrorUtils.getErrorResponse(t)
                        paymentParams.update(
                            Resource.UiError(
                                "Error generating link", Exception(
                                    ResponseErrorUtils.getErrorMessage(
                                        t,
                                        errorResp
                                    )
                                )
                            )
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    // Transport failures and exceptions land here instead, carrying the
                    // throwable's own message.
                    paymentParams.update(Resource.UiError(e.message, e))
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    paymentParams.update(Resource.UiStateFactory.Loading)
                }
            })
    }

    fun generatePaymentLinkForPlan(
        planId: Int,
        masterPlanId: Int,
        months: Int,
        days: Int,
        isRecurring: Boolean,
        isBuddyPlan: Boolean
    ) {
        val fa = FaPreference.instance
        if (!fa.isGpbApi) {
            paymentParams.update(Resource.UiError("", null))
            return
        }
        // LinkedHashMap keeps insertion order. Every value is a string: planId 5, months 3,
        // isRecurring true gives "plan_id"="5", "months"="3", "is_recurring"="true". Months and
        // days are both always sent.
        val hashMap = LinkedHashMap<String, String>()
        hashMap["plan_id"] = planId.toString()
        hashMap["months"] = months.toString()
        hashMap["master_plan_id"] = masterPlanId.toString()
        hashMap["days"] = days.toString()
        hashMap["is_recurring"] = isRecurring.toString()
        hashMap["is_buddy_plan"] = isBuddyPlan.toString()
        requestPaymentLink(hashMap)
    }

    fun generatePaymentLinkFromUrl(url: String?) {
        val fa = FaPreference.instance
        if (!fa.isGpbApi || !isValidPaymentUrl(url)) {
            paymentParams.update(Resource.UiError("", null))
            return
        }

        val hashMap = LinkedHashMap<String, String>()
        val parsed = Uri.parse(url)
        val queryParams = parsed.queryParameterNames
        // Each distinct name is visited once, and getQueryParameter returns the first value, so
        // repeated names keep only their first value. Names with a null value are skipped.
        for (paramName in queryParams) {
            val paramValue = parsed.getQueryParameter(paramName)
            if (paramValue != null) {
                hashMap[paramName] = paramValue
            }
        }
        requestPaymentLink(hashMap)
    }

    fun isValidPaymentUrl(url: String?): Boolean {
        // A null or blank URL returns false without reaching UrlSourceParser.
        return url != null && !url.isBlank() && UrlSourceParser.isBrowserPaymentLink(url)
    }

    fun getPaymentParams(): ObservableData<Resource<PaymentGenerateParamsResponse>> {
        return paymentParams
    }
}
