/*
 * Gson model naming a transaction, a recurring flag, a gateway defaulting to "DORTARIX_HS" and
 * gateway parameters, also sent through Android parcels.
 */
package com.obvivio.dortarix.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DortarixPostParam(
        @SerializedName("transaction_id")
        private var transactionId: String? = null,
        @SerializedName("is_recurring")
        private var isRecurring: Boolean? = false,
        @SerializedName("gateway")
        private val gateway: String = "DORTARIX_HS",
        @SerializedName("gateway_params")
        private var gatewayParams: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transactionId)
        // The nullable Boolean takes one or two ints. The writeInt(1) inside the lambda runs
        // before the outer writeInt, so true writes 1,1, false writes 1,0 and null writes just 0.
        dest.writeInt(isRecurring.let {
            if (it == null) 0
            else {
                dest.writeInt(1)
                if (it) 1 else 0
            }
        }
        )
        dest.writeString(gateway)
        dest.writeString(gatewayParams)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DortarixPostParam> {
        override fun createFromParcel(parcel: Parcel): DortarixPostParam {
            return DortarixPostParam(
                    parcel.readString(),
                    parcel.readInt().let {
                        if (it == 0) null
                        else parcel.readInt() != 0
                    },
                    parcel.readString()!!,
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<DortarixPostParam?> {
            return arrayOfNulls(size)
        }
    }

}
