/*
 * Describes one batch of credits and when it expires, parsed from JSON. It supports Parcel
 * transport and has a helper that turns the expiry string into a Date.
 */
package com.obvivio.basic.referral.models

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.google.gson.annotations.SerializedName
import java.util.Date

@StabilityInferred(parameters = 0)
class ExpiringCredits(

    @SerializedName("expires_at")
    var expiresAt: String? = null,

    @SerializedName("amount")
    var amount: Int = 0
) : Parcelable {
    /**
     * Starts from the default values, then overwrites both vars in the order writeToParcel used:
     * the string first, then the int.
     */
    constructor(parcel: Parcel) : this() {
        expiresAt = parcel.readString()
        amount = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(expiresAt)
        parcel.writeInt(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Returns null when the expiry date is missing or cannot be parsed
    fun getExpiryDate(): Date? {
        // Any Throwable from the formatter or the parse is reported through CrashReporter and not
        // rethrown, so callers get a Date or null.
        return try {
            DateUtils2.getIsoFormatterDefault().parse(expiresAt)
        } catch (throwable: Throwable) {
            CrashReporter.logException(throwable)
            null
        }
    }

    companion object CREATOR : Parcelable.Creator<ExpiringCredits> {
        override fun createFromParcel(parcel: Parcel): ExpiringCredits {
            return ExpiringCredits(parcel)
        }

        override fun newArray(size: Int): Array<ExpiringCredits?> {
            return arrayOfNulls(size)
        }
    }
}
