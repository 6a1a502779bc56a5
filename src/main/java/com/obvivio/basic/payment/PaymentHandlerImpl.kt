package com.obvivio.basic.payment

import android.os.Bundle
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.handlers.PaymentHandler
import com.obvivio.basic.handlers.PaymentHandlerCallback
import com.obvivio.basic.models.PaymentItem
import com.obvivio.basic.payment.models.PaymentDetails
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import payment.PlanPurchaseRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Asks the backend for the payment details of a plan's payment (the plan and months of the
 * payment item) and reports them to the callback: the details, or an error bundle whose message
 * stands under getErrorMessageKey().
 */
class PaymentHandlerImpl(private val paymentItem: PaymentItem, private val callback: PaymentHandlerCallback) : PaymentHandler {

    private interface PaymentDetailsService {
        @POST("payment/params/pre-payment/generate")
        fun fetchPaymentDetails(@Body body: PlanPurchaseRequest): Single<Response<PaymentDetails>>
    }

    override fun fetchPaymentDetails() {
        val body = paymentItem.getBody(true, null, false, false)
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(PaymentDetailsService::class.java)
            .fetchPaymentDetails(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                callback.onPaymentProcessFinished(this)
                if (response.isSuccessful) {
                    callback.onPaymentDetailsReceived(this, response.body())
                } else {
                    callback.onPaymentCallbackBundle(this, Bundle().apply {
                        putString(ERROR_MESSAGE_KEY, ApiErrorUtils.getResponseErrorMessage(response))
                    })
                }
            }, { error ->
                callback.onPaymentProcessFinished(this)
                callback.onPaymentCallbackBundle(this, Bundle().apply {
                    putString(ERROR_MESSAGE_KEY, ApiErrorUtils.getErrorMessage(error))
                })
            })
    }

    companion object {
        private const val ERROR_MESSAGE_KEY = "error_message"

        /** The key of the error message in the bundle given to onPaymentCallbackBundle. */
        @JvmStatic
        fun getErrorMessageKey(): String = ERROR_MESSAGE_KEY
    }
}
