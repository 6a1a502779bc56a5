/*
 * Instrument types keyed by string; value is an alias that returns type.
 */
package com.amazon.android.apay.common.model.constant

enum class PaymentInstrumentType(val type: String) {
    UPI("UPI"),
    ;
    val value get() = type
}
