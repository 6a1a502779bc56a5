/*
 * Holds a referral credit balance parsed from JSON and lets it move between Android components as
 * a Parcelable. writeToParcel and createFromParcel must handle the same fields in the same order,
 * because the Parcel stores no field names. The expiring list and the currency block each sit
 * behind a leading 0/1 flag, so a null value survives the round trip.
 */
package com.obvivio.basic.referral.models

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class Credits(

    @SerializedName("expiring")
    var expiringCredits: List<ExpiringCredits>? = null,

    @SerializedName("total")
    val total: Int = 0,

    @SerializedName("remaining")
    val remaining: Int = 0,

    @SerializedName("credits_title")
    var creditsTitle: String? = null,

    @SerializedName("credits_info")
    var creditsInfo: String? = null,

    @SerializedName("currency_info")
    val currencyInfo: CurrencyInfo? = null,
) : Parcelable {

    /**
     * Example: two expiring entries write 1, 2, entry, entry, and a null list writes only 0. Each
     * entry goes through writeParcelable, which also records its class so readParcelable can find
     * the creator.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        // Presence flag, then size and each element
        val credits = expiringCredits
        if (credits == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(credits.size)
            for (credit in credits) {
                writeParcelable(credit, flags)
            }
        }
        writeInt(total)
        writeInt(remaining)
        writeString(creditsTitle)
        writeString(creditsInfo)
        if (currencyInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The currency block is written inline without a class name, so the reader must call
            // CurrencyInfo.CREATOR directly after reading the flag.
            currencyInfo.writeToParcel(this, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Credits> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Credits {
            val expiringCredits = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<ExpiringCredits?>(size)
                for (i in 0 until size) {
                    // This package's class loader is passed so that the stored class name of each
                    // entry can be resolved.
                    list.add(parcel.readParcelable(Credits::class.java.classLoader))
                }
                list
            }
            // The constructor arguments are read positionally in write order: total, remaining,
            // title, info, then the flagged currency block.
            return Credits(
                expiringCredits as List<ExpiringCredits>?,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) CurrencyInfo.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Credits?>(size)
    }

}
