package com.obvivio.basic.payment

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.payment.models.PaymentDetails
import com.obvivio.basic.rest.ApiUrls
import com.payu.india.Interfaces.a_2 as PayuListener
import com.payu.india.c.c_2 as MerchantWebService
import com.payu.india.c.e as PayuPaymentParams
import com.payu.india.c.f as PayuConfig
import com.payu.india.c.h as PayuHashes
import com.payu.india.e.a_2 as MerchantWebServicePostParams
import com.payu.india.f.b as GetPaymentRelatedDetailsTask

/** Turns the backend's payment details into PayU's params and hashes, and asks PayU for the user's stored cards. */
object PaymentUtilsHelper {

    /** PayU's params (merchant key, "key:user" credentials); null without PayU data. */
    @JvmStatic
    fun createPaymentParams(paymentDetails: PaymentDetails?): PayuPaymentParams? {
        val payuData = paymentDetails?.gatewayData?.payuData ?: return null
        val key = payuData.key ?: return null
        val credentials = payuData.userCredentials ?: (key + ":" + ObvivioApp.getInstance().profile.userId)
        return PayuPaymentParams(key, credentials)
    }

    @JvmStatic
    fun createPayuHashes(payuData: PaymentDetails.PayuData): PayuHashes = PayuHashes(payuData.storedCardsHash)

    /** Asks PayU for the payment related details (stored cards); the answer reaches the listener. */
    @JvmStatic
    fun fetchPaymentRelatedDetails(listener: PayuListener, params: PayuPaymentParams?, hashes: PayuHashes?) {
        val service = MerchantWebService()
        service.b(params?.c())
        service.a("payment_related_details_for_mobile_sdk")
        service.d(params?.N())
        service.c(hashes?.a())
        val postData = MerchantWebServicePostParams(service).c()
        if (postData.b() != 0) {
            listener.onPaymentRelatedDetailsResponse(null)
            return
        }
        val config = PayuConfig()
        config.a(if (ApiUrls.isProd()) 0 else 1)
        config.a(postData.a())
        GetPaymentRelatedDetailsTask(listener).execute(config)
    }
}
