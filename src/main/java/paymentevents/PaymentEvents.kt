package paymentevents

import com.obvivio.base.utils.CleverTapUtils2

/** A gateway's error: its code and message. */
data class PaymentErrorInfo(val code: String, val message: String?)

/** A payment's status as a gateway screen reports it: the gateway, the status, the transaction and any error. */
data class PaymentStatusEvent(
    val gateway: String,
    val status: String,
    val transactionId: String,
    val error: PaymentErrorInfo? = null,
)

/** Sends a payment's status as the analytics event [eventName], with [action] and the status's fields. */
object PaymentEventPublisher {
    fun publish(eventName: String, action: String, event: PaymentStatusEvent) {
        val params = HashMap<String, Any>()
        params["action"] = action
        params["gateway"] = event.gateway
        params["status"] = event.status
        params["transaction_id"] = event.transactionId
        event.error?.let {
            params["error_code"] = it.code
            it.message?.let { message -> params["error_message"] = message }
        }
        CleverTapUtils2.sendEventWithMap(eventName, params)
    }
}
