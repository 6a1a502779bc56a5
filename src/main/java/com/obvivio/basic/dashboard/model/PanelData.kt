/*
 * Describes a panel's title, icon, subtitle, call-to-action text and optional analytics info, read
 * from JSON by Gson and passed through a Parcel. The four strings go first, and the analytics
 * object goes last behind a 0/1 presence flag. createFromParcel reads them back in that same
 * sequence.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo

import com.google.gson.annotations.SerializedName

data class PanelData(
    @SerializedName("title") val title: String?,
    @SerializedName("icon_url") val iconUrl: String?,
    @SerializedName("subtitle") val subTitle: String?,
    @SerializedName("cta") val cta: String?,
    @SerializedName("analytics_info") val analyticsInfo: AnalyticsInfo?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<PanelData> {
                override fun createFromParcel(parcel: Parcel) =
                    PanelData(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcelableCreator<AnalyticsInfo>().createFromParcel(parcel)
                    )

                override fun newArray(size: Int): Array<PanelData?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(iconUrl)
        writeString(subTitle)
        writeString(cta)
        // A 0 here tells the reader to skip the nested read and leave analyticsInfo null.
        if (analyticsInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            analyticsInfo.writeToParcel(dest, flags)
        }
    }
}
