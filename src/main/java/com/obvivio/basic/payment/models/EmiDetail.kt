package com.obvivio.basic.payment.models

import java.io.Serializable

/**
 * One EMI option of a bank: the bank's name and code, the number of months and the yearly interest
 * rate in percent.
 */
class EmiDetail(
    val bankName: String?,
    val bankCode: String?,
    val months: Int,
    val interestRate: Double
) : Serializable
