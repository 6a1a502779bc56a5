/*
 * Carries the text, price and payment link shown in a bottom sheet. Gson fills it from JSON by the
 * annotated names, and Android passes it between components as a Parcelable. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them: six strings, one
 * int, then currency. equals, hashCode and toString treat all eight fields by value, so two
 * instances built from the same payload compare equal.
 */
package com.obvivio.nativeselling.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class BottomsheetUiModel(
    @SerializedName("icon") val icon: String?,
    @SerializedName("payment_link") val paymentLink: String?,
    @SerializedName("price") val price: String?,
    @SerializedName("sub_text") val subText: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("upi_help_text") val upiHelpText: String?,
    @SerializedName("striked_amount") val strikeAmount: Int,
    @SerializedName("currency") val currency: String?

) : Parcelable {
    /**
     * Must mirror writeToParcel field for field. Reading the int at any other position would shift
     * every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(paymentLink)
        parcel.writeString(price)
        parcel.writeString(subText)
        parcel.writeString(text)
        parcel.writeString(upiHelpText)
        // The only non-nullable field, so it is written with writeInt rather than as a string.
        parcel.writeInt(strikeAmount)
        parcel.writeString(currency)

    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BottomsheetUiModel) return false

        if (icon != other.icon) return false
        if (paymentLink != other.paymentLink) return false
        if (price != other.price) return false
        if (subText != other.subText) return false
        if (text != other.text) return false
        if (upiHelpText != other.upiHelpText) return false
        if (strikeAmount != other.strikeAmount) return false
        if (currency != other.currency) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0. For example, if every string is null and strikeAmount is 5, the
        // result stays 0 through upiHelpText, becomes 31*0+5=5, then 31*5+0=155.
        var result = icon?.hashCode() ?: 0
        result = 31 * result + (paymentLink?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (subText?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (upiHelpText?.hashCode() ?: 0)
        result = 31 * result + (strikeAmount)
        result = 31 * result + (currency?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BottomsheetUiModel(icon=$icon, paymentLink=$paymentLink, price=$price, subText=$subText, text=$text, upiHelpText=$upiHelpText, strikeAmount=$strikeAmount, currency=$currency)"
    }

    /**
     * Named CREATOR so the Android runtime finds it as the static field it uses to rebuild
     * instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<BottomsheetUiModel> {
        override fun createFromParcel(parcel: Parcel): BottomsheetUiModel {
            return BottomsheetUiModel(parcel)
        }

        override fun newArray(size: Int): Array<BottomsheetUiModel?> {
            // The array starts all null, and the caller fills its slots.
            return arrayOfNulls(size)
        }
    }
}
