/*
 * Holds a referral payload parsed from JSON and lets it travel between Android components as a
 * Parcelable. writeToParcel flattens the eight properties in constructor order, and
 * CREATOR.createFromParcel rebuilds them by reading the same values in the same order, so the two
 * methods must always be changed together. Each nullable nested object is preceded by an int flag,
 * 0 for null and 1 for present, and the plan list also writes its size after that flag.
 */
package com.obvivio.basic.referral.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The SerializedName annotations name the JSON keys. Absent keys fall back to the defaults, and
 * appendBranch defaults to true.
 */
class ReferralData(@field:SerializedName("incentive")
    val incentive: Incentive? = null,

    @SerializedName("currency_info")
    private val currencyInfo: CurrencyInfo? = null,

    @SerializedName("credits")
    var credits: Credits? = null,

    @SerializedName("data")
    val data: Data? = null,

    @SerializedName("plan_details")
    private val planDetails: List<Plan>? = null,

    @SerializedName("ui_config")
    var uiConfig: UiConfig? = null,

    @SerializedName("referral_bucket_name")
    var referralBucketName: String? = null,

    @SerializedName("append_branch")
    private var appendBranch: Boolean = true

) : Parcelable {

    /**
     * Returns 0 because no contained object needs special marshalling such as a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The let blocks are not called with ?., so they also run when the property is null, and the
     * check inside each one picks the flag; for example, a null incentive and a present currency
     * info write 0, then 1 followed by the currency info's own fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        incentive.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        currencyInfo.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        credits.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        data.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        // A list of two plans is written as 1, 2, plan one, plan two, while an empty list is
        // written as 1, 0 and reads back as an empty list rather than null.
        planDetails.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
        uiConfig.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        // writeString accepts null and readString returns it again, so no presence flag is needed
        // here.
        dest.writeString(referralBucketName)
        // Written as 1 or 0 and read back with != 0; the true default applies only when JSON omits
        // the key, never when unparcelling.
        dest.writeInt(if (appendBranch) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReferralData> {
            override fun createFromParcel(parcel: Parcel): ReferralData {
                return ReferralData(
                    parcel.readInt().let { if (it == 0) null else Incentive.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().let { if (it == 0) null else CurrencyInfo.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().let { if (it == 0) null else Credits.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().let { if (it == 0) null else Data.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().let {
                        if (it == 0) null else {
                            // the presence flag is followed by the list size
                            val size = parcel.readInt()
                            val list = ArrayList<Plan>(size)
                            repeat(size) {
                                list.add(Plan.CREATOR.createFromParcel(parcel))
                            }
                            list
                        }
                    },
                    parcel.readInt().let { if (it == 0) null else UiConfig.CREATOR.createFromParcel(parcel) },
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ReferralData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
