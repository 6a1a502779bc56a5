/*
 * Gson-mapped nullable titles, subtitles and amounts for the paid and unpaid states, plus a
 * currency.
 */
package app.diy.model

import com.google.gson.annotations.SerializedName

class PaymentUiData {
    @SerializedName("paid_title")
    var paidTitle: String? = null

    @SerializedName("paid_subtitle")
    var paidSubtitle: String? = null

    /**
     * Amounts are kept as strings, so no parsing or rounding happens in this class.
     */
    @SerializedName("paid_amount")
    var paidAmount: String? = null

    @SerializedName("non_paid_title")
    var nonPaidTitle: String? = null

    @SerializedName("non_paid_subtitle")
    var nonPaidSubtitle: String? = null

    @SerializedName("non_paid_amount")
    var nonPaidAmount: String? = null

    @SerializedName("currency")
    private var currency: String? = null
}
