/*
 * Requests gateway parameters for one plan purchase and reports the outcome to the hosting view.
 * The constructor casts the context to that view. fetchPaymentDetails builds the request body,
 * subscribes, and sends success, HTTP failure and thrown errors to different view callbacks, with
 * onPaymentStarted called first on every path.
 */
package com.obvivio.basic.payment

import android.content.Context
import android.os.Bundle
import com.obvivio.basic.payment.api.PaymentApi
import app.base.rx.BaseErrorObserver
import app.base.rx.Schedulers
import callback.PaymentPresenter
import callback.PaymentView
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.basic.R
import com.obvivio.basic.models.PaymentItem
import com.obvivio.basic.payment.models.GatewayParams
import payment.PlanPurchaseRequest
import retrofit2.Response

class PaymentDetailsPresenter(
    private val paymentItem: PaymentItem,
    private val context: Context
) : PaymentPresenter {

    companion object {
        private val FETCH_PAYMENT_DETAILS_ACTION = "fetch_payment_details"
        private val MODE_PRIMARY = 1
        private val MODE_SECONDARY = 2

        val MESSAGE_KEY = "message"
    }

    private lateinit var requestBody: PlanPurchaseRequest

    private val view: PaymentView?

    var extras = Bundle()
        private set

    init {
        // Precondition: the context must implement PaymentView, otherwise the constructor throws
        // ClassCastException.
        view = context as PaymentView
    }

    override fun fetchPaymentDetails(
        tag: String?,
        isRecurring: Boolean,
        params: Array<String>,
        isPhoneVerificationRequired: Boolean
    ) {
        view?.showError(this, context.getString(R.string.fetching_payment_details))

        // Only whether params is empty reaches the request, not its contents, and the built body
        // is kept in requestBody.
        requestBody = paymentItem.getBody(
            params.isEmpty(),
            tag, isRecurring,
            isPhoneVerificationRequired
        )
        PaymentApi.getGatewayParams(requestBody)
            .compose(Schedulers.ioToMainTransformer())
            .subscribe(object : BaseErrorObserver<Response<GatewayParams>>(true) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // On a thrown error this is the only view callback, and no gateway or result
                    // callback follows.
                    view?.onPaymentStarted(this@PaymentDetailsPresenter)
                }

                override fun onNext(response: Response<GatewayParams>) {
                    if (view == null) return

                    // This call comes before the success check, so the view hears onPaymentStarted
                    // on both branches.
                    view.onPaymentStarted(this@PaymentDetailsPresenter)
                    if (response.isSuccessful) {
                        view.onGatewayReady(this@PaymentDetailsPresenter, response.body())
                    } else {
                        val apiError =
                            ApiErrorUtils.parseErrorBody(response)
                        // The same extras bundle is reused across calls, so each HTTP failure
                        // overwrites the previous message under MESSAGE_KEY.
                        extras.putString(
                            MESSAGE_KEY,
                            ApiErrorUtils.getErrorMessage(response, apiError)
                        )
                        view.onPaymentResult(this@PaymentDetailsPresenter, extras)
                    }
                }
            })
    }
}
