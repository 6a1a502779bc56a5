/*
 * Holds the gateway setup that comes back as JSON. Gson fills each field from its SerializedName
 * key, and the class is Parcelable so it can be passed between Android components. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, and params and
 * currencyInfo nest their own Parcelable forms. Setters are private, so inside the class only the
 * parcel constructor assigns values.
 */
package com.obvivio.basic.payment.models

import android.os.Parcel
import android.os.Parcelable
import com.obvivio.basic.locale.CurrencyInfo
import com.google.gson.annotations.SerializedName

class GatewayParams() : Parcelable {

    @SerializedName("gateways")
    var gateways: MutableList<String>? = null
        private set

    @SerializedName("params")
    var params: Params? = null
        private set

    @SerializedName("amount")
    var amount: String? = null
        private set

    @SerializedName("currency_info")
    private var currencyInfo: CurrencyInfo? = null

    @SerializedName("email")
    private var email: String? = null

    @SerializedName("internal_payment_channel")
    var internalPaymentChannel: Boolean = false
        private set

    @SerializedName("internal_payment_channel_url")
    var internalPaymentChannelUrl: String? = null
        private set

    @SerializedName("first_name")
    private var firstName: String? = null

    /**
     * Reads back in writeToParcel's order: gateways, params, amount, currencyInfo, email, the flag
     * byte, the URL, then firstName. Adding or moving a field means changing both methods
     * together, or every later field is misread.
     */
    constructor(parcel: Parcel) : this() {
        gateways = parcel.createStringArrayList()
        params = parcel.readParcelable(Params::class.java.classLoader)
        amount = parcel.readString()
        currencyInfo = parcel.readParcelable(CurrencyInfo::class.java.classLoader)
        email = parcel.readString()
        // Booleans travel as one byte, 1 for true and 0 for false, so any nonzero byte reads as
        // true.
        internalPaymentChannel = parcel.readByte().toInt() != 0
        internalPaymentChannelUrl = parcel.readString()
        firstName = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(gateways)
        dest.writeParcelable(params, flags)
        dest.writeString(amount)
        dest.writeParcelable(currencyInfo, flags)
        dest.writeString(email)
        dest.writeByte((if (internalPaymentChannel) 1 else 0).toByte())
        dest.writeString(internalPaymentChannelUrl)
        dest.writeString(firstName)
    }

    companion object CREATOR : Parcelable.Creator<GatewayParams> {
        override fun createFromParcel(parcel: Parcel): GatewayParams {
            return GatewayParams(parcel)
        }

        override fun newArray(size: Int): Array<GatewayParams?> {
            return arrayOfNulls(size)
        }
    }
}
