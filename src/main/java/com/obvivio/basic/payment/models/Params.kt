/*
 * Groups the per-gateway settings, with each JSON key filling one nullable field; a gateway
 * missing from the JSON leaves its field null. The parcel is written and read field by field in
 * the same order, and each nested object carries its own Parcelable form.
 */
package com.obvivio.basic.payment.models

import android.os.Parcel
import android.os.Parcelable
import com.obvivio.dortarix.data.model.DortarixPayload
import com.google.gson.annotations.SerializedName

class Params() : Parcelable {

    @SerializedName("STRIPE")
    var stripe: StripeParams? = null
        private set

    /**
     * The JSON key MOL_PAY fills welreNex, so renaming the property does not change the key it
     * binds to.
     */
    @SerializedName("MOL_PAY")
    var welreNex: WelreNexParams? = null
        private set

    @SerializedName("WEB_GATEWAY")
    var webGateway: WebPaymentParams? = null
        private set

    @SerializedName("DORTARIX_HS")
    var dortarixHs: DortarixPayload? = null
        private set

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeParcelable also records a null, so absent gateways survive the round trip as null
     * instead of shifting the fields after them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(stripe, flags)
        dest.writeParcelable(welreNex, flags)
        dest.writeParcelable(webGateway, flags)
        dest.writeParcelable(dortarixHs, flags)
    }

    companion object CREATOR : Parcelable.Creator<Params> {
        override fun createFromParcel(parcel: Parcel): Params {
            return Params(parcel)
        }

        override fun newArray(size: Int): Array<Params?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        stripe = parcel.readParcelable(StripeParams::class.java.classLoader)
        welreNex = parcel.readParcelable(WelreNexParams::class.java.classLoader)
        webGateway = parcel.readParcelable(WebPaymentParams::class.java.classLoader)
        dortarixHs = parcel.readParcelable<DortarixPayload>(DortarixPayload::class.java.classLoader)
    }
}
