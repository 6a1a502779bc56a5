/*
 * Pairs optional panel content with optional UI info for a metabolic panel. It is parcelled by
 * writing a 0/1 presence flag ahead of each nested object, so either part can be absent.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MetabolicPanelDetail(
    @SerializedName("panel_detail") val panelData: PanelData? = null,
    @SerializedName("ui_info") val uiInfo: PanelUiInfo? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<MetabolicPanelDetail> {
                // Kotlin evaluates arguments left to right, so the panel flag and body are
                // consumed before the UI info flag, matching the write order.
                override fun createFromParcel(parcel: Parcel) =
                    MetabolicPanelDetail(
                        if (parcel.readInt() == 0) null else PanelData.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else PanelUiInfo.CREATOR.createFromParcel(parcel)
                    )

                override fun newArray(size: Int): Array<MetabolicPanelDetail?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (panelData == null) {
            writeInt(0)
        } else {
            writeInt(1)
            panelData.writeToParcel(dest, flags)
        }
        // The UI info flag is written only after the full panel body, which is where the reader
        // expects it.
        if (uiInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            uiInfo.writeToParcel(dest, flags)
        }
    }
}
