/*
 * Describes an add-on buddy plan with its amounts, store SKU, web plan id, display texts and
 * payment map. Gson fills it from JSON, and it is passed on as a Parcelable. Every constructor
 * value has a default, so it can be built empty, with -1 standing for no web plan id. The Parcel
 * constructor reads the eight values in writeToParcel order and then fills the payment map.
 */
package com.obvivio.basic.diy.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class BuddyPlanConfig(
    @SerializedName("buddy_only_amount")
    val buddyOnlyAmount: Int = 0,

    @SerializedName("google_pay_sku_buddy_sku")
    val googlePaySku: String? = null,

    @SerializedName("buddy_web_plan_id")
    val buddyWebPlanId: Long = -1,

    @SerializedName("image_url")
    val image: String? = null,

    @SerializedName("checkbox_text")
    val checkBoxText: String? = null,

    @SerializedName("total_amount")
    val totalAmount: Int = 0,

    @SerializedName("credit_price")
    val creditPrice: String? = null,

    @SerializedName("debit_price")
    val debitPrice: String? = null
) : Parcelable {

    /**
     * Nullable, so JSON can set it to null even though it starts as an empty LinkedHashMap.
     * Readers such as toString and AvailableMonthOption.details check for null.
     */
    @SerializedName("payment_info")
    val paymentInfo: LinkedHashMap<String, PaymentInfo>? = LinkedHashMap()

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    ) {
        // The map is the last value written, so it is read last. A map written as null arrives as
        // a -1 count and leaves this empty map unchanged, so a null map comes back empty.
        parcel.readMap(paymentInfo, PaymentInfo::class.java.classLoader)
    }

    override fun describeContents() = 0

    override fun toString(): String {
        val sb = StringBuilder()
            .append("BuddyPlanConfig:")
            .append("\n---------------")
            .append("\nbuddyOnlyAmount: $buddyOnlyAmount")
            .append("\ngooglePaySku: $googlePaySku")
            .append("\nbuddyWebPlanId: $buddyWebPlanId")
            .append("\nimage: $image")
            .append("\ncheckBoxText: $checkBoxText")
            .append("\ntotalAmount: $totalAmount")
            .append("\ncreditPrice: $creditPrice")
            .append("\ndebitPrice: $debitPrice")

        // Entries print in insertion order; a null map prints as a single "PaymentInfo: null"
        // line.
        if (paymentInfo != null) {
            sb.append("\nPaymentInfo:")
                .append("\n-------------")
            paymentInfo.keys.forEach { key ->
                sb.append("\n$key: ${paymentInfo[key]}")
            }
        } else {
            sb.append("\nPaymentInfo: null")
        }
        return sb.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(buddyOnlyAmount)
        dest.writeString(googlePaySku)
        dest.writeLong(buddyWebPlanId)
        dest.writeString(image)
        dest.writeString(checkBoxText)
        dest.writeInt(totalAmount)
        dest.writeString(creditPrice)
        dest.writeString(debitPrice)
        // Written after the eight constructor values to match the read in the Parcel constructor.
        dest.writeMap(paymentInfo)
    }

    companion object CREATOR : Parcelable.Creator<BuddyPlanConfig> {
        override fun createFromParcel(parcel: Parcel): BuddyPlanConfig {
            return BuddyPlanConfig(parcel)
        }

        override fun newArray(size: Int): Array<BuddyPlanConfig?> {
            return arrayOfNulls(size)
        }
    }
}
