/*
 * Intent types; PREFETCH carries the string "preFetch" in type.
 */
package com.amazon.android.apay.common.model.constant

enum class PaymentIntentType(val type: String) {
    PREFETCH("preFetch"),
}
