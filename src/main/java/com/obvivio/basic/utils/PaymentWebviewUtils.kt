/*
 * Exposes Java-callable static hooks for a payment webview. Each of the three public forwarding
 * methods passes its arguments unchanged to a matching empty method, so none of them affects the
 * listener or the response.
 */
package com.obvivio.basic.utils

import com.obvivio.dortarix.data.model.PaymentGenerateParamsResponse

object PaymentWebviewUtils {

    // Intentionally does nothing.
    @JvmStatic
    fun hideLoader(listener: WebviewListener?) {
    }

    // Intentionally does nothing.
    @JvmStatic
    fun setLoading(listener: WebviewListener?, loading: Boolean) {
    }

    // Intentionally does nothing.
    @JvmStatic
    fun onPaymentResponseForWeb(listener: WebviewListener?, data: PaymentGenerateParamsResponse) {
    }

    @JvmStatic
    fun dismissLoader(listener: WebviewListener?) {
        // The listener may be null, and nothing here touches it.
        hideLoader(listener)
    }

    @JvmStatic
    fun updateLoading(listener: WebviewListener?, loading: Boolean) {
        setLoading(listener, loading)
    }

    @JvmStatic
    fun forwardPaymentResponse(listener: WebviewListener?, response: PaymentGenerateParamsResponse) {
        onPaymentResponseForWeb(listener, response)
    }
}
