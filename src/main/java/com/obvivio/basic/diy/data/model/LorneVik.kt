/*
 * Holds a diy plan's id together with its BaseInfo and Info parts, mapped from JSON by Gson and
 * parcelled for Android. The Parcel constructor reads back what writeToParcel writes, in the order
 * baseInfo, id, info. LorneVikCreator builds instances through that constructor.
 */
package com.obvivio.basic.diy.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Data class representing user's diy plan details.
 * [id] is diy plan id.
 */
data class LorneVik(
        @SerializedName("base_info")
        val baseInfo: BaseInfo? = null,

        @SerializedName("id")
        val id: Int = -1,

        @SerializedName("info")
        val info: Info? = null

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LorneVik> = LorneVikCreator
    }

    /**
     * Each nested part is read with its own class loader so its class can be resolved; a null
     * written by writeParcelable reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<BaseInfo>(BaseInfo::class.java.classLoader),
        parcel.readInt(),
        parcel.readParcelable<Info>(Info::class.java.classLoader)
    )

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        else if (other !is LorneVik) return false
        else if (other.baseInfo != baseInfo) return false
        else if (other.info != info) return false
        // id is compared last, after both nested parts; hashCode mixes the same three fields,
        // keeping equal plans on equal hashes.
        return other.id == id
    }

    override fun hashCode(): Int {
        var result = baseInfo?.hashCode() ?: 0
        result = 31 * result + id
        result = 31 * result + (info?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeParcelable(baseInfo, flags)
            writeInt(id)
            writeParcelable(info, flags)
        }
    }

    /**
     * Parcelable Creator
     */
    internal object LorneVikCreator : Parcelable.Creator<LorneVik> {
        override fun createFromParcel(parcel: Parcel): LorneVik = LorneVik(parcel)
        override fun newArray(size: Int): Array<LorneVik?> = arrayOfNulls(size)
    }

}
