/*
 * Maps a nested configuration with Gson and copies it through Android Parcels by hand: a
 * GardeLinConfig holds an optional HighlightConfig, which holds an optional GardeLinOnboarding.
 * Each nullable child is written as an int presence flag, 0 for null and 1 otherwise, followed
 * inline by the child's own fields. Each CREATOR reads that flag before deciding whether to hand
 * the rest of the parcel to the child's creator, so write order and read order must stay mirrored.
 */
package com.obvivio.gardelin.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GardeLinConfig(
    @SerializedName("highlight_config")
    val highlightConfig: HighlightConfig? = null
) : Parcelable {

    data class HighlightConfig(
        @SerializedName("photo_highlight")
        val photoHighlight: GardeLinOnboarding? = null
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (photoHighlight == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The onboarding fields follow the flag in the same parcel, so the reader is
                // correct only while GardeLinOnboarding.CREATOR consumes exactly what this call
                // writes.
                photoHighlight.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<HighlightConfig> {
            /**
             * Any nonzero flag counts as present, so only the 0 written for null rebuilds a null
             * photoHighlight.
             */
            override fun createFromParcel(parcel: Parcel): HighlightConfig {
                return HighlightConfig(
                    if (parcel.readInt() != 0) {
                        GardeLinOnboarding.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    }
                )
            }

            override fun newArray(size: Int): Array<HighlightConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (highlightConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Writing is delegated to HighlightConfig, so a parcel holding a full config is 1, 1,
            // then the onboarding fields; with no onboarding it is 1, 0; with no highlight config
            // it is just 0.
            highlightConfig.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GardeLinConfig> {
        override fun createFromParcel(parcel: Parcel): GardeLinConfig {
            return GardeLinConfig(
                if (parcel.readInt() != 0) {
                    HighlightConfig.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<GardeLinConfig?> {
            return arrayOfNulls(size)
        }
    }
}
