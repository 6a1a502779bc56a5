package com.obvivio.basic.payment

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import com.obvivio.basic.payment.models.EmiDetail
import kotlin.math.pow

/**
 * The EMI options of one bank, each with its monthly instalment for the amount; picking one tells
 * the listener. A dialog still shown from an earlier tap is closed first.
 */
object EmiDialog {

    fun create(
        activity: Activity,
        bankCode: String,
        amount: Double,
        previous: Dialog?,
        currencySymbol: String,
        emis: List<EmiDetail>
    ): Dialog {
        previous?.dismiss()
        val labels = emis.map { emi ->
            val monthly = monthlyInstalment(amount, emi.interestRate, emi.months)
            "${emi.months} months: $currencySymbol${"%.2f".format(monthly)} a month (${emi.interestRate}%)"
        }.toTypedArray()
        val dialog = AlertDialog.Builder(activity)
            .setTitle(bankCode)
            .setItems(labels) { _, which -> (activity as? EmiContract.OnEmiSelectedListener)?.onEmiSelected(emis[which]) }
            .create()
        dialog.show()
        return dialog
    }

    /** The monthly instalment of [amount] over [months] at [yearlyRate] percent a year. */
    private fun monthlyInstalment(amount: Double, yearlyRate: Double, months: Int): Double {
        if (months <= 0) return amount
        val rate = yearlyRate / 12 / 100
        if (rate == 0.0) return amount / months
        val growth = (1 + rate).pow(months)
        return amount * rate * growth / (growth - 1)
    }
}
